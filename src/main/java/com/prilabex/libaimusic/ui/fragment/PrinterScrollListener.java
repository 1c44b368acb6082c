/*
 * Keeps the input scrolled to its end while AiMusicFragment's printer types out AI text. When a
 * print starts, the cursor moves to the end and the input is disabled. If the edit widget was at
 * the bottom, a scroll task that reposts itself every 100 ms starts on the fragment's handler;
 * finishing the print, or starting one away from the bottom, removes it.
 */
package com.prilabex.libaimusic.ui.fragment;

import android.view.View;

import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

public final class PrinterScrollListener implements AiBoxPrinterEditText.PrintCallback {

    public final AiMusicFragment fragment;

    public PrinterScrollListener(AiMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrintFinished() {
        fragment.handler.removeCallbacks(fragment.scrollRunnable);
    }

    @Override
    public final void onPrintStart() {
        AiBoxPrinterEditText text = fragment.inputText;
        text.setSelection(text.getText().toString().length());
        fragment.inputText.setEnabled(false);

        if (fragment.editWidget.scrollAtBottom) {
            // Keep scrolling to the bottom every 100 ms while text is printed
            if (fragment.scrollRunnable == null) {
                fragment.scrollRunnable = new Runnable() {
                    @Override
                    public final void run() {
                        fragment.editWidget.editScroll.fullScroll(View.FOCUS_DOWN);
                        // Reposting keeps the loop running until removeCallbacks cancels it.
                        fragment.handler.postDelayed(fragment.scrollRunnable, 100L);
                    }
                };
            }
            fragment.handler.post(fragment.scrollRunnable);
        } else {
            fragment.handler.removeCallbacks(fragment.scrollRunnable);
        }
    }
}
