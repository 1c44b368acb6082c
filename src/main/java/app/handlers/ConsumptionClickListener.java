/*
 * Click handler that opens AiConsumptionActivity through ToastHelper.launchActivity.
 */
package app.handlers;

import android.app.Activity;
import android.view.View;

import com.prilabex.deepstorypostai.ui.AiConsumptionActivity;

import app.activity.AppBootstrap;
import app.callbacks.ToastHelper;

public final class ConsumptionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The current activity is read at click time, so the launch starts from whatever screen is
        // in front then.
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        int activityCompanion = AiConsumptionActivity.INSTANCE;
        ToastHelper.launchActivity(currentActivity, AiConsumptionActivity.class);
    }
}
