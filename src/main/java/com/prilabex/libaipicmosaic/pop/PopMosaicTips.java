/*
 * Shows a dimmed tips popup that can be closed only by its confirm button, because outside taps
 * and the back key are both turned off in the constructor.
 */
package com.prilabex.libaipicmosaic.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.libaipicmosaic.R;

import razerdp.basepopup.BasePopupWindow;

public class PopMosaicTips extends BasePopupWindow implements View.OnClickListener {

    public TextView knowButton;

    public PopMosaicTips(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(com.prilabex.baselib.R.color.color_trans_black_70));
        // 不能点黑色，点了就消失
        setOutSideDismiss(false);
        // 不能点返回，点了就消失
        setBackPressEnable(false);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_mosaic_tips);
    }

    @Override
    public final void onViewCreated(View view) {
        knowButton = view.findViewById(R.id.tv_i_know);
        knowButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The confirm button is the only view wired to this listener.
        if (v == knowButton){
            dismiss();
        }
    }
}
