/*
 * Retries a failed or expired trailer video from the history list. Outside edit mode and with an
 * action callback set, it first checks the fragment's selected video: while that video is still
 * being made, a toast runnable is posted to the UI thread and nothing is retried. Otherwise,
 * holding the TrailerManage class lock, it looks up the local task. An expired video with no task
 * is sent back to the make screen with its task id. Every other case posts a retry request to the
 * server, and its response goes to a RetryTaskCallback tied to this video and a bridge to the
 * fragment's handler.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.activity.AppBootstrap;
import com.tormetra.libaitrailer.AiTrailerMakeActivity;
import com.tormetra.libaitrailer.mgr.RetryTaskCallback;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.deepstorypostai.ui.trailer.ItemActionBridge;
import com.prilabex.deepstorypostai.ui.trailer.ShowRetryToastRunnable;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;

import java.util.Objects;

import okhttp3.FormBody;

public final class RetryVideoListener implements View.OnClickListener {
    public final TrailerHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public RetryVideoListener(TrailerHistoryAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.inEditMode && adapter.actionCallback != null) {
            TrailerListFragment.ItemActionHandler callback = (TrailerListFragment.ItemActionHandler) adapter.actionCallback;
            VideoDetailEntity currentVideo = callback.fragment().selectedVideo;
            // The guard checks the fragment's selected video, not this row's video, so a retry is
            // refused whenever that selected video is still making.
            if (currentVideo != null && currentVideo.isMaking()) {
                AppBootstrap.getCurrentActivity().runOnUiThread(new ShowRetryToastRunnable());
            } else {
                ItemActionBridge bridge = new ItemActionBridge(callback);
                synchronized (TrailerManage.class) {
                    String taskId = entity.taskId;
                    TrailerTaskEntity task = UserManage.findTrailerTaskById(taskId);
                    Objects.toString(task);
                    if (task == null && UserManage.isVideoExpired(entity)) {
                        // No local task for an expired video: start making it again
                        Activity activity = AppBootstrap.getCurrentActivity();
                        Intent intent = new Intent(activity, AiTrailerMakeActivity.class);
                        intent.putExtra("KEY_TASK_ID", taskId);
                        activity.startActivity(intent);
                    } else {
                        // The form carries the encrypted common info, the app code and the task
                        // id. RetryTaskCallback receives the outcome for this entity.
                        String acsParam = AttributionManager.encryptedCommonInfo();
                        DataService.postEnqueue("https://api.service.example".concat("/papp/promo_video/retry"),
                                new FormBody.Builder().add("acsparam", acsParam).add("appCode", "YOUR_APP_CODE")
                                        .add("taskId", taskId).build(), new RetryTaskCallback(entity, bridge));
                    }
                }
            }
        }
    }
}
