/*
 * Tells the user that the text they entered contains disallowed content, and can list that
 * content. The popup can be attached to a Dialog or an Activity, and each constructor dims the
 * background with the same translucent black. showContent picks one of two titles depending on
 * whether content is given, and both the ok button and the close icon dismiss the popup.
 */
package com.prilabex.baselib.pop;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import razerdp.basepopup.BasePopupWindow;
import com.prilabex.baselib.R;

public class PopInputIllegalReminder extends BasePopupWindow implements View.OnClickListener {
    public TextView illegalContentHint;
    public TextView okButton;
    public ImageView closeButton;
    public TextView titleView;

    public PopInputIllegalReminder(Dialog dialog) {
        super(dialog);
        setContentView(onCreateContentView());
        // The colour is read through the dialog's context because a Dialog is not itself a
        // Context.
        setBackgroundColor(dialog.getContext().getColor(R.color.color_trans_black_70));
    }

    public PopInputIllegalReminder(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        // Same dimming as the Dialog constructor; here the Activity serves as the Context.
        setBackgroundColor(activity.getColor(R.color.color_trans_black_70));
    }

    /**
     * Needs the views bound by s(), so call it only after the popup's content is created. A null
     * or empty content shows the short title and hides the hint line.
     */
    public final void showContent(String content) {
        if (TextUtils.isEmpty(content)) {
            titleView.setText("您输入的内容中包含违规内容");
            illegalContentHint.setVisibility(View.GONE);
        } else {
            titleView.setText("您输入的内容中包含违规内容，如下");
            illegalContentHint.setVisibility(View.VISIBLE);
            illegalContentHint.setText(content);
        }
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_input_illegal_reminder);
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }

    @Override
    public final void onViewCreated(View view) {
        illegalContentHint = view.findViewById(R.id.tv_illegal_content);
        okButton = view.findViewById(R.id.tv_ok);
        closeButton = view.findViewById(R.id.img_pop_close);
        titleView = view.findViewById(R.id.tv_title);
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }
}
