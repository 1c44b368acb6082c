/*
 * A NestedScrollView that does not intercept touch events while it sits at its top or bottom edge,
 * so at those edges child views receive the gesture. Away from the edges, and in onTouchEvent, it
 * acts like a plain NestedScrollView.
 */
package com.prilabex.libimgvideo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class CustomNestedScrollView extends NestedScrollView {

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // 在滚动到边缘时不拦截触摸事件
        if (getScrollY() == 0 || (getChildAt(0) != null && getScrollY() >= getChildAt(0).getMeasuredHeight() - getHeight())) {
            // For example, with a child 1500 px tall in a 600 px view, the bottom edge is scrollY
            // >= 900. If the child is 400 px tall the threshold is -200, so every position counts
            // as an edge and interception never happens.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // 在滚动到边缘时仍交由父类处理触摸事件
        if (getScrollY() == 0 || (getChildAt(0) != null && getScrollY() >= getChildAt(0).getMeasuredHeight() - getHeight())) {
            // Both branches call super, so touch handling matches the base class.
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }
}
