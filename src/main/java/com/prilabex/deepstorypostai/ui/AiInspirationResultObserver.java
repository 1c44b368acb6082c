/*
 * Handles the string response of a request started from the banner video activity. Loading is
 * hidden first. An empty response shows a network toast. A code other than 1 is reported through a
 * popup or a toast and then logged. On success the user info is refreshed, the returned task id is
 * stored with the activity's selected image path through a greenDAO table, and the activity's
 * onConfirm is called. The popup is created once and cached on the activity, so repeated failures
 * reuse it.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libpicdance.pop.PopZaltaRelMakingRemind;

import org.greenrobot.greendao.AbstractDao;

import json.JsonObject;
import json.JsonParser;
import app.callbacks.LogHelpers;
import app.callbacks.MultiCallback;

public final class AiInspirationResultObserver implements Observer {
    /**
     * The activity supplies the loading UI, the cached popup field, the image path and the confirm
     * step used below.
     */
    public final AiInspirationTiaoshiBannerVideoActivity activity;

    public AiInspirationResultObserver(AiInspirationTiaoshiBannerVideoActivity aiInspirationTiaoshiBannerVideoActivity) {
        this.activity = aiInspirationTiaoshiBannerVideoActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        String response = (String) obj;
        AiInspirationTiaoshiBannerVideoActivity activity = this.activity;
        activity.hideLoading();
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(activity,
                    "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5", Toast.LENGTH_SHORT)
                    .show();
        } else {
            JsonObject json = JsonParser.parseObject(response);
            Integer code = json.getInteger("code");
            // code is unboxed, so a non-empty response must be a JSON object with an integer code
            // field; 1 is the only success value.
            if (code.intValue() != 1) {
                String msg = json.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    // Only this one exact message opens the reminder popup. Any other non-empty
                    // message becomes a toast, and an empty message shows nothing but is still
                    // logged below.
                    if (msg.equals("\u6709\u8df3\u821e\u7684\u89c6\u9891\u5728\u8fd0\u884c\u6216\u6392\u961f\u4e2d,\u8bf7\u7a0d\u540e\u91cd\u8bd5")) {
                        if (activity.makingRemindPop == null) {
                            activity.makingRemindPop = new PopZaltaRelMakingRemind(activity);
                        }
                        PopZaltaRelMakingRemind remind = activity.makingRemindPop;
                        // A new MultiCallback is set each time the popup is shown, replacing the
                        // one from any earlier showing.
                        remind.callback = new MultiCallback(15);
                        remind.showPopupWindow();
                    } else {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for every code other than 1, whether or not anything was shown to the user.
                LogHelpers.saveUserInfo("&code=", code, "danceStyleConfig", msg);
            } else {
                UserManage.refreshUserInfo();
                // On success the result field holds the task id as a string.
                String taskId = json.getString("result");
                // The DAO session is opened lazily on first use and kept in DbMigrationHelper for reuse.
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                }
                AbstractDao dao = DbMigrationHelper.daoSession.zaltaRelRecordDao;
                ZaltaRelRecordEntity entity = new ZaltaRelRecordEntity();
                entity.taskId = taskId;
                entity.localImgPath = activity.singleImgPath;
                // The insert completes before onConfirm is called, so the record is already stored
                // when the activity continues.
                dao.insert(entity);
                activity.onConfirm();
            }
        }
    }
}
