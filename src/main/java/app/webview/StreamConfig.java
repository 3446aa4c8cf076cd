/*
 * Reads an integer version and builds one StreamEntry for each object in the JSON streams array,
 * keeping the array's order.
 */
package app.webview;

import java.util.ArrayList;

import org.json.JSONException;

public final class StreamConfig {
   public final ArrayList<StreamEntry> streams;
   public final int version;

   public StreamConfig(JsonObject json) throws JSONException {
      this.streams = new ArrayList<>();
      this.version = json.getInt("version");
      for (JsonObject stream : json.getArray("streams").getObjects()) {
         this.streams.add(new StreamEntry(stream));
      }
   }
}
