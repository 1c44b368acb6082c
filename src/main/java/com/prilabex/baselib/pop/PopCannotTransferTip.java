/*
 * Tip popup saying the order's transfers are used up. onShow sets a fixed text, hides the cancel
 * button and shows the popup; any click closes it.
 */
package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.CheckOrderEntities;

import razerdp.basepopup.BasePopupWindow;

/**
 * 会员转移：该订单的转移次数已用完，不能再转移。
 */
public class PopCannotTransferTip extends BasePopupWindow implements View.OnClickListener {
    /** The order check result the tip is about; set before onShow. */
    public CheckOrderEntities.ResultBean orderResult;
    public TextView contentText;
    public TextView confirmButton;
    public TextView cancelButton;

    public PopCannotTransferTip(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_cannot_transfer_tip_layout);
    }

    @Override
    public void onViewCreated(View contentView) {
        contentText = contentView.findViewById(R.id.tv_content);
        confirmButton = contentView.findViewById(R.id.tv_correct);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /** Fills the tip from orderResult and shows it. */
    public void onShow() {
        // The text is fixed and orderResult is not read here, so onShow works even when
        // orderResult was never set.
        contentText.setText("该订单的会员转移次数已用完，无法再转移");
        // Cancel is hidden on every show, leaving only the confirm button.
        cancelButton.setVisibility(View.GONE);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // Both buttons land here, although the cancel button is hidden after onShow.
        dismiss();
    }
}
