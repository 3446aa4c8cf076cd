/*
 * Holds the settings for a floating flow icon: an event listener, a percent position and an
 * absolute position (each with a flag that marks it as set), a size, drag and status-bar
 * immersion. Builder starts from a config built with mask 511, where every default applies. Each
 * Builder setter checks its values and writes them into that one config, and build hands the
 * config out. The mask constructor swaps the masked arguments for defaults, then calls the private
 * constructor, which only assigns fields. The public setters can still change the config after
 * build, without the Builder's checks.
 */
package com.alrebex.out.ow.flowicon;

import com.alrebex.RContext;
import com.alrebex.rcommonlib.ext.CommonKt;

import kotlin.Pair;

public final class OWFlowConfig {
    private RXOWFlowIconEventListener flowEventListener;
    /**
     * A pair of x and y percentages; the Builder stores only values from 0 to 100 and sets
     * customPercentLocation at the same time.
     */
    private Pair percentLocation;
    private boolean customPercentLocation;
    /**
     * A pair of x and y coordinates; the Builder stores only non-negative values and sets
     * customAbsoluteLocation with them.
     */
    private Pair absoluteLocation;
    private boolean customAbsoluteLocation;
    /**
     * Defaults to 60dp through the mask constructor; the Builder accepts only sizes above zero.
     */
    private int width;
    private int height;
    private boolean dragEnable;
    private boolean immersionStatusBar;

    /**
     * Assigns every argument as given, with no checks or defaults; the mask constructor delegates
     * here.
     */
    private OWFlowConfig(RXOWFlowIconEventListener flowEventListener, Pair percentLocation,
            boolean customPercentLocation, Pair absoluteLocation, boolean customAbsoluteLocation, int width,
            int height, boolean dragEnable, boolean immersionStatusBar) {
        this.flowEventListener = flowEventListener;
        this.percentLocation = percentLocation;
        this.customPercentLocation = customPercentLocation;
        this.absoluteLocation = absoluteLocation;
        this.customAbsoluteLocation = customAbsoluteLocation;
        this.width = width;
        this.height = height;
        this.dragEnable = dragEnable;
        this.immersionStatusBar = immersionStatusBar;
    }

    // mask 中置位的参数改用默认值
    public OWFlowConfig(RXOWFlowIconEventListener flowEventListener, Pair percentLocation,
            boolean customPercentLocation, Pair absoluteLocation, boolean customAbsoluteLocation, int width,
            int height, boolean dragEnable, boolean immersionStatusBar, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Each set bit in mask swaps one argument for its default. 0x1 sets no listener, 0x2 and
        // 0x8 give new Pair(0, 0) locations, 0x4 and 0x10 clear the custom flags, and 0x20 and 0x40
        // set 60dp converted to px at construction. 0x80 turns drag on and 0x100 turns immersion
        // off. marker is never read.
        this((mask & 0x1) != 0 ? null : flowEventListener,
                (mask & 0x2) != 0 ? new Pair(0, 0) : percentLocation,
                (mask & 0x4) != 0 ? false : customPercentLocation,
                (mask & 0x8) != 0 ? new Pair(0, 0) : absoluteLocation,
                (mask & 0x10) != 0 ? false : customAbsoluteLocation,
                (mask & 0x20) != 0 ? CommonKt.dip2px(RContext.getInstance().getContext(), 60.0F) : width,
                (mask & 0x40) != 0 ? CommonKt.dip2px(RContext.getInstance().getContext(), 60.0F) : height,
                (mask & 0x80) != 0 ? true : dragEnable,
                (mask & 0x100) != 0 ? false : immersionStatusBar);
    }

    public final Pair getAbsoluteLocation() {
        return absoluteLocation;
    }

    public final boolean getCustomAbsoluteLocation() {
        return customAbsoluteLocation;
    }

    public final boolean getCustomPercentLocation() {
        return customPercentLocation;
    }

    public final boolean getDragEnable() {
        return dragEnable;
    }

    public final RXOWFlowIconEventListener getFlowEventListener() {
        return flowEventListener;
    }

    public final int getHeight() {
        return height;
    }

    public final boolean getImmersionStatusBar() {
        return immersionStatusBar;
    }

    public final Pair getPercentLocation() {
        return percentLocation;
    }

    public final int getWidth() {
        return width;
    }

    /**
     * Public setters skip every Builder check and leave the matching custom flag untouched, so a
     * location set here keeps customAbsoluteLocation as it was.
     */
    public final void setAbsoluteLocation(Pair absoluteLocation) {
        this.absoluteLocation = absoluteLocation;
    }

    public final void setCustomAbsoluteLocation(boolean customAbsoluteLocation) {
        this.customAbsoluteLocation = customAbsoluteLocation;
    }

    public final void setCustomPercentLocation(boolean customPercentLocation) {
        this.customPercentLocation = customPercentLocation;
    }

    public final void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public final void setFlowEventListener(RXOWFlowIconEventListener flowEventListener) {
        this.flowEventListener = flowEventListener;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setImmersionStatusBar(boolean immersionStatusBar) {
        this.immersionStatusBar = immersionStatusBar;
    }

    public final void setPercentLocation(Pair percentLocation) {
        this.percentLocation = percentLocation;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public static final class Builder {

        /**
         * 511 is 0x1FF, so all nine mask bits are set: every argument written here is ignored and
         * each field starts at its default.
         */
        private final OWFlowConfig config = new OWFlowConfig(null, null, false, null, false, 0, 0, false, false, 511, null);

        public final Builder setOWFlowEventListener(RXOWFlowIconEventListener eventListener) {
            config.setFlowEventListener(eventListener);
            return this;
        }

        /**
         * Both bounds are inclusive: (0, 100) passes, while (50, 101) or (-1, 0) throws before the
         * config is touched.
         */
        public final Builder setPercentLocation(int xPercent, int yPercent) {
            if (xPercent > 100 || xPercent < 0 || yPercent > 100 || yPercent < 0) {
                throw new IllegalArgumentException("Flow icon percent location are set incorrectly, xPercent and yPercent must be between 0 and 100");
            }
            config.setPercentLocation(new Pair(xPercent, yPercent));
            // The location and its custom flag are set together. A config whose flag is false
            // still holds the default Pair(0, 0).
            config.setCustomPercentLocation(true);
            return this;
        }

        public final Builder setLocation(int x, int y) {
            // Zero passes for either coordinate; only a negative value throws, and it throws
            // before anything is stored.
            if (x < 0 || y < 0) {
                throw new IllegalArgumentException("Flow icon location must be > 0");
            }
            config.setAbsoluteLocation(new Pair(x, y));
            config.setCustomAbsoluteLocation(true);
            return this;
        }

        public final Builder setSize(int width, int height) {
            // Both sides are checked before either is written, so a failed call leaves the earlier
            // size, 60dp by default, in place.
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("Flow icon size must > 0");
            }
            config.setWidth(width);
            config.setHeight(height);
            return this;
        }

        public final Builder setDragEnable(boolean enable) {
            config.setDragEnable(enable);
            return this;
        }

        public final Builder setImmersionStatusBar(boolean enable) {
            config.setImmersionStatusBar(enable);
            return this;
        }

        /**
         * Returns the one config this Builder holds, not a copy; Builder setters called after
         * build still change it, and a second build returns the same object.
         */
        public final OWFlowConfig build() {
            return config;
        }
    }
}
