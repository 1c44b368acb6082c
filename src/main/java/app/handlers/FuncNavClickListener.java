/*
 * Click handler that launches a screen from the current activity through
 * ToastHelper.launchActivity. Mode 0 opens FuncTestGuideActivity, and any other mode opens
 * TransferVipActivity.
 */
package app.handlers;

import android.view.View;

import com.prilabex.baselib.ui.FuncTestGuideActivity;
import com.prilabex.baselib.ui.TransferVipActivity;
import com.prilabex.personinfolibrary.PersonInfoDetailActivity;

import app.activity.AppBootstrap;
import app.callbacks.ToastHelper;

public final class FuncNavClickListener implements View.OnClickListener {
    /**
     * Only 0 selects the guide screen; every other int, negative included, takes the default
     * branch and opens the transfer screen.
     */
    public final int mode;

    public FuncNavClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), FuncTestGuideActivity.class);
                return;
            }
            default: {
                int activityCompanion = PersonInfoDetailActivity.INSTANCE;
                ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), TransferVipActivity.class);
                return;
            }
        }
    }
}
