/*
 * Opens a settings screen from the current activity. target 0 goes to PermissionSetActivity, and
 * every other value, not only 1, goes to PersonInfoActivity.
 */
package app.handlers;

import android.view.View;

import com.prilabex.deepstorypostai.ui.PermissionSetActivity;
import com.prilabex.personinfolibrary.PersonInfoActivity;

import app.activity.AppBootstrap;
import app.callbacks.ToastHelper;

public final class SettingsNavClick implements View.OnClickListener {
    public final int target;

    /**
     * target is fixed at construction, so each listener instance always opens the same screen.
     */
    public SettingsNavClick(int i) {
        this.target = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.target) {
            case 0:
                ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), PermissionSetActivity.class);
                return;
            default:
                ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), PersonInfoActivity.class);
                return;
        }
    }
}
