/*
 * TimerTask that cancels the given Toast when the timer fires, ending its display early.
 */
package com.prilabex.baselib.utils;

import android.widget.Toast;

import java.util.TimerTask;

public final class ToastCancelTask extends TimerTask {
	public final Toast toast;

	public ToastCancelTask(Toast t) {
		this.toast = t;
	}

	@Override
	public final void run() {
		toast.cancel();
	}
}
