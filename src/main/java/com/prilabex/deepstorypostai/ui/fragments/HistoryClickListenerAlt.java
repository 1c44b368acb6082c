/*
 * Click handler for VideoListFragment's guide overlay. It makes the same AppPrefs call as the
 * history screen's handler, then hides this fragment's guide view.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

import com.prilabex.baselib.utils.AppPrefs;

public final  class HistoryClickListenerAlt implements View.OnClickListener {
    public final VideoListFragment fragment;

    public HistoryClickListenerAlt(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AppPrefs.setGuideVideoHistory();
        this.fragment.guideView.hide();
    }
}
