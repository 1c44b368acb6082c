/*
 * Item animator that overrides two hooks of c_2. c returns true for every holder. l calls e on the
 * old holder and returns false, ignoring the new holder and all four coordinates.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.recyclerview.widget.RecyclerView;

public final class NoChangeItemAnimator2 extends androidx.recyclerview.widget.c_2 {
    @Override // androidx.recyclerview.widget.c_2
    public final boolean c(RecyclerView.a0_2 holder) {
        return true;
    }

    @Override // androidx.recyclerview.widget.c_2
    public final boolean l(RecyclerView.a0_2 oldHolder, RecyclerView.a0_2 newHolder, int fromX, int fromY, int toX, int toY) {
        e(oldHolder);
        return false;
    }
}
