/*
 * Two-tab header for the prize record screen: a gift tab at index 0 and an in-app prize tab at
 * index 1. The constructor resolves the active and inactive text colors, inflates the layout into
 * this frame and attaches click listeners to both tab labels. The static dispatch methods forward
 * a click to selectTab with a fixed index. selectTab restyles both tabs, reports the previous and
 * new index to the listener from setOnNavClickListener, then stores the new index. The constructor
 * does not call selectTab, so the layout decides the first look until the caller selects a tab.
 */
package com.alrebex.ow.widget;


import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alrebex.ow.R;
import com.alrebex.ow.core.manager.ThemeColorManager;
import com.alrebex.rcommonlib.utils.ResourceUtil;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import androidx.core.content.ContextCompat;

public final class RXWallPrizeRecordNavigation extends FrameLayout {
    /**
     * Created on the first selection and then set on both indicators, so they share one Drawable
     * instance.
     */
    private final kotlin.Lazy activeBackground$delegate;
    private final int activeColor;
    private final int inactiveColor;
    private kotlin.jvm.functions.Function2 navListener;
    /**
     * Last index passed to selectTab. It starts at 0, so the first listener call reports 0 as the
     * previous tab even when no tab was chosen yet.
     */
    private int selectedIndex;

    private TextView giftText;
    private View giftIndicator;
    private TextView inAppText;
    private View inAppIndicator;

    public RXWallPrizeRecordNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activeBackground$delegate = LazyKt.lazy(new ActiveBackgroundProvider(context));
        Integer customColor = ThemeColorManager.INSTANCE.getColor(0);
        // Uses the theme color at index 0 when ThemeColorManager has one, otherwise the color
        // resource named roulax_ow_theme_color1.
        this.activeColor = customColor != null ? customColor.intValue() : ContextCompat.getColor(context, ResourceUtil.INSTANCE.getColorId(context, "roulax_ow_theme_color1"));
        this.inactiveColor = ContextCompat.getColor(context, ResourceUtil.INSTANCE.getColorId(context, "roulax_ow_theme_prize_record_inactive"));
        View.inflate(context, R.layout.roulax_wall_prize_record_navigation, this);
        this.giftText = findViewById(R.id.roulax_prize_record_gift_navigation_text);
        giftText.setOnClickListener(new RXWallPrizeRecordClickListener(this, 0));
        this.giftIndicator = findViewById(R.id.roulax_prize_record_gift_navigation_indicate);
        Intrinsics.checkNotNullExpressionValue(this.giftIndicator, "findViewById(R.id.roulax\u2026gift_navigation_indicate)");
        this.inAppText = findViewById(R.id.roulax_prize_record_inappprize_navigation_text);
        inAppText.setOnClickListener(new RXWallPrizeRecordClickListener(this, 1));
        this.inAppIndicator = findViewById(R.id.roulax_prize_record_inappprize_navigation_indicate);
        Intrinsics.checkNotNullExpressionValue(this.inAppIndicator, "findViewById(R.id.roulax\u2026rize_navigation_indicate)");
    }

    private static final void onGiftTabClicked$lambda$0(RXWallPrizeRecordNavigation this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.selectTab(0);
    }

    private static final void onInAppTabClicked$lambda$1(RXWallPrizeRecordNavigation this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.selectTab(1);
    }

    /**
     * Static entries for tab clicks; each forwards to selectTab with its fixed index and ignores
     * the view.
     */
    public static void dispatchInAppTabClick(RXWallPrizeRecordNavigation navigation, View view) {
        onInAppTabClicked$lambda$1(navigation, view);
    }

    public static void dispatchGiftTabClick(RXWallPrizeRecordNavigation navigation, View view) {
        onGiftTabClicked$lambda$0(navigation, view);
    }

    private final Drawable getActiveBackground() {
        return (Drawable) this.activeBackground$delegate.getValue();
    }

    /**
     * The listener gets (previous index, new index) as boxed Integers on every selectTab,
     * including when the same tab is selected again.
     */
    public final void setOnNavClickListener(kotlin.jvm.functions.Function2 pListener) {
        Intrinsics.checkNotNullParameter(pListener, "pListener");
        this.navListener = pListener;
    }

    private final void selectGiftTab() {
        this.giftText.setTextColor(this.activeColor);
        this.giftIndicator.setVisibility(View.VISIBLE);
        this.giftIndicator.setBackground(getActiveBackground());
        this.inAppText.setTextColor(this.inactiveColor);
        // INVISIBLE keeps the hidden indicator's space, so the row keeps its size when the tab
        // changes.
        this.inAppIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Any index other than 0 or 1 is styled as the gift tab, but the raw index is still reported
     * and stored. Example: selectTab(5) after tab 1 shows the gift tab, calls the listener with
     * (1, 5) and leaves selectedIndex at 5.
     */
    public final void selectTab(int pTab) {
        switch (pTab) {
            case 0:
                selectGiftTab();
                break;
            case 1:
                selectInAppTab();
                break;
            default:
                selectGiftTab();
                break;
        }
        // The listener runs after restyling but before selectedIndex is updated, so its first
        // argument is still the old tab.
        kotlin.jvm.functions.Function2 itemClickListener = this.navListener;
        if (itemClickListener != null) {
            itemClickListener.invoke(this.selectedIndex, pTab);
        }
        this.selectedIndex = pTab;
    }

    /**
     * Mirrors selectGiftTab with the roles swapped; the indicator background is set again each
     * time.
     */
    private final void selectInAppTab() {
        this.giftText.setTextColor(this.inactiveColor);
        this.giftIndicator.setVisibility(View.INVISIBLE);
        this.inAppText.setTextColor(this.activeColor);
        this.inAppIndicator.setVisibility(View.VISIBLE);
        this.inAppIndicator.setBackground(getActiveBackground());
    }
}
