/*
 * Shows a one-button apology popup from the pop_sorry_not_fit layout that closes when its button
 * is tapped.
 */
package com.prilabex.deepstorypostai.pop;

import android.view.View;
import android.widget.TextView;

import com.prilabex.deepstorypostai.R;

import razerdp.basepopup.BasePopupWindow;

public class PopSorryNotFit extends BasePopupWindow implements View.OnClickListener {

    public TextView confirmButton;

    public PopSorryNotFit(android.content.Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_sorry_not_fit);
    }

    /**
     * Only confirmButton is given this listener, so the check passes for every click that reaches
     * here.
     */
    @Override
    public void onClick(View view) {
        if (view == confirmButton){
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View parentView) {
        confirmButton = (TextView) parentView.findViewById(R.id.tv_btn_deal);

        confirmButton.setOnClickListener(this);
    }
}
