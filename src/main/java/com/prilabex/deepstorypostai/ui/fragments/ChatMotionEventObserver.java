/*
 * Forwards each touch event from the observed LiveData to the view model of the page on top of
 * ChatFragment: chatViewModel when it is a ChatFragment2, otherwise picViewModel.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.util.Log;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

public final class ChatMotionEventObserver implements Observer {
    public final ChatFragment fragment;

    public ChatMotionEventObserver(ChatFragment aiChatManageFragment) {
        this.fragment = aiChatManageFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        MotionEvent motionEvent = (MotionEvent) obj;
        Fragment topFragment = this.fragment.findTopFragment();
        // Any top fragment that is not a ChatFragment2, null included, sends the event to
        // picViewModel's motionEventData.
        if (topFragment instanceof ChatFragment2) {
            Log.d("dbg", "MotionEvent_ChatFragment");
            this.fragment.chatViewModel.motionEventData.setValue(motionEvent);
        } else {
            Log.d("dbg", "MotionEvent_PicChatFragment");
            this.fragment.picViewModel.motionEventData.setValue(motionEvent);
        }
    }
}
