package com.prilabex.baselib.widgets;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prilabex.baselib.R;

import java.io.File;

/**
 * Before/after picture comparison (picture enhance): two pictures on top of each other, the first
 * one left of a vertical divider and the second one right of it. The divider carries a round
 * handle (barSize, barMarginBottom above the bottom edge); dragging it moves the divider,
 * {@link #startComparison()} sweeps it to and fro by itself (stopped by a drag or when the view
 * leaves the window). A tap is passed to the {@link OnComparisonImageClickListener}, or without one to the
 * parent (a list card, which opens its page). Wrapping its content, it takes the pictures' and handle's size.
 */
public class AiComparisonImageView extends FrameLayout {

    /** Gets taps on the pictures (the detail page shows or hides its bars). */
    public interface OnComparisonImageClickListener {
        void toggleBars();
    }

    private static final long SWEEP_MS = 2400L;

    /** Holds the two pictures. */
    public final FrameLayout container;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final View dividerView;
    public final View handleView;
    public final Handler animHandler = new Handler(Looper.getMainLooper());
    /** Posted on animHandler by pages that start the comparison later. */
    public Runnable animRunnable;
    public OnComparisonImageClickListener clickListener;

    private final Rect clip = new Rect();
    private final int touchSlop;
    private ValueAnimator sweepAnimator;
    /** The divider's place as a share of the width. */
    private float ratio = 0.5f;
    private float downX;
    private boolean moved;

    public AiComparisonImageView(Context context) {
        this(context, null);
    }

    public AiComparisonImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiComparisonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        int barSize = Math.round(24 * density);
        int barMarginBottom = Math.round(16 * density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AiComparisonImageView);
            barSize = a.getDimensionPixelSize(R.styleable.AiComparisonImageView_barSize, barSize);
            barMarginBottom = a.getDimensionPixelSize(R.styleable.AiComparisonImageView_barMarginBottom, barMarginBottom);
            a.recycle();
        }
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        firstImage = new ImageView(context);
        firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(firstImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        secondImage = new ImageView(context);
        secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(secondImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dividerView = new ImageView(context); // no size of its own: a plain View would fill a wrapping parent
        dividerView.setBackgroundColor(Color.WHITE);
        addView(dividerView, new LayoutParams(Math.max(1, Math.round(2 * density)), LayoutParams.MATCH_PARENT));

        handleView = new View(context);
        GradientDrawable handle = new GradientDrawable();
        handle.setShape(GradientDrawable.OVAL);
        handle.setColor(Color.WHITE);
        handleView.setBackground(handle);
        LayoutParams handleParams = new LayoutParams(barSize, barSize, Gravity.BOTTOM | Gravity.START);
        handleParams.bottomMargin = barMarginBottom;
        addView(handleView, handleParams);
    }

    /** The two pictures from resources: first left of the divider, second right of it. */
    public void setImageResources(int firstRes, int secondRes) {
        firstImage.setImageResource(firstRes);
        secondImage.setImageResource(secondRes);
    }

    /** The two pictures from files (paths) or urls: first left of the divider, second right of it. */
    public void setImages(String first, String second) {
        load(first, firstImage);
        load(second, secondImage);
    }

    private void load(String source, ImageView target) {
        Object model = source != null && new File(source).exists() ? new File(source) : source;
        Glide.with(getContext()).load(model).into(target);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        firstImage.setScaleType(scaleType);
        secondImage.setScaleType(scaleType);
    }

    public void setOnComparisonImageClickListener(OnComparisonImageClickListener listener) {
        this.clickListener = listener;
    }

    /** Sweeps the divider between 15% and 85% of the width until dragged or detached. */
    public void startComparison() {
        stopComparison();
        sweepAnimator = ValueAnimator.ofFloat(0.5f, 0.85f, 0.15f, 0.5f);
        sweepAnimator.setDuration(SWEEP_MS);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        sweepAnimator.addUpdateListener(animation -> setRatio((float) animation.getAnimatedValue()));
        sweepAnimator.start();
    }

    public void stopComparison() {
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
            sweepAnimator = null;
        }
        if (animRunnable != null) {
            animHandler.removeCallbacks(animRunnable);
        }
    }

    public void setRatio(float ratio) {
        this.ratio = Math.max(0f, Math.min(1f, ratio));
        applyRatio();
    }

    public float getRatio() {
        return ratio;
    }

    private void applyRatio() {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        int x = Math.round(w * ratio);
        clip.set(x, 0, w, h);
        secondImage.setClipBounds(clip);
        dividerView.setTranslationX(x - dividerView.getWidth() / 2f);
        handleView.setTranslationX(x - handleView.getWidth() / 2f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyRatio();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(event.getX() - downX) > touchSlop) {
                    moved = true;
                    stopComparison();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (moved && getWidth() > 0) {
                    setRatio(event.getX() / getWidth());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (clickListener != null) {
            clickListener.toggleBars();
        } else if (getParent() instanceof View) {
            ((View) getParent()).performClick();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopComparison();
        super.onDetachedFromWindow();
    }
}
