// Stand-in for the AdColony SDK's event-database column of a query result (see
// app.webview.JsonObject): 1 integer, 2 real, 4 blob, else text.
package app.webview;

public final class ColumnInfo2 {
    public final String name;
    public final int type;
    public final int index;

    public ColumnInfo2(String name, int type, int index) {
        this.name = name;
        this.type = type;
        this.index = index;
    }
}
