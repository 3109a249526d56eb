/*
 * Draws a rounded bar. onDraw paints a full-width track, then a foreground rect whose right edge
 * is width × percentage / 100, then the optional text. Both setters store their value and call
 * invalidate, so the next draw shows the change.
 */
package com.zenreria.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenreria.miooo.R;

/**
 * 进度条: 灰色底上画百分比长度的红条, 条上写一行文字(如"已抢12件").
 */
public class BarPercentView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private float percentage;
    private String content;

    public BarPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param percentage 0~100
     */
    public void setPercentage(float percentage) {
        // Clamped to 0–100: 120 becomes 100 and -5 becomes 0.
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    public void setContent(String content) {
        this.content = content;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2;
        paint.setColor(getResources().getColor(R.color.line));
        rect.set(0, 0, getWidth(), h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(getResources().getColor(R.color.red));
        // The same rect is reused, keeping top, left and bottom from the track. Example: width 300
        // and percentage 40 give right 120.
        rect.right = getWidth() * percentage / 100;
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (content != null) {
            paint.setColor(getResources().getColor(R.color.white));
            // Text size is 70% of the bar height. Since ascent is negative, (h - ascent - descent)
            // / 2 centres the glyphs vertically. Starting x at radius keeps the text clear of the
            // rounded end.
            paint.setTextSize(h * 0.7f);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(content, radius, (h - fm.ascent - fm.descent) / 2, paint);
        }
    }
}
