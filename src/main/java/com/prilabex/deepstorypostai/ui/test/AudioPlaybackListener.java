/*
 * Implements the AudioRecordUtils playback listener with empty handlers, so start and progress
 * events are accepted and ignored.
 */
package com.prilabex.deepstorypostai.ui.test;

import com.prilabex.baselib.utils.AudioRecordUtils;

public final class AudioPlaybackListener implements AudioRecordUtils.PlaybackListener {

    @Override
    public final void onPlaybackStart(int duration) {

    }

    @Override
    public final void onPlaybackProgress(int i) {

    }
}
