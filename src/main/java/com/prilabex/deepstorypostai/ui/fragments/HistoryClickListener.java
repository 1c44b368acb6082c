/*
 * Click handler for VideoHistoryFragment's guide overlay. It records in AppPrefs that the
 * video-history guide was seen, then hides the guide view.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

import com.prilabex.baselib.utils.AppPrefs;

public final  class HistoryClickListener implements View.OnClickListener {
    public final VideoHistoryFragment fragment;

    public HistoryClickListener(VideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AppPrefs.setGuideVideoHistory();
        this.fragment.guideView.hide();
    }
}
