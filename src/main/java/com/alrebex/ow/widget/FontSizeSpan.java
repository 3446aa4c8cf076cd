package com.alrebex.ow.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import kotlin.jvm.internal.Intrinsics;

/**
 * Draws its text range at a fixed size instead of the surrounding text size.
 */
public final class FontSizeSpan extends ReplacementSpan {
    private final float textSize;

    public FontSizeSpan(float f) {
        this.textSize = f;
    }

    private final TextPaint createSizedPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(this.textSize);
        return textPaint;
    }

    /**
     * Example: top 0, bottom 40, baseline 30, ascent -20, descent 5. Then (5+30+30-20)/2 is 22,
     * minus the line centre 20, so the text is drawn at baseline 28. Integer division truncates
     * halves.
     */
    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        CharSequence subSequence = charSequence.subSequence(i, i2);
        TextPaint createSizedPaint = createSizedPaint(paint);
        Paint.FontMetricsInt fontMetricsInt = createSizedPaint.getFontMetricsInt();
        Intrinsics.checkNotNullExpressionValue(fontMetricsInt, "p.fontMetricsInt");
        // Shifts the baseline so the resized text is centered vertically in the line
        canvas.drawText(subSequence.toString(), f, (float) (i4 - (((fontMetricsInt.descent + i4 + i4 + fontMetricsInt.ascent) / 2) - ((i3 + i5) / 2))), createSizedPaint);
    }

    /**
     * Returns only the width, truncated to an int. The font metrics passed in are never modified.
     */
    @Override
    public int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        CharSequence subSequence = charSequence.subSequence(i, i2);
        return (int) createSizedPaint(paint).measureText(subSequence.toString());
    }
}
