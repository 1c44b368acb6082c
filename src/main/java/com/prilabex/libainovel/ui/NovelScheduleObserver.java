/*
 * On a normal response, restarts the tweet popup's countdown at 60 seconds by posting a
 * CountdownTask on the popup's handler. On any other response, it resets the get-code button, but
 * only if the popup exists.
 */
package com.prilabex.libainovel.ui;

import androidx.lifecycle.Observer;

import app.popup.CountdownTask;

import parsing.ResponseParser;

public final class NovelScheduleObserver implements Observer<String> {
    public final NovelDetailActivity activity;

    public NovelScheduleObserver(NovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(String taskBean) {
        if (ResponseParser.parse(taskBean).isNormal) {
            // The seconds are set before the task is posted, so the countdown starts from 60.
            activity.tweetPopup.countdownSeconds = 60;
            CountdownTask runnable = new CountdownTask(activity.tweetPopup);
            activity.tweetPopup.handler.post(runnable);
        } else {
            if (activity.tweetPopup != null) {
                activity.tweetPopup.resetGetCodeButton();
            }
        }
    }
}
