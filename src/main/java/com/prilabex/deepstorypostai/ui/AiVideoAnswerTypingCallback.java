/*
 * Passes the end of an AiBoxPrinterEditText typing run to the answer activity by posting an
 * ActionRunnable with code 3 through runOnUiThread. The start event is ignored.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

public final class AiVideoAnswerTypingCallback implements AiBoxPrinterEditText.PrintCallback {
    public final AiVideoAnswerActivity.InspirationTaskListener instanceProvider;

    public AiVideoAnswerTypingCallback(AiVideoAnswerActivity.InspirationTaskListener listener) {
        this.instanceProvider = listener;
    }

    @Override
    public final void onPrintStart() {
    }

    @Override
    public final void onPrintFinished() {
        this.instanceProvider.activity.runOnUiThread(new ActionRunnable(3, this));
    }
}
