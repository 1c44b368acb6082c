/*
 * When run, shows message as a short toast on AppBootstrap's current activity, but only if the
 * final enabled field is true, and that field is initialized to false.
 */
package com.prilabex.baselib.utils;

import android.widget.Toast;

import app.activity.AppBootstrap;

public final class ToastRunnable implements Runnable {

    public final boolean enabled = false;
    public final String message;

    public ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        boolean enabled = this.enabled;
        String message = this.message;
        if (enabled) {
            Toast.makeText(AppBootstrap.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
