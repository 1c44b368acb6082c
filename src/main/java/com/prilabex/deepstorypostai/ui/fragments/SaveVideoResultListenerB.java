/*
 * Handles a local video save result for a VideoListFragment3. It hides loading first, and an
 * errorCode of 1 posts SaveSuccessToastB on the current activity's UI thread.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Application;

import app.activity.AppBootstrap;
import app.drm.DrmUtils;

import com.prilabex.baselib.net.Contact;

// 视频保存回调 — VideoListFragment4
public final class SaveVideoResultListenerB implements Contact.SaveVideoToLocationCallBack {
    public final VideoListFragment3 fragment;

    public SaveVideoResultListenerB(VideoListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSaveResult(int errorCode, String msg) {
        fragment.hideLoading();
        if (errorCode == 1) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveSuccessToastB());
            return;
        }

        // Any other code posts SaveFailToastB and passes msg with the plain "&code=<n>&msg="
        // string directly to showAppMessage under the saveFail tag.
        AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailToastB());
        Application app = AppBootstrap.app;
        DrmUtils.showAppMessage(msg, "&code=" + errorCode + "&msg=", app, "saveFail");
    }
}
