/*
 * Pairs a name with a DbWorker; StreamSerializer uses the name as the key for the worker's lines.
 */
package app.webview;

public final class Row {
   public final String name;
   public final DbWorker data;

   public Row(String name, DbWorker data) {
      this.name = name;
      this.data = data;
   }
}
