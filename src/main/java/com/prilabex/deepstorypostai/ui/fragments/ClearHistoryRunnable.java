/*
 * Empties the list by giving the adapter a new empty ArrayList, redraws it through refreshOnMain,
 * then calls stopVoice on the adapter.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import java.util.ArrayList;

// 清空列表 — ChatRecordFragment
public final class ClearHistoryRunnable implements Runnable {
    public final ChatRecordFragment fragment;

    public ClearHistoryRunnable(ChatRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.adapter.items = new ArrayList<>();
        fragment.adapter.refreshOnMain();
        fragment.adapter.stopVoice();
    }
}
