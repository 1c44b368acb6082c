/*
 * Tracks how far a video clip strip has been scrolled by summing scroll deltas into the clip
 * view's scrollX. When scrolling goes idle, it turns that offset into a time and posts a
 * MixVideoSeekTask to the activity's UI thread.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.widgets.AiBoxMixVideoClipView;
import com.prilabex.deepstorypostai.ui.AiMixVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.MixVideoSeekTask;

/**
 * 滚动监听
 */
public final class MixVideoClipScrollListener  extends RecyclerView.OnScrollListener {

    public final AiBoxMixVideoClipView clipView;

    public MixVideoClipScrollListener(AiBoxMixVideoClipView clipView) {
        this.clipView = clipView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        //停止滚动的时候
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //滚动的距离，转化成毫秒
            float seekTimeMs = clipView.scrollX / clipView.pixelsPerSecond;

            //回调
            AiBoxMixVideoClipView.OnVideoSeekCallback lis = clipView.seekCallback;
            // The callback is cast to AiMixVideoScheduleActivity so the task can be posted on its
            // UI thread. Example: scrollX 300 px at 100 px per second gives 3, passed on as 3000.
            if (lis != null) {
                ((AiMixVideoScheduleActivity)lis).runOnUiThread(new MixVideoSeekTask((AiMixVideoScheduleActivity)lis, seekTimeMs * 1000));
            }
        } 
        
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // onScrolled reports deltas, not positions, so this running sum is the current offset that
        // onScrollStateChanged reads.
        clipView.scrollX +=  dx;
    }
    
}
