package com.prilabex.deepstorypostai.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.deepstorypostai.R;

import callback.BornReminderListener;
import razerdp.basepopup.BasePopupWindow;

/**
 * "A frame of 《theme》 is still being made": only one frame is made at a time. Confirm goes to
 * that frame (listener, with the video's task id and the frame's sort); close just closes.
 */
public class PopBoardBornReminder extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeButton;
    public TextView confirmView;
    /** The reminder text (theme and frame number). */
    public TextView contentText;

    public BornReminderListener listener;

    /** The video whose frame is being made, and the frame's sort. */
    public String videoTaskId;
    public int sort;

    public PopBoardBornReminder(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_board_born_reminder);
    }

    @Override
    public final void onViewCreated(View anchor) {
        contentText = anchor.findViewById(R.id.title);
        confirmView = anchor.findViewById(R.id.startView);
        closeButton = anchor.findViewById(R.id.closeButton);
        confirmView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * f() runs first for both buttons; only confirm with a listener set goes further.
     */
    @Override
    public final void onClick(View view) {
        dismiss();
        if (view == confirmView && listener != null) {
            listener.onGoToFrame(videoTaskId, sort);
        }
    }
}
