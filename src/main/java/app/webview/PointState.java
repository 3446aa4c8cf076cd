/*
 * Holds a data object and two flags. It is either an empty JsonObject with both flags false, or a
 * Point with the given active and pinned flags.
 */
package app.webview;

import android.graphics.Point;

public final class PointState {
   public final Object data;
   public boolean active;
   public boolean pinned;

   public PointState() {
      this.data = new JsonObject();
   }

   public PointState(Point point, boolean active, boolean pinned) {
      this.data = point;
      this.active = active;
      this.pinned = pinned;
   }
}
