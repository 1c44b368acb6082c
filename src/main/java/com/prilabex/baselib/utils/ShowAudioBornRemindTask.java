/*
 * Runnable that shows a PopAudioBornRemind on whichever activity is current when it runs.
 */
package com.prilabex.baselib.utils;

import com.prilabex.baselib.pop.PopAudioBornRemind;

import app.activity.AppBootstrap;

public final class ShowAudioBornRemindTask implements Runnable {
	@Override
	public final void run() {
		new PopAudioBornRemind(AppBootstrap.getCurrentActivity()).showPopupWindow();
	}
}
