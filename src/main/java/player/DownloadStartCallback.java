package player;

import android.widget.Toast;

import com.prilabex.deepstorypostai.ui.DispatchTask;
import com.prilabex.libaiperson.manager.AiVideoTaskManager;
import com.prilabex.libaiperson.ui.DallaVoPlayActivity;

/**
 * Save after download: a local path goes on to the save step (DispatchTask 14); getting the remote
 * URL back means the download failed.
 */
public final class DownloadStartCallback implements AiVideoTaskManager.DownloadCallback {
    public final DallaVoPlayActivity activity;

    public DownloadStartCallback(DallaVoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(String path) {
        if (path == null || path.equals(activity.historyItem.videoUrl)) {
            activity.runOnUiThread(() -> {
                activity.hideLoading();
                Toast.makeText(activity, "视频下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            });
            return;
        }
        activity.runOnUiThread(new DispatchTask(activity, 14, path));
    }
}
