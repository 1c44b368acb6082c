/*
 * Updates the three-picture fragment's word counter as the prompt changes. It counts characters
 * other than spaces and newlines against a limit of 200.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

public final class ThreeFragmentTextCounter implements TextWatcher {
    public final AiImgVideoThreeFragment f;
    public ThreeFragmentTextCounter(AiImgVideoThreeFragment f) { this.f = f; }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        // A hidden fragment skips the update and keeps the old label.
        if (f.isVisible()) {
            String text = editable.toString();
            // Only the plain space and "\n" are removed, so "ab \n c" counts 3.
            int length = text.replaceAll("\n", "").replaceAll(" ", "").length();
            // Counts above 200 show the number in red through HTML; e.g. 205 shows a red 205
            // followed by /200. A count of exactly 200 stays plain.
            if (length > 200) {
                f.binding.thirdTvWords.setText(Html.fromHtml("<font color='#FF0000'>"+length+"</font>/"+200));
            } else {
                f.binding.thirdTvWords.setText(String.valueOf(length).concat("/").concat(String.valueOf(200)));
            }
        }
    }
}
