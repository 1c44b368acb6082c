/*
 * Runs one of two view updates on the trailer board activity, chosen by the action code given at
 * construction. Code 0 rebinds the music and voice selection box to the activity's current
 * trailerDetail, and any other code switches the preview to the static frame.
 */
package com.tormetra.libaitrailer.ui;

import android.view.View;

public final class AiChangeTrailerActionRunnable implements Runnable {
    public final int action;
    public final AiChangeTrailerBoardListActivity activity;

    public AiChangeTrailerActionRunnable(AiChangeTrailerBoardListActivity aiChangeTrailerBoardListActivity, int i) {
        this.action = i;
        this.activity = aiChangeTrailerBoardListActivity;
    }

    @Override
    public final void run() {
        int i = this.action;
        if (i == 0) {
            AiChangeTrailerBoardListActivity aiChangeTrailerBoardListActivity = this.activity;
            aiChangeTrailerBoardListActivity.binding.aiBoxBgmVoiceSelect.bindDetail(aiChangeTrailerBoardListActivity.trailerDetail);
        } else {
            // Only the static frame view stays visible: the placeholder, violation, hint and video
            // views are hidden and video playback is stopped.
            AiChangeTrailerBoardListActivity aiChangeTrailerBoardListActivity2 = this.activity;
            aiChangeTrailerBoardListActivity2.staticFrameView.setVisibility(View.VISIBLE);
            aiChangeTrailerBoardListActivity2.binding.placeholderLayout.setVisibility(View.GONE);
            aiChangeTrailerBoardListActivity2.binding.violationLayout.setVisibility(View.GONE);
            aiChangeTrailerBoardListActivity2.binding.hintLayout.setVisibility(View.GONE);
            aiChangeTrailerBoardListActivity2.videoView.setVisibility(View.GONE);
            aiChangeTrailerBoardListActivity2.videoView.videoView.stopPlayback();
        }
    }
}
