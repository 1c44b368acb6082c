/*
 * Tells the user that the order lookups are used up and offers to reach customer service. onShow
 * sets a fixed message and shows the popup. Either button dismisses it; only the confirm button
 * (tv_correct) then calls ActionRecorder.getInstance().record().
 */
package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.CheckOrderEntities;
import com.prilabex.baselib.utils.ActionRecorder;

import razerdp.basepopup.BasePopupWindow;

/**
 * 会员转移：查询次数用完，仍未找到订单。可联系客服找回（打开客服页）。
 */
public class PopFindOrderByServiceTip extends BasePopupWindow implements View.OnClickListener {
    /** The page that shows the tip. */
    public interface ServiceTipListener {
    }

    /**
     * The interface declares no methods, so nothing is called on this listener here.
     */
    public ServiceTipListener listener;
    /** The order check result the tip is about; set before onShow. */
    public CheckOrderEntities.ResultBean orderResult;
    public TextView contentText;
    public TextView confirmButton;
    public TextView cancelButton;

    public PopFindOrderByServiceTip(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_find_order_by_service_tip_layout);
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
        // The text is a fixed string and does not read orderResult, so the tip reads the same for
        // any order.
        contentText.setText("查询次数已用完，仍未找到订单，请联系客服帮您找回");
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first; for cancel that is all that happens.
        dismiss();
        if (v == confirmButton) {
            ActionRecorder.getInstance().record();
        }
    }
}
