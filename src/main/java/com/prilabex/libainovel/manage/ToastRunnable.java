/*
 * Shows a short toast on the current activity each time it runs, but only when the message is
 * neither null nor empty.
 */
package com.prilabex.libainovel.manage;

import android.text.TextUtils;
import android.widget.Toast;

import app.activity.AppBootstrap;

/**
 * Small runnable to show a toast.
 */
public final class ToastRunnable implements Runnable {

    public final String message;

    public ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(AppBootstrap.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
