// Stand-in for the AdColony SDK's column read from PRAGMA table_info (see app.webview.JsonObject):
// a row of cid, name, type, notnull, dflt_value.
package app.webview;

public final class ExistingColumn {
    public final String name;
    public final String type;
    public final Object defaultValue;

    public ExistingColumn(String[] row) {
        this.name = row[1];
        this.type = row[2];
        this.defaultValue = row[4];
    }
}
