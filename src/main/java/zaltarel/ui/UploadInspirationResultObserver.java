/*
 * Handles the response from the inspiration upload. An empty value means no network. Code 1 bumps
 * the local make counter, stores a database record linking the returned task id to the first
 * chosen image, and then tells the activity. Any other code shows either a reminder pop-up for one
 * fixed server message or a toast, and then logs the code and message.
 */
package zaltarel.ui;

import app.callbacks.LogHelpers;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.libpicdance.pop.PopZaltaRelMakingRemind;
import com.prilabex.libpicdance.ui.MellaZoDanceUploadInspirationActivity;

import json.JsonObject;
import json.JsonParser;

import org.greenrobot.greendao.AbstractDao;

/**
 * UploadInspirationResultObserver —— 灵感上传结果监听。
 *
 * 上传成功后将任务记录保存到数据库。
 */
public final class UploadInspirationResultObserver implements Observer {
    public final MellaZoDanceUploadInspirationActivity activity;

    public UploadInspirationResultObserver(MellaZoDanceUploadInspirationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        String json = (String) value;
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject obj = JsonParser.parse(json);
        Integer code = obj.getInteger("code");
        if (code.intValue() == 1) {
            UserManage.recordOppoBiometricCollect();
            // Reads pic_dance_make_num with a default of 0 and stores that value plus one; for
            // example, 0 before the first successful upload becomes 1.
            AppPrefs.setZaltaRelMakeNum(AppPrefs.getPreferences().getInt("pic_dance_make_num", 0) + 1);
            // On success, the result field carries the new task id as a plain string.
            String taskId = obj.getString("result");

            // The shared DAO session is created on first use and kept in the static field for
            // later calls.
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            AbstractDao dao = DbMigrationHelper.daoSession.zaltaRelRecordDao;
            ZaltaRelRecordEntity entity = new ZaltaRelRecordEntity();
            entity.taskId = taskId;
            // Only the first of the image paths is saved, and the list must have at least one
            // entry or get(0) throws.
            entity.localImgPath = activity.inspirationBean.getThreeImgPhonePath().get(0);
            dao.insert(entity);
            // Called after the insert, so the record already exists when the activity reacts.
            activity.onSubmitSuccess();
        } else {
            String msg = obj.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                // This one fixed server text gets the reminder pop-up instead of a toast. Every
                // other non-empty message becomes a toast.
                if (msg.equals("有跳舞的视频在运行或排队中,请稍后重试")) {
                    // The pop-up is built once and cached on activity.remindPop, while its
                    // listener is reassigned on every show.
                    if (activity.remindPop == null) {
                        activity.remindPop = new PopZaltaRelMakingRemind(activity);
                    }
                    PopZaltaRelMakingRemind pop = activity.remindPop;
                    pop.listener = activity;
                    pop.showPopupWindow();
                } else {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
            // Logged for every code other than 1, including when the message is empty.
            LogHelpers.saveUserInfo("&code=", code, "danceStyleConfig", msg);
        }
    }
}
