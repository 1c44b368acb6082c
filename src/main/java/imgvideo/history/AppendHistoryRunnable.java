/*
 * Appends one server page to the fragment's adapter and, when findActiveItem then reports an item,
 * starts AiVideoTaskPoller for its id. Each poller update stores HomeTab.AI_IMG_VIDEO.id through
 * AppPrefs and hands the item to adapter.updateItem on the UI thread.
 */
package imgvideo.history;

import sytevo.HomeTab;
import app.aivideo.AiVideoTaskPoller;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.utils.AppPrefs;
import imgvideo.adapters.AiImgVideoHistoryAdapter;

import java.util.List;

public final class AppendHistoryRunnable implements Runnable {
    public final AiImgVideoHistoryFragment fragment;
    public final List data;

    public AppendHistoryRunnable(AiImgVideoHistoryFragment fragment, List data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final void run() {
        AiImgVideoHistoryAdapter adapter = fragment.adapter;
        List<AiImgVideoHistoryEntity.ListDTO> data1 = this.data;
        adapter.items.addAll(data1);
        adapter.refreshOnMain();
        AiImgVideoHistoryEntity.ListDTO activeItem = fragment.adapter.findActiveItem();
        if (null != activeItem) {
            // The listener is a static field, so each page with an active item replaces whatever
            // listener was set before; a page without one leaves it in place.
            AiVideoTaskPoller.listener = new AiVideoTaskPoller.TaskListener() {
                public final void onTaskUpdate(AiImgVideoHistoryEntity.ListDTO item) {
                    AppPrefs.setHistoryTaskFinishLastFunction(HomeTab.AI_IMG_VIDEO.id);
                    fragment.fragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            fragment.adapter.updateItem(item);
                        }
                    });
                }
            };
            AiVideoTaskPoller.queryTask(activeItem.id);
        }
    }
}
