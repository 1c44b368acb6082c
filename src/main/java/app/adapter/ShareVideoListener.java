package app.adapter;

import android.view.View;
import android.widget.Toast;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.drm.DrmUtils;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.deepstorypostai.ui.trailer.DownloadCallback;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;

public final class ShareVideoListener implements View.OnClickListener {
    public final TrailerHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public ShareVideoListener(TrailerHistoryAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.inEditMode && adapter.actionCallback != null) {
            TrailerListFragment.ItemActionHandler callback = (TrailerListFragment.ItemActionHandler) adapter.actionCallback;
            if (UserManage.findTrailerTaskById(entity.taskId) == null) {
                TrailerManage.createTrailerTask(entity);
            }
            TrailerListFragment fragment = callback.fragment();
            // The task is looked up again after the possible create, so it includes a task that
            // was just stored.
            TrailerTaskEntity task = UserManage.findTrailerTaskById(entity.taskId);
            if (TrailerManage.isVideoSavable(entity.taskId, entity.getDuration())) {
                FileOpenUtils.shareFile(AppBootstrap.getCurrentActivity(), task.videoPath, "video/*");
            } else {
                // Not downloaded yet: download first, then share
                Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(2131952440), Toast.LENGTH_SHORT).show();
                UserManage.logEvent(AppBootstrap.getCurrentActivity(), "shareVideo",
                        DrmUtils.toStringBuilder("&isLoadVideo=0&taskId=").append(entity.taskId).toString());
                StringBuilder builder = new StringBuilder();
                // The save path starts at the app's video directory plus /video_. The task id, the
                // "_" separator and the .mp4 suffix are then added through appendTimestamped.
                CommonHelpers.appendFilePath(AppBootstrap.app, "video", builder, "/video_");
                String savePath = StartupHelper.appendTimestamped(builder, task.id, "_", ".mp4");
                DownloadManager.getInstance().download(entity.videoUrl, savePath, new DownloadCallback(fragment, entity));
            }
        }
    }
}
