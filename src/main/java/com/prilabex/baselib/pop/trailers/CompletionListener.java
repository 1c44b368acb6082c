/*
 * Loops playback: each time a MediaPlayer completes, start() plays it again from the beginning.
 */
package com.prilabex.baselib.pop.trailers;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.start();
    }
}
