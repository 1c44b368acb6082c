/*
 * Handles the response to stopping a video task in VideoListFragment2. An empty response shows
 * only a network toast. Otherwise a param code other than 1 toasts the top-level msg and logs it
 * under "stop". Any non-empty response then reloads the task list.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;
import app.callbacks.ToastHelper;

public final class StopTaskObserver implements Observer {
    public final VideoListFragment2 fragment;

    public StopTaskObserver(VideoListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        String output = (String) value;

        if (TextUtils.isEmpty(output)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            com.alibaba.fastjson.JSONObject response = com.alibaba.fastjson.JSON.parseObject(output);
            com.alibaba.fastjson.JSONObject param = response.getJSONObject("param");
            String taskId = response.getString("taskId");
            Integer resultCode = param.getInteger("code");

            if (resultCode != 1) {
                String errorMsg = response.getString("msg");
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastHelper.showToast(errorMsg, 0);
                }

                LogHelpers.saveUserInfo("&code=", resultCode, "stop", errorMsg);
            }

            // Runs after success and failure alike, so the list is refreshed from the server
            // either way.
            fragment.videoViewModel.listTasks(1, 0, "");
        }
    }
}
