/*
 * A horizontal scroll view that debounces scroll changes through the attached listener's fragment
 * handler. Each scroll change clears that handler's queue and posts a ScrollToStartRunnable 100 ms
 * later, so the runnable runs only after the view has stopped moving for that long. The listener
 * must be a HorizontalScrollListener, or the cast throws ClassCastException.
 */
package com.prilabex.libimgvideo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.prilabex.libimgvideo.ui.fragment.ScrollToStartRunnable;
import com.prilabex.libimgvideo.ui.fragment.HorizontalScrollListener;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    /**
     * Empty marker type: every callback goes through the HorizontalScrollListener cast below.
     */
    public interface OnScrollListener {
    }

    public OnScrollListener scrollListener;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 滚动停止100毫秒后再执行回调
        if(scrollListener != null){
            HorizontalScrollListener listener = (HorizontalScrollListener) scrollListener;
            // A null token removes every pending callback and message on that handler, not only
            // those this view posted.
            listener.fragment.messageHandler.removeCallbacksAndMessages(null);
            listener.fragment.messageHandler.postDelayed(new ScrollToStartRunnable(listener), 100L);
        }
    }

    // 设置滚动监听器
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }
}
