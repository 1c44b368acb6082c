/*
 * Asks whether to go and change a board. The caller sets boardId and an optional callback. A tap
 * on either button closes the popup and tells the callback which one was chosen; the change button
 * also opens the board list screen for boardId.
 */
package com.prilabex.deepstorypostai.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.net.Contact;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;

import razerdp.basepopup.BasePopupWindow;

public class PopReceiveFeedBack extends BasePopupWindow implements View.OnClickListener {

    public TextView toChangeButton;
    public TextView cancelButton;
    /**
     * Passed unchanged to AiChangeBoardListActivityV2.launch; it stays null unless the caller
     * assigns it.
     */
    public String boardId;
    /**
     * Optional. A null callback just skips the notification, and the change button still opens the
     * screen.
     */
    public Contact.ReceiveFeedBackCallBack callback;

    public PopReceiveFeedBack(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_receive_feed_back);
    }

    @Override
    public void onViewCreated(View parentView) {
        toChangeButton = (TextView) parentView.findViewById(R.id.tv_btn_to_change);
        cancelButton = (TextView) parentView.findViewById(R.id.tv_btn_cancel);

        toChangeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // dismiss() runs before either branch, for every click.
        dismiss();

        if (view == toChangeButton) {
            if (callback != null) {
                callback.onToChange();
            }
            // Launched after the callback, so onToChange runs before the new screen starts.
            AiChangeBoardListActivityV2.launch(getContext(), boardId);
        } else if (view == cancelButton) {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
