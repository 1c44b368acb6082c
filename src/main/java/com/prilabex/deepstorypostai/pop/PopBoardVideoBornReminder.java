/*
 * Shows a one-button notice from the pop_board_video_born_reminder layout, with the submit view as
 * its only listened control.
 */
package com.prilabex.deepstorypostai.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prilabex.deepstorypostai.R;

import razerdp.basepopup.BasePopupWindow;

public class PopBoardVideoBornReminder extends BasePopupWindow implements View.OnClickListener {

    public PopBoardVideoBornReminder(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_board_video_born_reminder);
    }

    @Override
    public final void onViewCreated(View anchor) {
        TextView confirmView = (TextView) anchor.findViewById(R.id.submitView);

        confirmView.setOnClickListener(this);
    }

    /**
     * A click only dismisses the popup and passes nothing back to the caller.
     */
    @Override
    public final void onClick(View view) {
        dismiss();
    }
}
