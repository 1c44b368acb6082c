/*
 * Relays countdown events into a PopPaySubscribeVip. Each tick's four strings are formatted into
 * that popup's agreement text, and the timeout closes the popup.
 */
package com.prilabex.deepstorypostai.pop;

import android.app.Activity;

import com.prilabex.baselib.utils.CountdownHelper;

public final class PayCallback implements CountdownHelper.CountdownCallback {

    public final PopPaySubscribeVip vip;
    public final Activity activity;

    public PayCallback(PopPaySubscribeVip vip, Activity activity) {
        this.vip = vip;
        this.activity = activity;
    }

    @Override
    public final void onSubmit(String first, String second, String third, String fourth) {
        // The four values fill the placeholders of a format string resource, in the order they
        // arrive.
        this.vip.tvAgreement.setText(this.activity.getString(2131951794, first, second, third, fourth));
    }

    @Override
    public final void onTimeout() {
        this.vip.dismiss();
    }
}
