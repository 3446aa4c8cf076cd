package app.barcode;

/**
 * Base class of the barcode exceptions; their stack traces are not filled in.
 */
public abstract class BarcodeException extends Exception {
  public static final boolean isTestRun = System.getProperty("surefire.test.class.path") != null;
  public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

  /**
   * Skips capturing the call stack, which keeps constructing these exceptions cheap.
   */
  @Override
  public final synchronized Throwable fillInStackTrace() {
      return null;
  }
}
