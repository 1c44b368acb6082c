package callback;

import android.widget.Toast;

import com.prilabex.baselib.mgr.StoryboardPictureManageV2;
import com.prilabex.baselib.net.Contact;
import sytevo.ResultCode;
import com.prilabex.deepstorypostai.ui.AiVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;

/**
 * "调整完毕，去生成" of the storyboard edit: the adjusted video is made as a new task. On success
 * its schedule page opens and the edit closes; on failure the button comes back with a toast.
 */
public final class CompositeCallback implements Contact.CompositeVideoCallBack {
    public final AiChangeBoardListActivityV2 activity;

    public CompositeCallback(AiChangeBoardListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String newTaskId) {
        activity.runOnUiThread(() -> {
            StoryboardPictureManageV2.saveBornFrame(null, activity.taskId);
            AiVideoScheduleActivity.launch(newTaskId);
            activity.finish();
        });
    }

    @Override
    public void onFailure(int code) {
        activity.runOnUiThread(() -> {
            activity.binding.actionButton.setEnabled(true);
            Toast.makeText(activity, code == ResultCode.NetworkError.code ? "无法连接到网络，请检查网络连接"
                    : "视频生成失败，请稍后重试", Toast.LENGTH_SHORT).show();
        });
    }
}
