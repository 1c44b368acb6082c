/*
 * Shows a notice over a dimmed background with an OK button and a close icon, and both of them
 * dismiss it. The constructor leaves outside-tap and back-press behavior at the library defaults.
 */
package com.prilabex.baselib.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.R;

import razerdp.basepopup.BasePopupWindow;

public class PopPictureIllegalReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView okButton;
    public ImageView closeButton;

    public PopPictureIllegalReminder(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        setBackgroundColor(activity.getColor(R.color.color_trans_black_70));
    }


    @Override
    public void onClick(View v) {
        // Every click this listener receives dismisses the popup, whichever of the two controls it
        // came from.
        dismiss();
    }


    @Override
    public void onViewCreated(View contentView) {

        okButton = contentView.findViewById(R.id.tv_ok);
        closeButton = contentView.findViewById(R.id.img_pop_close);
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

    }


    public View onCreateContentView() {
        return createPopupById(R.layout.pop_picture_illegal_reminder);
    }
}
