/*
 * Each click builds a new PopPaySubscribeVip for the current activity and shows it.
 */
package app.handlers;

import android.view.View;

import com.prilabex.deepstorypostai.pop.PopPaySubscribeVip;

import app.activity.AppBootstrap;

public final class SubscribeVipClick implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        new PopPaySubscribeVip(AppBootstrap.getCurrentActivity()).showPopupWindow();
    }
}
