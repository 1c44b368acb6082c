/*
 * Forwards each progress change from a content seek bar to the caption view's location ratio; the
 * end of tracking is ignored.
 */
package com.prilabex.deepstorypostai.ui.test;

import com.prilabex.baselib.widgets.AiBoxCaptionConfigView;
import com.prilabex.baselib.widgets.AiBoxContentSeekBar;

public final class CaptionLocationListener implements AiBoxContentSeekBar.OnSeekBarProgressCallback {
    /**
     * The caption view given at construction is updated on every progress event.
     */
    public final AiBoxCaptionConfigView captionView;

    public CaptionLocationListener(AiBoxCaptionConfigView captionView) {
        this.captionView = captionView;
    }

    @Override
    public final void onTrackingStopped() {
    }

    @Override
    public final void onProgressChanged(float progress) {
        // The float progress is passed through unchanged, so its range is whatever the seek bar
        // reports.
        this.captionView.setCaptionLocationRatio(progress);
    }
}
