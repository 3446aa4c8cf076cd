/*
 * Holds one immutable action code that RequestParams.build switches on.
 */
package app.ads;

public final class ActionCode {
    public final int code;
    public ActionCode(int code) {
        this.code = code;
    }
}
