/*
 * Empties ChatFragment2's chat list by giving its adapter a fresh empty list and asking it to
 * redraw.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import java.util.ArrayList;

import app.base.BaseRecyclerAdapter;

public final  class ClearListRunnable implements Runnable {
    public final ChatFragment2 fragment;

    public ClearListRunnable(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final  void run() {
        BaseRecyclerAdapter adapter = this.fragment.chatAdapter;
        ArrayList emptyList = new ArrayList();
        // A new list object is assigned rather than clearing the old one, so the previous list's
        // contents are left as they were.
        adapter.items = emptyList;
        this.fragment.chatAdapter.refreshOnMain();
    }
}
