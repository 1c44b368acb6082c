/*
 * Shows a short toast with the stored message on the current activity when run; a null or empty
 * message shows nothing, because TextUtils.isEmpty covers both.
 */
package com.prilabex.libainovel.manage;

import android.text.TextUtils;
import android.widget.Toast;

import app.activity.AppBootstrap;

/**
 * Simple runnable that shows a Toast with given message.
 */
public final class ToastMessageRunnable implements Runnable {

    public final String message;

    public ToastMessageRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(AppBootstrap.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
