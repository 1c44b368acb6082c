/*
 * A deferred step of the video-answer flow that either shows a ready answer or starts generation.
 * Which one runs depends on whether an immediate send was asked for with non-empty text, and on
 * the activity's mixVideoMode.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;
import android.view.View;

import com.prilabex.baselib.utils.RemindDialogs;

public final class DelayedSendTask implements Runnable {
    public final AiVideoAnswerCallback2 owner;
    public final boolean sendImmediately;
    public final String text;
    public final String prompt;

    public DelayedSendTask(AiVideoAnswerCallback2 owner, boolean sendImmediately, String text, String prompt) {
        this.owner = owner;
        this.sendImmediately = sendImmediately;
        this.text = text;
        this.prompt = prompt;
    }

    @Override
    public final void run() {
        AiVideoAnswerCallback2 owner = this.owner;
        boolean sendImmediately = this.sendImmediately;
        String text = this.text;
        String prompt = this.prompt;
        // An immediate send with null or empty text falls through to the generation branch below.
        if (sendImmediately && !TextUtils.isEmpty(text)) {
            owner.activity.binding.answerLayout.setVisibility(View.VISIBLE);
            RemindDialogs.showTextOnUi(text);
            // Scrolling is queued 300 ms after the answer layout is made visible above.
            owner.activity.uiHandler.postDelayed(new ScrollToBottomTask(owner), 300);
            AiVideoAnswerActivity activity = owner.activity;
            // Mode 1 only hides the loading indicator; other modes start script task 2 with an
            // empty tag and then place the caret after the script text.
            if (activity.mixVideoMode == 1) {
                activity.hideLoading();
            } else {
                activity.startScriptTask(2, text, prompt, "");
                owner.activity.scriptInput.setSelection(owner.activity.getScriptText().length());
            }
            return;
        }
        AiVideoAnswerActivity activity = owner.activity;
        if (activity.mixVideoMode == 1) {
            activity.executeAiVideoGen();
            return;
        }
        activity.startScriptTask(1, text, prompt, "startBornVideo");
        owner.activity.scriptInput.setSelection(owner.activity.getScriptText().length());
    }
}
