/*
 * A ScrollView whose height is capped by maxHeight, read from XML or set in code; a value of 0
 * leaves the height uncapped.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.prilabex.baselib.R;

/**
 * 可限制最大高度的ScrollView
 */
public class MaxHeightScrollView extends ScrollView {
    public int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            // Defaults to 0, meaning no cap, when the attribute is absent.
            maxHeight = ta.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, 0);
            ta.recycle();
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            maxHeight = ta.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, 0);
            ta.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // Replaces the parent's height spec with AT_MOST maxHeight. For example, with a cap of
            // 600, content 400 tall wraps at 400, while content 900 tall is held to 600 and
            // scrolls.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 动态设置最大高度
     */
    public void setMaxHeight(int height) {
        this.maxHeight = height;
        // requestLayout triggers a new measure, so the cap applies right away.
        requestLayout();
    }

    public int getMaxHeight() {
        return maxHeight;
    }
}
