/*
 * Moves the drawer layout's first child sideways as the drawer slides, so that content follows the
 * drawer's edge. Opened, closed and state-change events are ignored.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class ChatDrawerListener implements DrawerLayout.DrawerListener {
    public final ChatActivity activity;

    public ChatDrawerListener(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * The slide offset runs from 0 (closed) to 1 (open). A 300-pixel drawer at 0.5 therefore
     * shifts child 0 by 150 pixels; a positive translation moves it right.
     */
    @Override
    public final void onDrawerSlide(View view, float f) {
        ((DrawerLayout) this.activity.binding.drawerLayout).getChildAt(0).setTranslationX(view.getWidth() * f);
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }

    @Override
    public final void onDrawerOpened(View view) {
    }

    @Override
    public final void onDrawerClosed(View view) {
    }
}
