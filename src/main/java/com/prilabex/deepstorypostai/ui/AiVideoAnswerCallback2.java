package com.prilabex.deepstorypostai.ui;

import app.anim.base.WarnCheckDispatcher;
import sytevo.ResultCode;

/**
 * Result of the long-text check of the story script before a video is made. A check that could
 * not complete opens the retry prompt; otherwise DelayedSendTask goes on with the risk words
 * (shown when the script is refused) and the checked script.
 */
public final class AiVideoAnswerCallback2 extends WarnCheckDispatcher {
    public final AiVideoAnswerActivity activity;

    public AiVideoAnswerCallback2(AiVideoAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWarnFinish(String riskWords, String text, boolean hasRisk, int code) {
        if (code != ResultCode.Success.code) {
            activity.hideLoading();
            activity.runOnUiThread(new UiActionRunnable(1, this));
            return;
        }
        // A refused script with no word named still has to be refused.
        String shown = hasRisk && (riskWords == null || riskWords.isEmpty()) ? "您的剧本已违规，请进行修改或替换" : riskWords;
        activity.uiHandler.post(new DelayedSendTask(this, hasRisk, shown, text));
    }
}
