/*
 * Two-button toggle bar for ongoing (index 0) and completed (index 1) items that can drive a bound
 * ViewPager. A click on either button goes to setCurrentIndex, which moves the pager without
 * animation, reports the previous and new index to the listener, stores the new index and then
 * restyles both buttons through setNavItemStatus. Colors and backgrounds come from lazy values
 * computed on first use and cached for the life of the view.
 */
package com.alrebex.ow.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alrebex.ow.R;
import com.alrebex.ow.core.manager.ThemeColorManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class RXWallMyAppsNavigation extends ConstraintLayout {
    private ViewPager mViewPager;
    private TextView mOnGoingTextView;
    private TextView mCompletedTextView;
    private int mCurrentIndex;
    /**
     * Receives (previous index, new index) as boxed Integers; while it is null, clicks only move
     * the pager and restyle the buttons.
     */
    private Function2 mOnNavClickListener;
    private final int getMActiveTextColor() {
        return ((Number)this.mActiveTextColor$delegate.getValue()).intValue();
    }

    private final int getMInactiveTextColor() {
        return ((Number)this.mInactiveTextColor$delegate.getValue()).intValue();
    }

    private final Drawable getMActiveBackground() {
        return (Drawable)this.mActiveBackground$delegate.getValue();
    }

    /**
     * Returns a drawable resource id, not a Drawable, so it is applied with setBackgroundResource
     * while the active background goes through setBackground.
     */
    private final int getMInactiveBackground() {
        return ((Number)this.mInactiveBackground$delegate.getValue()).intValue();
    }

    @SuppressLint("ResourceType")
    public RXWallMyAppsNavigation(@NonNull Context context, @NonNull AttributeSet defaultAttr) {
        super(context, defaultAttr);
        // The background lazies must be assigned here, before the getters below read them; the two
        // text color lazies are field initializers, which Java runs after super() and before this
        // body, so they are ready as well.
        this.mActiveBackground$delegate = LazyKt.lazy(new ActiveBackgroundProvider(context));
        this.mInactiveBackground$delegate = LazyKt.lazy(RXWallMyAppsNavigation.InactiveBackgroundProvider.INSTANCE);
        View wallMyAppsLayout = View.inflate(context, R.layout.roulax_wall_myapps_navigation, this);
        wallMyAppsLayout.setBackgroundResource(R.drawable.roulax_bg_wall_myapps_nav);
        View ongoingBtn = this.findViewById(R.id.roulax_wall_nav_ongoing);
        TextView ongoingTextView = (TextView) ongoingBtn;
        // Ongoing starts styled active to match the default mCurrentIndex of 0; styling it
        // directly instead of through setCurrentIndex means no pager move or listener call happens
        // during construction.
        ongoingTextView.setBackground(this.getMActiveBackground());
        ongoingTextView.setTextColor(this.getMActiveTextColor());
        ongoingTextView.setOnClickListener(view -> setCurrentIndex(0));
        this.mOnGoingTextView = ongoingTextView;
        View completedBtn = this.findViewById(R.id.roulax_wall_nav_completed);
        TextView completedTextView = (TextView) completedBtn;
        completedTextView.setBackgroundResource(this.getMInactiveBackground());
        completedTextView.setTextColor(this.getMInactiveTextColor());
        completedTextView.setOnClickListener(view -> setCurrentIndex(1));
        this.mCompletedTextView = completedTextView;
    }

    /**
     * Indexes other than 0 and 1 leave both buttons as they are.
     */
    private final void setNavItemStatus(int currentIndex) {
        if (currentIndex == 0) {
            this.setBtnActive(this.mOnGoingTextView);
            this.setBtnInActive(this.mCompletedTextView);
        } else if (currentIndex == 1) {
            this.setBtnInActive(this.mOnGoingTextView);
            this.setBtnActive(this.mCompletedTextView);
        }

    }

    private final void setBtnActive(TextView view) {
        view.setBackground(this.getMActiveBackground());
        view.setTextColor(this.getMActiveTextColor());
    }

    private final void setBtnInActive(TextView view) {
        view.setBackgroundResource(this.getMInactiveBackground());
        view.setTextColor(this.getMInactiveTextColor());
    }


    /**
     * Only stores the pager; it does not move it to mCurrentIndex, so the pager keeps its own page
     * until the next click or setCurrentIndex call.
     */
    public final void bindViewPager(@NonNull ViewPager pViewPager) {
        this.mViewPager = pViewPager;
    }

    public final int getCurrentIndex() {
        return this.mCurrentIndex;
    }

    /**
     * The listener is invoked before mCurrentIndex is updated, so it receives the old index first,
     * and clicking the active button still fires it with equal values, e.g. (1, 1). A value other
     * than 0 or 1 skips pager and listener but is still stored, and the buttons keep their
     * styling.
     */
    final void setCurrentIndex(int value) {
        switch (value) {
            case 0:
                ViewPager ongoingPager = this.mViewPager;
                if (ongoingPager != null) {
                    ongoingPager.setCurrentItem(0, false);
                }

                Function2 ongoingListener = this.mOnNavClickListener;
                if (ongoingListener != null) {
                    ongoingListener.invoke(this.mCurrentIndex, 0);
                }
                break;
            case 1:
                ViewPager completedPager = this.mViewPager;
                if (completedPager != null) {
                    completedPager.setCurrentItem(1, false);
                }

                Function2 completedListener = this.mOnNavClickListener;
                if (completedListener != null) {
                    completedListener.invoke(this.mCurrentIndex, 1);
                }
        }

        this.mCurrentIndex = value;
        this.setNavItemStatus(value);
    }

    public final void setOnNavClickListener(@NonNull Function2 pListener) {
        this.mOnNavClickListener = pListener;
    }

    /**
     * Fixed text colors: opaque white for the active button and a gray parsed from a hex string
     * for the inactive one.
     */
    private final Lazy mActiveTextColor$delegate = LazyKt.lazy(ActiveTextColorProvider.INSTANCE);
    private final Lazy mInactiveTextColor$delegate = LazyKt.lazy(InactiveTextColorProvider.INSTANCE);
    private final Lazy mActiveBackground$delegate;
    private final Lazy mInactiveBackground$delegate;

    /**
     * Arity-0 Kotlin Lambda subclasses act as Function0 factories for LazyKt.lazy; each Lazy
     * caches the boxed result, so invoke runs at most once per view even though the INSTANCE
     * singletons are shared.
     */
    static final class InactiveBackgroundProvider extends Lambda implements Function0 {
        public static final InactiveBackgroundProvider INSTANCE = new InactiveBackgroundProvider();

        @Override
        public final Object invoke() {
            return (Object)Integer.valueOf(R.drawable.roulax_bg_wall_myapps_nav_btn);
        }

        InactiveBackgroundProvider() {
            super(0);
        }
    }

    static final class InactiveTextColorProvider extends Lambda implements Function0 {
        public static final InactiveTextColorProvider INSTANCE = new InactiveTextColorProvider();
        @Override
        public final Object invoke() {
            return (Object)Integer.valueOf(Color.parseColor("#838383"));
        }
        InactiveTextColorProvider() {
            super(0);
        }
    }

    static final class ActiveTextColorProvider extends Lambda implements Function0 {
        public static final ActiveTextColorProvider INSTANCE = new ActiveTextColorProvider();

        @Override
        public final Object invoke() {
            return (Object)Integer.valueOf(0xFFFFFFFF);
        }
        ActiveTextColorProvider() {
            super(0);
        }
    }

    /**
     * Keeps the constructor's context because, unlike the other providers, it needs one to load
     * the drawable; the loaded drawable goes through ThemeColorManager.applyColor with index 0,
     * and that one instance is then reused by every setBtnActive call on this view.
     */
    static final class ActiveBackgroundProvider extends Lambda implements Function0 {
        private final Context context;

        @Override
        public final Object invoke() {
            Drawable drawable = ContextCompat.getDrawable(context,
                    R.drawable.roulax_bg_wall_myapps_nav_btn_active);
            ThemeColorManager.INSTANCE.applyColor(drawable, 0);
            return drawable;
        }

        ActiveBackgroundProvider(Context context) {
            super(0);
            this.context = context;
        }
    }


}
