package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;

import com.prilabex.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shown when a copied share command (口令) leads to no video that can be opened
 * (pop_hx_login_remind); tv_sure closes it.
 */
public class PopHXLoginRemind extends BasePopupWindow implements View.OnClickListener {
    public View confirmButton;

    public PopHXLoginRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_hx_login_remind);
    }

    @Override
    public void onViewCreated(View contentView) {
        confirmButton = contentView.findViewById(R.id.tv_sure);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
