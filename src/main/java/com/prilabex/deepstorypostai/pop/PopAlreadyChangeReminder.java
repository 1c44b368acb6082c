/*
 * Shows a two-button reminder from the pop_already_change_reminder layout, with confirm and cancel
 * sharing one listener.
 */
package com.prilabex.deepstorypostai.pop;

import android.view.View;
import android.widget.TextView;

import com.prilabex.deepstorypostai.R;

import razerdp.basepopup.BasePopupWindow;

public class PopAlreadyChangeReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView confirmView;
    public TextView cancelView;

    public PopAlreadyChangeReminder(android.content.Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_already_change_reminder);
    }

    @Override
    public final void onViewCreated(View anchor) {
        TextView title = (TextView) anchor.findViewById(R.id.title);
        confirmView = (TextView) anchor.findViewById(R.id.confirmView);
        cancelView = (TextView) anchor.findViewById(R.id.cancelView);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Confirm and cancel are not told apart: any click only dismisses, and this class records no
     * choice for a caller to read.
     */
    @Override
    public final void onClick(View view) {
        dismiss();
    }
}
