/*
 * Handles the JSON reply of the smear redraw request on the smear page: it ends the loading state
 * first, then counts the feature use and closes the page when the task was created, or shows a
 * toast otherwise.
 */
package callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.libaipicmosaic.ui.MellaZoSmearActivity;

import org.json.JSONException;
import org.json.JSONObject;

import sytevo.HomeTab;

/**
 * Reply of /papp/part_redraw/v2/start. Code 1 means the task was created: the use is counted, the
 * history opens and the smear page closes. Otherwise the server message is shown.
 */
public final class SmearResultObserver implements Observer<String> {
    public final MellaZoSmearActivity activity;

    public SmearResultObserver(MellaZoSmearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String json) {
        // Runs before any check, so the loading state ends on every outcome, including an empty or
        // malformed reply.
        activity.hideLoading();
        // An empty or null reply is taken to mean the request never reached the server.
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            // optInt gives 0 when "code" is missing, so a reply without a code takes the else
            // branch.
            if (object.optInt("code") == 1) {
                // Both the use count and the action record are written before the page closes.
                UserManage.recordFuncUse(HomeTab.AI_PIC_MOSAIC.id);
                ActionRecorder.getInstance().record(HomeTab.AI_PIC_MOSAIC.id);
                activity.finish();
            } else {
                String msg = object.optString("msg");
                // An empty or missing message shows no toast at all.
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
