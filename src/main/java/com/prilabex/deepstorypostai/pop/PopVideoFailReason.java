/*
 * Shows why a video failed, in a tinted popup. The caller passes the reason through setReason,
 * which replaces the layout's default text. No click listener is registered, and onClick does
 * nothing.
 */
package com.prilabex.deepstorypostai.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prilabex.deepstorypostai.R;

import razerdp.basepopup.BasePopupWindow;

public class PopVideoFailReason extends BasePopupWindow implements View.OnClickListener {

    public View reasonView;
    public TextView reasonText;

    public PopVideoFailReason(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());

        setBackgroundColor(activity.getColor(R.color.black_modal_color));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_video_fail_reason);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onViewCreated(View parentView) {
        reasonView = findViewById(2131362351);
        // reasonText must be found here before setReason runs, since setReason writes to it
        // directly.
        reasonText = findViewById(R.id.fail_reason_text);
    }

    /** The reason to show; empty keeps the default text. */
    public void setReason(String reason) {
        // TextUtils.isEmpty is true for null as well, so a null reason also leaves the current
        // text.
        if (!TextUtils.isEmpty(reason)) {
            reasonText.setText(reason);
        }
    }
}
