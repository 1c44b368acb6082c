/*
 * Ends a VideoManageFragment mix on success. It hides the loading animation, marks the progress
 * bar successful, adds mixingEntity to the adapter, refreshes the presenter, and then sends
 * ShowEditBtn to dealEditCommand.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;
import sytevo.PageEventCode;
import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;

public final class ShowEditButtonRunnable implements Runnable {
    public final VideoManageFragment fragment;
    public ShowEditButtonRunnable(VideoManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.binding.loadingLottie.setVisibility(View.GONE);
        this.fragment.binding.progressBar.showSuccess();
        this.fragment.adapter.addItem(this.fragment.mixingEntity, true);
        this.fragment.getPresenter().refresh();
        this.fragment.dealEditCommand(PageEventCode.ShowEditBtn);
    }
}
