package com.prilabex.libaimusic;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.CommonUtils;

import app.activity.AppBootstrap;
import sytevo.ChatTaskType;
import sytevo.HomeTab;
import sytevo.ResultCode;

/**
 * The reply of a major-model start (AiMusicTaskViewModel.resultLiveData), handled on the words
 * page's handler: started, the works page opens in place of the words page; not started, the
 * network notice, the pay page when points are short, the "still making" notice or the server's
 * message.
 */
public final class ResultObserver implements Observer {
    public final AiMusicScriptAnswerActivity activity;

    public ResultObserver(AiMusicScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        HttpResult result = (HttpResult) obj;
        // Handling is posted to uiHandler rather than run inline in onChanged.
        activity.uiHandler.post(() -> handle(result));
    }

    public final void handle(HttpResult result) {
        activity.hideLoading();
        // A null result only hides the loading dialog; no message is shown.
        if (result == null) {
            return;
        }
        int code = result.code;
        String msg = result.msg;
        if (code == 1) {
            ActionRecorder.getInstance().record(HomeTab.AI_MUSIC.id);
            activity.finish();
        } else if (code == ResultCode.NetworkError.code) {
            activity.showNetworkRemind(ChatTaskType.AudioStartTask, null, "");
            UserManage.logEvent(AppBootstrap.app, "music_start_task", "&error=networkError&code=" + code);
        } else if (!TextUtils.isEmpty(msg) && msg.contains(UserManage.insufficientPointsMsg)) {
            // 不足的点数
            AiFuncGuard.routeFunc(HomeTab.AI_MUSIC.id);
            UserManage.reportRequestErrorDetail("pointsNotEnough", "点数不足", "&way=music");
        } else if ("当前存在进行中的任务".equals(msg)) {
            // Only this exact message adds haveMaking=1 to the logged event.
            UserManage.logEvent(AppBootstrap.app, "music_start_task",
                    "&error=" + CommonUtils.urlEncode(msg) + "&code=" + code + "&haveMaking=1");
            activity.showAudioBornRemind(msg);
        } else {
            UserManage.logEvent(AppBootstrap.app, "music_start_task",
                    "&error=" + CommonUtils.urlEncode(msg) + "&code=" + code);
            activity.showAudioCatchRemind(msg);
        }
    }
}
