/*
 * Each click builds a new PopAgreeCancel on the current activity and shows it, so no dialog
 * instance is kept between clicks.
 */
package app.handlers;

import android.view.View;

import com.prilabex.baselib.pop.PopAgreeCancel;

import app.activity.AppBootstrap;

public final class AgreeCancelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        new PopAgreeCancel(AppBootstrap.getCurrentActivity()).show();
    }
}
