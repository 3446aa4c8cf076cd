/*
 * An image view that turns the touches it receives into AdContainer touch messages and sends them
 * to its container's origin. Each message carries the touch in view coordinates and in container
 * coordinates, found by adding the view's left and top offset. The position and size fields are
 * written by ViewMessageHandler's layout messages, and ViewMessageHandler uses matchesView to
 * decide whether a message is meant for this view. onTouchEvent consumes only the six gesture
 * actions it reports.
 */
package app.webview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.o4_2;

import java.util.Map;

import core.SdkContext;
import util.JsonUtils;

public final class AdTouchView extends ImageView {
    /**
     * left and top are the view's offset inside its container, and width and height are its size.
     * The layout message sets all four; onTouchEvent adds the offsets to touch points and checks
     * lift points against the size, not against the measured view size.
     */
    public int left;
    public int top;
    public int width;
    public int height;
    public boolean scaled;
    public boolean clickable;
    public boolean pressed;
    public String filePath;
    public String sessionId;
    public final int viewId;
    public final AdMessage message;
    public final SettingsHolder container;

    public AdTouchView(final Context context, final AdMessage message, final int id, final SettingsHolder container) {
        super(context);
        viewId = id;
        this.message = message;
        this.container = container;
    }

    // True when the message targets this view inside its container and ad session
    public static boolean matchesView(final AdTouchView view, final AdMessage target) {
        return target.data.getInt("id") == view.viewId && target.data.getInt("container_id") == view.container.containerId && target.data.getString("ad_session_id").equals(view.container.adSessionId);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        final AdController parent = SdkContext.getController();

        final o4_2 context = parent.getAdManager();
        // Masking removes the pointer-index bits, so a secondary pointer going down is still
        // recognised: 0x0105 (pointer 1 down) & 0xff gives 5, ACTION_POINTER_DOWN.
        final int eventAction = event.getAction() & MotionEvent.ACTION_MASK;
        if (eventAction == MotionEvent.ACTION_DOWN
            || eventAction == MotionEvent.ACTION_UP
            || eventAction == MotionEvent.ACTION_CANCEL
            || eventAction == MotionEvent.ACTION_MOVE
            || eventAction == MotionEvent.ACTION_POINTER_DOWN
            || eventAction == MotionEvent.ACTION_POINTER_UP) {
            // These are the first pointer's coordinates relative to the view, truncated to int.
            // With left 100 and x 20.7, view_x is 20 and container_x is 120.
            final int touchedX = (int) event.getX();
            final int touchedY = (int) event.getY();
            final DataMap touchData = new DataMap();
            JsonUtils.putInt(viewId, touchData, "view_id");
            JsonUtils.putString(touchData, "ad_session_id", sessionId);
            JsonUtils.putInt(left + touchedX, touchData, "container_x");
            JsonUtils.putInt(top + touchedY, touchData, "container_y");
            JsonUtils.putInt(touchedX, touchData, "view_x");
            JsonUtils.putInt(touchedY, touchData, "view_y");
            // "id" holds the container's id, while the view's own id goes in "view_id".
            JsonUtils.putInt(container.getId(), touchData, "id");
            switch (eventAction) {
                case MotionEvent.ACTION_DOWN:
                    new AdMessage(container.origin, touchData, "AdContainer.on_touch_began").send();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The index is taken from the action bits: 0x0105 & 0xff00 gives 0x0100, and
                    // shifting right by 8 gives 1. The coordinates put in above are then replaced
                    // with those of the pointer that went down.
                    final int beganIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    JsonUtils.putInt((int) event.getX(beganIndex) + left, touchData, "container_x");
                    JsonUtils.putInt((int) event.getY(beganIndex) + top, touchData, "container_y");
                    JsonUtils.putInt((int) event.getX(beganIndex), touchData, "view_x");
                    JsonUtils.putInt((int) event.getY(beganIndex), touchData, "view_y");
                    new AdMessage(container.origin, touchData, "AdContainer.on_touch_began").send();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    final int endedIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int endedX = (int) event.getX(endedIndex);
                    final int endedY = (int) event.getY(endedIndex);
                    JsonUtils.putInt((int) event.getX(endedIndex) + left, touchData, "container_x");
                    JsonUtils.putInt((int) event.getY(endedIndex) + top, touchData, "container_y");
                    JsonUtils.putInt((int) event.getX(endedIndex), touchData, "view_x");
                    JsonUtils.putInt((int) event.getY(endedIndex), touchData, "view_y");
                    if (!container.locked) {
                        final WebContainer webContainer = (WebContainer) ((Map) context.f).get(sessionId);
                    }
                    // The test is strict, so the lift counts as ended only when it is inside the
                    // view's edges. With width 300, a lift at x 150 is ended, but a lift at 0 or
                    // 300 is cancelled.
                    if (endedX > 0 && endedX < width && endedY > 0 && endedY < height) {
                        new AdMessage(container.origin, touchData, "AdContainer.on_touch_ended").send();
                        break;
                    }
                    new AdMessage(container.origin, touchData, "AdContainer.on_touch_cancelled").send();
                    break;
                case MotionEvent.ACTION_UP:
                    if (!container.locked) {
                        final WebContainer webContainer = (WebContainer) ((Map) context.f).get(sessionId);
                    }
                    if (touchedX > 0 && touchedX < width && touchedY > 0 && touchedY < height) {
                        new AdMessage(container.origin, touchData, "AdContainer.on_touch_ended").send();
                        break;
                    }
                    new AdMessage(container.origin, touchData, "AdContainer.on_touch_cancelled").send();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    new AdMessage(container.origin, touchData, "AdContainer.on_touch_cancelled").send();
                    break;
                case MotionEvent.ACTION_MOVE:
                    new AdMessage(container.origin, touchData, "AdContainer.on_touch_moved").send();
                    break;
            }
            // Returning true on ACTION_DOWN is what makes Android keep sending this gesture's move
            // and up events to the view.
            return true;
        }
        return false;
    }
}
