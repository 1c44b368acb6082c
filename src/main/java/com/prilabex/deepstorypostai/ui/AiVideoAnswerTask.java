/*
 * Runs one of two deferred UI steps on an AiVideoAnswerActivity, chosen by the action code. Action
 * 0 schedules ScriptDoneTask on the activity's uiHandler 300 ms later and shows a "script
 * generation complete" toast. Any other code re-enables the make-video and edit buttons.
 */
package com.prilabex.deepstorypostai.ui;

import android.widget.Toast;

public final class AiVideoAnswerTask implements Runnable {
    public final int action;
    public final AiVideoAnswerActivity activity;

    public AiVideoAnswerTask(AiVideoAnswerActivity aiVideoAnswerActivity, int i) {
        this.action = i;
        this.activity = aiVideoAnswerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                AiVideoAnswerActivity aiVideoAnswerActivity = this.activity;
                aiVideoAnswerActivity.uiHandler.postDelayed(new AiVideoAnswerActivity.ScriptDoneTask(aiVideoAnswerActivity), 300L);
                Toast.makeText(aiVideoAnswerActivity, "剧本生成完毕", Toast.LENGTH_SHORT).show();
                return;
            // Every non-zero action lands here, not only 1.
            default:
                this.activity.binding.tvMakeVideo.setEnabled(true);
                this.activity.binding.tvEdit.setEnabled(true);
                return;
        }
    }
}
