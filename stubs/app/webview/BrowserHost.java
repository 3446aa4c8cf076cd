// Stand-in for the AdColony SDK's forced-controller switch (see app.webview.JsonObject).
package app.webview;

public final class BrowserHost {
    public static boolean useForcedController;

    private BrowserHost() {}
}
