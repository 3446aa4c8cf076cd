// Stand-in for the AdColony SDK's event-database index definition (see app.webview.JsonObject).
package app.webview;

public final class IndexDef {
    public final String name;
    public final String[] columns;

    public IndexDef(String name, String[] columns) {
        this.name = name;
        this.columns = columns;
    }
}
