/*
 * Accumulates horizontal scroll deltas into the clip view's scrollX. Once scrolling goes idle, it
 * converts that offset into a time and hands it to the view's seek callback.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.widgets.AiBoxVideoClipView;

public final class VideoClipScrollListener extends RecyclerView.OnScrollListener {

    public final AiBoxVideoClipView clipView;

    public VideoClipScrollListener(AiBoxVideoClipView clipView) {
        this.clipView = clipView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        //停止滚动的时候
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //滚动的距离，转化成毫秒
            float seekTimeMs = clipView.scrollX / clipView.pixelsPerSecond;

            int x = clipView.scrollX;

            //回调
            AiBoxVideoClipView.OnSeekCallback lis = clipView.seekCallback;
            if (lis != null) {
                // The value passed is scrollX divided by pixelsPerSecond, times 1000, so 250 px at
                // 50 px per second gives 5000. Nothing is reported when no callback is set.
                lis.onSeek(seekTimeMs * 1000);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only horizontal deltas count, and their sum is the offset read on idle.
        clipView.scrollX += dx;

    }
}
