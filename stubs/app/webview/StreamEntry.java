// Stand-in for the AdColony SDK's event-database table definition (see app.webview.JsonObject).
package app.webview;

import java.util.ArrayList;
import java.util.List;

public final class StreamEntry {
    public final String tableName;
    public final List<ColumnDef> columns = new ArrayList<>();
    public final List<IndexDef> indices = new ArrayList<>();

    /** From {"table", "columns": [{"name", "type", "default"}], "indexes": [{"name", "columns"}]}. */
    public StreamEntry(JsonObject stream) {
        this.tableName = stream.optString("table");
        for (JsonObject column : stream.getArray("columns").getObjects()) {
            columns.add(new ColumnDef(column.optString("name"), column.optString("type"),
                    column.has("default") ? column.json.opt("default") : null));
        }
        for (JsonObject index : stream.getArray("indexes").getObjects()) {
            org.json.JSONArray names = index.json.optJSONArray("columns");
            String[] cols = new String[names == null ? 0 : names.length()];
            for (int i = 0; i < cols.length; i++) cols[i] = names.optString(i);
            indices.add(new IndexDef(index.optString("name"), cols));
        }
    }
}
