/*
 * A Runnable that removes view.a.g from the held view, passes the key and value to view.a.a, and
 * then nulls view.a.
 */
package ironsource.cleanup;

public final class AdViewTeardown implements Runnable {
    public final com.ironsource.sdk.c.a_2 adView;
    public final String key;
    public final String value;

    public AdViewTeardown(com.ironsource.sdk.c.a_2 adView, String key, String value) {
        this.adView = adView;
        this.key = key;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        com.ironsource.sdk.c.a_2 view = this.adView;
        view.removeView(view.a.g);
        view.a.a(this.key, this.value);
        // Nulled last because both earlier steps read view.a; a second run would find it null.
        view.a = null;
    }
}
