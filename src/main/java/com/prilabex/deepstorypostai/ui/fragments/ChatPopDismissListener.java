/*
 * Clears ChatFragment2's reportPop when the report popup closes, so image uploads arriving
 * afterwards find no popup and are dropped.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import razerdp.basepopup.BasePopupWindow;

public final class ChatPopDismissListener extends BasePopupWindow.OnDismissListener {
    public final ChatFragment2 fragment;

    public ChatPopDismissListener(ChatFragment2 chatFragment2) {
        this.fragment = chatFragment2;
    }

    @Override
    public final void onDismiss() {
        this.fragment.reportPop = null;
    }
}
