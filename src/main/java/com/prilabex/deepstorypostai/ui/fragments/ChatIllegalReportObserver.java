package com.prilabex.deepstorypostai.ui.fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.prilabex.baselib.pop.PopIllegalReport;

/**
 * Routes an image path to whichever report popup is open.
 */
public final class ChatIllegalReportObserver implements Observer {
    public final ChatFragment fragment;

    public ChatIllegalReportObserver(ChatFragment aiChatManageFragment) {
        this.fragment = aiChatManageFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The emitted value must be a String; it is passed to uploadImage unchanged.
        String str = (String) obj;
        Fragment topFragment = this.fragment.findTopFragment();
        // The top fragment must be a ChatFragment2 or a ChatFragment; any other type fails the
        // cast below.
        // The report popup each page opened from an answer receives the picture; with none
        // open, the image is dropped.
        PopIllegalReport popIllegalReport;
        if (topFragment instanceof ChatFragment2) {
            popIllegalReport = ((ChatFragment2) topFragment).reportPop;
        } else {
            popIllegalReport = ((ChatRecordFragment) topFragment).reportPop;
        }
        if (popIllegalReport != null) {
            popIllegalReport.uploadImage(str);
        }
    }
}
