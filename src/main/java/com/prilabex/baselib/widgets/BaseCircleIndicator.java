/*
 * Draws a row or column of small indicator views, one per page, with one of them marked as
 * selected. initIndicator runs from every constructor and must finish before updateIndicators is
 * called, because it fills in the sizes, drawables and animators that updateIndicators uses.
 * updateIndicators grows or trims the child list to the requested count and gives each child the
 * selected or unselected background. It then snaps each child to the end state of the matching
 * zero-duration animator. currentPosition records the last selection passed in.
 */
package com.prilabex.baselib.widgets;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.prilabex.baselib.R;

public class BaseCircleIndicator extends LinearLayout {
    /**
     * Sizes are in pixels; -1 marks a dimension not given in XML, and initIndicator replaces every
     * negative value with the 5dp default.
     */
    public int itemMargin = -1;
    public int itemWidth = -1;
    public int selectedItemWidth = -1;
    public int itemHeight = -1;
    /**
     * selectedAnimator and unselectedAnimator are single instances retargeted to each child in
     * turn; they are set to zero duration, so start() followed by end() applies their final values
     * at once.
     */
    public Animator selectedAnimator;
    public Animator unselectedAnimator;
    public Animator defaultAnimator;
    public Animator reverseAnimator;
    public int selectedDrawableRes;
    public int unselectedDrawableRes;
    public int currentPosition = -1;

    public BaseCircleIndicator(Context context) {
        super(context);
        initIndicator(context, null);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIndicator(context, attrs);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIndicator(context, attrs);
    }

    public void setIndicatorCreatedListener(OnIndicatorCreatedListener listener) {

    }

    public final void updateIndicators(int count, int selectedPosition) {
        // A previous pass may still be animating; ending it first lets setTarget below move the
        // shared animator to another view.
        if (selectedAnimator.isRunning()) {
            selectedAnimator.end();
            selectedAnimator.cancel();
        }

        if (unselectedAnimator.isRunning()) {
            unselectedAnimator.end();
            unselectedAnimator.cancel();
        }

        int childCount = getChildCount();
        // Example: with 5 children and a count of 3, children 3 and 4 are removed; with 2 children
        // and a count of 4, two views are added at indices 2 and 3.
        if (count < childCount) {
            removeViews(count, childCount - count);
        } else if (count > childCount) {
            int diff = count - childCount;
            int orientation = getOrientation();

            for (int i = 0; i < diff; ++i) {
                View indicatorView = new View(this.getContext());
                // Widths are set only when a view is created, so children kept from an earlier
                // call retain the width they were given then.
                LayoutParams params = this.generateDefaultLayoutParams();

                // 选中位置是选中的宽度
                if (childCount + i == selectedPosition) {
                    // childCount + i is the final position of this new view, so the wider size
                    // goes to the selected one.
                    params.width = selectedItemWidth;
                } else {
                    params.width = itemWidth;
                }

                params.height = itemHeight;
                // 区分两个方向
                if (orientation == HORIZONTAL) {
                    // Margins go on both sides along the layout axis, so two neighbours sit 2 ×
                    // itemMargin apart, which is 10dp with the default.
                    params.leftMargin = itemMargin;
                    params.rightMargin = itemMargin;
                } else {
                    params.topMargin = itemMargin;
                    params.bottomMargin = itemMargin;
                }

                this.addView(indicatorView, params);
            }
        }

        // Every child from 0 to count-1 is restyled, including ones kept from earlier calls; a
        // selectedPosition outside that range leaves all of them unselected.
        for (int i = 0; i < count; i++) {
            View indicatorView = this.getChildAt(i);
            if (selectedPosition == i) {
                indicatorView.setBackgroundResource(selectedDrawableRes);
                selectedAnimator.setTarget(indicatorView);
                // With zero duration, start then end jumps the target straight to the animator's
                // end values, and the animator is then free for the next child.
                selectedAnimator.start();
                selectedAnimator.end();
            } else {
                indicatorView.setBackgroundResource(unselectedDrawableRes);
                unselectedAnimator.setTarget(indicatorView);
                // unselectedAnimator runs under ReverseInterpolator unless a reverse animator was
                // supplied, so in that case its end state is the forward animation's start values.
                unselectedAnimator.start();
                unselectedAnimator.end();
            }
        }

        currentPosition = selectedPosition;
    }


    /**
     * 初始化指示器。
     *
     * <p>选中与未选中的 drawable 可通过自定义属性传入，
     * 添加 item 的时候直接设置即可，不用再判断选择状态。
     */

    public final void initIndicator(Context context, AttributeSet attrs) {

        // 默认的值
        int animatorId = R.animator.scale_with_alpha_lndicator;
        // These defaults apply when the view is built in code with no attributes; an orientation
        // or gravity of -1 means it was not set.
        int drawableId = R.drawable.white_radius_select;
        int unselectedDrawableId = R.drawable.white_radius_unselect;
        int orientation = -1;
        int gravity = -1;
        int animatorReverseId = 0;

        if (attrs != null) {
            // 有定义的情况
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseCircleIndicator);

            itemWidth = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_width, -1);
            selectedItemWidth = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_select_width, -1);

            itemHeight = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_height, -1);
            itemMargin = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_margin, -1);
            animatorId = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_animator, R.animator.scale_with_alpha_lndicator);
            // 没提供就是 0
            animatorReverseId = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_animator_reverse, 0);
            drawableId = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_drawable, R.drawable.white_radius_select);
            unselectedDrawableId = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_drawable_unselected, R.drawable.white_radius_unselect);
            orientation = typedArray.getInt(R.styleable.BaseCircleIndicator_ci_orientation, -1);
            gravity = typedArray.getInt(R.styleable.BaseCircleIndicator_ci_gravity, -1);
            // recycle returns the TypedArray for reuse, so it must come after the last read.
            typedArray.recycle();
        }

        // 未设置的尺寸默认 5dp
        int defaultSize = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5F, getResources().getDisplayMetrics())
                + 0.5f);

        // Example: at density 3.0, 5 × 3.0 + 0.5 = 15.5, truncated to 15 px, is used for every
        // size left at -1; a size of 0 from XML is kept as 0.
        itemWidth = itemWidth < 0 ? defaultSize : itemWidth;
        selectedItemWidth = selectedItemWidth < 0 ? defaultSize : selectedItemWidth;

        itemHeight = itemHeight < 0 ? defaultSize : itemHeight;
        itemMargin = itemMargin < 0 ? defaultSize : itemMargin;

        defaultAnimator = AnimatorInflater.loadAnimator(this.getContext(), animatorId);
        // Each loadAnimator call creates a new instance, so the selected, unselected, default and
        // reverse animators can be retargeted and timed independently.
        this.selectedAnimator = AnimatorInflater.loadAnimator(this.getContext(), animatorId);
        this.selectedAnimator.setDuration(0L);


        Animator reverseAnimator;
        if (animatorReverseId == 0) {
            // 没设置 自定义的反向动画
            reverseAnimator = AnimatorInflater.loadAnimator(this.getContext(), animatorId);
            // Without a custom reverse animator, the forward animator is replayed through
            // ReverseInterpolator, which mirrors its progress.
            reverseAnimator.setInterpolator(new ReverseInterpolator());
        } else {
            // 自定义的反向动画
            reverseAnimator = AnimatorInflater.loadAnimator(this.getContext(), animatorReverseId);
        }

        this.reverseAnimator = reverseAnimator;

        Animator unselectedAnimator;
        if (animatorReverseId == 0) {
            // 没设置 自定义的反向动画
            unselectedAnimator = AnimatorInflater.loadAnimator(this.getContext(), animatorId);
            unselectedAnimator.setInterpolator(new ReverseInterpolator());
        } else {
            // 自定义的反向动画
            unselectedAnimator = AnimatorInflater.loadAnimator(this.getContext(), animatorReverseId);
        }

        this.unselectedAnimator = unselectedAnimator;
        // Only the selected and unselected animators get zero duration; defaultAnimator and
        // reverseAnimator keep the duration from their resource.
        unselectedAnimator.setDuration(0L);
        // A drawable id of 0 falls back to the default selected drawable; an unselected id of 0
        // reuses drawableId, so both states then share one drawable.
        selectedDrawableRes = drawableId == 0 ? R.drawable.white_radius_select : drawableId;
        unselectedDrawableRes = unselectedDrawableId == 0 ? drawableId : unselectedDrawableId;
        // 默认水平
        setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);

        // 默认居中
        setGravity(gravity >= 0 ? gravity : android.view.Gravity.CENTER);

        // 预览的时候：
        if (this.isInEditMode()) {
            // In the layout editor, three items with the middle one selected are drawn so the
            // widget shows in preview.
            this.updateIndicators(3, 1);
        }
    }


//////  内部接口    //////

    /**
     * 反向的硬编码 插值器
     */
    public static final class ReverseInterpolator implements Interpolator {
        /**
         * Example: v = 0.25 returns 0.75 and v = 1 returns 0, so the animation runs from its end
         * values back to its start values.
         */
        @Override
        public final float getInterpolation(float v) {
            // v 取值 0 - 1，返回值同样在 0 - 1，与原动画对称
            return Math.abs(1.0f - v);
        }
    }

    public interface OnIndicatorCreatedListener {
        void onIndicatorCreated();
    }
}
