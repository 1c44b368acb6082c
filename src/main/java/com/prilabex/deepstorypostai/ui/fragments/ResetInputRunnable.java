/*
 * Returns a ChatRecordFragment's input area to its no-picture state. It empties the picture
 * adapter, hides the preview list, count, clear button and loading view, and restores the upload
 * button. The send button then depends on the typed text alone. With text, the button is enabled
 * and untinted. Without text, it is disabled, tinted grey and the input clear button is hidden.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import com.prilabex.libaichat.R;

import java.util.ArrayList;

public final class ResetInputRunnable implements Runnable {
    public final ChatRecordFragment fragment;

    public ResetInputRunnable(ChatRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.picAdapter.replaceItems(new ArrayList<>());
        fragment.binding.picPreviewList.setVisibility(View.GONE);
        fragment.binding.picCountText.setVisibility(View.GONE);
        fragment.binding.picClearButton.setVisibility(View.GONE);
        fragment.binding.uploadButton.setVisibility(View.VISIBLE);
        fragment.binding.uploadButton.setImageResource(R.mipmap.upload_btn);
        fragment.binding.picLoadingView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(fragment.inputView.getInputContent())) {
            // A null tint list removes the grey tint that the empty-text branch applies.
            fragment.binding.sendButton.setImageTintList(null);
            fragment.binding.sendButton.setEnabled(true);
            return;
        }
        fragment.binding.sendButton.setImageTintList(ColorStateList.valueOf(fragment.fragmentActivity.getColor(R.color.color_555555)));
        fragment.binding.sendButton.setEnabled(false);
        fragment.binding.inputClearButton.setVisibility(View.GONE);
    }
}
