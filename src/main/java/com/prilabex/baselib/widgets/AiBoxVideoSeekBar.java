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
import com.prilabex.baselib.utils.CommonUtils;

/**
 * The players' seek bar: a rounded track (seekBarBackgroundColor) filled up to the play position
 * (seekBarProgressColor) with a round thumb (seekBarIconColor, seekBarIconSize). While the user
 * drags, the time under the thumb is drawn above it ("mm:ss", textSize/textColor).
 *
 * <p>The host sets the video length with {@link #setTotalTime} and moves the bar while playing with
 * {@link #setProgressTime}. Dragging reports through {@link OnSeekBarDragClickListener}: onSeekStart
 * with the thumb's time when the finger goes down and as it moves (the host pauses its progress
 * ticker and shows the time), onSeekTo with the final time when it is lifted (the host seeks
 * there and resumes). A tap on the track acts as a drag to that point.
 */
public class AiBoxVideoSeekBar extends View {

    /** Drag callbacks of the bar; times are in milliseconds. */
    public interface OnSeekBarDragClickListener {
        void onSeekStart(long position);

        void onSeekTo(long position);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private float barHeight;
    private float thumbSize;
    private long totalTime;
    private long progressTime;
    private boolean dragging;
    private OnSeekBarDragClickListener listener;

    public AiBoxVideoSeekBar(Context context) {
        this(context, null);
    }

    public AiBoxVideoSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxVideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        int bgColor = 0x4DFFFFFF;
        int progressColor = Color.WHITE;
        int iconColor = Color.WHITE;
        int textColor = Color.WHITE;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        barHeight = 3 * density;
        thumbSize = 12 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AiBoxVideoSeekBar);
            bgColor = a.getColor(R.styleable.AiBoxVideoSeekBar_seekBarBackgroundColor, bgColor);
            progressColor = a.getColor(R.styleable.AiBoxVideoSeekBar_seekBarProgressColor, progressColor);
            iconColor = a.getColor(R.styleable.AiBoxVideoSeekBar_seekBarIconColor, iconColor);
            textColor = a.getColor(R.styleable.AiBoxVideoSeekBar_android_textColor, textColor);
            textSize = a.getDimension(R.styleable.AiBoxVideoSeekBar_android_textSize, textSize);
            barHeight = a.getDimension(R.styleable.AiBoxVideoSeekBar_seekBarHeight, barHeight);
            thumbSize = a.getDimension(R.styleable.AiBoxVideoSeekBar_seekBarIconSize, thumbSize);
            a.recycle();
        }
        trackPaint.setColor(bgColor);
        progressPaint.setColor(progressColor);
        thumbPaint.setColor(iconColor);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSeekBarDragClickListener(OnSeekBarDragClickListener listener) {
        this.listener = listener;
    }

    /** The video length in ms (VideoView.getDuration()); the position is kept within it. */
    public void setTotalTime(long totalTime) {
        this.totalTime = Math.max(0L, totalTime);
        if (progressTime > this.totalTime) {
            progressTime = this.totalTime;
        }
        invalidate();
    }

    public long getTotalTime() {
        return totalTime;
    }

    /** Moves the bar to the play position (ms). Ignored while the user drags. */
    public void setProgressTime(long progressTime) {
        if (dragging) {
            return;
        }
        this.progressTime = clamp(progressTime);
        invalidate();
    }

    public long getProgressTime() {
        return progressTime;
    }

    /** Position as a share of the length, 0..100 (0 before the length is known). */
    public int getProgressPercent() {
        if (totalTime <= 0) {
            return 0;
        }
        return (int) (progressTime * 100 / totalTime);
    }

    public boolean isDragging() {
        return dragging;
    }

    private long clamp(long time) {
        return Math.max(0L, Math.min(time, totalTime));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbSize / 2f;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbSize / 2f;
    }

    private float trackCenterY() {
        // At the bottom; the drag time text takes the space above.
        int bottom = getHeight() - getPaddingBottom();
        return bottom - Math.max(thumbSize, barHeight) / 2f;
    }

    private long timeAt(float x) {
        float left = trackLeft();
        float right = trackRight();
        if (right <= left || totalTime <= 0) {
            return 0L;
        }
        float share = Math.max(0f, Math.min(1f, (x - left) / (right - left)));
        return (long) (share * totalTime);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int wanted = (int) Math.ceil(Math.max(thumbSize, barHeight) + (fm.descent - fm.ascent) + thumbSize / 2f)
                + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = trackLeft();
        float right = trackRight();
        if (right <= left) {
            return;
        }
        float cy = trackCenterY();
        float half = barHeight / 2f;
        rect.set(left, cy - half, right, cy + half);
        canvas.drawRoundRect(rect, half, half, trackPaint);
        float share = totalTime > 0 ? (float) progressTime / totalTime : 0f;
        float x = left + (right - left) * share;
        rect.set(left, cy - half, x, cy + half);
        canvas.drawRoundRect(rect, half, half, progressPaint);
        canvas.drawCircle(x, cy, thumbSize / 2f, thumbPaint);
        if (dragging) {
            String text = CommonUtils.formatMinutesSeconds(progressTime);
            float textX = Math.max(left, Math.min(right, x));
            canvas.drawText(text, textX, cy - thumbSize / 2f - textPaint.descent() - thumbSize / 4f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || totalTime <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                dragging = true;
                // fall through: the thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                progressTime = timeAt(event.getX());
                invalidate();
                if (listener != null) {
                    listener.onSeekStart(progressTime);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    progressTime = timeAt(event.getX());
                }
                dragging = false;
                invalidate();
                if (listener != null) {
                    listener.onSeekTo(progressTime);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Moves the bar to progressTime (ms): setProgressTime. */
    public void update(long progressTime) {
        setProgressTime(progressTime);
    }
}
