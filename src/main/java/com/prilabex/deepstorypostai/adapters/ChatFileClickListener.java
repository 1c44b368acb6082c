/*
 * Click handler for an upload-doc row: when the adapter has a listener, that listener is cast to
 * ChatRecordFragment. A ResetInputRunnable for that fragment is then posted to its root layout, so
 * the reset runs on the UI thread after the current event. The data argument is not stored.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.ChatFileEntity;
import com.prilabex.deepstorypostai.ui.fragments.ChatRecordFragment;
import com.prilabex.deepstorypostai.ui.fragments.ResetInputRunnable;

public class ChatFileClickListener implements View.OnClickListener {
    public final UploadDocAdapter owner;

    public ChatFileClickListener(UploadDocAdapter owner, ChatFileEntity data) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            ChatRecordFragment listener = (ChatRecordFragment) owner.listener;
            listener.binding.rootLayout.post(new ResetInputRunnable(listener));
        }
    }
}
