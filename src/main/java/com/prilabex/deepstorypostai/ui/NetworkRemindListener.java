/*
 * Handles the retry and close buttons of the network-failure pop-up on the AI answer screen. The
 * constructor arguments decide what is resent. taskType selects the request, and the two Object
 * fields carry different values for each type. A pending flag on the activity lets only the first
 * retry through.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.IncantationBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopNetworkRemind.RetryCallback;
import com.prilabex.baselib.presenters.AliOssWarnCheckPresenter;
import com.prilabex.deepstorypostai.manage.AiScriptFunctionManage;

import java.util.List;

import sytevo.ChatTaskType;
import sytevo.CreationSourceType;
import app.anim.base.WarnCheckDispatcher;

/**
 * 重试按钮点击操作
 */
public final class NetworkRemindListener implements RetryCallback {
    public final AiVideoAnswerActivity activity;
    public final ChatTaskType taskType;
    /**
     * BaiduChat: a List of chat messages. ReportTask and RiskCheck: its toString() gives the text
     * to send.
     */
    public final Object keyWordOrParam;
    /**
     * ReportTask: its toString() is the book id. RiskCheck: it must be a WarnCheckDispatcher.
     * BaiduChat does not use it.
     */
    public final Object bookIdOrWarnDispatcher;

    public NetworkRemindListener(
            AiVideoAnswerActivity activity,
            ChatTaskType taskType,
            Object keyWordOrParam,
            Object bookIdOrWarnDispatcher) {
        this.activity = activity;
        this.taskType = taskType;
        this.keyWordOrParam = keyWordOrParam;
        this.bookIdOrWarnDispatcher = bookIdOrWarnDispatcher;
    }

    @Override
    public void onRetry() {
        // Once set, further taps return at once while the flag stays true, so repeated taps send
        // one retry.
        if (activity.networkRetryPending) {
            return;
        }
        activity.networkRetryPending = true;
        // Each type is checked in its own if, not else-if, so only the type ids decide which
        // requests run.
        if (taskType.id == ChatTaskType.BaiduChat.id) {
            //重试百度
            activity.showLoading();
            // Clears the input, leaves generating mode and starts a fresh answer buffer before the
            // chat is resent.
            activity.scriptInput.setText("");
            activity.setGenerating(false);
            activity.answerBuilder = new StringBuilder();
            IncantationBean bean = UserManage.getIncantation(2);
            AiScriptFunctionManage.getInstance().requestChat(
                    bean.getSystemContent(),
                    (List) keyWordOrParam
            );
        }
        if (taskType.id == ChatTaskType.ReportTask.id) {
            //重试举报
            activity.getPresenter();
            BasePresenter.reportTask(
                    activity,
                    bookIdOrWarnDispatcher.toString(),
                    keyWordOrParam.toString()
            );
        }
        if (taskType.id == ChatTaskType.RiskCheck.id) {
            //重试安全检查
            String input = keyWordOrParam.toString();
            // An empty input is replaced by "无" before the check is sent.
            input = TextUtils.isEmpty(input) ? "无" : input;
            AliOssWarnCheckPresenter.checkTextAsync(
                    CreationSourceType.AiCustomScript.id,
                    (WarnCheckDispatcher) bookIdOrWarnDispatcher,
                    input
            );
        }
    }

    @Override
    public void onClose() {
        // Closing the pop-up leaves the whole screen.
        activity.finish();
    }
}
