/*
 * Reacts to page events for the detail activity's video. An exit event shares or shows the send
 * popup by tweet type, as NovelExitEventObserver does. A no-exit event shows the make-video
 * reminder unless tweetRequested is set. The making-only event always shows a toast asking the
 * user to wait until the video is made.
 */
package com.prilabex.libainovel.ui;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

import app.callbacks.ToastHelper;

import com.prilabex.baselib.pop.PopZLSendDyRemind;

public final class NovelVideoEventObserver implements Observer<PageEventCode> {

    public final NovelDetailActivity activity;

    public NovelVideoEventObserver(NovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(PageEventCode taskBean) {
        if (taskBean == PageEventCode.NovelVideoExit) {
            if (activity.book.tweetType == 1) {
                activity.viewModel.postShareCommand(activity.book.id);
            } else if (activity.book.tweetType == 2) {
                activity.sendDyPopup = new PopZLSendDyRemind(activity, activity);
                activity.sendDyPopup.setBookEntity(activity.book);
                activity.sendDyPopup.showPopupWindow();
            }
        } else if (taskBean == PageEventCode.NovelVideoNoExit) {
            // The flag is consumed once: the first no-exit event after a making-only request
            // clears it and shows the wait toast, and later no-exit events show the reminder
            // again.
            if (activity.tweetRequested) {
                activity.tweetRequested = false;
                ToastHelper.showToast("请等待视频制作完成", Toast.LENGTH_SHORT);
            } else {
                activity.showMakeVideoRemind();
            }
        } else if (taskBean == PageEventCode.OnlyMakingVideo) {
            ToastHelper.showToast("请等待视频制作完成", Toast.LENGTH_SHORT);
        }
    }
}
