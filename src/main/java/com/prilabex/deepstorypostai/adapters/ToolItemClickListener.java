/*
 * Starts AiImgVideoBActivity for the tapped VideoCreationType, but only when the adapter's
 * listener is set. That listener must be an AiHomeFragment or the cast throws, and with no
 * listener the tap is ignored.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import sytevo.VideoCreationType;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.deepstorypostai.ui.fragments.AiHomeFragment;
import com.prilabex.libimgvideo.ui.AiImgVideoBActivity;

public final class ToolItemClickListener implements View.OnClickListener {
    public final ToolAdapter adapter;
    public final VideoCreationType item;

    public ToolItemClickListener(ToolAdapter adapter, VideoCreationType item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ToolAdapter.ToolItemListener toolItemListener = this.adapter.listener;
        if (toolItemListener != null) {
            VideoCreationType item2 = this.item;
            AiHomeFragment fragment = (AiHomeFragment) toolItemListener;
            // Page and click are tracked before the tool screen starts.
            fragment.eventTracker.report(1, AppSetup.toolPageKey);
            fragment.eventTracker.report(1, AppSetup.toolClickKey);
            // The fragment's presenter is configured with both flags false before
            // AiImgVideoBActivity.start receives the item.
            BasePresenter.configure(fragment.presenter, false, false);
            AiImgVideoBActivity.start(item2);
        }
    }
}
