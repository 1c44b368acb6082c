/*
 * Reacts to each new chat-history page parameter in three steps: it logs the command name, reloads
 * the activity's chat sessions, then opens the start-side drawer.
 */
package com.prilabex.deepstorypostai.ui;

import app.drm.DrmUtils;

import android.util.Log;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ChatHistoryPageParam;


public final class ChatHistoryObserver implements Observer {
    public final ChatActivity activity;

    public ChatHistoryObserver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast assumes the LiveData only carries ChatHistoryPageParam values. Its chatCommand
        // must be non-null for the log line to build.
        ChatHistoryPageParam chatHistoryPageParam = (ChatHistoryPageParam) obj;
        Log.d("wdc", DrmUtils.toStringBuilder("command=").append(chatHistoryPageParam.chatCommand.name).toString());
        // The sessions are reloaded before the drawer opens, so the drawer opens on whatever
        // loadChatSessions has just set up.
        ChatActivity.loadChatSessions(this.activity);
        DrawerLayout drawerLayout = (DrawerLayout) this.activity.binding.drawerLayout;
        drawerLayout.openDrawer(GravityCompat.START);
    }
}
