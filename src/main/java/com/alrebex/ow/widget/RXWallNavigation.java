/*
 * Navigation with three tabs, discovery (0), my apps (1) and prize (2), each made of a clickable
 * container, an icon and a label. Every click calls selectTab, which tints the chosen tab's icon
 * and text with activeColor and the others with inactiveColor, moves a bound ViewPager to the
 * matching page without animation, reports the previous and new index to the listener and then
 * records the new index. bindViewPager links the pager and also selects tab 0.
 */
package com.alrebex.ow.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alrebex.ow.R;
import com.alrebex.ow.core.manager.ThemeColorManager;
import com.alrebex.rcommonlib.utils.ResourceUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class RXWallNavigation extends FrameLayout {
    /**
     * Resolved once in the constructor: the theme color at index 0 from ThemeColorManager when it
     * is non-null, otherwise the color resource named roulax_ow_theme_color1.
     */
    private final int activeColor;
    private final int inactiveColor;
    private View discoveryContainer;
    private ImageView discoveryIcon;
    private TextView discoveryText;
    private View myAppsContainer;
    private ImageView myAppsIcon;
    private TextView myAppsText;
    private View prizeContainer;
    private ImageView prizeIcon;
    private TextView prizeText;
    private ViewPager viewPager;
    /**
     * Starts at 0 and holds the raw value last passed to selectTab, even one outside 0 to 2.
     */
    private int currentIndex;
    private Function2 navClickListener;

    private final Drawable getMActiveBackground() {
        return (Drawable)this.activeBackground.getValue();
    }

    private final int getMInactiveBackground() {
        return ((Number)this.inactiveBackground.getValue()).intValue();
    }

    @SuppressLint("ResourceType")
    public RXWallNavigation(@NonNull Context context, @NonNull AttributeSet defaultAttr) {
        super(context, defaultAttr);
        // ThemeColorManager.getColor returns a nullable Integer; the null check picks the resource
        // fallback instead of unboxing null.
        Integer color = ThemeColorManager.INSTANCE.getColor(0);
        this.activeColor = color != null ? (Integer)color : ContextCompat.getColor(context, ResourceUtil.INSTANCE.getColorId(context,
                "roulax_ow_theme_color1"));
        this.inactiveColor = ContextCompat.getColor(context, ResourceUtil.INSTANCE.getColorId(context, "roulax_ow_theme_nav_inactive"));
        this.activeBackground = LazyKt.lazy(new ActiveBackgroundProvider(context));
        this.inactiveBackground = LazyKt.lazy(RXWallNavigation.WhiteColorProvider.INSTANCE);
        // Inflating with this view as root attaches the layout at once, so the findViewById calls
        // below search its views.
        View.inflate(context, R.layout.roulax_wall_navigation, this);
        View discoveryContainer = this.findViewById(R.id.roulax_wall_nav_discovery_active);
        // Click handlers route through the static helpers with the outer instance passed
        // explicitly, each mapping its container to a fixed tab index.
        discoveryContainer.setOnClickListener(view -> onDiscoveryClick(this, view));
        this.discoveryContainer = discoveryContainer;
        View discoveryIcon = this.findViewById(R.id.roulax_wall_nav_discovery_icon);
        this.discoveryIcon = (ImageView)discoveryIcon;
        View discoveryText = this.findViewById(R.id.roulax_wall_nav_discovery_text);
        this.discoveryText = (TextView)discoveryText;
        View myAppsContainer = this.findViewById(R.id.roulax_wall_nav_myapps_active);
        myAppsContainer.setOnClickListener(view -> onMyAppsClick(this, view));
        this.myAppsContainer = myAppsContainer;
        View myAppsIcon = this.findViewById(R.id.roulax_wall_nav_myapps_icon);
        this.myAppsIcon = (ImageView)myAppsIcon;
        View myAppsText = this.findViewById(R.id.roulax_wall_nav_myapps_text);
        this.myAppsText = (TextView)myAppsText;
        View prizeContainer = this.findViewById(R.id.roulax_wall_nav_prize_active);
        prizeContainer.setOnClickListener(view -> onPrizeClick(this, view));
        this.prizeContainer = prizeContainer;
        View prizeIcon = this.findViewById(R.id.roulax_wall_nav_prize_icon);
        this.prizeIcon = (ImageView)prizeIcon;
        View prizeText = this.findViewById(R.id.roulax_wall_nav_prize_text);
        this.prizeText = (TextView)prizeText;
    }

    static final void onDiscoveryClick(RXWallNavigation this$0, View view) {
        this$0.selectTab(0);
    }

    static final void onMyAppsClick(RXWallNavigation this$0, View view) {
        this$0.selectTab(1);
    }

    static final void onPrizeClick(RXWallNavigation this$0, View view) {
        this$0.selectTab(2);
    }

    public final void setOnNavClickListener(@NonNull Function2 pListener) {
        this.navClickListener = pListener;
    }

    /**
     * Only hiding is handled: false sets container, icon and label to GONE, while true leaves
     * their visibility as it is. A hidden prize tab can still be chosen through selectTab(2).
     */
    public final void setPrizeShow(boolean show) {
        if (!show) {
            this.prizeContainer.setVisibility(View.GONE);
            this.prizeIcon.setVisibility(View.GONE);
            this.prizeText.setVisibility(View.GONE);
        }
    }

    /**
     * Each set*Active method writes all six icon and label colors, so the result does not depend
     * on which tab was active before.
     */
    private final void setDiscoveryActive() {
        this.discoveryIcon.setColorFilter(this.activeColor);
        this.discoveryText.setTextColor(this.activeColor);
        this.myAppsIcon.setColorFilter(this.inactiveColor);
        this.myAppsText.setTextColor(this.inactiveColor);
        this.prizeIcon.setColorFilter(this.inactiveColor);
        this.prizeText.setTextColor(this.inactiveColor);
        // Copied to a local before the null check; with no pager bound, only the colors change.
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(0, false);
        }

    }

    private final void setMyAppsActive() {
        this.discoveryIcon.setColorFilter(this.inactiveColor);
        this.discoveryText.setTextColor(this.inactiveColor);
        this.myAppsIcon.setColorFilter(this.activeColor);
        this.myAppsText.setTextColor(this.activeColor);
        this.prizeIcon.setColorFilter(this.inactiveColor);
        this.prizeText.setTextColor(this.inactiveColor);
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(1, false);
        }

    }

    private final void setPrizeActive() {
        this.discoveryIcon.setColorFilter(this.inactiveColor);
        this.discoveryText.setTextColor(this.inactiveColor);
        this.myAppsIcon.setColorFilter(this.inactiveColor);
        this.myAppsText.setTextColor(this.inactiveColor);
        this.prizeIcon.setColorFilter(this.activeColor);
        this.prizeText.setTextColor(this.activeColor);
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(2, false);
        }

    }

    /**
     * Any index other than 0, 1 or 2 falls back to discovery styling and page 0, yet the listener
     * and currentIndex get the raw value: selectTab(5) after tab 1 highlights discovery, calls the
     * listener with (1, 5) and stores 5. The listener runs before currentIndex changes, so it sees
     * the previous index, and it fires even when the same tab is chosen again.
     */
    public final void selectTab(int selectIndex) {
        switch (selectIndex) {
            case 0:
                this.setDiscoveryActive();
                break;
            case 1:
                this.setMyAppsActive();
                break;
            case 2:
                this.setPrizeActive();
                break;
            default:
                this.setDiscoveryActive();
        }

        Function2 listener = this.navClickListener;
        if (listener != null) {
            listener.invoke(this.currentIndex, selectIndex);
        }

        this.currentIndex = selectIndex;
    }

    /**
     * Calls selectTab(0) so colors and pager start on discovery; on a fresh view a listener set
     * before this call is invoked with (0, 0), while one set afterwards misses that initial call.
     */
    public final void bindViewPager(@NonNull ViewPager viewPage) {
        this.viewPager = viewPage;
        this.selectTab(0);
    }

    private final Lazy activeBackground;

    private final Lazy inactiveBackground;

    static final class WhiteColorProvider extends Lambda implements Function0 {
        public static final WhiteColorProvider INSTANCE = new WhiteColorProvider();

        @Override
        public final Object invoke() {
            return (Object)Integer.valueOf(Color.parseColor("#FFFFFF"));
        }
        WhiteColorProvider() {
            super(0);
        }
    }

    static final class ActiveBackgroundProvider extends Lambda implements Function0 {
        private final Context context;

        @Override
        public final Object invoke() {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.roulax_bg_wall_nav_active_temp1 );
            if (drawable != null) {
                if (drawable instanceof GradientDrawable) {
                    Number color = (Number)ThemeColorManager.INSTANCE.getColor(1);
                    if (color != null) {
                        int c = color.intValue();
                        ((GradientDrawable)drawable).setColor(c);
                    }
                }
            } else {
                drawable = null;
            }
            return drawable;
        }
        ActiveBackgroundProvider(Context context) {
            super(0);
            this.context = context;
        }
    }
}
