/*
 * Keeps the double fragment's word counter in step with the prompt field. It shows the count
 * against a limit of 200 and turns the number red once the count passes that limit.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

public final class DoubleFragmentTextCounter implements TextWatcher {
    public final AiImgVideoBFragment2 f;
    public DoubleFragmentTextCounter(AiImgVideoBFragment2 f) { this.f = f; }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        // Edits made while the fragment is not visible leave the label as it was.
        if (f.isVisible()) {
            String prompt = editable.toString();
            // Only spaces and newlines are removed before counting: "a b\nc" gives 3 and shows
            // 3/200. Exactly 200 stays plain, and 201 is shown in red.
            int count = prompt.replaceAll("\n", "").replaceAll(" ", "").length();
            if (count > 200) {
                f.binding.doubleTvWords.setText(Html.fromHtml("<font color='#FF0000'>" + count + "</font>/" + 200));
            } else {
                f.binding.doubleTvWords.setText(String.valueOf(count).concat("/").concat(String.valueOf(200)));
            }
        }
    }
}
