/*
 * Hooks into the printing input of an InspirationPopup: when printing starts it disables the
 * field, and finishing leaves it as is.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

public final class PrinterCallback implements AiBoxPrinterEditText.PrintCallback {
    public final InspirationPopup owner;

    public PrinterCallback(InspirationPopup popup) {
        this.owner = popup;
    }

    @Override // com.prilabex.baselib.widgets.AiBoxPrinterEditText.PrintCallback
    public final void onPrintStart() {
        // The popup's clear button enables it again.
        this.owner.inputEditText.setEnabled(false);
    }

    @Override // com.prilabex.baselib.widgets.AiBoxPrinterEditText.PrintCallback
    public final void onPrintFinished() {
    }
}
