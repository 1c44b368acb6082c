/*
 * Popup that shows one image material and reports its index when the user picks it. The owner sets
 * selectedIndex and listener. Tapping the select text closes the popup and passes selectedIndex to
 * onImageSelected, while the close icon only closes it. Entry and exit use animators built by
 * AnimatorBuilder.
 */
package com.prilabex.baselib.pop.trailers;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prilabex.baselib.R;

import anim.AnimatorBuilder;
import anim.AnimationType;

import razerdp.basepopup.BasePopupWindow;

public class PopSelectImageMaterial extends BasePopupWindow implements View.OnClickListener {

    public ImageSelectListener listener;
    public CardView cardView;
    public ImageView previewImage;
    public ImageView closeIcon;
    public TextView selectText;
    /**
     * Passed unchanged to the listener; stays 0 unless the owner sets it.
     */
    public int selectedIndex;

    public interface ImageSelectListener {
        void onImageSelected(int selectedIndex);
    }

    public PopSelectImageMaterial(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public void onViewCreated(View view) {
        // 初始化视图并设置点击事件
        cardView = (CardView) view.findViewById(R.id.card_data);
        previewImage = view.findViewById(R.id.img_preview);
        closeIcon = view.findViewById(R.id.img_pop_close);
        selectText = view.findViewById(R.id.tv_select_current);

        // Only closeIcon and selectText get click handlers here.
        closeIcon.setOnClickListener(this);
        selectText.setOnClickListener(this);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_select_image_material);
    }

    /**
     * 入场动画
     */
    @Override
    public Animator onCreateShowAnimator() {
        // Animator-based and built with the SHOW type; the exit animator below uses DISMISS.
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.SHOW);
        return builder.toShow();
    }

    /**
     * 退场动画
     */
    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.DISMISS);
        return builder.toDismiss();
    }
    @Override
    public void onClick(View v) {
        if (v == closeIcon) {
            dismiss();
        } else if (v == selectText) {
            // dismiss() runs before the listener is notified. With no listener, the click only runs dismiss().
            dismiss();
            if (listener == null)
                return;
            // Reads selectedIndex at click time, so a value set while the popup is open is the one
            // reported.
            int index = selectedIndex;
            listener.onImageSelected(index);
        }
    }

}
