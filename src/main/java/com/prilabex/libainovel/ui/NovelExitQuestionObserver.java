/*
 * When the response string parses as normal, saves login through the tweet popup and exits it,
 * then posts the video exit question; otherwise it does nothing.
 */
package com.prilabex.libainovel.ui;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

import parsing.ResponseParser;

public final class NovelExitQuestionObserver implements Observer<String> {

    public final NovelDetailActivity activity;

    public NovelExitQuestionObserver(NovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(String taskBean) {
        if (ResponseParser.parse(taskBean).isNormal) {
            activity.tweetPopup.saveLoginAndExit();
            activity.viewModel.postEvent(PageEventCode.NovelVideoExitQuestion);
        }
    }
}
