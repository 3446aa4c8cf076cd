package com.alrebex.ow.widget;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import kotlin.jvm.internal.Intrinsics;

/**
 * Applies a typeface to a text range. Bold or italic that the old paint style had but the new
 * typeface lacks is synthesized.
 */
public final class TypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        super();
        Intrinsics.checkNotNullParameter(typeface, "typeface");
        this.typeface = typeface;
    }

    private final void applyTypeface(Paint paint, Typeface typeface) {
        Typeface oldTypeface = paint.getTypeface();
        int old = oldTypeface == null ? 0 : oldTypeface.getStyle();
        // Style bits: 1 is bold, 2 is italic. Example: old style 3 (bold italic) and new typeface
        // 1 (bold) gives fake = 3 & ~1 = 2, so only the skew is added.
        int fake = old & ~typeface.getStyle();
        if ((fake & 1) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & 2) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        Intrinsics.checkNotNullParameter(drawState, "drawState");
        applyTypeface(drawState, this.typeface);
    }

    /**
     * Measuring gets the same change, so measured widths match the drawn glyphs.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        applyTypeface(paint, this.typeface);
    }
}
