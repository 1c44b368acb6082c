package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.deepstorypostai.ui.ActionRunnable2;

/**
 * Polls every 100 ms until the printer text view has finished, then hands control back to the UI.
 */
public final class PrintWaitRunnable implements Runnable {
    public final InspirationPopup owner;
    /** owner under the name the print-end step reads. */
    public final InspirationPopup popup;

    public PrintWaitRunnable(InspirationPopup popup) {
        this.owner = popup;
        this.popup = popup;
    }

    @Override
    public final void run() {
        // isPrinting is cleared only here, once the printer reports it has finished.
        if (this.owner.inputEditText.printFinished) {
            this.owner.isPrinting = false;
            this.owner.mainHandler.removeCallbacks(this);
            this.owner.activity.runOnUiThread(new ActionRunnable2(6, this));
            return;
        }
        // Re-posts itself every 100 ms until then; startGeneration removes pending copies before
        // restarting.
        this.owner.mainHandler.postDelayed(this, 100L);
    }
}
