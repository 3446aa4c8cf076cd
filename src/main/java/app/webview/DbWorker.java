/*
 * Acts as a multipurpose worker whose `type` decides what `data` and `target` hold. Type 4 pairs a
 * `SQLiteDatabase` with a stream config to create, migrate and drop tables and indices by building
 * SQL strings. Type 5 pairs a column list with a list of `ContentValues` rows, so `readRow` can
 * collect cursor rows and `toString` can print them as a table. Other instances carry a JSON map
 * of device, consent, mediation and plugin data. The class also receives the App Set ID task
 * result and passes the ID to a nested worker.
 */
package app.webview;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import jsonkit.JsonUtils;

public final class DbWorker implements OnCompleteListener {
    public final int type;

    // What data and target hold depends on type
    public Object data;
    public Object target;

    /**
     * Branches on `type`: type 3 needs `target` to be an `AdvertiserSource` and `data` an
     * `AdMessage`, and ignores `name`; any other type needs `data` to be a `SQLiteDatabase` and
     * drops the index named `name`.
     */
    public final void execute(String name) {
        switch (this.type) {
            case 3:
                JsonObject map = new JsonObject();
                AdvertiserSource source = (AdvertiserSource) this.target;
                JsonUtils.putString(map, "advertiser_id", source.provider.getAdvertiserInfo().advertiserId);
                JsonUtils.putBoolean(map, "limit_ad_tracking", source.provider.getAdvertiserInfo().limitAdTracking);
                ((AdMessage) this.data).createReply(map).send();
                break;
            default:
                ((SQLiteDatabase) this.data).execSQL("DROP INDEX " + name);
                break;
        }
    }

    /**
     * Appends the full stack trace to a fixed prefix and passes the text to `x_2.u`.
     */
    public static void logFailure(Throwable throwable) {
        String errorMessage = "Device.query_advertiser_info failed with error: " + Log.getStackTraceString(throwable);
        com.applovin.impl.adview.x_2.u(errorMessage, 0, true, 1);
    }

    /**
     * Expects target to be a JsonObject. Fills in the bundle id, the forced controller flag and any
     * consent values found in preferences.
     */
    public final void loadDeviceInfo(Context context) {
        // The bundle id falls back to "unknown" when `getPackageName` throws.
        JsonObject dataMap = (JsonObject) this.target;
        String bundle;
        try {
            bundle = context.getPackageName();
        } catch (Exception ignored) {
            bundle = "unknown";
        }

        JsonUtils.putString(dataMap, "bundle_id", bundle);
        Boolean forcedController;
        try {
            // Reads under the same lock on the inner JSON object that other code here takes. A
            // missing or non-boolean value throws `JSONException`, which leaves the static flag
            // unchanged.
            synchronized (dataMap.json) {
                forcedController = dataMap.json.getBoolean("use_forced_controller");
            }
        } catch (JSONException ignored) {
            forcedController = null;
        }
        if (forcedController != null) {
            BrowserHost.useForcedController = forcedController;
        }

        // When this flag is set, the static launch server address is replaced with a staging
        // address.
        if (dataMap.optBoolean("use_staging_launch_server")) {
            AdController.launchServerUrl = "https://adc3-launch-staging.adcolony.com/v4/launch";
        }

        String ccpaConsent = MainThreadHandler.readPreferenceString(context, "IABUSPrivacy_String");
        String gdprConsent = MainThreadHandler.readPreferenceString(context, "IABTCF_TCString");
        SharedPreferences prefs = MainThreadHandler.getPreferences(context);

        int gdprApplies;
        try {
            // Defaults to -1 when the key is absent. A value stored under another type throws
            // `ClassCastException`, which is also treated as -1.
            gdprApplies = prefs.getInt("IABTCF_gdprApplies", -1);
        } catch (ClassCastException e) {
            gdprApplies = -1;
            com.applovin.impl.adview.x_2.u("Key IABTCF_gdprApplies in SharedPreferences does not have an int value.", 0, true, 1);
        }

        if (ccpaConsent != null) JsonUtils.putString(dataMap, "ccpa_consent_string", ccpaConsent);
        if (gdprConsent != null) JsonUtils.putString(dataMap, "gdpr_consent_string", gdprConsent);
        // Only 0 and 1 produce `gdpr_required` (false or true). The default -1 and any other value
        // leave the key out.
        if (gdprApplies == 0 || gdprApplies == 1)
            JsonUtils.putBoolean(dataMap, "gdpr_required", gdprApplies == 1);
    }

    /**
     * Static helper for type 5 workers: `data` is the column list and `target` the row list. It
     * copies the cursor's current row into one `ContentValues` keyed by column name and appends
     * it. It does not move the cursor, so the caller must step through the rows.
     */
    public static void readRow(DbWorker worker, Cursor cursor) {
        ContentValues row = new ContentValues();
        Iterator it = ((List) worker.data).iterator();

        while (it.hasNext()) {
            ColumnInfo2 columnInfo = (ColumnInfo2) it.next();
            int colType = columnInfo.type;
            int colIndex = columnInfo.index;
            String colName = columnInfo.name;
            // Type 1: integer, 2: real, 4: blob, anything else: text
            switch (colType) {
                case 1:
                    row.put(colName, Long.valueOf(cursor.getLong(colIndex)));
                    break;
                case 2:
                    row.put(colName, Double.valueOf(cursor.getDouble(colIndex)));
                    break;
                // Type 3 and any unknown type are read as text.
                case 3:
                default:
                    row.put(colName, cursor.getString(colIndex));
                    break;
                case 4:
                    row.put(colName, cursor.getBlob(colIndex));
            }
        }

        List<ContentValues> rows = (List<ContentValues>) worker.target;
        rows.add(row);
    }

    /**
     * Returns null for an index outside the column list rather than throwing.
     */
    public final String getColumnName(int index) {
        if (index >= 0 && index < ((List) this.data).size()) {
            List<ColumnInfo2> cols = (List<ColumnInfo2>) this.data;
            return ((ColumnInfo2) cols.get(index)).name;
        }
        return null;
    }

    public final ArrayList getTableNames() {
        String sql = "SELECT name FROM sqlite_master  WHERE type='table' ORDER BY name";
        // Both the table names and the `name` column come from the schema table.
        Cursor cursor = ((SQLiteDatabase) this.data).rawQuery(sql, null);
        ArrayList names = new ArrayList();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                names.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        cursor.close();

        // Walks backwards so that removing an entry never shifts an entry still to be checked.
        // Tables prefixed `android_` or `sqlite_` are dropped from the result.
        for (int i = names.size() - 1; i >= 0; --i) {
            String name = (String) names.get(i);
            if (name.startsWith("android_") || name.startsWith("sqlite_"))
                names.remove(i);
        }

        return names;
    }

    /**
     * For an index named idx_ts with columns [ts, id] on table events, this runs "CREATE INDEX
     * idx_ts ON events(ts, id)".
     */
    public final void createIndex(IndexDef indexDef, String tableName) {
        String columns = TextUtils.join(", ", indexDef.columns);
        StringBuilder sb = new StringBuilder("CREATE INDEX ");
        sb.append(indexDef.name).append(" ON ").append(tableName).append("(");
        String sql = sb.append(columns).append(")").toString();
        ((SQLiteDatabase) this.data).execSQL(sql);
    }

    public final void dropTable(String tableName) {
        ((SQLiteDatabase) this.data).execSQL("DROP TABLE " + tableName);
    }

    /**
     * Builds the column list from the entry's definitions, adding a DEFAULT clause only when a
     * default value is set. For example, a column count INTEGER with default true becomes "count
     * INTEGER DEFAULT 1".
     */
    public final void createTable(StreamEntry entry) {
        StringBuilder sb = new StringBuilder("CREATE TABLE ");
        sb.append(entry.tableName).append(" (");

        for (int i = 0; i < entry.columns.size(); i++) {
            ColumnDef col = (ColumnDef) entry.columns.get(i);
            sb.append(col.name).append(" ").append(col.type);

            Object defVal = col.defaultValue;
            if (defVal != null) {
                String v;
                if (defVal instanceof Boolean) {
                    v = ((Boolean) defVal).booleanValue() ? "1" : "0";
                } else {
                    // Strings are wrapped in single quotes; numbers and other types are inserted
                    // with `toString`.
                    v = (defVal instanceof String) ? "'" + defVal + "'" : defVal.toString();
                }
                sb.append(" DEFAULT ").append(v);
            }

            // A comma goes after every column except the last.
            if (i < entry.columns.size() - 1) sb.append(", ");
        }

        sb.append(")");
        ((SQLiteDatabase) this.data).execSQL(sb.toString());
    }

    /**
     * Runs raw SQL and returns each row as a `String[]`, with every column read through
     * `getString`.
     */
    public final ArrayList queryRows(String query) {
        SQLiteDatabase db = (SQLiteDatabase) this.data;
        Cursor cursor = db.rawQuery(query, (String[]) null);
        ArrayList rows = new ArrayList();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String[] values = new String[cursor.getColumnCount()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = cursor.getString(i);
                }
                rows.add(values);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return rows;
    }

    /**
     * Brings an existing table in line with the entry. If any column was added, removed or
     * changed, the table is rebuilt. Otherwise only the indices are reconciled.
     */
    public final void migrateTable(StreamEntry entry) {
        ArrayList<ExistingColumn> existingColumns = new ArrayList<>();
        String query = "PRAGMA table_info(" + entry.tableName + ")";

        // Read existing table info
        ArrayList<String[]> tableInfo = queryRows(query);
        for (String[] infoRow : tableInfo) {
            ExistingColumn col = null;
            // Rows with fewer than 5 fields are skipped; table_info rows give cid, name, type,
            // notnull, default and pk.
            if (infoRow.length >= 5) {
                col = new ExistingColumn(infoRow);
            }
            if (col != null) {
                existingColumns.add(col);
            }
        }

        boolean needsRebuild = false;
        ArrayList<String> keepColumns = new ArrayList<>();
        boolean found = false;

        // Check table columns
        for (int i = 0; i < entry.columns.size(); i++) {
            ColumnDef def = (ColumnDef) entry.columns.get(i);
            found = false;
            // A column that matches by name is removed from `existingColumns`, so whatever is left
            // afterwards exists only in the database. It stays in `keepColumns` even when its type
            // or default differs, so its data is still copied.
            for (int j = existingColumns.size() - 1; j >= 0; j--) {
                ExistingColumn existing = (ExistingColumn) existingColumns.get(j);
                if (Objects.equals(existing.name, def.name)) {
                    found = true;
                    keepColumns.add(def.name);
                    boolean sameDefinition = Objects.equals(existing.name, def.name) &&
                            Objects.equals(existing.type, def.type) &&
                            Objects.equals(existing.defaultValue, def.defaultValue);
                    existingColumns.remove(j);
                    if (!sameDefinition) found = false;
                    break;
                }
            }
            if (!found) needsRebuild = true;
        }

        // remaining = columns present in DB but not in config
        if (existingColumns.size() > 0) {
            needsRebuild = true;
        }

        Iterator<IndexDef> indices = entry.indices.iterator();
        // The rebuild order matters: the table is renamed to a temporary name, recreated from the
        // entry, filled with the kept columns, and then the temporary table is dropped. Indices
        // are then recreated from the entry.
        if (needsRebuild) {
            // Rename old table and create new one
            ((SQLiteDatabase) this.data).execSQL("ALTER TABLE " + entry.tableName + " RENAME TO manager_tmp_table");
            createTable(entry);
            String subset = TextUtils.join(", ", keepColumns);
            ((SQLiteDatabase) this.data).execSQL(
                    new StringBuilder("INSERT INTO ").append(entry.tableName).append(" (").append(subset).append(") SELECT ")
                            .append(subset).append(" FROM manager_tmp_table").toString());
            dropTable("manager_tmp_table");

            while (indices.hasNext()) {
                createIndex((IndexDef) indices.next(), entry.tableName);
            }
        } else {
            // Fetch current indices
            ArrayList<String[]> indexInfo = queryRows("PRAGMA index_list(" + entry.tableName + ")");
            ArrayList<String> indexNames = new ArrayList<>();

            for (String[] inf : indexInfo) {
                // Column 1 of each index_list row is the index name.
                if (inf.length >= 3) indexNames.add(inf[1]);
            }

            while (indices.hasNext()) {
                IndexDef requiredIndex = (IndexDef) indices.next();
                if (indexNames.contains(requiredIndex.name)) {
                    boolean rebuildIndex = false;

                    ArrayList<String[]> currentColumns = queryRows("PRAGMA index_info(" + requiredIndex.name + ")");

                    String[] requiredColumns = requiredIndex.columns;
                    if (requiredColumns.length == currentColumns.size()) {
                        for (int k = 0; k < requiredColumns.length; k++) {
                            // Column 2 of each index_info row is the indexed column name. Both the
                            // order and the count must match the definition, or the index is
                            // rebuilt.
                            if (!Objects.equals(requiredColumns[k], currentColumns.get(k)[2])) {
                                rebuildIndex = true;
                            }
                        }
                    } else {
                        rebuildIndex = true;
                    }

                    if (rebuildIndex) {
                        // On a type 4 worker, `execute` takes its default branch, which drops the
                        // named index before it is recreated.
                        execute(requiredIndex.name);
                        createIndex(requiredIndex, entry.tableName);
                    }
                } else {
                    createIndex(requiredIndex, entry.tableName);
                }

                // Each required index is removed from `indexNames` once handled, so the names left
                // over are indices absent from the config, and those are dropped.
                indexNames.remove(requiredIndex.name);
            }

            for (String leftoverIndex : indexNames) {
                execute(leftoverIndex);
            }
        }
    }

    /**
     * Copies the mediation network name and version from the JSON map in `target` into a new
     * object.
     */
    public final JSONObject getMediationInfo() {
        JsonObject map = new JsonObject();
        JsonUtils.putString(map, "name", ((JsonObject) this.target).optString("mediation_network"));
        JsonUtils.putString(map, "version", ((JsonObject) this.target).optString("mediation_network_version"));
        return map.json;
    }

    public final JSONObject getPluginInfo() {
        JsonObject map = new JsonObject();
        JsonUtils.putString(map, "name", ((JsonObject) this.target).optString("plugin"));
        JsonUtils.putString(map, "version", ((JsonObject) this.target).optString("plugin_version"));
        return map.json;
    }

    @Override
    public final void onComplete(Task task) {
        Throwable throwable;
        if (task.isSuccessful()) {
            AppSetIdInfo info = (AppSetIdInfo) task.getResult();
            String appSetId = info.getId();
            ScreenMetrics metrics = (ScreenMetrics) this.target;
            metrics.appSetId = appSetId;
            DbWorker dbWorkerData = (DbWorker) this.data;
            if (dbWorkerData != null) {
                dbWorkerData.execute(appSetId);
            }
        } else {
            if (task.getException() != null) {
                throwable = task.getException();
            } else {
                // Google Play services tasks can fail without an exception, so a placeholder
                // `Throwable` is built to keep the message below meaningful.
                throwable = new Throwable("Task failed with unknown exception.");
            }

            String errorMessage = "App Set ID is not available. Unexpected exception occurred: "
                    + Log.getStackTraceString(throwable);
            com.applovin.impl.adview.x_2.u(errorMessage, 0, true, 1);
            DbWorker dbWorkerData = (DbWorker) this.data;
            if (dbWorkerData != null) {
                DbWorker.logFailure(throwable);
            }
        }

        ScreenMetrics metrics = (ScreenMetrics) this.target;
        // Runs on both paths, so anything waiting on `appSetIdState` is released even when the ID
        // could not be read.
        metrics.appSetIdState.complete(true);
    }

    public DbWorker(Object target, Object data, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final String toString() {
        // For type 5 this renders a text table. For columns [id, name] and one row {1, x} the
        // output is "id | name\n1 | x\n". All other types use the default `Object` text.
        switch (this.type) {
            case 5:
                StringBuilder sb = new StringBuilder();

                int col;
                for (col = 0; col < ((List) this.data).size(); ++col) {
                    List<ColumnInfo2> cols = (List<ColumnInfo2>) this.data;
                    sb.append(((ColumnInfo2) cols.get(col)).name);
                    sb.append(col == ((List) this.data).size() - 1 ? "\n" : " | ");
                }

                Iterator it = ((List) this.target).iterator();

                while (it.hasNext()) {
                    ContentValues value = (ContentValues) it.next();

                    for (col = 0; col < ((List) this.data).size(); ++col) {
                        String name = this.getColumnName(col);
                        // Values are looked up by column name, so a row without that key prints
                        // "null".
                        sb.append(value.getAsString(name));
                        sb.append(col == ((List) this.data).size() - 1 ? "\n" : " | ");
                    }
                }

                return sb.toString();
            default:
                return super.toString();
        }
    }

    public DbWorker(SQLiteDatabase database, StreamConfig config) {
        this.type = 4;
        this.data = database;
        this.target = config;
    }

    /**
     * Type 5 gets two empty lists for collecting rows. Any other type gets a JSON map seeded with
     * `origin_store`.
     */
    public DbWorker(int type) {
        this.type = type;
        if (type != 5) {
            this.data = "";
            JsonObject dataMap = new JsonObject();
            this.target = dataMap;
            JsonUtils.putString(dataMap, "origin_store", "google");
        } else {
            this.data = new ArrayList();
            this.target = new ArrayList();
        }
    }

    public DbWorker(String name, String version) {
        this.type = 2;
        // If both values fail `MainThreadHandler.isValid`, `data` and `target` stay null.
        if (MainThreadHandler.isValid(name) || MainThreadHandler.isValid(version)) {
            this.data = name;
            this.target = version;
        }
    }
}
