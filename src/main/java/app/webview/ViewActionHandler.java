/*
 * Routes player commands from an `AdMessage` to one `ViewHolder`, with `type` fixed at
 * construction choosing the action. Type 0 plays, 1 moves and resizes, 2 shows or hides, 3 pauses,
 * 4 seeks, and any other type sets the volume. Each action first checks that the message targets
 * this view, and seek and volume also require the player to be ready.
 */
package app.webview;

import android.view.View;
import android.widget.FrameLayout;

import core.SdkContext;
import util.JsonUtils;

public final class ViewActionHandler implements MessageHandler {
    public final ViewHolder view;
    public final int type;

    public ViewActionHandler(ViewHolder view, int type) {
        this.type = type;

        this.view = view;
    }

    @Override
    public final void handleMessage(AdMessage message) {
        int type = this.type;
        ViewHolder view = this.view;
        switch (type) {
            case 0:
                if (ViewHolder.isMessageForView(view, message)) {
                    view.play();
                }
                break;
            case 1:
                if (ViewHolder.isMessageForView(view, message)) {
                    DataMap viewBounds = message.payload;
                    view.boundsX = viewBounds.optInt("x");
                    view.boundsY = viewBounds.optInt("y");
                    view.boundsWidth = viewBounds.optInt("width");
                    view.boundsHeight = viewBounds.optInt("height");
                    // The message bounds are applied as top and left margins plus the width and
                    // height inside the `FrameLayout`.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.setMargins(view.boundsX, view.boundsY, 0, 0);
                    params.width = view.boundsWidth;
                    params.height = view.boundsHeight;
                    view.setLayoutParams(params);

                    if (view.indicatorEnabled && view.indicatorView != null) {
                        // The indicator is a square 4 dp-scaled pixels wide, placed at the
                        // bottom-left of the container. With `displayScale` 2 and a container
                        // height of 100, it is 8 by 8 with a top margin of 92.
                        int imageSize = (int) (4.0F * view.displayScale);
                        params = new FrameLayout.LayoutParams(imageSize, imageSize);
                        params.setMargins(0, view.container.height - (int) (4.0F * view.displayScale), 0, 0);
                        params.gravity = 0;
                        view.indicatorView.setLayoutParams(params);
                    }
                }
                break;
            case 2:
                if (ViewHolder.isMessageForView(view, message)) {
                    if (message.payload.optBoolean("visible")) {
                        view.setVisibility(View.VISIBLE);
                        if (view.indicatorEnabled && view.indicatorView != null) {
                            view.indicatorView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        view.setVisibility(View.INVISIBLE);
                        if (view.indicatorEnabled && view.indicatorView != null) {
                            view.indicatorView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
            case 3:
                if (ViewHolder.isMessageForView(view, message)) {
                    view.pause();
                }
                break;
            case 4:
                if (ViewHolder.isMessageForView(view, message) && view.playerReady) {
                    if (view.seekedToEnd) {
                        view.seekedToEnd = false;
                    }

                    // The message is kept on the view, which is also registered as the
                    // seek-complete listener.
                    view.pendingSeekMessage = message;
                    int seekSeconds = message.payload.optInt("time");
                    // Integer division gives the duration in whole seconds. For example, 30500 ms
                    // becomes 30, so a seek to 30 seconds marks `seekedToEnd`.
                    int duration = view.mediaPlayer.getDuration() / 1000;
                    view.mediaPlayer.setOnSeekCompleteListener(view);
                    view.mediaPlayer.seekTo(seekSeconds * 1000);
                    if (duration == seekSeconds) {
                        view.seekedToEnd = true;
                    }
                }
                break;
            default:
                if (ViewHolder.isMessageForView(view, message) && view.playerReady) {
                    DataMap payload = message.payload;
                    double optDouble;
                    synchronized (payload.json) {
                        // Reads under a lock on the payload's JSON object; a missing volume
                        // defaults to 0.0, which mutes both channels.
                        optDouble = payload.json.optDouble("volume", 0.0);
                    }
                    float volume = (float) optDouble;
                    InterstitialAd interstitial = SdkContext.get().currentInterstitial;
                    view.mediaPlayer.setVolume(volume, volume);
                    DataMap infoPayload = new DataMap();
                    JsonUtils.putBoolean(infoPayload, "success", true);
                    // Replies with success true once the volume is set.
                    message.createReply(infoPayload).send();
                }
        }
    }
}
