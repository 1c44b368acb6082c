/*
 * Turns a true scrollBottom value into UiActionRunnable 5 posted to the fragment's RecyclerView,
 * deferred until the main message queue is idle.
 */
package imgvideo.history;

import android.os.MessageQueue;

import androidx.lifecycle.Observer;

import com.prilabex.libaiperson.fragment.UiActionRunnable;

public final class HistoryReadyObserver implements Observer {
    public final AiImgVideoHistoryFragment fragment;

    public HistoryReadyObserver(AiImgVideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        // Acts only on a true value while j0() holds; a null value throws when unboxed. Posts only
        // once the main queue is idle.
        if (fragment.isVisible() && ((Boolean) o)) {
            boolean hasNext = fragment.hasNext;
            // An idle queue posts at once; otherwise a one-shot IdleHandler posts when the queue
            // drains, and returning false removes it after that single call.
            if (fragment.recyclerView.getHandler().getLooper().getQueue().isIdle()) {
                fragment.recyclerView.post(new UiActionRunnable(5, this));
            } else {
                fragment.recyclerView.getHandler().getLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        fragment.recyclerView.post(new UiActionRunnable(5, HistoryReadyObserver.this));
                        return false;
                    }
                });
            }
        }
    }
}
