// Stand-in for an internal class of the adjoe SDK (see io.adjoe.sdk.k1_2), under the name
// GameWebViewClient imports: the numeric code of a tracking-link type, which is its own value.
package types;

public final class TypeCodes {
    private TypeCodes() {
    }

    public static int codeOf(int type) {
        return type;
    }
}
