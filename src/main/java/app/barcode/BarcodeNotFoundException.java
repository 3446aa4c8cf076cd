package app.barcode;

/**
 * Thrown when a barcode was not found in the image.
 */
public final class BarcodeNotFoundException extends BarcodeException {
  /**
   * A single shared instance is reused, and its stack trace is set to empty.
   */
  public static final BarcodeNotFoundException INSTANCE = new BarcodeNotFoundException();

  static {
    INSTANCE.setStackTrace(NO_STACK_TRACE);
  }

}
