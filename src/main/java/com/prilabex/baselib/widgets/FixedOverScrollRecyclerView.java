/*
 * Adds an elastic horizontal edge effect to a RecyclerView with a LinearLayoutManager. When a drag
 * reaches the start or end and the list cannot scroll further, finger movement accumulates in
 * overScrollOffset, which is clamped, damped and turned into a small shift and shrink of the whole
 * view. onTouchEvent and the scroll listener both call updateEdgeState to refresh atStart and
 * atEnd and to detect items pulled past the padding. Releasing, or scrolling going idle, calls
 * startBounceBack, which animates back to rest and resets all state when the animation ends or is
 * cancelled. isBouncing blocks transforms during a bounce and blocks a second bounce.
 */
package com.prilabex.baselib.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 修复版过度滚动弹性RecyclerView
 */
public class FixedOverScrollRecyclerView extends RecyclerView {
    // 可配置参数
    public float maxOverScroll = 200f;
    /**
     * Multiplies the raw offset before it is used; 0.5 halves it.
     */
    public float overScrollDamping = 0.5f;
    /**
     * Passed to OvershootInterpolator; larger values overshoot 0 further before settling.
     */
    public float overshootTension = 2.0f;
    public boolean enableScaleEffect = true;
    public boolean enableTranslationEffect = true;
    /**
     * Duration in milliseconds, used by all three bounce animators.
     */
    public int bounceBackDuration = 300;

    // 状态记录
    public float overScrollOffset = 0;
    /**
     * Set when a drag hits an edge or an item is found pulled past the padding; cleared only when
     * the bounce animation ends or is cancelled.
     */
    public boolean isOverScrolling = false;
    /**
     * True only while a bounce animation is running.
     */
    public boolean isBouncing = false;
    /**
     * Only x is tracked because the effect is horizontal.
     */
    public float lastTouchX = 0;

    // 动画
    public ObjectAnimator bounceAnimator;

    // 位置记录
    public boolean atStart = false;
    /**
     * Both flags can be true at once when all items fit on screen.
     */
    public boolean atEnd = false;

    public FixedOverScrollRecyclerView(Context context) {
        super(context);
        // With null attrs the field defaults stay, but the scroll listener is still installed and
        // the default glow is still turned off.
        initAttributes(null);
    }

    public FixedOverScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public FixedOverScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    // 属性配置
    public void initAttributes(AttributeSet attrs) {
        // The fallback values repeat the field initializers, so missing attributes give the same
        // behaviour as the code-only constructor.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    com.prilabex.baselib.R.styleable.OverScrollRecyclerView);

            // getDimension returns the dimension converted to pixels as a float.
            maxOverScroll = a.getDimension(
                    com.prilabex.baselib.R.styleable.OverScrollRecyclerView_maxOverScroll, 200f);
            overScrollDamping = a.getFloat(
                    com.prilabex.baselib.R.styleable.OverScrollRecyclerView_overScrollDamping, 0.5f);
            overshootTension = a.getFloat(
                    com.prilabex.baselib.R.styleable.OverScrollRecyclerView_overshootTension, 2.0f);
            enableScaleEffect = a.getBoolean(
                    com.prilabex.baselib.R.styleable.OverScrollRecyclerView_enableScaleEffect, true);
            enableTranslationEffect = a.getBoolean(
                    com.prilabex.baselib.R.styleable.OverScrollRecyclerView_enableTranslationEffect, true);
            bounceBackDuration = a.getInteger(
                    com.prilabex.baselib.R.styleable.OverScrollRecyclerView_bounceBackDuration, 300);
            a.recycle();
        }

        // 添加滚动监听
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                // Covers flings: when scrolling stops with an overscroll still pending and no
                // bounce running, the view bounces back.
                if (state == SCROLL_STATE_IDLE && isOverScrolling && !isBouncing) {
                    startBounceBack();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 使用自定义逻辑检测位置
                updateEdgeState();

                // While overscrolled, the offset is taken from the real item position rather than
                // from touch deltas.
                if (isOverScrolling && !isBouncing) {
                    LayoutManager layoutManager = getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        int itemCount = linearLayoutManager.getItemCount();

                        // An empty adapter leaves the current state unchanged.
                        if (itemCount == 0) return;

                        // 更新滚动偏移量
                        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();

                        // 根据当前滚动方向更新偏移量
                        if (atStart && firstVisible == 0) {
                            View firstView = linearLayoutManager.findViewByPosition(0);
                            if (firstView != null) {
                                // For example, item 0 at left 40 px gives an offset of +40, which
                                // pulls the view right.
                                overScrollOffset = firstView.getLeft();
                            }
                        } else if (atEnd && lastVisible == itemCount - 1) {
                            View lastView = linearLayoutManager.findViewByPosition(lastVisible);
                            if (lastView != null) {
                                // For example, a last item ending at 1000 px in a 1080 px wide
                                // view gives an offset of -80.
                                overScrollOffset = lastView.getRight() - getWidth();
                            }
                        } else if (isOverScrolling) {
                            // 不在边缘位置，但仍在过度滚动状态
                            // 回弹到正常状态
                            startBounceBack();
                        }
                        // If startBounceBack just ran, isBouncing is set and this call returns at
                        // once.
                        applyOverScrollTransform();
                    }
                }
            }
        });

        // 取消默认效果
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 更新边缘状态
     */
    public void updateEdgeState() {
        // Other layout managers leave atStart and atEnd at their previous values.
        LayoutManager layoutManager = getLayoutManager();

        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int itemCount = linearLayoutManager.getItemCount();

        // With no items, neither edge counts as reached.
        if (itemCount == 0) {
            atStart = false;
            atEnd = false;
            return;
        }

        // 获取可见范围
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();

        // 检测起始位置
        atStart = (firstVisible == 0);

        // 检测结束位置
        atEnd = (lastVisible == itemCount - 1);

        // 检测是否已越过边缘
        if (!isOverScrolling && !isBouncing) {
            // Decorated positions include item decorations, so a gap is measured against the
            // padding and not against the bare item bounds.
            OrientationHelper helper = OrientationHelper.createHorizontalHelper(linearLayoutManager);
            if (atStart) {
                View firstView = linearLayoutManager.findViewByPosition(0);
                // The first item starting after the start padding means the list has been pulled
                // away from the start.
                if (firstView != null && helper.getDecoratedStart(firstView) > helper.getStartAfterPadding()) {
                    isOverScrolling = true;
                    overScrollOffset = firstView.getLeft();
                }
            }
            // Runs after the start check, and is skipped while the start is visible.
            if (atEnd && !atStart) {
                View lastView = linearLayoutManager.findViewByPosition(lastVisible);
                // The last item ending before the end padding means the list has been pulled away
                // from the end.
                if (lastView != null && helper.getDecoratedEnd(lastView) < helper.getEndAfterPadding()) {
                    isOverScrolling = true;
                    overScrollOffset = lastView.getRight() - getWidth();
                }
            }
        }
    }

    /**
     * Turns overScrollOffset into a shift and scale. For example, with the defaults an offset of
     * 300 is clamped to 200, damped to 100, shifted by 30 px, and scaled by 1 - (100/200)*0.05 =
     * 0.975.
     */
    public void applyOverScrollTransform() {
        if (!isOverScrolling || isBouncing) return;

        // 限制最大过度滚动距离
        if (Math.abs(overScrollOffset) > maxOverScroll) {
            // Clamping keeps the sign; -300 becomes -200.
            overScrollOffset = overScrollOffset > 0 ? maxOverScroll : -maxOverScroll;
        }

        // 计算阻尼后的偏移量
        float dampedOffset = overScrollOffset * overScrollDamping;

        // 应用平移效果
        if (enableTranslationEffect) {
            setTranslationX(dampedOffset * 0.3f);
        }

        // 应用缩放效果
        if (enableScaleEffect) {
            // The shrink is at most 5%, and with damping below 1 it stays under that; 0.5 gives at
            // most 2.5%.
            float scale = 1.0f - Math.min(Math.abs(dampedOffset) / maxOverScroll, 1f) * 0.05f;
            setScaleX(scale);
            setScaleY(scale);
        }

        invalidate();
    }

    /**
     * Does nothing while a bounce is already running or when there is nothing to undo.
     */
    public void startBounceBack() {
        if (isBouncing || !isOverScrolling) return;
        isBouncing = true;

        // Starts from the current translation, so a bounce that starts mid-drag begins where the
        // view is.
        bounceAnimator = ObjectAnimator.ofFloat(this, "translationX",getTranslationX(), 0f);
        bounceAnimator.setDuration(bounceBackDuration);
        bounceAnimator.setInterpolator(new OvershootInterpolator(overshootTension));

        // The end and cancel handlers both reset every piece of state, so the next drag starts
        // from a zero offset at full scale.
        bounceAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOverScrolling = false;
                isBouncing = false;
                overScrollOffset = 0;
                setTranslationX(0f);
                setScaleX(1f);
                setScaleY(1f);
                bounceAnimator = null;
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                isOverScrolling = false;
                isBouncing = false;
                overScrollOffset = 0;
                setTranslationX(0f);
                setScaleX(1f);
                setScaleY(1f);
                bounceAnimator = null;
                invalidate();
            }
        });

        // The scale animators are not kept; they are cancelled together with the translation
        // animator when a touch cancels the bounce.
        if (enableScaleEffect) {
            // These run alongside the translation animator and are not tracked in a field.
            final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX",getScaleX(), 1f);
            scaleXAnimator.setDuration(bounceBackDuration);
            final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY",getScaleY(), 1f);
            scaleYAnimator.setDuration(bounceBackDuration);
            bounceAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    scaleXAnimator.cancel();
                    scaleYAnimator.cancel();
                }
            });
            scaleXAnimator.start();
            scaleYAnimator.start();
        }

        // Started last, after both listeners are attached, so their reset logic sees this run.
        bounceAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // super runs first so normal RecyclerView scrolling still happens; its result is returned
        // unless an overscroll move is consumed.
        boolean consumed = super.onTouchEvent(e);

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels a running bounce; onAnimationCancel resets the offset,
                // translation and scale, and the drag continues from rest.
                lastTouchX = e.getX();
                if (bounceAnimator != null && bounceAnimator.isRunning()) {
                    bounceAnimator.cancel();
                    bounceAnimator = null;
                    isBouncing = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float currentX = e.getX();
                // A positive dx means the finger moved right, toward the start of a horizontal
                // list.
                float dx = currentX - lastTouchX;
                lastTouchX = currentX;

                // 检查是否在边缘位置
                updateEdgeState();

                // 检测是否可以继续滚动
                boolean canScrollHorizontally = true;
                // canScrollHorizontally(-1) is false when the list cannot scroll further toward
                // the start. For example, dx = +12 at the start marks an overscroll and adds 12 to
                // the offset.
                if (dx > 0 && !canScrollHorizontally(-1)) canScrollHorizontally = false;
                if (dx < 0 && !canScrollHorizontally(1)) canScrollHorizontally = false;

                // 如果已经过度滚动或遇到边缘
                if (isOverScrolling || !canScrollHorizontally) {
                    if (!canScrollHorizontally) {
                        isOverScrolling = true;
                    }

                    overScrollOffset += dx;
                    applyOverScrollTransform();
                    // The move is consumed, but super.onTouchEvent has already seen it.
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 只在过度滚动状态下启动回弹动画
                if (isOverScrolling && !isBouncing) {
                    startBounceBack();
                }
                break;
        }
        return consumed;
    }

    // Setter方法
    public void setMaxOverScroll(float maxOverScroll) {
        // Setters only store the value; it takes effect on the next transform or bounce, and the
        // current offset is not re-clamped.
        this.maxOverScroll = maxOverScroll;
    }

    public void setOverScrollDamping(float overScrollDamping) {
        this.overScrollDamping = overScrollDamping;
    }

    public void setOvershootTension(float overshootTension) {
        this.overshootTension = overshootTension;
    }

    public void setEnableScaleEffect(boolean enableScaleEffect) {
        this.enableScaleEffect = enableScaleEffect;
    }

    public void setEnableTranslationEffect(boolean enableTranslationEffect) {
        this.enableTranslationEffect = enableTranslationEffect;
    }

    public void setBounceBackDuration(int bounceBackDuration) {
        this.bounceBackDuration = bounceBackDuration;
    }

    // Getter方法
    public float getMaxOverScroll() {
        return maxOverScroll;
    }

    public float getOverScrollDamping() {
        return overScrollDamping;
    }

    public float getOvershootTension() {
        return overshootTension;
    }

    public int getBounceBackDuration() {
        return bounceBackDuration;
    }
}
