/*
 * Draws a pill-shaped bar: onDraw paints a full-width track, then a gradient whose width follows
 * progress, which updateProgress clamps before asking for a redraw.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded progress bar of the generation screens: a dark track and a gradient fill that covers
 * progress percent (0 to 100) of its width.
 */
public class AiBoxEffectProgressBar extends View {
    /**
     * Read by onDraw on every draw; updateProgress keeps it within 0 to 100.
     */
    public float progress;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for both the track and the fill, so drawing creates no new rect.
     */
    public final RectF rect = new RectF();

    public AiBoxEffectProgressBar(Context context) {
        this(context, null);
    }

    public AiBoxEffectProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxEffectProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
    }

    /** Percent 0 to 100; values outside are clamped. */
    public final void updateProgress(float percent) {
        progress = Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    /** The name the mixed-video page's progress step calls. */
    public final void setProgress(float percent) {
        updateProgress(percent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Half the height, so each end of the bar is a semicircle.
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // E.g. a bar 300 px wide at progress 40 gives 120 px of fill; at 0 only the track is
        // drawn.
        float fill = w * progress / 100f;
        if (fill > 0) {
            // The gradient spans only the filled length, so both end colours show at any progress;
            // the minimum of 1 keeps its two points apart.
            fillPaint.setShader(new LinearGradient(0, 0, Math.max(fill, 1f), 0,
                    Color.parseColor("#00FBFB"), Color.parseColor("#8A5CFF"), Shader.TileMode.CLAMP));
            rect.set(0, 0, fill, h);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }
}
