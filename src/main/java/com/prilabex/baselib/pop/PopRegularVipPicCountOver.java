/*
 * Shows a notice laid out with a use-count and a remaining-count text view, animated in and out by
 * AnimationBuilder. Its only wired control, the activate-VIP button, dismisses the popup.
 */
package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.prilabex.baselib.R;

import anim.AnimationBuilder;
import anim.AnimationType;

import razerdp.basepopup.BasePopupWindow;

public class PopRegularVipPicCountOver extends BasePopupWindow implements View.OnClickListener {

    public TextView activeVipButton;

    /**
     * Outside taps and back presses keep the library defaults, since nothing here changes them.
     */
    public PopRegularVipPicCountOver(Context context) {
        super(context);
        setContentView(onCreateContentView());

    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    @Override
    public void onViewCreated(View contentView) {
        activeVipButton = contentView.findViewById(R.id.tv_active_vip);
        // The two count views are looked up but not written here, so they show whatever text the
        // layout holds.
        TextView funcUseCount = contentView.findViewById(R.id.tv_func_use_count);
        TextView funcLeftCount = contentView.findViewById(R.id.tv_func_left_count);

        activeVipButton.setOnClickListener(this);


    }


    @Override
    public Animation onCreateDismissAnimation() {
        AnimationBuilder builder = new AnimationBuilder();
        builder.with(AnimationType.DISMISS);
        return builder.toDismiss();
    }


    @Override
    public Animation onCreateShowAnimation() {
        AnimationBuilder builder = new AnimationBuilder();
        builder.with(AnimationType.SHOW);
        return builder.toShow();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_regular_vip_pic_count_over);
    }
}
