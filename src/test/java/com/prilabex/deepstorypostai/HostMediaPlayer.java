package com.prilabex.deepstorypostai;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's media player (Robolectric's), mended in one place: at a looping video's end it starts the
 * video again, and its handler then schedules the next event as well, so that each loop doubles the
 * timelines a player runs (a page's looping video fills the looper's queue within minutes). A start
 * while already playing drops the pending event first, so one timeline runs on, as on a device.
 */
@Implements(MediaPlayer.class)
public class HostMediaPlayer extends ShadowMediaPlayer {

    @Override
    public void doStart() {
        if (getState() == State.STARTED && getHandler() != null) {
            getHandler().removeMessages(MEDIA_EVENT);
        }
        super.doStart();
    }
}
