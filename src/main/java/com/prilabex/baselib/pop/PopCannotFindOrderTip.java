/*
 * Tip popup for an order check that found no order. onShow writes the remaining tries from
 * orderResult into the text, hides the cancel button and shows the popup; either button only
 * closes it.
 */
package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.CheckOrderEntities;

import razerdp.basepopup.BasePopupWindow;

/**
 * 会员转移：没有找到这个订单。提示核对订单号，并说明还能再查几次。
 */
public class PopCannotFindOrderTip extends BasePopupWindow implements View.OnClickListener {
    /** The order check result the tip is about; set before onShow. */
    public CheckOrderEntities.ResultBean orderResult;
    public TextView contentText;
    public TextView confirmButton;
    public TextView cancelButton;

    public PopCannotFindOrderTip(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_cannot_find_order_tip_layout);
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
        // orderResult must be set before onShow, or reading it here throws; a getCanTryNum of 2
        // gives a text ending in 还可查询2次.
        contentText.setText("未查询到该订单，请核对订单号后重试（还可查询" + orderResult.getCanTryNum() + "次）");
        // Cancel is hidden on every show, so only the confirm button remains visible.
        cancelButton.setVisibility(View.GONE);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // Both buttons arrive here and only close the popup.
        dismiss();
    }
}
