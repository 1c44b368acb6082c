package com.prilabex.deepstorypostai.ui.fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.prilabex.baselib.pop.PopIllegalReport;

/**
 * Routes an image path to whichever report popup is open.
 */
public final class ChatIllegalReportObserver implements Observer {
    public final AiChatManageFragment fragment;

    public ChatIllegalReportObserver(AiChatManageFragment aiChatManageFragment) {
        this.fragment = aiChatManageFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The emitted value must be a String; it is passed to uploadImage unchanged.
        String str = (String) obj;
        Fragment topFragment = this.fragment.findTopFragment();
        // The top fragment must be a ChatFragment2 or a ChatFragment; any other type fails the
        // cast below.
        if (topFragment instanceof ChatFragment2) {
            ChatFragment2 chatFragment2 = (ChatFragment2) topFragment;
            PopIllegalReport popIllegalReport = chatFragment2.illegalReportPop;
            // The fragment's own popup takes priority over the adapter's.
            if (popIllegalReport != null) {
                popIllegalReport.uploadImage(str);
                return;
            } else {
                if (chatFragment2.messageAdapter.reportPop != null) {
                    chatFragment2.messageAdapter.reportPop.uploadImage(str);
                    return;
                }
                // With neither popup open, the image is dropped.
                return;
            }
        }
        ChatFragment chatFragment = (ChatFragment) topFragment;
        PopIllegalReport popIllegalReport2 = chatFragment.illegalReportPop;
        if (popIllegalReport2 != null) {
            popIllegalReport2.uploadImage(str);
        } else {
            // With neither popup open, the image is dropped.
            if (chatFragment.messageAdapter.reportPop != null) {
                chatFragment.messageAdapter.reportPop.uploadImage(str);
            }
        }
    }
}
