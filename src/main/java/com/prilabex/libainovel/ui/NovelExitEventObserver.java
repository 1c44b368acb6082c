/*
 * Reacts to page events from the detail activity's view model. An exit event either posts a share
 * command for tweet type 1 or shows the send popup for type 2; any other type does nothing. The
 * no-exit and making-only events both post the exit question.
 */
package com.prilabex.libainovel.ui;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

import com.prilabex.baselib.pop.PopZLSendDyRemind;

public final class NovelExitEventObserver implements Observer<PageEventCode> {

    public final NovelDetailActivity activity;

    public NovelExitEventObserver(NovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(PageEventCode taskBean) {
        if (taskBean == PageEventCode.NovelVideoExit) {
            // 退出编辑推文
            if (activity.book.tweetType == 1) {
                activity.viewModel.postShareCommand(activity.book.id);
            } else if (activity.book.tweetType == 2) {
                // The popup is stored on the activity so it stays reachable after this observer
                // returns.
                activity.sendDyPopup = new PopZLSendDyRemind(activity, activity);
                activity.sendDyPopup.setBookEntity(activity.book);
                activity.sendDyPopup.showPopupWindow();
            }
        } else if (taskBean == PageEventCode.NovelVideoNoExit) {
            // 退出询问
            activity.viewModel.postEvent(PageEventCode.NovelMixVideoExitQuestion);
        } else if (taskBean == PageEventCode.OnlyMakingVideo) {
            // 仅制作视频
            activity.tweetRequested = true;
            // tweetRequested is set before the question is posted; NovelVideoEventObserver later
            // clears it and shows a wait toast instead of the make-video reminder.
            activity.viewModel.postEvent(PageEventCode.NovelMixVideoExitQuestion);
        }
    }
}
