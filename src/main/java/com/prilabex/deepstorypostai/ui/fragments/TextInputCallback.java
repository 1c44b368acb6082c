/*
 * Forwards the saved bitmap's path to the drawing fragment, substituting the defaultText given at
 * construction when the save reports an empty string.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.baselib.utils.FileUtils;

public final class TextInputCallback implements FileUtils.BitmapSaveCallback {

    public final DrawingFragment fragment;

    public final String defaultText;

    public TextInputCallback(DrawingFragment fragment, String defaultText) {
        this.fragment = fragment;
        this.defaultText = defaultText;
    }

    @Override
    public final void onSaved(String s) {
        // A null string would fail here; only the empty case is replaced.
        if (!s.isEmpty()) {
            fragment.onImageSaved(s);
        } else {
            fragment.onImageSaved(defaultText);
        }
    }
}
