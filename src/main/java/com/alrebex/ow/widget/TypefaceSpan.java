/*
 * Text span that both draws and measures its range with a given Typeface, so measured widths match
 * the drawn glyphs. Style bits that the paint's previous typeface had but the new one lacks are
 * imitated with fake bold and a text skew.
 */
package com.alrebex.ow.widget;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import kotlin.jvm.internal.Intrinsics;

public final class TypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        super();
        Intrinsics.checkNotNullParameter(typeface, "typeface");
        this.typeface = typeface;
    }

    private final void applyTypeface(Paint paint, Typeface typeface) {
        Typeface oldTypeface = paint.getTypeface();
        // A paint with no typeface counts as style 0, so no styles are faked.
        int old = oldTypeface == null ? 0 : oldTypeface.getStyle();
        // Example: an old bold italic style and a new bold typeface give fake = ITALIC, so only the
        // skew is added.
        int fake = old & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs to the right, imitating italic when the typeface has
            // none.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        // Drawing and measuring share applyTypeface, so a change there affects layout and
        // rendering together.
        Intrinsics.checkNotNullParameter(drawState, "drawState");
        applyTypeface(drawState, this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        applyTypeface(paint, this.typeface);
    }
}
