/*
 * Opens VipPayActivity from whichever activity AppBootstrap reports as current, through
 * ToastHelper.launchActivity.
 */
package app.handlers;

import android.view.View;

import com.prilabex.deepstorypostai.ui.VipPayActivity;

import app.activity.AppBootstrap;
import app.callbacks.ToastHelper;

public final class OpenVipPayClick implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), VipPayActivity.class);
    }
}
