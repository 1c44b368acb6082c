/*
 * Handles the result of a multi-permission request for the chat screen, which arrives as a map
 * from permission name to a granted flag; only the microphone entry is acted on. When it is
 * granted, the input view's permission tip popup is dismissed and the input switches to voice
 * mode. When it is denied, a two-button reminder popup asks the user to enable the microphone,
 * with ActionClickListener2 on one button and PermissionTipClickListener on the other.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.pop.PopReminder;

import com.prilabex.deepstorypostai.adapters.ActionClickListener2;

import java.util.Map;
import java.util.Set;

import razerdp.basepopup.BasePopupWindow;

public final class AudioPermissionCallback implements ActivityResultCallback {

    public final ChatFragment2 fragment;

    public AudioPermissionCallback(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        Map result = (Map) o;
        Set<String> keys = result.keySet();
        // Entries for other permissions in the same map are passed over.
        for (String item : keys) {
            Boolean value = (Boolean) result.get(item);
            if (item.equals("android.permission.RECORD_AUDIO")) {
                // A null flag counts as denied, so the user sees the reminder rather than voice
                // mode.
                if (value != null && value) {
                    BasePopupWindow popup = fragment.inputView.getPopPermissionTipWindow();
                    if (popup != null) popup.dismiss();
                    fragment.inputView.switchToVoiceMode();
                } else {
                    ChatFragment2 self = fragment;
                    Context context = self.getContext();
                    PopReminder reminder = new PopReminder(context);
                    reminder.showWithTwoButtons("请开启麦克风权限，为您提供语音识别",
                            new ActionClickListener2(self, reminder, context, 1),
                            new PermissionTipClickListener(self, reminder));
                    // The popup is displayed only after both buttons have been wired.
                    reminder.showPopupWindow();
                }
            }
        }
    }
}
