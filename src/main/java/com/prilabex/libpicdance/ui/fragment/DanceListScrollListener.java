/*
 * Debounces scrolling on the dance style grid: every scroll clears the fragment's handler and
 * posts one task that asks the adapter to play the on-screen videos 100 ms later.
 */
package com.prilabex.libpicdance.ui.fragment;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import app.mellazo.dance.DanceStyleAdapter;

public final class DanceListScrollListener extends RecyclerView.OnScrollListener {
    public final MellaZoDanceFragment fragment;

    public DanceListScrollListener(MellaZoDanceFragment mellaZoDanceFragment) {
        fragment = mellaZoDanceFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        MellaZoDanceFragment mellaZoDanceFragment = fragment;
        Handler handler = mellaZoDanceFragment.handler;
        // Passing null removes every pending callback and message on this handler. Only the last
        // scroll within 100 ms leads to playback, and a pending scrollWhenLaidOut retry is dropped
        // as well.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                DanceStyleAdapter danceStyleAdapter = fragment.listAdapter;
                // listAdapter is read when the task runs, not when the scroll happens.
                if (danceStyleAdapter != null) {
                    RecyclerView recyclerView2 = (RecyclerView) fragment.binding.subtitleView;
                    danceStyleAdapter.playVisibleVideos(recyclerView2);
                }
            }
        }, 100L);
    }
}
