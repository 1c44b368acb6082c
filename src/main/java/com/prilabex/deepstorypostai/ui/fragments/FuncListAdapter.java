/*
 * Maps a Boolean LiveData onto HistoryZLVideoFragment's loading indicator: true shows it, false
 * hides it; a null value throws when unboxed.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

public final class FuncListAdapter implements Observer {
    public final HistoryZLVideoFragment fragment;

    public FuncListAdapter(HistoryZLVideoFragment videoListFragment4) {
        this.fragment = videoListFragment4;
    }

    @Override
    public final void onChanged(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.fragment.showLoading();
        } else {
            this.fragment.hideLoading();
        }
    }
}
