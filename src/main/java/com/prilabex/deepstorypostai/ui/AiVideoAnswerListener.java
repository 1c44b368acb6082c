package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.mgr.CallbackHolder;

/**
 * Receiver of the mixed-video style tabs (/papp/listtag) of the story script screen; the tabs are
 * laid out by DispatchRunnable 6 on the screen's UI thread.
 */
public final class AiVideoAnswerListener implements CallbackHolder.Callback2 {
    public final AiVideoAnswerActivity activity;

    public AiVideoAnswerListener(AiVideoAnswerActivity activity) {
        this.activity = activity;
    }
}
