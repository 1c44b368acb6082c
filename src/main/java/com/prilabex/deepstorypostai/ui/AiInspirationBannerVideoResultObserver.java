/*
 * Handles the server reply to a banner video request. Loading is hidden first in every case, and
 * an empty reply shows a network error toast. A reply whose code is not 1 shows the server message
 * or a reminder popup, then logs the code. Code 1 stores the returned task id with the local image
 * path in the database and then calls the screen's onConfirm.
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

import app.callbacks.LogHelpers;
import app.callbacks.MultiCallback;
import json.JsonObject;
import json.JsonParser;

public final class AiInspirationBannerVideoResultObserver implements Observer {
    public final AiInspirationBannerVideoActivity activity;

    public AiInspirationBannerVideoResultObserver(AiInspirationBannerVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        String result = (String) value;
        AiInspirationBannerVideoActivity activity = this.activity;
        int i = AiInspirationBannerVideoActivity.DEFAULT_REQUEST_ID;
        activity.hideLoading();
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject e = JsonParser.parseObject(result);
        int intValue = e.getInteger("code").intValue();
        if (intValue != 1) {
            String msg = e.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                // This exact server message says a dance video is already running or queued. It
                // gets a popup instead of a toast, and the popup is cached on the activity so
                // later replies reuse it.
                if (msg.equals("有跳舞的视频在运行或排队中,请稍后重试")) {
                    if (activity.zaltaRelRemindPop == null) {
                        activity.zaltaRelRemindPop = new PopZaltaRelMakingRemind(activity);
                    }
                    PopZaltaRelMakingRemind popZaltaRelMakingRemind = activity.zaltaRelRemindPop;
                    popZaltaRelMakingRemind.callback = new MultiCallback(15);
                    popZaltaRelMakingRemind.showPopupWindow();
                } else {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }

            // Every failed code is logged with its message, even when the message is empty and
            // nothing was shown.
            LogHelpers.saveUserInfo("&code=", (Integer) intValue, "danceStyleConfig", msg);
            return;
        }
        int userSameNum = UserManage.getUserSameNum();
        if (userSameNum == 1) {
            activity.singleImgPath.startsWith("http");
        }

        UserManage.recordOppoBiometricCollect();
        // The result field holds the id of the new task, which the record links to the local image
        // path.
        String taskId = e.getString("result");
        // Open the database session lazily on first use
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        AbstractDao dao = DbMigrationHelper.daoSession.zaltaRelRecordDao;
        ZaltaRelRecordEntity entity = new ZaltaRelRecordEntity();
        entity.taskId = taskId;
        entity.localImgPath = activity.singleImgPath;
        // The record is inserted before onConfirm, so the task is already stored when the screen
        // moves on.
        dao.insert(entity);
        activity.onConfirm();
    }
}
