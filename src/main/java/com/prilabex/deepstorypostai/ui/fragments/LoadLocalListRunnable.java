/*
 * Loads the locally stored chats for one context id from ChatFragment2's chatDao and updates the
 * page. An empty result disables pull-to-refresh. A non-empty result replaces the fragment's
 * chatList, updates the current chat id and refreshes the chat page.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public final  class LoadLocalListRunnable implements Runnable {
    public final ChatFragment2 fragment;
    public final String keyword;

    public LoadLocalListRunnable(ChatFragment2 fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public final  void run() {
        ArrayList list = this.fragment.chatDao.queryByContextId(this.keyword);
        int listSize = list.size();
        if (listSize == 0) {
            // Pull-to-refresh is switched off only here; this runnable never turns it back on.
            this.fragment.binding.refreshLayout.setEnabled(false);
            this.fragment.binding.recyclerView.setVisibility(View.VISIBLE);
            this.fragment.binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.binding.recyclerView.setVisibility(View.GONE);
            this.fragment.binding.emptyView.setVisibility(View.GONE);
            // The loaded list is stored on the fragment before updateCurrentChatId and
            // refreshChatPage are called with it in place.
            this.fragment.chatList = list;
            this.fragment.updateCurrentChatId();
            ChatFragment2.refreshChatPage(this.fragment, true);
        }
    }
}
