/*
 * Watches touch events for ChatFragment2. It records where a gesture starts and turns off auto
 * scroll once the finger moves. Nothing here turns auto scroll back on.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.MotionEvent;

import androidx.lifecycle.Observer;

public final class TouchPositionObserver implements Observer {
    public final ChatFragment2 fragment;
    public TouchPositionObserver(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        ChatFragment2 fragment = this.fragment;
        MotionEvent event = (MotionEvent) o;
        int action = event.getAction();
        // Action 0 is MotionEvent.ACTION_DOWN. Its coordinates are truncated to int and stored in
        // pageSize (x) and pageIndex (y). Action 2, ACTION_MOVE, disables auto scroll.
        if (action == 0) {
            fragment.pageSize = (int) event.getX();
            fragment.pageIndex = (int) event.getY();
        }
        if (action == 2) {
            fragment.autoScrollDisabled = true;
        }
    }
}
