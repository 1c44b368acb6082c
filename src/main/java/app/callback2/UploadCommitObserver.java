/*
 * Handles the upload-commit response string. An empty response shows a no-network toast; otherwise
 * the string is parsed with fastjson. Code 1 calls onUploadCommitted, while any other code toasts
 * the server msg when present and logs the code with msg.
 */
package app.callback2;

import app.callbacks.LogHelpers;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;

/**
 * 上传提交结果的观察者
 */
public final class UploadCommitObserver implements Observer {

    public final AiChangeBoardListActivityV2 activity;

    public UploadCommitObserver(AiChangeBoardListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        String content = (String) t;
        AiChangeBoardListActivityV2 activity = this.activity;
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(content);
            // 错误编码
            Integer code = object.getInteger("code");
            // Unboxing throws NullPointerException when the JSON has no code field.
            int errorCode = code;
            if (errorCode == 1) {
                activity.onUploadCommitted();
            } else {
                // 提给用户提示
                String msg = object.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
                LogHelpers.saveUserInfo("&code=", code, "uploadCommit", msg);
            }
        }
    }
}
