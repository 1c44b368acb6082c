/*
 * Print callback for the lyrics editor: printing starts at the bottom with the cursor at the end
 * and editing disabled.
 */
package com.prilabex.libaimusic;

import android.view.View;

import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

/**
 * AI盒子打印编辑框回调
 */
public final class EditorCallback implements AiBoxPrinterEditText.PrintCallback {
    public final AiMusicScriptAnswerActivity activity;

    public EditorCallback(AiMusicScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrintStart() {
        activity.binding.svContent.fullScroll(View.FOCUS_DOWN);
        activity.binding.etScriptContent.setSelection(activity.binding.etScriptContent.getText().toString().length());
        // Stopping generation in the activity re-enables editing.
        activity.binding.etScriptContent.setEnabled(false);
    }

    @Override
    public void onPrintFinished() {
    }
}
