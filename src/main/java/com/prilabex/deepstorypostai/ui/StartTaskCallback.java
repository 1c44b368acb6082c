/*
 * OkHttp callback for the start-task request on the AI answer screen. OkHttp calls it off the main
 * thread, so view changes go through runOnUiThread. A code of 1 logs the start and saves and
 * finishes the screen. Any other code posts a DispatchRunnable with the message. A network failure
 * or a parse error reports the error and re-enables the make-video button.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.mgr.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import app.activity.AppBootstrap;
import dispatch.DispatchRunnable;

/**
 * 开始执行任务的回调
 */
public final class StartTaskCallback implements Callback {
    public final AiVideoAnswerActivity activity;
    public final String taskId;

    public StartTaskCallback(AiVideoAnswerActivity activity, String taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.getMessage();
        activity.hideLoading();
        // The toast is posted to whichever activity is current, not necessarily this screen.
        AppBootstrap.getCurrentActivity().runOnUiThread(new RetryToastRunnable());
        UserManage.reportRequestError("start_task", e.getMessage());
        // Re-enables the button so the user can tap it again after the failure.
        activity.runOnUiThread(() -> activity.binding.tvMakeVideo.setEnabled(true));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            activity.hideLoading();
            // A missing body becomes "", which makes the JSONObject constructor throw and leads to
            // the catch below.
            String result = response.body() == null
                    ? ""
                    : response.body().string();
            JSONObject responseObj = new JSONObject(result);
            int code = responseObj.getInt("code");
            // Any code other than 1 is a refusal. The message goes to DispatchRunnable with action
            // 29 and is logged with its code.
            if (1 != code) {
                String msg = responseObj.getString("msg");
                activity.runOnUiThread(new DispatchRunnable(this, 29, msg));
                UserManage.logEvent(AppBootstrap.app, "makeVideo", "&msg=" + msg + "&code=" + code);
                return;
            }
            UserManage.logEvent(AppBootstrap.app, "makeVideo", "&start=1" + "&taskId=" + taskId);
            // Runs on the current activity's UI thread and passes this screen and the task id
            // explicitly.
            AppBootstrap.getCurrentActivity().runOnUiThread(() -> AiVideoAnswerActivity.saveAndFinish(activity, taskId));
        } catch (Exception e) {
            e.printStackTrace();
            // Covers bad JSON, a missing code or msg key, and body read errors, all reported under
            // start_task.
            UserManage.reportRequestError("start_task", e.getMessage());

            activity.runOnUiThread(() -> activity.binding.tvMakeVideo.setEnabled(true));
        }
    }
}
