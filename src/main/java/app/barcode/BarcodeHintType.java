package app.barcode;

/**
 * Types of hints that may be passed to a barcode writer.
 */
public enum BarcodeHintType {

    /**
     * Reordering these constants changes their ordinal values.
     */
    ERROR_CORRECTION,

    CHARACTER_SET,

    DATA_MATRIX_SHAPE,

    MIN_SIZE,

    MAX_SIZE,

    MARGIN,

    PDF417_COMPACT,

    PDF417_COMPACTION,

    PDF417_DIMENSIONS,

    AZTEC_LAYERS,

    QR_VERSION,

    GS1_FORMAT
}
