/*
 * Prepares queued dance players one after another. playFirst takes the head of the queue, attaches
 * a listener and calls prepare. The listener advances the queue once per item: on the first error,
 * or one second after the player first becomes ready. Advancing removes index 0 and calls
 * playFirst again, so only the head item is prepared at a time. Ready players also hide their
 * loading view and loop at the end.
 */
package app.pic.dance;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.activity.AppBootstrap;
import app.mellazo.dance.DanceItemHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class VideoPlayQueue {
    public static VideoPlayQueue instance;
    /**
     * Each element is a Map whose first entry's value is a DanceItemHolder.Entry. The head element
     * is the one being prepared.
     */
    public ArrayList queue = new ArrayList<>();

    public final void playFirst() {
        if (this.queue.size() == 0) {
            return;
        }
        Iterator it = ((Map) this.queue.get(0)).entrySet().iterator();
        Map.Entry entry = null;
        if (it.hasNext()) {
            entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
        }
        // An entry without a player is dropped, and the next one is tried at once through
        // recursion.
        if (((DanceItemHolder.Entry) entry.getValue()).player == null) {
            if (this.queue.size() > 0) {
                this.queue.remove(0);
            }
            playFirst();
            return;
        }
        final DanceItemHolder.Entry itemEntry = (DanceItemHolder.Entry) entry.getValue();
        final ExoPlayer videoPlayer = itemEntry.player;
        final Player control = videoPlayer;
        videoPlayer.addListener(new Player.Listener() {
            // Set when this listener first moves the queue on. A later error, or a second READY
            // after the loop restart below, then removes no further item.
            private boolean advanced;

            @Override
            public final void onPlayerError(PlaybackException playbackError) {
                playbackError.getMessage();
                if (!advanced) {
                    advanced = true;
                    if (VideoPlayQueue.this.queue.size() > 0) {
                        VideoPlayQueue.this.queue.remove(0);
                    }
                    VideoPlayQueue.this.playFirst();
                }
            }

            @Override
            public final void onPlaybackStateChanged(int state) {
                // State 3 is Player.STATE_READY.
                if (state == 3) {
                    // The loader is hidden only once the player reports a video format.
                    if (((ExoPlayer) control).getVideoFormat() != null) {
                        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                View view = itemEntry.loadingView;
                                // Only a visible loader gets hidden.
                                if (view == null || view.getVisibility() != View.VISIBLE) {
                                    return;
                                }
                                itemEntry.loadingView.setVisibility(View.GONE);
                            }
                        });
                    }
                    if (advanced) {
                        return;
                    }
                    advanced = true;
                    // Moves on to the next queued item one second after this one is ready.
                    final Timer timer = new Timer();
                    // The task cancels its own timer so the timer thread ends after this single
                    // run. The queue change is posted to the UI thread.
                    timer.schedule(new TimerTask() {
                        @Override
                        public final void run() {
                            timer.cancel();
                            AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    if (VideoPlayQueue.this.queue.size() > 0) {
                                        VideoPlayQueue.this.queue.remove(0);
                                    }
                                    VideoPlayQueue.this.playFirst();
                                }
                            });
                        }
                    }, 1000L);
                    return;
                }
                // State 4 is Player.STATE_ENDED. The player seeks to position 0 of its current
                // media item and keeps playing, so each video loops.
                if (state == 4) {
                    Player player = control;
                    player.seekTo(player.getCurrentMediaItemIndex(), 0L);
                    control.setPlayWhenReady(true);
                }
            }
        });
        // Loading starts here; the listener above then drives the rest of the queue.
        videoPlayer.prepare();
    }
}
