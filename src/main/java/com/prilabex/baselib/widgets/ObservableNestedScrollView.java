/*
 * Tracks in the public scrolling flag whether the view is scrolling, using a 100 ms debounce. Each
 * onScrollChanged sets the flag and re-posts scrollEndRunnable on a main-looper Handler, so the
 * flag clears only after 100 ms pass with no scroll change. Lifting or cancelling a touch also
 * schedules a clear. Callers read scrolling directly.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class ObservableNestedScrollView extends NestedScrollView {

    // 是否正在滚动
    public boolean scrolling = false;

    /**
     * Bound to the main looper, so the posted runnables run on the UI thread that also delivers
     * the scroll callbacks.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable scrollEndRunnable;

    public ObservableNestedScrollView(Context context) {
        super(context);
        scrollEndRunnable = () -> scrolling = false;
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollEndRunnable = () -> scrolling = false;
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollEndRunnable = () -> scrolling = false;
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 清理 Handler，防止内存泄漏
        handler.removeCallbacks(scrollEndRunnable);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // 标记开始滚动
        if (!scrolling) {
            scrolling = true;
        }

        // 重置滚动结束计时器
        handler.removeCallbacks(scrollEndRunnable);
        handler.postDelayed(scrollEndRunnable, 100); // 100ms 后判定滚动结束
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // 监听触摸事件，辅助判断滚动结束
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // 手指抬起或取消时，延迟检查滚动状态
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrolling) {
                        scrolling = false;
                    }
                }
            }, 100);
        }
        return super.onTouchEvent(ev);
    }

    // 定义接口
    public interface OnScrollStateChangedListener {
        void onScrollStarted();  // 滚动开始

        void onScrollIdle();     // 滚动空闲

        void onScrollEnded();    // 滚动结束
    }
}
