package app.pic.dance;

import android.view.View;

import androidx.media3.common.Metadata;
import androidx.media3.common.f_2;
import androidx.media3.common.o_2;
import androidx.media3.common.p_2;
import androidx.media3.common.t_2;
import androidx.media3.common.v_2;
import androidx.media3.common.x_2;
import androidx.media3.common.y_2;
import androidx.media3.common.z_2;

import app.activity.AppBootstrap;
import app.mellazo.dance.DanceItemHolder;
import app.tasks.PlaybackError;
import app.tasks.PlayerControl;
import app.tasks.VideoPlayer;
import app.tracks.TrackSelections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays queued items one after another. Each queue element is a map whose first entry has a String
 * key and a DanceItemHolder.Entry value.
 */
public final class VideoPlayQueue {
    public static VideoPlayQueue instance;
    public ArrayList queue = new ArrayList<>();

    /**
     * Returns on an empty queue. Items without a player are dropped and the method recurses to the
     * next one.
     */
    public final void playFirst() {
        if (this.queue.size() == 0) {
            return;
        }
        // Each queued map must hold at least one entry. Only the first one is used.
        Iterator it = ((Map) this.queue.get(0)).entrySet().iterator();
        Map.Entry entry = null;
        if (it.hasNext()) {
            entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
        }
        if (((DanceItemHolder.Entry) entry.getValue()).player == null) {
            if (this.queue.size() > 0) {
                this.queue.remove(0);
            }
            playFirst();
            return;
        }
        final DanceItemHolder.Entry itemEntry = (DanceItemHolder.Entry) entry.getValue();
        final VideoPlayer videoPlayer = itemEntry.player;
        final PlayerControl control = videoPlayer;
        // The listener is added before prepare() so the state changes that drive the queue are
        // observed.
        videoPlayer.addListener(new p_2.d_2() {
            @Override
            public final void B(boolean flag) {
            }

            @Override
            public final void D(o_2 value) {
            }

            @Override
            public final void F(int value, boolean flag) {
            }

            @Override
            public final void I(androidx.media3.common.l_2 value) {
            }

            @Override
            public final void K(x_2 value) {
            }

            @Override
            public final void N(f_2 value) {
            }

            @Override
            public final void O(androidx.media3.common.k_2 value, int reason) {
            }

            @Override
            public final void P(int value, boolean flag) {
            }

            @Override
            public final void a(z_2 value) {
            }

            @Override
            public final void a0(int first, int second) {
            }

            @Override
            public final void b() {
            }

            @Override
            public final void b0(p_2.a_2 value) {
            }

            @Override
            public final void d(Metadata metadata) {
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(boolean flag) {
            }

            @Override
            public final void g(List list) {
            }

            @Override
            public final void h0(PlaybackError playbackError) {
            }

            @Override
            public final void i0(y_2 value) {
            }

            @Override
            public final void k(int value) {
            }

            @Override
            public final void k0(boolean flag) {
            }

            @Override
            public final void l(boolean flag) {
            }

            @Override
            public final void m(int value) {
            }

            @Override
            public final void onRepeatModeChanged(int value) {
            }

            @Override
            public final void p(int reason, p_2.e_2 from, p_2.e_2 to) {
            }

            @Override
            public final void s(p_2.c_2 value) {
            }

            @Override
            public final void t(boolean flag) {
            }

            @Override
            public final void u(int value, boolean flag) {
            }

            @Override
            public final void v(float value) {
            }

            @Override
            public final void w(v_2 value, TrackSelections selections) {
            }

            @Override
            public final void y(t_2 value, int reason) {
            }

            @Override
            public final void f0(PlaybackError playbackError) {
                playbackError.getMessage();
            }

            @Override
            public final void x(int state) {
                // On state 3 the loading view is hidden only if the player has a video frame, but
                // the queue advances either way.
                if (state == 3) {
                    if (((VideoPlayer) control).hasVideoFrame()) {
                        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                View view = itemEntry.loadingView;
                                // Visibility 0 is View.VISIBLE and 8 is View.GONE, so only a
                                // visible loader gets hidden.
                                if (view == null || view.getVisibility() != 0) {
                                    return;
                                }
                                itemEntry.loadingView.setVisibility(8);
                            }
                        });
                    }
                    // Moves on to the next queued item one second after this one is ready.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public final void run() {
                            // The Timer runs on its own thread, so the queue change and the next
                            // playFirst are posted to the UI thread.
                            AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    // The size check keeps remove(0) from throwing if the queue
                                    // emptied during the one-second delay.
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
                // State 4 never advances the queue. Only state 3 schedules the next item.
                if (state == 4) {
                    androidx.media3.common.c_2 player = (androidx.media3.common.c_2) control;
                    player.f(player.x(), 0L);
                    ((androidx.media3.common.c_2) control).q(true);
                }
            }
        });
        videoPlayer.prepare();
    }
}
