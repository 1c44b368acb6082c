/*
 * Click handler that opens one of two screens from the activity AppBootstrap reports as current at
 * click time. The mode fixed at construction picks the target, and ToastHelper.launchActivity does
 * the launch.
 */
package app.handlers;

import android.app.Activity;
import android.view.View;

import com.prilabex.deepstorypostai.ui.AiModelChoiceActivity;
import com.prilabex.deepstorypostai.ui.AppMessageActivity;

import app.activity.AppBootstrap;
import app.callbacks.ToastHelper;

public final class ActivityNavClickListener implements View.OnClickListener {
    /**
     * Only 0 picks the message screen; every other value, negative included, falls to the default
     * branch and opens the model choice screen.
     */
    public final int mode;

    public ActivityNavClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                Activity currentActivity = AppBootstrap.getCurrentActivity();
                ToastHelper.launchActivity(currentActivity, AppMessageActivity.class);
                return;
            }
            default: {
                Activity currentActivity = AppBootstrap.getCurrentActivity();
                ToastHelper.launchActivity(currentActivity, AiModelChoiceActivity.class);
                return;
            }
        }
    }
}
