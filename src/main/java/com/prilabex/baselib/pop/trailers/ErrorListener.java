/*
 * Marks every MediaPlayer error as handled by returning true, so no completion callback follows
 * it.
 */
package com.prilabex.baselib.pop.trailers;

import android.media.MediaPlayer;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }
}
