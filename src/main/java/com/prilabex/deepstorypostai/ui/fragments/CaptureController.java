/*
 * Receives the outcome of saving a video locally for a VideoHistoryFragment: it hides the
 * fragment's loading indicator, then posts a success or failure toast to the current activity's UI
 * thread.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Application;

import com.prilabex.baselib.net.Contact;

import app.activity.AppBootstrap;
import helpers.StringHelper;
import report.EventReporter;

public final class CaptureController implements Contact.SaveVideoToLocationCallBack {
    public final VideoHistoryFragment fragment;

    public CaptureController(VideoHistoryFragment videoHistoryFragment) {
        this.fragment = videoHistoryFragment;
    }

    @Override
    public final void onSaveResult(int code, String msg) {
        this.fragment.hideLoading();
        // Only code 1 counts as success; any other value shows the failure toast and also reports
        // a saveFail event built from the code and message.
        if (code != 1) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new VideoSaveFailTask());
            Application app = AppBootstrap.app;
            EventReporter.reportEvent(msg, StringHelper.join("&code=", code, "&msg="), app, "saveFail");
        } else {
            AppBootstrap.getCurrentActivity().runOnUiThread(new VideoSaveSuccessTask());
        }
    }
}
