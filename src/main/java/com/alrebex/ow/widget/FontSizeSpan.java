/*
 * Draws a stretch of text at a fixed size that does not depend on the surrounding paint. Both
 * getSize and draw copy the incoming paint through createSizedPaint and change only its text size,
 * so the reported width matches the drawn width while colour and typeface are kept.
 */
package com.alrebex.ow.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import kotlin.jvm.internal.Intrinsics;

public final class FontSizeSpan extends ReplacementSpan {
    private final float textSize;

    public FontSizeSpan(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Works on a copy so that the caller's shared paint is not resized.
     */
    private final TextPaint createSizedPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(this.textSize);
        return textPaint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        CharSequence subSequence = text.subSequence(start, end);
        TextPaint sizedPaint = createSizedPaint(paint);
        Paint.FontMetricsInt fontMetricsInt = sizedPaint.getFontMetricsInt();
        Intrinsics.checkNotNullExpressionValue(fontMetricsInt, "p.fontMetricsInt");
        // Shifts the baseline so the resized text is centered vertically in the line
        canvas.drawText(subSequence.toString(), x, (float) (y - (((fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2) - ((top + bottom) / 2))), sizedPaint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");
        CharSequence subSequence = text.subSequence(start, end);
        // The width is truncated to an int. The font metrics argument is left untouched, so line
        // height still comes from the outer text.
        return (int) createSizedPaint(paint).measureText(subSequence.toString());
    }
}
