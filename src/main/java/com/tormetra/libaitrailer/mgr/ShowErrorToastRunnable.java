/*
 * Runs on the UI thread to show a server error message: a message that starts with the fixed
 * in-progress-task prefix opens PopBoardVideoBornReminder over the current activity, and any other
 * message becomes a short toast.
 */
package com.tormetra.libaitrailer.mgr;

import android.app.Activity;
import android.widget.Toast;

import app.activity.AppBootstrap;

import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.manage.BornReminderManager;
import com.prilabex.deepstorypostai.pop.PopBoardVideoBornReminder;

public final class ShowErrorToastRunnable implements Runnable {
    /**
     * Must be non-null, because run calls startsWith on it directly.
     */
    public final String message;


    public ShowErrorToastRunnable(String msg) {
        this.message = msg;

    }


    @Override
    public void run() {
        // a task already in progress gets the reminder popup instead of a toast
        if (message.startsWith("当前存在进行中的任务")) {
            ((IApplication) ActionRecorder.getInstance().handler).getClass();
            BornReminderManager.getInstance().getClass();
            Activity act = AppBootstrap.getCurrentActivity();
            PopBoardVideoBornReminder popup = new PopBoardVideoBornReminder(act);
            popup.showPopupWindow();
        } else {
            Toast.makeText(AppBootstrap.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
