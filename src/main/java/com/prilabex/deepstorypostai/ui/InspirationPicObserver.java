/*
 * Handles the server reply to starting a picture task. On success it updates usage counters, keeps
 * a local copy of the source image and closes the screen. The loading indicator is hidden first in
 * every case. Failures end in a toast, in a visible sensitive-content hint, or in silence, and
 * they leave the activity open. On success the use count is stepped and reported at set points,
 * user info is refreshed, and the task id in the result names the copied file.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.CropOriginalBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.FileUtils;

import sytevo.HomeTab;

public final class InspirationPicObserver implements Observer {
    public final AiInspirationPicSingActivity activity;

    public InspirationPicObserver(AiInspirationPicSingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        HttpResult httpResult = (HttpResult) obj;
        activity.hideLoading();
        // A null result means the request produced no reply at all.
        if (httpResult == null) {
            Toast.makeText(activity, "任务开启失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        int code = httpResult.code;
        String str = httpResult.msg;
        // On failure, a null message returns silently. A message that contains the first checked
        // phrase also returns silently, unless it contains the second phrase too, in which case it
        // is toasted and the sensitive hint is shown. Any other message is simply toasted.
        if (code != 1) {
            if (str != null) {
                if (str.contains("敏感内容")) {
                    if (str.contains("图片")) {
                        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                        activity.binding.sensitiveHintView.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        AiInspirationPicSingActivity aiInspirationPicSingActivity = activity;
        // The count is the stored count plus one. Counts 1 to 5 report ids 4 to 8, counts 6 to 9
        // report nothing, and every count from 10 on reports 9 again; a stored 9 gives 10, which
        // reports 9.
        int count = AppPrefs.getPicSingCount() + 1;
        if (count == 1) {
            aiInspirationPicSingActivity.trackHelper.report(4, AppSetup.useCountEvent);
        }
        if (count == 2) {
            aiInspirationPicSingActivity.trackHelper.report(5, AppSetup.useCountEvent);
        }
        if (count == 3) {
            aiInspirationPicSingActivity.trackHelper.report(6, AppSetup.useCountEvent);
        }
        if (count == 4) {
            aiInspirationPicSingActivity.trackHelper.report(7, AppSetup.useCountEvent);
        }
        if (count == 5) {
            aiInspirationPicSingActivity.trackHelper.report(8, AppSetup.useCountEvent);
        }
        if (count >= 10) {
            aiInspirationPicSingActivity.trackHelper.report(9, AppSetup.useCountEvent);
        }
        AppPrefs.setPicSingCount(count);
        // The first-use event is reported only for a remote image path while the user's same-use
        // counter is exactly 1.
        if (UserManage.getUserSameNum() == 1 && activity.imagePath.startsWith("http")) {
            activity.trackHelper.report(4, AppSetup.firstUseEvent);
        }
        UserManage.updateUserInfo();
        // The result is read as a string task id; with id abc the copy is named pic_abc.png.
        String str2 = (String) httpResult.result;
        String dirPath = FileUtils.getDirPath(activity, "ai_pic_sing");
        String str3 = "pic_" + str2 + ".png";
        // Only local images are copied. The task id and the picked file path are stored as JSON,
        // and commit writes them synchronously before the screen finishes.
        if (!activity.imagePath.startsWith("http")) {
            FileUtils.copyFile(activity.imagePath, dirPath, str3, null);
            AppPrefs.getPreferences().edit().putString("ai_pic_sing_source_pic_path", com.alibaba.fastjson.JSON.toJSONString(new CropOriginalBean(str2, activity.pickedResult.filePath))).commit();
        }
        ActionRecorder.getInstance().record(HomeTab.AI_PIC_SING.id);
        activity.finish();
    }
}
