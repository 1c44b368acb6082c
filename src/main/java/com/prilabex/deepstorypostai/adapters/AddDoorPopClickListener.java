/*
 * Opens the picture-source choice popup when the add entry of the chat picture list is tapped,
 * anchored on the tapped row's item view. The adapter's listener is read at click time, not at
 * construction, so a listener set later still takes effect, and with no listener the tap does
 * nothing.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import app.base.BaseViewHolder;
import com.prilabex.deepstorypostai.pop.PopPicAddDoorChoose;
import com.prilabex.deepstorypostai.ui.fragments.ChatRecordFragment;

public final class AddDoorPopClickListener implements View.OnClickListener {

    public final ChatPicAdapter adapter;
    public final BaseViewHolder anchorView;

    public AddDoorPopClickListener(ChatPicAdapter adapter, BaseViewHolder anchorView) {
        this.adapter = adapter;
        this.anchorView = anchorView;
    }

    @Override
    public final void onClick(View view) {
        ChatPicAdapter.ChatPicListener listener = this.adapter.listener;
        if (listener != null) {
            View anchorView = this.anchorView.itemView;
            // The listener set on the adapter must be the ChatRecordFragment, or this cast throws
            // ClassCastException.
            ChatRecordFragment chatFragment = (ChatRecordFragment) listener;
            // The ChatRecordFragment supplies both the activity for the popup and the popup's callback.
            PopPicAddDoorChoose popWindow = new PopPicAddDoorChoose(chatFragment.fragmentActivity, chatFragment);
            popWindow.showPopupWindow(anchorView);
        }
    }
}
