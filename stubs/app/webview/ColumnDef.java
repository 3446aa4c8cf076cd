// Stand-in for the AdColony SDK's event-database column definition (see app.webview.JsonObject).
package app.webview;

public final class ColumnDef {
    public final String name;
    public final String type;
    public final Object defaultValue;

    public ColumnDef(String name, String type, Object defaultValue) {
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
    }
}
