/*
 * Puts ChatRecordFragment into upload mode whenever the observed string changes, without reading
 * the value. The close button is shown with the upload close image, and the upload view and its
 * tip become visible.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;
import androidx.lifecycle.Observer;

import com.prilabex.libaichat.R;

public final class UploadButtonObserver implements Observer<String> {
    public final ChatRecordFragment owner;

    public UploadButtonObserver(final ChatRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(final String s) {
        final ChatRecordFragment owner = this.owner;
        owner.binding.closeButton.setVisibility(View.VISIBLE);
        owner.binding.closeButton.setImageResource(R.mipmap.upload_btn_close);
        owner.binding.uploadView.setVisibility(View.VISIBLE);
        owner.binding.uploadTipView.setVisibility(View.VISIBLE);
    }
}
