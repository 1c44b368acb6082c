/*
 * On click, opens the answer screen's history for the current mix video task, then finishes the
 * schedule screen so that going back does not return to it.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

public final class AiMixVideoNextClickListener implements View.OnClickListener {
    public final AiMixVideoScheduleActivity activity;

    public AiMixVideoNextClickListener(AiMixVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AiMixVideoScheduleActivity activity = this.activity;
        AiVideoAnswerActivity.launchHistory(activity, activity.taskId);
        activity.finish();
    }
}
