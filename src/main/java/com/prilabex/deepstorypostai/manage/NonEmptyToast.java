/*
 * Runnable that shows its message as a short toast on the current activity, and does nothing when
 * the message is null or empty.
 */
package com.prilabex.deepstorypostai.manage;

import android.text.TextUtils;
import android.widget.Toast;

import app.activity.AppBootstrap;

public final class NonEmptyToast implements Runnable {
    public final String message;

    public NonEmptyToast(String str) {
        this.message = str;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(AppBootstrap.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
