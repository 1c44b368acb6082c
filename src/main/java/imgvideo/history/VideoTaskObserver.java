package imgvideo.history;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;

/**
 * The reply to a background-music request of the play page. Accepted (code 1), the new video is
 * being made: the page closes so the history shows it. Otherwise the server's message is shown.
 */
public final class VideoTaskObserver implements Observer {
    public final AiImgVideoPlayActivity activity;

    public VideoTaskObserver(AiImgVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        String reply = (String) value;
        if (TextUtils.isEmpty(reply)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = JSON.parseObject(reply);
        if (json.getIntValue("code") == 1) {
            Toast.makeText(activity, "已提交，视频添加背景音乐中", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        String msg = json.getString("msg");
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
