/*
 * Click handler for the schedule page. It opens the answer activity's history view for the current
 * task, then finishes the schedule activity so it leaves the back stack.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

public final class ScheduleBackClickListener implements View.OnClickListener {
    public final AiVideoScheduleActivity activity;

    public ScheduleBackClickListener(AiVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AiVideoAnswerActivity.launchHistory(activity, activity.taskId);
        activity.finish();
    }
}
