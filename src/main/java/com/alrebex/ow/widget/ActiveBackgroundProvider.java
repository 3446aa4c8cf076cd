/*
 * Supplies, on demand, the drawable for the selected-tab indicator by loading it from resources
 * and recoloring it through ThemeColorManager; RXWallPrizeRecordNavigation wraps it in a lazy
 * delegate, so it runs at most once per view.
 */
package com.alrebex.ow.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alrebex.ow.R;
import com.alrebex.ow.core.manager.ThemeColorManager;
import kotlin.jvm.functions.Function0;
import androidx.core.content.ContextCompat;


final class ActiveBackgroundProvider extends kotlin.jvm.internal.Lambda implements Function0 {
    public final Context $context;

    public ActiveBackgroundProvider(Context context) {
        super(0);
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        Drawable drawable = ContextCompat.getDrawable(this.$context, R.drawable.roulax_bg_wall_myapps_nav_btn_active);
        // Uses the same color index 0 that the navigation reads for its active text color.
        ThemeColorManager.INSTANCE.applyColor(drawable, 0);
        return drawable;
    }
}
