/*
 * A hint popup on the color_trans_0 background that closes through onClick or updateHint. After
 * the content view is created it posts a UiActionRunnable carrying code 2 and this popup to the
 * view, so that action runs later on the UI thread instead of inside onViewCreated.
 */
package com.prilabex.deepstorypostai.pop;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.drm.DrmUtils;
import app.listeners.UiActionRunnable;


import razerdp.basepopup.BasePopupWindow;
import com.prilabex.baselib.R;

public class PopHistorySessionHint extends BasePopupWindow implements View.OnClickListener {

    public PopHistorySessionHint(FragmentActivity context) {
        super(context);
        setContentView(onCreateContentView());
        Context activityContext = (Context) DrmUtils.getActivity(context);
        this.setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    public final View onCreateContentView() {
        return createPopupById(com.prilabex.libaichat.R.layout.pop_history_session_hint);
    }

    /**
     * Calls super.dismiss directly; the dismiss override only delegates, so the result matches
     * dismiss().
     */
    @Override
    public final void onClick(View view) {
        super.dismiss();
    }

    @Override
    public final void onViewCreated(View contentView) {
        contentView.post(new UiActionRunnable(2, this));
    }

    /**
     * Runs 5000 ms after the shake starts (SessionHintRunner); the hint has done its job by then
     * and closes itself.
     */
    public final void updateHint() {
        dismiss();
    }
}
