/*
 * Turns a boolean outcome into the code and text pair that a ResultListener expects. True gives
 * code 1 with the decoded positive text, and false gives code 0 with an empty message.
 */
package app.remote;

import callbacks.BooleanCallback;
import init.InitListener;
import text.StringDecoder;

public final class BoolResultAdapter implements BooleanCallback {

    public static final String positiveText;

    public final ResultListener listener;

    static {
        // decodes the stored text
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int slot = index % 7;
            // The seven mask values cycle by character index.
            int mask = slot == 0 ? 115 : slot == 1 ? 10 : slot == 2 ? 69 : slot == 3 ? 67 : slot == 4 ? 64 : slot == 5 ? 107 : 12;
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        positiveText = StringDecoder.fromChars(chars);
    }

    public BoolResultAdapter(final InitListener g) { listener = g;}

    @Override
    public void onResult(boolean success) {

        boolean enabled = AppState.enabled;

        final String s; final int i;
        if (success) { s = positiveText; i = 1; }
        else { s = ""; i = 0; }

        listener.handleResult(i, s);
    }

    /**
     * An error is reported exactly like a false result, and the exception itself is not passed on.
     */
    @Override public void onError(Exception exception) { listener.handleResult(0, ""); }

}
