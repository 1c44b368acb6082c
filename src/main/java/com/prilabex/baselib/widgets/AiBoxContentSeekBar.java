/*
 * Draws the optional end labels, a track between them and a thumb placed by progress, and maps a
 * touch's x back to a value in the same span. trackLeft and trackRight fix that span, and onDraw
 * and onTouchEvent each recompute it, so a label change moves the track the next time either runs.
 * The range is ordered and progress clamped in the constructor, setProgress and updateProgress,
 * while a drag writes progress from the finger's share already kept inside the range.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.prilabex.baselib.R;

/**
 * A labelled slider (caption position and size, brush size): the label minContent on the left,
 * maxContent on the right and between them a track with a round thumb (seekBarIconColor,
 * seekBarIconSize). The value runs from minProgressContent to maxProgressContent and starts at
 * defaultProgressContent (default 0..100, starting at the minimum).
 *
 * <p>Callers may set {@link #progress} directly and then call {@link #updateProgress()}. Dragging
 * reports every value to {@link OnSeekBarProgressCallback#onProgressChanged} and the end of the
 * drag to onTrackingStopped.
 */
public class AiBoxContentSeekBar extends View {

    public interface OnSeekBarProgressCallback {
        void onProgressChanged(float progress);

        /**
         * Has an empty default, so a lambda can implement onProgressChanged alone.
         */
        default void onTrackingStopped() {
        }
    }

    /** The current value, between minProgress and maxProgress. */
    public float progress;
    public float minProgress = 0f;
    public float maxProgress = 100f;
    public String minContent;
    public String maxContent;
    public OnSeekBarProgressCallback progressCallback;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float trackHeight;
    private final float thumbSize;
    private final float labelGap;

    public AiBoxContentSeekBar(Context context) {
        this(context, null);
    }

    public AiBoxContentSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxContentSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        float iconSize = 16 * density;
        int iconColor = Color.WHITE;
        // NaN marks that no default was given; any real number, 0 included, is a valid start
        // value.
        float defaultProgress = Float.NaN;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AiBoxContentSeekBar);
            textSize = a.getDimension(R.styleable.AiBoxContentSeekBar_android_textSize, textSize);
            minContent = a.getString(R.styleable.AiBoxContentSeekBar_minContent);
            maxContent = a.getString(R.styleable.AiBoxContentSeekBar_maxContent);
            minProgress = a.getFloat(R.styleable.AiBoxContentSeekBar_minProgressContent, minProgress);
            maxProgress = a.getFloat(R.styleable.AiBoxContentSeekBar_maxProgressContent, maxProgress);
            defaultProgress = a.getFloat(R.styleable.AiBoxContentSeekBar_defaultProgressContent, Float.NaN);
            iconColor = a.getColor(R.styleable.AiBoxContentSeekBar_seekBarIconColor, iconColor);
            iconSize = a.getDimension(R.styleable.AiBoxContentSeekBar_seekBarIconSize, iconSize);
            a.recycle();
        }
        // A reversed range is swapped: min 100 and max 0 become 0..100.
        if (maxProgress < minProgress) {
            float t = maxProgress;
            maxProgress = minProgress;
            minProgress = t;
        }
        // A default outside the range is clamped, e.g. 150 on 0..100 starts at 100.
        progress = Float.isNaN(defaultProgress) ? minProgress : clamp(defaultProgress);
        trackHeight = 3 * density;
        thumbSize = iconSize;
        labelGap = 10 * density;
        // The unfilled track is white at alpha 0x33; the filled part and the thumb share
        // seekBarIconColor.
        trackPaint.setColor(0x33FFFFFF);
        activePaint.setColor(iconColor);
        thumbPaint.setColor(iconColor);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
    }

    public void setOnSeekBarProgressCallback(OnSeekBarProgressCallback callback) {
        this.progressCallback = callback;
    }

    /**
     * Does not call the callback; only drags report values.
     */
    public void setProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /** Redraws the thumb at {@link #progress} (after it was set directly). */
    public void updateProgress() {
        // Clamps a value written straight into progress, e.g. 140 on 0..100 becomes 100.
        progress = clamp(progress);
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(minProgress, Math.min(maxProgress, value));
    }

    /**
     * The track starts past the left label and its gap, plus half a thumb so the thumb at the
     * minimum does not cover the label; padding 0, a 30px label, a 30px gap and a 48px thumb put
     * it at 84.
     */
    private float trackLeft() {
        float label = minContent == null ? 0f : textPaint.measureText(minContent) + labelGap;
        return getPaddingLeft() + label + thumbSize / 2f;
    }

    /**
     * Mirror of trackLeft, measured in from the right edge.
     */
    private float trackRight() {
        float label = maxContent == null ? 0f : textPaint.measureText(maxContent) + labelGap;
        return getWidth() - getPaddingRight() - label - thumbSize / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Height fits the taller of thumb and text line, plus padding; width always takes the
        // spec's size, so wrap_content fills the space offered.
        int wanted = (int) Math.ceil(Math.max(thumbSize, fm.descent - fm.ascent)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // ascent is negative, so this baseline puts the middle of the text on cy.
        float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        if (minContent != null) {
            canvas.drawText(minContent, getPaddingLeft(), textY, textPaint);
        }
        if (maxContent != null) {
            canvas.drawText(maxContent, getWidth() - getPaddingRight() - textPaint.measureText(maxContent), textY, textPaint);
        }
        float left = trackLeft();
        float right = trackRight();
        // Too narrow for a track: the labels stay, but no track or thumb is drawn.
        if (right <= left) {
            return;
        }
        float half = trackHeight / 2f;
        rect.set(left, cy - half, right, cy + half);
        canvas.drawRoundRect(rect, half, half, trackPaint);
        float range = maxProgress - minProgress;
        // min equal to max gives range 0 and the thumb sits at the left end; otherwise min 10, max
        // 30 and progress 15 give share 0.25.
        float share = range > 0 ? (progress - minProgress) / range : 0f;
        float x = left + (right - left) * share;
        rect.set(left, cy - half, x, cy + half);
        canvas.drawRoundRect(rect, half, half, activePaint);
        canvas.drawCircle(x, cy, thumbSize / 2f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled bar's touches go to its parent.
        if (!isEnabled()) {
            return false;
        }
        float left = trackLeft();
        float right = trackRight();
        if (right <= left) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: the thumb jumps to the finger
            case MotionEvent.ACTION_MOVE: {
                // With the track from 84 to 284, a finger at 134 gives share 0.25, so 25 on
                // 0..100; positions past either end stop at that end. The value is not rounded and
                // is reported on every move, even when unchanged.
                float share = Math.max(0f, Math.min(1f, (event.getX() - left) / (right - left)));
                progress = minProgress + share * (maxProgress - minProgress);
                invalidate();
                if (progressCallback != null) {
                    progressCallback.onProgressChanged(progress);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    // Both up and cancel hand touches back to the parent and report the end of the
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (progressCallback != null) {
                    progressCallback.onTrackingStopped();
                }
                return true;
            default:
                // Other actions are consumed so the rest of the gesture keeps coming here.
                return true;
        }
    }
}
