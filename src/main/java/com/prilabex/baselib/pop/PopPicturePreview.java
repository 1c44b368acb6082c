/*
 * Shows an image over a darker dimmed background, with entry and exit animators built by
 * AnimatorBuilder. previewImage is public and is already found once the constructor returns.
 * Tapping the image itself closes the popup.
 */
package com.prilabex.baselib.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.prilabex.baselib.R;

import anim.AnimatorBuilder;
import anim.AnimationType;

import razerdp.basepopup.BasePopupWindow;

public class PopPicturePreview extends BasePopupWindow implements View.OnClickListener {

    public ImageView previewImage;

    public PopPicturePreview(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_black_80));
    }


    @Override
    public void onClick(View v) {
        // Only clicks on the image can match here, since onViewCreated attaches this listener to
        // the image alone.
        if (v == previewImage) {
            dismiss();
        }
    }


    @Override
    public void onViewCreated(View contentView) {
        previewImage = contentView.findViewById(R.id.img_preview);
        previewImage.setOnClickListener(this);
    }


    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.DISMISS);
        return builder.toDismiss();
    }


    @Override
    public Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.SHOW);
        return builder.toShow();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_picture_preview);
    }
}
