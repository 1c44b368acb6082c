/*
 * Handles the reply to stopping a video task. An empty reply shows a network-error toast and does
 * nothing else. Otherwise, a code other than 1 inside param shows the top-level msg when it is
 * non-empty and logs it under "stop". In every non-empty case the task list is then reloaded with
 * listTasks(1, 2, ""), so it reflects the server state whether or not the stop succeeded.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;
import app.callbacks.ToastHelper;
import json.JsonObject;
import json.JsonParser;

public final class StopTaskObserver2 implements Observer {
    public final VideoManageFragment fragment;

    public StopTaskObserver2(VideoManageFragment videoManageFragment) {
        this.fragment = videoManageFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        VideoManageFragment videoManageFragment = this.fragment;
        String str = (String) obj;
        if (TextUtils.isEmpty(str)) {
            // The toast asks the user to check the network connection; no reload happens on this
            // path.
            Toast.makeText(videoManageFragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObject json = JsonParser.parseObject(str);
            JsonObject param = json.getJsonObject("param");
            json.getString("taskId");
            Integer code = param.getInteger("code");
            if (code.intValue() != 1) {
                // The message is read from the top level of the reply, while the code is read from
                // inside param.
                String msg = json.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(msg, 0);
                }
                LogHelpers.saveUserInfo("&code=", code, "stop", msg);
            }
            videoManageFragment.taskViewModel.listTasks(1, 2, "");
        }
    }
}
