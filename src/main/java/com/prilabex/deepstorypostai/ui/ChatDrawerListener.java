package com.prilabex.deepstorypostai.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class ChatDrawerListener implements DrawerLayout.e_2 {
    public final ChatActivity activity;

    public ChatDrawerListener(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Shifts the first child by drawer width times f. A width of 600 and f of 0.5 move it 300 px.
     */
    @Override
    public final void d(View view, float f) {
        ((DrawerLayout) this.activity.binding.drawerLayout).getChildAt(0).setTranslationX(view.getWidth() * f);
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b(View view) {
    }

    @Override
    public final void c(View view) {
    }
}
