/*
 * Completes a video-mix step on the VideoListFragment2 it holds: hides binding.group, shows the
 * progress bar's success state, adds mixingVideo to the adapter, refreshes the presenter, then
 * sends the ShowEditBtn command.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

import sytevo.PageEventCode;

public final class ShowEditButtonTask implements Runnable {
    public final VideoListFragment2 fragment;

    public ShowEditButtonTask(VideoListFragment2 videoListFragment) {
        this.fragment = videoListFragment;
    }

    @Override
    public final void run() {
        fragment.binding.group.setVisibility(View.GONE);
        fragment.binding.progressBar.showSuccess();
        fragment.adapter.addItem(fragment.mixingVideo, true);
        fragment.getPresenter().refresh();
        fragment.handleCommand(PageEventCode.ShowEditBtn);
    }
}
