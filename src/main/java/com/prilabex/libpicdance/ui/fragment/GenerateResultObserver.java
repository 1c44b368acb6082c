/*
 * Handles the server reply to a dance-generation request made by MellaZoDanceUploadFragment. An
 * empty reply shows a toast asking the user to check the network connection. A JSON reply with
 * code 1 raises the stored make count, saves a local record linking the returned task id to the
 * uploaded picture, and tells the fragment the request succeeded. Any other code shows the server
 * message, or a reminder popup for one specific message, and then logs the failure.
 */
package com.prilabex.libpicdance.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;
import com.prilabex.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.libpicdance.pop.PopZaltaRelMakingRemind;

import org.greenrobot.greendao.AbstractDao;

public final class GenerateResultObserver implements Observer {
    public final MellaZoDanceUploadFragment fragment;

    public GenerateResultObserver(MellaZoDanceUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String payload = (String) o;
        if (TextUtils.isEmpty(payload)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSON.parseObject(payload);
            Integer code = result.getInteger("code");
            if (code == 1) {
                UserManage.recordOppoBiometricCollect();
                // Reads the previous count from the pic_dance_make_num preference with a default
                // of 0, so the first success stores 1.
                int makeNum = AppPrefs.getPreferences().getInt("pic_dance_make_num", 0);
                makeNum += 1;
                AppPrefs.setZaltaRelMakeNum(makeNum);
                String taskId = result.getString("result");
                // lazily open the shared DAO session
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                }
                AbstractDao recordDao = DbMigrationHelper.daoSession.zaltaRelRecordDao;
                ZaltaRelRecordEntity record = new ZaltaRelRecordEntity();
                record.taskId = taskId;
                record.localImgPath = fragment.picturePath;
                // The record is inserted before onMakeSuccess so the task id and local picture
                // path are already stored when the fragment moves on.
                recordDao.insert(record);
                fragment.onMakeSuccess();
            } else {
                String msg = result.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    // This exact server message (a dance video is already running or queued; try
                    // again later) opens the reminder popup instead of a toast.
                    if (msg.equals("有跳舞的视频在运行或排队中,请稍后重试")) {
                        // The popup is created once and kept on the fragment, so later rejections
                        // reuse the same instance.
                        if(fragment.makingRemindPopup == null){
                            fragment.makingRemindPopup = new PopZaltaRelMakingRemind(fragment.fragmentActivity);
                        }
                        PopZaltaRelMakingRemind popup = fragment.makingRemindPopup;
                        popup.listener = fragment;
                        popup.showPopupWindow();
                    } else {
                        Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
                // Logs every non-success reply, including those with an empty message, which show
                // nothing to the user.
                LogHelpers.saveUserInfo("&code=", code, "danceStyleConfig", msg);
            }
        }
    }
}
