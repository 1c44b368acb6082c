/*
 * Shows the points an action costs as an icon and a number or, while the cost is being worked out,
 * a spinning load icon in the number's place. The constructor inflates the layout, applies
 * optional XML attributes to the text, icon and load icon, and ends by showing the initial count
 * through setPointsCount. startCalculating hides the number and starts the rotation;
 * setPointsCount stops it and shows the number again, and detaching also stops the rotation.
 */
package com.prilabex.baselib.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.R;

/**
 * 生成按钮上的点数：图标 + 所需点数；点数计算中时显示旋转的加载图标。
 */
public class AiBoxPointsView extends FrameLayout {
    public final ImageView iconView;
    public final TextView countView;
    public final ImageView loadView;
    public int pointsCount;
    /** True between startCalculating and the next setPointsCount. */
    public boolean calculating;
    /**
     * Created on the first startCalculating and reused afterwards, so repeated calls restart one
     * animator instead of stacking new ones.
     */
    private ObjectAnimator loadAnimator;

    public AiBoxPointsView(Context context) {
        this(context, null);
    }

    public AiBoxPointsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxPointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_ai_box_points_view, this, true);
        iconView = root.findViewById(R.id.img_points_tag);
        countView = root.findViewById(R.id.tv_points_count);
        loadView = root.findViewById(R.id.img_points_load);
        // Without attributes every styling step is skipped and pointsCount stays 0, so the view
        // shows "0".
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AiBoxPointsView);
            if (array.hasValue(R.styleable.AiBoxPointsView_android_textSize)) {
                countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(R.styleable.AiBoxPointsView_android_textSize, countView.getTextSize()));
            }
            if (array.hasValue(R.styleable.AiBoxPointsView_android_textColor)) {
                countView.setTextColor(array.getColor(R.styleable.AiBoxPointsView_android_textColor, countView.getCurrentTextColor()));
            }
            if (array.hasValue(R.styleable.AiBoxPointsView_android_shadowRadius)) {
                // The shadow is applied only when a radius is given; a missing shadowColor falls
                // back to 0, a fully transparent colour.
                countView.setShadowLayer(array.getFloat(R.styleable.AiBoxPointsView_android_shadowRadius, 0f), 0f, 0f,
                        array.getColor(R.styleable.AiBoxPointsView_android_shadowColor, 0));
            }
            if (array.hasValue(R.styleable.AiBoxPointsView_pointsIconRes)) {
                iconView.setImageResource(array.getResourceId(R.styleable.AiBoxPointsView_pointsIconRes, 0));
            }
            // A size of 0 (attribute absent) keeps the layout's own sizes; a positive size goes to
            // both the icon and the load icon, so the spinner fills the same square.
            int iconSize = array.getDimensionPixelSize(R.styleable.AiBoxPointsView_pointsIconSize, 0);
            if (iconSize > 0) {
                ViewGroup.LayoutParams params = iconView.getLayoutParams();
                params.width = iconSize;
                params.height = iconSize;
                iconView.setLayoutParams(params);
                ViewGroup.LayoutParams loadParams = loadView.getLayoutParams();
                loadParams.width = iconSize;
                loadParams.height = iconSize;
                loadView.setLayoutParams(loadParams);
            }
            if (array.hasValue(R.styleable.AiBoxPointsView_pointsLoadColor)) {
                loadView.setImageTintList(ColorStateList.valueOf(array.getColor(R.styleable.AiBoxPointsView_pointsLoadColor, 0)));
            }
            pointsCount = array.getInt(R.styleable.AiBoxPointsView_pointsCount, 0);
            array.recycle();
        }
        // Runs even without attributes, so the count is visible and the load icon hidden from the
        // start.
        setPointsCount(pointsCount);
    }

    /** Shows the points the action costs (ends a running calculation). */
    public void setPointsCount(int count) {
        pointsCount = count;
        // Cancels any running spin before the number returns, so a count set during a calculation
        // ends it.
        stopLoad();
        countView.setText(String.valueOf(count));
        countView.setVisibility(VISIBLE);
    }

    /** The cost is being worked out: a spinning load icon instead of the count. */
    public void startCalculating() {
        calculating = true;
        countView.setVisibility(GONE);
        loadView.setVisibility(VISIBLE);
        if (loadAnimator == null) {
            // One turn per second, linear and repeating forever, so the spin keeps a constant
            // speed until it is cancelled.
            loadAnimator = ObjectAnimator.ofFloat(loadView, "rotation", 0f, 360f);
            loadAnimator.setDuration(1000L);
            loadAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadAnimator.setInterpolator(new LinearInterpolator());
        }
        loadAnimator.start();
    }

    private void stopLoad() {
        calculating = false;
        if (loadAnimator != null) {
            loadAnimator.cancel();
        }
        loadView.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the endlessly repeating animator when the view leaves the window.
        stopLoad();
    }
}
