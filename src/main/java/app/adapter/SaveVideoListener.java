/*
 * Saves a finished history video. Outside edit mode and with an action callback set, it records
 * the video as the fragment's current video, creates a local trailer task when none exists under
 * its task id, and then passes the fragment and the video to the fragment's save routine.
 */
package app.adapter;

import android.view.View;

import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;

public final class SaveVideoListener implements View.OnClickListener {
    public final TrailerHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public SaveVideoListener(TrailerHistoryAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.inEditMode && adapter.actionCallback != null) {
            TrailerListFragment.ItemActionHandler callback = (TrailerListFragment.ItemActionHandler) adapter.actionCallback;
            callback.fragment().currentVideo = entity;
            // The task is created before saveVideo runs. saveVideo receives only the fragment and
            // the entity, so the task must already be stored under this id.
            if (UserManage.findTrailerTaskById(entity.taskId) == null) {
                TrailerManage.createTrailerTask(entity);
            }
            TrailerListFragment.saveVideo(callback.fragment(), entity);
        }
    }
}
