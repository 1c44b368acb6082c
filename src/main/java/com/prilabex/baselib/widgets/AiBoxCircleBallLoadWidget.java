/*
 * Draws a three-ball spinner whose only moving state is phase, a 0..1 share of a 1.2s turn that a
 * repeating ValueAnimator advances and onDraw turns into ball positions and sizes. Attach, detach
 * and visibility callbacks feed into the animator's start and cancel: updateAnimation starts it
 * only when the view is attached and shown and cancels it otherwise, and detaching cancels it
 * directly, so no frames are requested while it is hidden or off the window.
 */
package com.prilabex.baselib.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.prilabex.baselib.R;

/**
 * Loading indicator: three balls running round a circle, each one a third of a turn apart and
 * growing and shrinking as it goes. Its colour is android:tint (white by default). The animation
 * runs only while the view is attached and visible, so callers just toggle the visibility.
 * wrap_content measures 36dp square.
 */
public class AiBoxCircleBallLoadWidget extends View {
    private static final int BALL_COUNT = 3;
    private static final long TURN_MS = 1200L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final int defaultSize;
    /** 0..1, the share of the current turn. */
    private float phase;

    public AiBoxCircleBallLoadWidget(Context context) {
        this(context, null);
    }

    public AiBoxCircleBallLoadWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxCircleBallLoadWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 36dp in pixels, e.g. 108px at density 3.
        defaultSize = Math.round(36 * context.getResources().getDisplayMetrics().density);
        int color = Color.WHITE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AiBoxCircleBallLoadWidget);
            // Only the tint's default colour is used; state colours such as pressed are ignored.
            ColorStateList tint = a.getColorStateList(R.styleable.AiBoxCircleBallLoadWidget_android_tint);
            if (tint != null) {
                color = tint.getDefaultColor();
            }
            a.recycle();
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        animator.setDuration(TURN_MS);
        // Repeats forever at constant speed, so phase climbs from 0 to 1 and wraps with no easing
        // at the seam.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void setBallColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY spec keeps its size; wrap_content gets 36dp, but no more than an AT_MOST
        // limit.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The orbit leaves room for a full-size ball: at size 108, maxBall 13.5 and orbit 40.5 add
        // up to 54, half the square.
        float maxBall = size / 8f;
        float orbit = size / 2f - maxBall;
        for (int i = 0; i < BALL_COUNT; i++) {
            // Balls are offset by 0, 1/3 and 2/3 of a turn; at phase 0.8 ball 1 is at 1.133,
            // wrapped to 0.133.
            float t = (phase + (float) i / BALL_COUNT) % 1f;
            // Subtracting a quarter turn puts t 0 at the top; with y growing downward the balls
            // run clockwise. The scale below goes from 1 at t 0 to 0.5 at t 0.5.
            double angle = 2 * Math.PI * t - Math.PI / 2;
            // The ball is largest at the top of its turn and smallest at the bottom.
            float scale = 0.5f + 0.5f * (float) ((1 + Math.cos(2 * Math.PI * t)) / 2);
            float x = cx + (float) (orbit * Math.cos(angle));
            float y = cy + (float) (orbit * Math.sin(angle));
            canvas.drawCircle(x, y, maxBall * scale, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops further invalidate calls once the view leaves the window.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // Called from View's constructor before this class's fields exist.
        if (animator == null) {
            return;
        }
        // isShown also checks every ancestor's visibility, and onVisibilityChanged fires for
        // ancestor changes too, so hiding a parent stops the spinner.
        boolean shown = isAttachedToWindow() && isShown();
        if (shown && !animator.isStarted()) {
            animator.start();
        } else if (!shown && animator.isStarted()) {
            animator.cancel();
        }
    }
}
