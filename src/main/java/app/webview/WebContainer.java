/*
 * Abstract FrameLayout that declares what a web container offers: URL, progress, loading state,
 * layout state, settings, ad controller and session. It also declares setters for slot size,
 * offset, auto-refresh, freezing, listener and callback, plus destroy.
 */
package app.webview;

import android.widget.FrameLayout;
import app.ads.AdController;

public abstract class WebContainer extends FrameLayout {
    protected WebContainer() {
        // The view is constructed with a null Context.
        super(null);
    }

    public abstract void destroy();

    public abstract String getUrl();

    public abstract LayoutState getLayoutState();

    public abstract AdController getAdController();

    public abstract SettingsHolder getSettings();

    public abstract int getProgress();

    public abstract boolean isLoading();

    public abstract AdSession getState();

    public abstract void setUrl(String url);

    public abstract void setListener(AdMessage message);

    public abstract void setOffset(int offset);

    public abstract void setSlotHeight(int height);

    public abstract void setAutoRefresh(boolean autoRefresh);

    public abstract void setCallback(Callback callback);

    public abstract void setSlotWidth(int width);

    public abstract void setFrozen(boolean frozen);
}
