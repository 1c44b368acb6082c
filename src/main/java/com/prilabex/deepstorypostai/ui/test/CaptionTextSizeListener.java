/*
 * Forwards each progress change from a content seek bar to the caption view's text size; the end
 * of tracking is ignored.
 */
package com.prilabex.deepstorypostai.ui.test;

import com.prilabex.baselib.widgets.AiBoxCaptionConfigView;
import com.prilabex.baselib.widgets.AiBoxContentSeekBar;

public final class CaptionTextSizeListener implements AiBoxContentSeekBar.OnSeekBarProgressCallback {
    /**
     * The caption view given at construction is updated on every progress event.
     */
    public final AiBoxCaptionConfigView captionView;

    public CaptionTextSizeListener(AiBoxCaptionConfigView captionView) {
        this.captionView = captionView;
    }

    @Override
    public final void onTrackingStopped() {
    }

    @Override
    public final void onProgressChanged(float progress) {
        // The float progress is passed through unchanged, so its range is whatever the seek bar
        // reports.
        this.captionView.setCaptionTextSize(progress);
    }
}
