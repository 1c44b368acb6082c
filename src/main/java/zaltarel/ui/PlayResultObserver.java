/*
 * Handles the play screen's request result. An empty value is treated as no network, code 1 closes
 * the screen with a result, and any other code shows the server's message if there is one.
 */
package zaltarel.ui;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.libpicdance.ui.MellaZoDancePlayActivity;

import json.JsonObject;
import json.JsonParser;

/**
 * PlayResultObserver —— 请求结果观察者。
 *
 * 成功时以 RESULT_OK 关闭页面，否则提示错误信息。
 */
public final class PlayResultObserver implements Observer {
    public final MellaZoDancePlayActivity activity;

    public PlayResultObserver(MellaZoDancePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        String json = (String) value;

        // A null or empty value means no response arrived, so a network toast is shown instead of
        // parsing.
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObject obj = JsonParser.parse(json);
            if (obj.getInteger("code").intValue() == 1) {
                // -1 is Activity.RESULT_OK, so a caller that started this screen for a result sees
                // success.
                activity.setResult(-1);
                activity.finish();
            } else {
                String msg = obj.getString("msg");
                // An empty message shows nothing and leaves the screen open.
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
