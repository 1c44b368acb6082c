/*
 * Shows a popup for editing a picture description, built from the pop_adjust_pic_describe layout.
 * onViewCreated looks up all of the layout's views but keeps only the close button, the
 * description field and the confirm button in fields, and gives listeners only to the two buttons.
 * Both buttons are handled in onClick. The overridden dismiss also empties the description field
 * after the window closes.
 */
package com.prilabex.deepstorypostai.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.widgets.AiBoxCircleBallLoadWidget;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.deepstorypostai.R;

import app.activity.AppBootstrap;
import app.callbacks.StringHelper;
import sytevo.HomeTab;

import razerdp.basepopup.BasePopupWindow;

public class PopAdjustPicDescribe extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeButton;
    public EditText describeEdit;
    public LinearLayoutCompat confirmButton;

    public PopAdjustPicDescribe(android.content.Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_adjust_pic_describe);
    }

    /**
     * Clearing the text after the window closes means the next showing starts with an empty field
     * instead of the last draft.
     */
    @Override 
    public final void dismiss() {
        super.dismiss();
        describeEdit.setText("");
    }

    @Override
    public final void onViewCreated(View anchor) {
        TextView assistantHint = (TextView) anchor.findViewById(R.id.assistantHint);
        CardView picContainer = (CardView) anchor.findViewById(R.id.picContainer);
        closeButton = (ImageView) anchor.findViewById(R.id.closeButton);
        ImageView picView = (ImageView) anchor.findViewById(R.id.picView);
        describeEdit = (EditText) anchor.findViewById(R.id.describeEdit);
        TextView originalTitle = (TextView) anchor.findViewById(R.id.originalTitle);
        VideoView originalVideoView = (VideoView) anchor.findViewById(R.id.originalVideoView);
        AiBoxCircleBallLoadWidget predictView = (AiBoxCircleBallLoadWidget) anchor.findViewById(R.id.predictView);
        confirmButton = (LinearLayoutCompat) anchor.findViewById(R.id.confirmButton);
        AiBoxPointsView hintView = (AiBoxPointsView) anchor.findViewById(R.id.hintView);
        TextView updateApp = (TextView) anchor.findViewById(R.id.submitView);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    @Override
    public final void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == confirmButton) {
            Context context = (Context) StringHelper.checkNotNull(AppBootstrap.getCurrentActivity());
            // AiFuncGuard.consumeOrRoute is asked about the AI video tab's id; when it returns
            // true the click ends here and the popup stays open.
            if (AiFuncGuard.consumeOrRoute(HomeTab.AI_VIDEO.id)) {
                return;
            }
            // Trimming first means a description of only spaces counts as empty and takes the
            // dismiss path below.
            if (!TextUtils.isEmpty(describeEdit.getText().toString().trim())) {
                // A filled-in description has no handler here and raises a NullPointerException.
                throw null;
            }
            dismiss();
        }
    }

}
