/*
 * Replacement span that draws its text inside a rounded rectangle outline, with the outline and
 * text colors set at construction. getSize measures the text plus radius padding on both sides and
 * caches that width in mSize, which draw uses as the outline's right edge, so draw depends on
 * getSize having run first for the same text. The paint's color and stroke width are put back
 * after drawing.
 */
package com.dortanor.tuliao.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

/**
 * 圆角背景span 带边框
 */

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    private int mSize;
    private int mRadius;

    public RoundBackgroundColorSpan(int bgColor, int textColoe, int radius) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColoe;
        this.mRadius = radius;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int color = paint.getColor(); //保存之前的画笔颜色
        float strokeWidth = paint.getStrokeWidth(); //保存之前的画笔

        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setAntiAlias(true);

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Offset between the text's vertical center at baseline y and the line's center; e.g.
        // y=40, ascent -30, descent 8, top 0, bottom 50 gives (48+10)/2 - 25 = 4, so the text is
        // drawn at 36.
        int transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - ((bottom + top) / 2);

        // The outline runs from just past x to x + mSize, the width cached by getSize.
        canvas.drawRoundRect(new RectF(x + 2.5f, y - transY + paint.ascent()-1, x + mSize, y - transY + paint.descent()), (float) 5, (float) 5, paint);

        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        // Text starts mRadius in from x, matching the left padding counted in getSize.
        canvas.drawText(text, start, end, x + mRadius, y - transY, paint);
        paint.setColor(color);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width is the text width plus 2*mRadius, truncated to int; e.g. text 60 px with radius 10
        // gives mSize 80 and a reported width of 85.
        mSize = (int) (paint.measureText(text, start, end) + (mRadius * 2));
        return mSize + 5;
    }

}
