/*
 * Shows a chat photo in a popup. If imagePath is set, onViewCreated loads it into the image view
 * through ImageLoader. A tap on the background container, the photo or the close icon closes the
 * popup, and so do outside taps and back.
 */
package com.prilabex.deepstorypostai.pop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaichat.R;

import razerdp.basepopup.BasePopupWindow;

public class PopShowChatPhoto extends BasePopupWindow implements View.OnClickListener {

    public final Context context;
    /**
     * Read only in onViewCreated, so a path set after the view has been created is not loaded by
     * this class; a null or empty path skips loading.
     */
    public String imagePath;

    public PopShowChatPhoto(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        this.context = activity;

        setOutSideDismiss(true);
        setBackPressEnable(true);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_show_chat_photo);
    }

    public ConstraintLayout container;
    public ImageView localImageView;
    public ImageView closeButton;

    @Override
    public void onViewCreated(View parentView) {
        localImageView = (ImageView) parentView.findViewById(R.id.img_local);
        container = (ConstraintLayout) parentView.findViewById(R.id.container);
        closeButton = (ImageView) parentView.findViewById(R.id.img_close);

        container.setOnClickListener(this);
        localImageView.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        if (!TextUtils.isEmpty(imagePath)) {
            ImageLoader.loadImage(context, localImageView, imagePath, true);
        }
    }

    /**
     * All three registered views share this handler, and any of them dismisses.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }
}
