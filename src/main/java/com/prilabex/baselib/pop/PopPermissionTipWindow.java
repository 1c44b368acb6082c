/*
 * Shows a fixed message, passed to the constructor, in a popup that has its fade effect turned
 * off.
 */
package com.prilabex.baselib.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.callbacks.StringHelper;

import com.prilabex.baselib.R;

import razerdp.basepopup.BasePopupWindow;

public class PopPermissionTipWindow extends BasePopupWindow implements View.OnClickListener {

    public TextView messageText;

    public PopPermissionTipWindow(Activity activity, String text) {
        super(activity);
        setContentView(onCreateContentView());
        Activity act = activity;


        // messageText is already set here because setContentView above runs onViewCreated, which
        // finds the view. Putting this line before setContentView would leave the field null.
        messageText.setText(text);
    }

    @Override
    public void onViewCreated(View contentView) {
        setPopupFadeEnable(false);
        messageText = contentView.findViewById(R.id.permission_content);

    }

    @Override
    public void onClick(View v) {

    }

    public View onCreateContentView() {
        return createPopupById(R.layout.permission_layout);
    }
}
