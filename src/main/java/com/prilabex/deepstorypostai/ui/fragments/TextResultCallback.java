/*
 * Turns text produced for a ChatRecordFragment into a single onCropResult call on the current
 * activity's UI thread. An empty result is replaced by the fallbackText given at construction.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.activity.AppBootstrap;
import com.prilabex.baselib.utils.FileUtils;

public final class TextResultCallback implements FileUtils.BitmapSaveCallback {
    public final ChatRecordFragment fragment;
    public final int type;
    public final int position;
    public final String fallbackText;
    public TextResultCallback(ChatRecordFragment fragment, int type, int position, String fallbackText) {
        this.fragment = fragment;
        this.type = type;
        this.position = position;
        this.fallbackText = fallbackText;
    }

    @Override
    public final void onSaved(String text) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Both branches call onCropResult the same way and differ only in which text they
                // pass.
                if (!text.isEmpty()) {
                    TextResultCallback outer = TextResultCallback.this;
                    // Type 1 passes 1 and the stored position. Any other type passes 0 for both,
                    // and the stored position is then ignored.
                    if (outer.type == 1) {
                        outer.fragment.onCropResult(1, outer.position, text);
                    } else {
                        int defaultPosition = ChatRecordFragment.defaultPosition;
                        outer.fragment.onCropResult(0, 0, text);
                    }
                } else {
                    TextResultCallback outer = TextResultCallback.this;
                    if (outer.type == 1) {
                        outer.fragment.onCropResult(1, outer.position, outer.fallbackText);
                    } else {
                        int defaultPosition = ChatRecordFragment.defaultPosition;
                        outer.fragment.onCropResult(0, 0, outer.fallbackText);
                    }
                }
            }
        });
    }
}
