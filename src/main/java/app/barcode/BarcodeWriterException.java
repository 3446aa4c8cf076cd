/*
 * Checked exception that carries an UnsupportedEncodingException as its cause.
 */
package app.barcode;

import java.io.UnsupportedEncodingException;

public final class BarcodeWriterException extends Exception {

  public BarcodeWriterException(UnsupportedEncodingException e) {
    super(e);
  }
}
