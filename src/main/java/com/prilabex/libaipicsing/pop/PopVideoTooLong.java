/*
 * Warns that a picked template video runs over 15 seconds. The popup is a fixed notice that the
 * confirm button closes.
 */
package com.prilabex.libaipicsing.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.libaipicsing.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Tells that a video picked as an own template is longer than 15 seconds; the button closes it.
 */
public class PopVideoTooLong extends BasePopupWindow {
    public TextView titleText;
    public TextView contentText;
    public TextView confirmText;

    public PopVideoTooLong(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        // The remind layout is shared with the other two notices, so its view ids must stay the
        // same for all three.
        return createPopupById(R.layout.pop_pic_sing_remind);
    }

    @Override
    public void onViewCreated(View view) {
        titleText = view.findViewById(R.id.tv_remind_title);
        contentText = view.findViewById(R.id.tv_remind_content);
        confirmText = view.findViewById(R.id.tv_remind_confirm);
        titleText.setText("视频过长");
        // The text says only the first 15 seconds of sound will be used. The popup itself cuts
        // nothing and only informs.
        contentText.setText("所选视频超过15秒，将截取前15秒的声音");
        confirmText.setOnClickListener(v -> dismiss());
    }
}
