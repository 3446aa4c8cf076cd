// Stand-in for the AdColony SDK's request timeout, under the name the code gives it (not emoji2):
// a() is the delay in milliseconds.
package androidx.emoji2.text;

public final class w {
    private final int timeoutMs;

    public w(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public long a() {
        return timeoutMs;
    }
}
