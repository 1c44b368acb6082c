/*
 * Handles a history-query result delivered as an HttpResult: it hides the loading dialog, then
 * shows the unload page for a null result or a non-success code, the include layout for an empty
 * list, or the content list otherwise. With entries present, it restores the adapter selection by
 * matching modifyTaskId to the adapter label and hands the list to the adapter. It then shows and
 * scrolls to the selected entry. Last, it asks StoryboardPictureManageV2 to query progress for the
 * entry returned by findBornEntity, if there is one.
 */
package app.callback2;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.AiStoryBoardHistoryEntity;
import com.prilabex.baselib.mgr.StoryboardPictureManageV2;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.deepstorypostai.adapters.AiStoryBoardHistoryAdapter;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardHistoryActivity;

import java.util.List;

/**
 * 收获历史记录的观察者
 */
public final class HistoryObserver implements Observer {

    public final AiChangeBoardHistoryActivity activity;

    public HistoryObserver(AiChangeBoardHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        final HttpResult result = (HttpResult) t;
        // 隐藏等待框
        activity.hideLoading();
        if (result == null) {
            activity.visibleUnloadPage();
        } else if (result.code == 1) {
            List<AiStoryBoardHistoryEntity> stringList = (List<AiStoryBoardHistoryEntity>) result.result;
            // A null or empty success list shows includeLayout rather than emptyLayout;
            // emptyLayout and contentLayout are both hidden.
            if (stringList == null || stringList.isEmpty()) {
                activity.binding.includeLayout.getRoot().setVisibility(View.VISIBLE);
                activity.binding.emptyLayout.setVisibility(View.GONE);
                activity.binding.contentLayout.setVisibility(View.GONE);
            } else {
                activity.binding.contentLayout.setVisibility(View.VISIBLE);
                activity.binding.includeLayout.getRoot().setVisibility(View.GONE);
                activity.binding.emptyLayout.setVisibility(View.GONE);
                // 设置选择
                AiStoryBoardHistoryAdapter adapter = activity.adapter;
                for (int i = 0; i < stringList.size(); i++) {
                    AiStoryBoardHistoryEntity entity = stringList.get(i);
                    // The first entry whose modifyTaskId equals the adapter label is selected. If
                    // none matches, selectedIndex keeps its previous value while it is still inside
                    // the new list, else it falls back to the first entry. label must be non-null
                    // here.
                    if (adapter.label.equals(entity.modifyTaskId)) {
                        adapter.selectedIndex = i;
                        break;
                    }
                }
                // Worked case: a previous index of 5, a new list of 3 entries and no label match
                // give 5 >= 3, so the index resets to 0 and get(selectedIndex) below stays in
                // range.
                if (adapter.selectedIndex >= stringList.size()) {
                    adapter.selectedIndex = 0;
                }

                // selectedHistory is read from stringList, the same list given to the adapter, so
                // the shown entry and the adapter's marked row are the same item.
                activity.adapter.replaceItems(stringList);
                int selectedIndex = activity.adapter.selectedIndex;
                activity.selectedHistory = stringList.get(selectedIndex);
                activity.showHistory(activity.selectedHistory);
                activity.recordList.scrollToPosition(selectedIndex);

                // 查询进度
                final AiStoryBoardHistoryEntity bornEntity = activity.adapter.findBornEntity();
                // When findBornEntity returns null, no progress query is started and the method
                // ends here.
                if (bornEntity == null) {
                    return;
                }
                // The progress query is keyed by the found entry's modifyTaskId, modifyType and
                // sort, with the activity passed along for the reply.
                StoryboardPictureManageV2.queryModifySchedule(bornEntity.modifyTaskId, bornEntity.modifyType, bornEntity.sort, activity);
            }
        } else {
            Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show();
            activity.visibleUnloadPage();
        }
    }
}
