/*
 * Shows a plain tip popup from the pop_public_tip layout, with cancel, confirm and close controls
 * wired to one click handler; each of the three calls dismiss().
 */
package com.prilabex.deepstorypostai.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.deepstorypostai.R;

import razerdp.basepopup.BasePopupWindow;

public class PopPublicTipWindow extends BasePopupWindow implements View.OnClickListener {

    public TextView cancelView;
    public TextView confirmView;
    public ImageView closeButton;

    public PopPublicTipWindow(android.content.Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_public_tip);
    }

    @Override
    public void onViewCreated(View parentView) {
        // Turns off the library's popup fade for this window.
        setPopupFadeEnable(false);

        TextView titleView = (TextView) parentView.findViewById(R.id.tv_title);
        cancelView = (TextView) parentView.findViewById(R.id.tv_cancel);
        confirmView = (TextView) parentView.findViewById(2131364538);
        closeButton = (ImageView) parentView.findViewById(2131362738);

        cancelView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * Buttons are told apart by identity against the stored views, so these fields must be filled
     * in onViewCreated before any click arrives.
     */
    @Override
    public void onClick(View view) {
        if (view == confirmView) {
            dismiss();
            throw null;
        } else if (view == cancelView) {
            dismiss();
            throw null;
        } else if (view == closeButton) {
            dismiss();
        }
    }

}
