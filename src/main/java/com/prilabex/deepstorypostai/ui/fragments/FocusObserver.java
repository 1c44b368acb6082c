/*
 * Stores each emitted focus state on DrawingFragment, and moves input focus to the prompt editor
 * only when that state is 1.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.widget.EditText;

import androidx.lifecycle.Observer;

public final class FocusObserver implements Observer {

    public final DrawingFragment owner;

    public FocusObserver(DrawingFragment drawingFragment) {
        owner = drawingFragment;
    }

    @Override
    public final void onChanged(Object o) {
        // A null emission fails at this unboxing cast.
        int focusState = (Integer) o;
        owner.focusState = focusState;
        if (owner.focusState == 1) {
            owner.binding.promptEdit.requestFocus();
        }
    }
}
