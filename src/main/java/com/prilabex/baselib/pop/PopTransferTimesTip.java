package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.CheckOrderEntities;

import razerdp.basepopup.BasePopupWindow;

/**
 * 会员转移：订单可以转移，说明剩余转移次数；确定后交给 listener 转移到当前账号。
 */
public class PopTransferTimesTip extends BasePopupWindow implements View.OnClickListener {
    /** Told when the user confirms moving the order's membership to this account. */
    public interface ReplaceVipListener {
        void onReplaceVip(CheckOrderEntities.ResultBean order);
    }

    public ReplaceVipListener listener;
    /** The order check result the tip is about; set before onShow. */
    public CheckOrderEntities.ResultBean orderResult;
    public TextView contentText;
    public TextView confirmButton;
    public TextView cancelButton;

    public PopTransferTimesTip(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_transfer_times_tip_layout);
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
        contentText.setText("该订单的会员可转移到当前账号，剩余转移次数" + orderResult.getCanReplaceNum() + "次，确定转移吗？");
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == confirmButton && listener != null) {
            listener.onReplaceVip(orderResult);
        }
    }
}
