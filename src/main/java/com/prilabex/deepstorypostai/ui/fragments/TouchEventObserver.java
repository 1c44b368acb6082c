/*
 * Records touch state for the record screen from an observed stream of MotionEvent values, storing
 * the press point and a moved flag on the fragment.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.MotionEvent;

import androidx.lifecycle.Observer;

public final class TouchEventObserver implements Observer {

    public final ChatRecordFragment fragment;

    public TouchEventObserver(ChatRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        MotionEvent ev = (MotionEvent) o;
        int action = ev.getAction();
        // Action 0 is ACTION_DOWN. The press point is stored truncated to whole pixels, so an x of
        // 12.7 becomes 12.
        if (action == 0) {
            fragment.anchorX = (int) ev.getX();
            fragment.anchorY = (int) ev.getY();
        }
        // Action 2 is ACTION_MOVE. isMoved is set here and is not cleared anywhere in this class.
        if (action == 2) {
            fragment.isMoved = true;
        }
    }
}
