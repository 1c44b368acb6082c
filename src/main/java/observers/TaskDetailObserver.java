package observers;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.AiVideoTaskDetailEntity;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;

import app.user.JsonParser;

/**
 * The task detail on the storyboard edit screen: kept on the screen (voice and background sound
 * defaults of "go make") and shown in the background sound and voice widget. A failed request
 * shows a toast.
 */
public final class TaskDetailObserver implements Observer<String> {
    public final AiChangeBoardListActivityV2 activity;

    public TaskDetailObserver(AiChangeBoardListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String json) {
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpResult<AiVideoTaskDetailEntity> reply = new JsonParser().parse(json,
                new TypeToken<HttpResult<AiVideoTaskDetailEntity>>() {
                }.getType());
        if (reply == null || reply.code != 1 || reply.result == null) {
            if (reply != null && !TextUtils.isEmpty(reply.msg)) {
                Toast.makeText(activity, reply.msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        activity.taskDetail = reply.result;
        activity.bgmVoiceWidget.applyTaskDetail(reply.result);
    }
}
