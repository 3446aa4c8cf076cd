/*
 * Applies one kind of message to one AdTouchView, and acts only when matchesView confirms the view
 * id, container id and ad session. Kind 0 shows the view or hides it with INVISIBLE, which keeps
 * its layout space. Kind 1 stores the new position and size on the view, scales them if needed,
 * and applies them as FrameLayout margins and dimensions. Any other kind sets the view's file path
 * and loads the image from that file.
 */
package app.webview;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;

import core.SdkContext;

public final class ViewMessageHandler implements MessageHandler {
    public final int kind;
    public final AdTouchView view;

    public ViewMessageHandler(final AdTouchView view, final int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void handle(final AdMessage message) {
        switch (kind) {
            case 0:
                if (AdTouchView.matchesView(view, message)) {
                    if (message.data.getBoolean("visible")) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 1:
                if (AdTouchView.matchesView(view, message)) {
                    final DataMap data = message.data;
                    view.left = data.getInt("x");
                    view.top = data.getInt("y");
                    view.width = data.getInt("width");
                    view.height = data.getInt("height");
                    // The requested height is multiplied by the screen density, and the width
                    // follows the drawable's aspect ratio. With density 2, height 50 and an
                    // 80-high, 40-wide drawable, heightScale is 1.25, giving height 100 and width
                    // 50. The x and y values are then taken as the bottom-right corner.
                    if (view.scaled) {
                        final float scale = SdkContext.getController().getScreenMetrics().getDensity();
                        final float heightScale = (view.height * scale) / view.getDrawable().getIntrinsicHeight();
                        view.height = (int) (heightScale * view.getDrawable().getIntrinsicHeight());
                        view.width = (int) (heightScale * view.getDrawable().getIntrinsicWidth());
                        // Anchor the scaled image at its bottom-right corner
                        view.left -= view.width;
                        view.top -= view.height;
                    }
                    // The cast expects the view to sit in a FrameLayout. Only the left and top
                    // margins are set, to place the view.
                    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.setMargins(view.left, view.top, 0, 0);
                    layoutParams.width = view.width;
                    layoutParams.height = view.height;
                    view.setLayoutParams(layoutParams);
                }
                break;
            default:
                if (AdTouchView.matchesView(view, message)) {
                    view.filePath = message.data.getString("filepath");
                    view.setImageURI(Uri.fromFile(new File(view.filePath)));
                }
                break;
        }
    }
}
