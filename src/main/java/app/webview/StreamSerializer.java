/*
 * Builds a JSON snapshot from a version number and a concurrent map of groups. toJson writes the
 * version, then one object per map entry under the entry's key. Inside it, every Row in the
 * entry's list becomes a list of comma-separated lines under the row's name, one line per record
 * held by the row's DbWorker.
 */
package app.webview;

import android.content.ContentValues;
import app.json.JsonUtils;
import app.ui2.DeferredTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StreamSerializer {
   /**
    * A raw map that toJson reads as String keys with ArrayList<Row> values. Its casts throw
    * ClassCastException for anything else. Iteration is weakly consistent, so entries added during
    * toJson may or may not appear.
    */
   public final ConcurrentHashMap entries;
   public final int version;

   public StreamSerializer(int version) {
      this.version = version;
      this.entries = new ConcurrentHashMap();
   }

   public final JsonObject toJson() {
      JsonObject result = new JsonObject();
      JsonUtils.putInt(this.version, result, "version");

      for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
         JsonObject group = new JsonObject();

         for (Row row : (ArrayList<Row>) entry.getValue()) {
            DeferredTask lines = JsonUtils.create();
            DbWorker worker = row.data;
            Character separator = ',';
            ArrayList<String> csvRows = new ArrayList<>();
            int rowIndex = 0;

            // Each record becomes one comma-separated line; columns of type 3 are quoted.
            while (true) {
               // worker.target holds the records as ContentValues, and worker.data holds the
               // column descriptions. Both sizes are re-read on each pass.
               List records = (List) worker.target;
               if (rowIndex >= records.size()) {
                  break;
               }

               String line;
               if (rowIndex >= 0 && rowIndex < records.size()) {
                  ContentValues values = (ContentValues) records.get(rowIndex);
                  StringBuilder builder = new StringBuilder();

                  for (int column = 0; column < ((List) worker.data).size(); column++) {
                     List columns = (List) worker.data;
                     // The type comes from ColumnInfo2.type and is -1 when out of range. Type 3
                     // values are read with get and appended in their string form. Other values
                     // use getAsString, and a missing key appends as "null".
                     int type = column >= 0 && column < columns.size() ? ((ColumnInfo2) columns.get(column)).type : -1;
                     if (type == 3) {
                        builder.append("\"");
                        builder.append(values.get(worker.getColumnName(column)));
                        builder.append("\"");
                     } else {
                        builder.append(values.getAsString(worker.getColumnName(column)));
                     }

                     // The separator follows every column except the last. So a type 3 column
                     // holding x followed by a column holding 5 gives "x",5 with no trailing
                     // comma.
                     builder.append(column == ((List) worker.data).size() - 1 ? "" : (Object) separator);
                  }

                  line = builder.toString();
               } else {
                  line = null;
               }

               csvRows.add(line);
               ++rowIndex;
            }

            // Lines are collected first, then copied in record order into the list stored under
            // the row's name.
            for (String csvRow : csvRows) {
               lines.add(csvRow);
            }

            JsonUtils.putList(group, row.name, lines);
         }

         JsonUtils.putObject(result, (String) entry.getKey(), group);
      }

      return result;
   }
}
