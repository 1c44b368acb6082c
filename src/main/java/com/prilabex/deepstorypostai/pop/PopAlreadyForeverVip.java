/*
 * Shows a notice from the pop_already_forever_vip layout that closes itself and finishes the
 * activity it was created with when its ok view is pressed.
 */
package com.prilabex.deepstorypostai.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prilabex.deepstorypostai.R;

import app.callbacks.StringHelper;

import razerdp.basepopup.BasePopupWindow;

public class PopAlreadyForeverVip extends BasePopupWindow implements View.OnClickListener {

    public final Activity activity;
    public TextView titleView;
    /** titleView under the name the renewal result page sets. */
    public TextView titleText;
    public TextView confirmView;

    public PopAlreadyForeverVip(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        // Kept so onClick can finish the host activity; it is assigned after setContentView, and
        // onViewCreated does not read it.
        this.activity = context;
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_already_forever_vip);
    }

    @Override
    public final void onViewCreated(View anchor) {
        titleView = (TextView) anchor.findViewById(R.id.titleView);
        titleText = titleView;
        confirmView = (TextView) anchor.findViewById(R.id.okView);

        confirmView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Only the ok view gets a listener, so dismiss followed by finishing the activity is the
        // one exit this class wires up.
        if (v == confirmView) {
            dismiss();
            activity.finish();
        }
    }

}
