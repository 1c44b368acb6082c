package com.prilabex.deepstorypostai.utils;

import android.text.TextUtils;

import com.prilabex.baselib.entities.aimusic.AiMusicScriptReportEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.libaimusic.AiMusicScriptAnswerActivity;
import com.prilabex.libaimusic.mgr.MusicProgressManage;

import sytevo.ChatTaskType;
import sytevo.HomeTab;
import sytevo.ResultCode;

/**
 * The reply of starting a song from the lyrics screen, on the UI thread. Started: the two tracks
 * are stored with the chosen style and the music works page opens in place of this screen. Not
 * started: the network notice, the pay page when points are short, or the server's message.
 */
public final class StartTaskResultRunnable implements Runnable {
    public final AiMusicScriptAnswerActivity activity;
    public final int code;
    public final AiMusicScriptReportEntity bean;
    public final String message;

    public StartTaskResultRunnable(AiMusicScriptAnswerActivity activity, int code, AiMusicScriptReportEntity bean, String message) {
        this.activity = activity;
        this.code = code;
        this.bean = bean;
        this.message = message;
    }

    @Override
    public void run() {
        activity.hideLoading();
        if (code == 1 && bean != null && bean.getTaskList() != null && bean.getTaskList().size() >= 2) {
            MusicProgressManage.saveScriptTasks(bean, activity.getSongWords(), activity.musicGender, activity.musicTypeName,
                    activity.musicEmotionName, activity.instrumentsName, activity.rhythmName, activity.likeState,
                    activity.getInspirationText());
            ActionRecorder.getInstance().record(HomeTab.AI_MUSIC.id);
            activity.finish();
        } else if (code == ResultCode.NetworkError.code) {
            activity.showNetworkRemind(ChatTaskType.AudioStartTask, null, "");
        } else if (!TextUtils.isEmpty(message) && message.contains(UserManage.insufficientPointsMsg)) {
            AiFuncGuard.routeFunc(HomeTab.AI_MUSIC.id);
        } else if ("当前存在进行中的任务".equals(message)) {
            activity.showAudioBornRemind(message);
        } else {
            activity.showAudioCatchRemind(TextUtils.isEmpty(message) ? "歌曲生成失败，请稍后重试" : message);
        }
    }
}
