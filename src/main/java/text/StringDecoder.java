package text;

/**
 * Makes a String of the chars it is given (interned), as GetAuth does inline; it decodes nothing.
 * The static tables call it as fromChars (text.StringDecoder) and decode (util.StringDecoder).
 */
public final class StringDecoder {

    private StringDecoder() { }

    public static String fromChars(char[] chars) {
        return new String(chars).intern();
    }

    public static String decode(char[] chars) {
        return fromChars(chars);
    }
}
