package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * Implementers can render barcodes represented as {@link BitMatrix} objects to other formats,
 * such as images or on-screen displays.
 */
public interface BarcodeWriter {

  /**
   * <p>Encode a barcode.</p>
   *
   * @param contents The contents to encode in the barcode
   * @param format The barcode format to generate
   * @param width The preferred width in pixels
   * @param height The preferred height in pixels
   * @param hints Additional parameters to supply to the encoder
   * @return {@link BitMatrix} representing generated barcode
   */
  BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints);

}
