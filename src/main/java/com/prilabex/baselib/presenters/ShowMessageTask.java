package com.prilabex.baselib.presenters;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a server message as a toast on the page's UI thread (duration: Toast.LENGTH_SHORT 0 or
 * Toast.LENGTH_LONG 1).
 */
public final class ShowMessageTask implements Runnable {
    public final Activity activity;
    public final String message;
    public final int duration;

    public ShowMessageTask(Activity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, message, duration).show();
    }
}
