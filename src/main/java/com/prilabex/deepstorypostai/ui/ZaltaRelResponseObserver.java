/*
 * Observes the reply to a dance-task submission from the inspiration screen. It hides the loading
 * view first, then shows a network toast for an empty reply. Any code other than 1 shows either a
 * busy popup, for one exact server message, or a toast of the message, and then logs the code.
 * Code 1 updates the counters, persists a record linking the returned task id to the local image,
 * stores the original picked file as JSON in preferences, and finally calls the activity's
 * onConfirm.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;
import app.callbacks.MultiCallback;

import com.prilabex.baselib.entities.CropOriginalBean;
import com.prilabex.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.libpicdance.pop.PopZaltaRelMakingRemind;

import org.greenrobot.greendao.AbstractDao;

import json.JsonObject;
import json.JsonParser;

/**
 * 提交任务网络回调
 */
public final class ZaltaRelResponseObserver implements Observer {
    public final AiInspirationBannerVideoV2Activity activity;

    public ZaltaRelResponseObserver(AiInspirationBannerVideoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        String result = (String) o;
        // Loading is hidden before any branch, so it is dismissed for every outcome, including an
        // empty reply.
        activity.hideLoading();
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObject jsonObject = JsonParser.parse(result);
            Integer code = jsonObject.getInteger("code");
            if (code != 1) {
                String msg = jsonObject.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    // This is an exact string match against the server text. Any other wording
                    // falls through to a plain toast.
                    if (msg.equals("有跳舞的视频在运行或排队中,请稍后重试")) {
                        // The popup is created once and reused, but its callback is reassigned on
                        // each show.
                        if (activity.zaltaRelMakingRemindPop == null) {
                            activity.zaltaRelMakingRemindPop = new PopZaltaRelMakingRemind(activity);
                        }
                        activity.zaltaRelMakingRemindPop.callback = new MultiCallback(14);
                        activity.zaltaRelMakingRemindPop.showPopupWindow();
                    } else {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
                // This is logged for every code other than 1, even when msg is empty.
                LogHelpers.saveUserInfo("&code=", code, "danceStyleConfig", msg);
            } else {
                activity.recordTaskCount();
                // The first-use report needs a same-count of 1 and a remote ("http") first image.
                if (UserManage.getUserSameNum() == 1 && activity.firstImagePath.startsWith("http")) {
                    activity.builder.report(4, AppSetup.firstUseEvent);
                }

                UserManage.recordOppoBiometricCollect();
                String taskId = jsonObject.getString("result");
                // 持久化生成任务数据
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                }
                AbstractDao IBaseDao = DbMigrationHelper.daoSession.zaltaRelRecordDao;
                ZaltaRelRecordEntity zaltaRelRecordEntity = new ZaltaRelRecordEntity();
                zaltaRelRecordEntity.taskId = taskId;
                zaltaRelRecordEntity.localImgPath = activity.firstImagePath;
                IBaseDao.insert(zaltaRelRecordEntity);

                // 保存原图
                CropOriginalBean cropOriginalBean = new CropOriginalBean(taskId, activity.pickedResult.filePath);
                String json = JsonParser.toJsonString(cropOriginalBean);
                // commit writes synchronously, so the value is stored before onConfirm runs. The
                // single key keeps only the latest task and is overwritten on each success.
                AppPrefs.getPreferences().edit().putString("ai_pic_dance_source_pic_path", json).commit();
                // onConfirm is called only after the record and the preference are saved.
                activity.onConfirm();
            }
        }
    }
}
