/*
 * Holds the settings for a floating icon: its size, a position given as absolute pixels or as
 * percentages, the drag and status-bar flags, and the callbacks it reports to. A Builder validates
 * each value and writes it straight into the one FlowConfig it creates up front, so build hands
 * back that same object and later Builder calls still change it. The no-arg constructor fills in
 * defaults and sizes the icon from RContext's Context, so RContext must already hold a Context
 * before any FlowConfig or Builder is created.
 */
package com.alrebex.out.flowicon;

import android.content.Context;

import com.alrebex.RContext;
import com.alrebex.out.RXGameListener;
import com.alrebex.out.flowicon.interfaces.OnFlowIdelCallback;
import com.alrebex.rcommonlib.ext.CommonKt;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class FlowConfig {
    /**
     * The Builder sets this to true together with absoluteLocation, marking that pair as chosen
     * rather than the (0, 0) default.
     */
    private boolean customAbsoluteLocation;
    /**
     * Same role for percentLocation; both flags can be true if both Builder location setters are
     * called.
     */
    private boolean customPercentLocation;
    private int height;
    private boolean immersionStatusBar;
    private int width;
    private OnFlowIdelCallback flowIdelCallback;
    private RXFlowIconEventListener flowEventListener;
    /**
     * Pairs of Integer (x, y); percent values stay within 0 to 100 when set through the Builder.
     */
    private Pair percentLocation;
    private Pair absoluteLocation;
    private boolean dragEnable;
    private RXGameListener gameListener;

    public static final class Builder {

        /**
         * Created along with the Builder, so the defaults and their RContext lookup happen when
         * the Builder is constructed.
         */
        private final FlowConfig config = new FlowConfig();

        /**
         * Returns the live instance, not a copy; calling build twice yields the same object.
         */
        public final FlowConfig build() {
            return this.config;
        }

        /**
         * Each Builder setter returns the Builder so that calls can be chained before build.
         */
        public final Builder setDragEnable(boolean enable) {
            this.config.setDragEnable(enable);
            return this;
        }

        public final Builder setFlowEventListener(RXFlowIconEventListener eventListener) {
            Intrinsics.checkNotNullParameter(eventListener, "eventListener");
            this.config.setFlowEventListener(eventListener);
            return this;
        }

        public final Builder setFlowIdelCallback(OnFlowIdelCallback callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            this.config.setFlowIdelCallback(callback);
            return this;
        }

        public final Builder setImmersionStatusBar(boolean enable) {
            this.config.setImmersionStatusBar(enable);
            return this;
        }

        public final Builder setLocation(int x, int y) {
            // Zero is allowed, so (0, 0) is a valid position; any negative coordinate throws.
            if (x < 0 || y < 0) {
                throw new IllegalArgumentException("Flow icon location must be > 0");
            }
            this.config.setAbsoluteLocation(new Pair(Integer.valueOf(x), Integer.valueOf(y)));
            this.config.setCustomAbsoluteLocation(true);
            return this;
        }

        public final Builder setPercentLocation(int xPercent, int yPercent) {
            // Bounds are inclusive: (0, 100) passes, while (101, 50) or (-1, 0) throws.
            if (xPercent < 0 || xPercent > 100 || yPercent < 0 || yPercent > 100) {
                throw new IllegalArgumentException("Flow icon percent location are set incorrectly, xPercent and yPercent must be between 0 and 100");
            }
            this.config.setPercentLocation(new Pair(Integer.valueOf(xPercent), Integer.valueOf(yPercent)));
            this.config.setCustomPercentLocation(true);
            return this;
        }

        public final Builder setRXGameListener(RXGameListener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.config.setGameListener(listener);
            return this;
        }

        public final Builder setSize(int width, int height) {
            // Both sides must be positive; because the check runs first, a throw leaves neither
            // width nor height changed.
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("Flow icon size must > 0");
            }
            this.config.setWidth(width);
            this.config.setHeight(height);
            return this;
        }
    }

    /**
     * Takes every field in one call; only the public no-arg constructor uses it.
     */
    private FlowConfig(OnFlowIdelCallback flowIdelCallback, RXFlowIconEventListener flowEventListener,
            Pair percentLocation, boolean customPercentLocation, Pair absoluteLocation, boolean customAbsoluteLocation,
            int width, int height, boolean dragEnable, boolean immersionStatusBar, RXGameListener gameListener) {
        this.flowIdelCallback = flowIdelCallback;
        this.flowEventListener = flowEventListener;
        this.percentLocation = percentLocation;
        this.customPercentLocation = customPercentLocation;
        this.absoluteLocation = absoluteLocation;
        this.customAbsoluteLocation = customAbsoluteLocation;
        this.width = width;
        this.height = height;
        this.dragEnable = dragEnable;
        this.immersionStatusBar = immersionStatusBar;
        this.gameListener = gameListener;
    }

    // Defaults: no listeners, locations at (0, 0), 60dp square icon, dragging enabled.
    public FlowConfig() {
        this(null, null, new Pair(Integer.valueOf(0), Integer.valueOf(0)), false,
                new Pair(Integer.valueOf(0), Integer.valueOf(0)), false, defaultSize(), defaultSize(), true, false,
                null);
    }

    /**
     * Called once for width and once for height; it converts 60 dp to pixels for the current
     * Context, and checkNotNullExpressionValue throws if RContext holds no Context.
     */
    private static int defaultSize() {
        Context context = RContext.getInstance().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getInstance().context");
        return CommonKt.dip2px(context, 60.0f);
    }

    public final Pair getAbsoluteLocation() {
        return this.absoluteLocation;
    }

    public final boolean getCustomAbsoluteLocation() {
        return this.customAbsoluteLocation;
    }

    public final boolean getCustomPercentLocation() {
        return this.customPercentLocation;
    }

    public final boolean getDragEnable() {
        return this.dragEnable;
    }

    public final RXFlowIconEventListener getFlowEventListener() {
        return this.flowEventListener;
    }

    public final OnFlowIdelCallback getFlowIdelCallback() {
        return this.flowIdelCallback;
    }

    public final RXGameListener getGameListener() {
        return this.gameListener;
    }

    public final int getHeight() {
        return this.height;
    }

    public final boolean getImmersionStatusBar() {
        return this.immersionStatusBar;
    }

    public final Pair getPercentLocation() {
        return this.percentLocation;
    }

    public final int getWidth() {
        return this.width;
    }

    /**
     * The direct setters do no range checks, since only the Builder validates; the two Pair
     * setters reject null, while the listener setters accept it.
     */
    public final void setAbsoluteLocation(Pair absoluteLocation) {
        Intrinsics.checkNotNullParameter(absoluteLocation, "<set-?>");
        this.absoluteLocation = absoluteLocation;
    }

    /**
     * Changing a custom flag does not touch the matching Pair, so clearing the flag leaves the
     * last location in place.
     */
    public final void setCustomAbsoluteLocation(boolean customAbsoluteLocation) {
        this.customAbsoluteLocation = customAbsoluteLocation;
    }

    public final void setCustomPercentLocation(boolean customPercentLocation) {
        this.customPercentLocation = customPercentLocation;
    }

    public final void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public final void setFlowEventListener(RXFlowIconEventListener flowEventListener) {
        this.flowEventListener = flowEventListener;
    }

    public final void setFlowIdelCallback(OnFlowIdelCallback flowIdelCallback) {
        this.flowIdelCallback = flowIdelCallback;
    }

    public final void setGameListener(RXGameListener gameListener) {
        this.gameListener = gameListener;
    }

    /**
     * Width and height setters accept any int, including zero or negative values.
     */
    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setImmersionStatusBar(boolean immersionStatusBar) {
        this.immersionStatusBar = immersionStatusBar;
    }

    public final void setPercentLocation(Pair percentLocation) {
        Intrinsics.checkNotNullParameter(percentLocation, "<set-?>");
        this.percentLocation = percentLocation;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}
