/*
 * Click handler for a history row's change-frame control. Outside edit mode it makes sure a local
 * trailer task exists for the row's video, then opens the board list screen from the current
 * activity, passing the task id under KEY_BUNDLE_DATA. While the adapter is in edit mode a tap
 * does nothing.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.activity.AppBootstrap;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;

public final class ChangeBoardListener implements View.OnClickListener {
    public final TrailerHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public ChangeBoardListener(TrailerHistoryAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.inEditMode) {
            // The board screen receives only the task id, so a local task is created first when
            // none is stored under that id.
            if (UserManage.findTrailerTaskById(entity.taskId) == null) {
                TrailerManage.createTrailerTask(entity);
            }
            Activity activity = AppBootstrap.getCurrentActivity();
            String taskId = entity.taskId;
            Intent intent = new Intent(activity, AiChangeTrailerBoardListActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", taskId);
            activity.startActivity(intent);
        }
    }
}
