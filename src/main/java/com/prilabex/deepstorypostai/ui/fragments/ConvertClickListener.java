/*
 * Click handler that sets the guide flag through AppPrefs.setGuideVideoHistory and then shows the
 * host fragment's guide view.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

import com.prilabex.baselib.utils.AppPrefs;

public final class ConvertClickListener implements View.OnClickListener {
    public ConvertClickListener(VideoHistoryFragment3 videoHistoryFragment) {
        owner = videoHistoryFragment;
    }
    public final VideoHistoryFragment3 owner;

    @Override
    public final void onClick(View v) {
        AppPrefs.setGuideVideoHistory();
        owner.guideView.show();
    }
}
