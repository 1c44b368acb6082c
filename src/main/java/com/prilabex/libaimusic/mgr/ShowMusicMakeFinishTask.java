package com.prilabex.libaimusic.mgr;

import android.text.TextUtils;
import android.widget.Toast;

import com.prilabex.baselib.mgr.UserBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libaimusic.entities.MusicScheduleResult;

import app.activity.AppBootstrap;

/**
 * Tells once that a song is finished: the key taskId_id is added to the shown list, so the next
 * poll of the same track stays silent.
 */
public final class ShowMusicMakeFinishTask implements Runnable {
    public final MusicScheduleResult result;
    public final UserBean userBean;

    public ShowMusicMakeFinishTask(MusicScheduleResult result, UserBean userBean) {
        this.result = result;
        this.userBean = userBean;
    }

    @Override
    public void run() {
        String key = result.taskId + "_" + result.id;
        userBean.showSuccessPopMusicIds = TextUtils.isEmpty(userBean.showSuccessPopMusicIds) ? key
                : userBean.showSuccessPopMusicIds + "," + key;
        UserManage.saveUserBean();
        String title = TextUtils.isEmpty(result.title) ? "歌曲" : "《" + result.title + "》";
        Toast.makeText(AppBootstrap.getCurrentActivity(), title + "已生成", Toast.LENGTH_SHORT).show();
    }
}
