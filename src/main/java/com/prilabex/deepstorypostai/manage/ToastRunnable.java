/*
 * Shows the given message as a short toast on the current activity when run on the UI thread; a
 * null or empty message shows nothing.
 */
package com.prilabex.deepstorypostai.manage;

import android.text.TextUtils;
import android.widget.Toast;

import app.activity.AppBootstrap;

public final class ToastRunnable implements Runnable {
    public final String message;

    public ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(AppBootstrap.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
