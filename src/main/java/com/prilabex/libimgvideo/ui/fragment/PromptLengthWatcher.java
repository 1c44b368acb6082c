/*
 * Updates the prompt length counter on AiImgVideoSingleFragment after each edit, but only while
 * the fragment is visible.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 提示词长度监听器
 */
public final class PromptLengthWatcher implements TextWatcher {

    public final AiImgVideoSingleFragment fragment;

    public PromptLengthWatcher(AiImgVideoSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AiImgVideoSingleFragment frag = this.fragment;
        if (frag.isVisible()) {
            String text = editable.toString();
            // Only newlines and spaces are removed before counting, so tabs and other characters
            // still count; for example, "a b\nc" counts as 3.
            int length = text.replaceAll("\n", "")
                    .replaceAll(" ", "").length();
            TextView textView = frag.viewBinding.words;
            // Above 200 the count is shown in red, as in 205/200; 200 or fewer shows plainly, as
            // in 200/200.
            if (length > 200) {
                textView.setText(Html.fromHtml(
                        "<font color='" + "#FF0000" + "'>" + length + "</font>/" + 200));
            } else {
                textView.setText(String.valueOf(length).concat("/").concat(String.valueOf(200)));
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
