/*
 * Turns a tap on a FuncCommand suggestion into a chat message sent through the adapter's listener,
 * which must be a ChatFragment2 or the cast throws.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import chat.FuncCommand;

import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.ui.fragments.ChatFragment2;

public final class ChatSuggestionClickListener implements View.OnClickListener {
    public final FuncAdapter adapter;
    public final FuncCommand suggestion;

    public ChatSuggestionClickListener(FuncAdapter adapter, FuncCommand command) {
        this.adapter = adapter;
        this.suggestion = command;
    }

    @Override
    public void onClick(View view) {
        FuncAdapter.OnFuncClickListener onFuncClickListener = this.adapter.listener;
        if (onFuncClickListener != null) {
            FuncCommand command = this.suggestion;
            ChatFragment2 fragment = (ChatFragment2) onFuncClickListener;
            // An isOnlineFind of 1 turns on deep online search in the saved user settings and
            // highlights the search button before sendChat runs; any other value leaves the
            // setting untouched.
            if (command.isOnlineFind == 1) {
                UserManage.getUserBean().deepOnlineSearch = true;
                UserManage.saveUserBean();
                fragment.highlightSearchButton();
            }

            // The message carries the command text, the fragment's freeCatalogue and the current
            // time in milliseconds.
            fragment.sendChat(new ChatDialogueEntity(command.command, fragment.freeCatalogue, System.currentTimeMillis()));
        }
    }
}
