/*
 * Handles the response to a stop-task request on VideoListFragment3. An empty response gives a
 * network toast. Otherwise it parses the JSON, shows and logs any message for a code other than 1,
 * and reloads the task list.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;
import app.callbacks.ToastHelper;
import json.JsonObject;
import json.JsonParser;

public final  class StopTaskResponseObserver implements Observer {
    public final VideoListFragment3 fragment;

    public StopTaskResponseObserver(VideoListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String response = (String)o;
        VideoListFragment3 listFragment = this.fragment;
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(listFragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            String stopBody = response;
            JsonObject parse = JsonParser.parse(stopBody);
            JsonObject stopObj = parse.getJsonObject("param");
            String stopTaskId = parse.getString("taskId");
            Integer stopCode = stopObj.getInteger("code");
            // Any code other than 1 counts as failure: a non-empty msg is toasted and the result
            // is logged with the "stop" tag.
            if (stopCode != 1) {
                String msg = parse.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(msg, 0);
                }
                LogHelpers.saveUserInfo("&code=", stopCode, "stop", msg);
            }
            // The task list is reloaded on every non-empty response, whether the stop succeeded or
            // not.
            listFragment.listViewModel.listTasks(1, 1, "");
        }
    }
}
