/*
 * Click handler for the video history guide bubble. It first records through AppPrefs that the
 * guide was seen, then dismisses the fragment's guideView.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

import com.prilabex.baselib.utils.AppPrefs;

/**
 * 视频历史 Fragment 中的引导气泡点击监听
 * <p>
 * 点击后记录引导状态并关闭引导
 * </p>
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final VideoHistoryFragment2 fragment;

    public FragmentClickListener(VideoHistoryFragment2 videoHistoryFragment2) {
        fragment = videoHistoryFragment2;
    }

    @Override
    public final void onClick(View view) {
        AppPrefs.setGuideVideoHistory();
        fragment.guideView.dismiss();
    }
}
