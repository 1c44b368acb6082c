/*
 * Offers a choice between camera and album for adding a picture. Depending on which text is
 * tapped, it calls takePhoto or openAlbum on the ChatRecordFragment given at construction.
 */
package com.prilabex.deepstorypostai.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.drm.DrmUtils;

import com.prilabex.deepstorypostai.ui.fragments.ChatRecordFragment;
import com.prilabex.libaichat.R;

import app.callback.DoorChooseListener;

import razerdp.basepopup.BasePopupWindow;

//图片打开方式选择弹框(相册/相机)
public class PopPicAddDoorChoose extends BasePopupWindow implements View.OnClickListener {
    
    /**
     * Typed as DoorChooseListener but only used as a ChatRecordFragment, which onClick casts it
     * back to. The constructor accepts only that fragment type.
     */
    public final DoorChooseListener listener;
    public TextView tvTakePhoto, tvAlbum;
    
    public PopPicAddDoorChoose(FragmentActivity context, ChatRecordFragment listener) {
        super(context);
        setContentView(onCreateContentView());
        Context checkedContext = (Context) DrmUtils.checkNotNull(context);
        this.listener = listener;
        // The background color comes from color_trans_0 in the base library's resources.
        setBackgroundColor(context.getColor(com.prilabex.baselib.R.color.color_trans_0));
    }
    
    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_pic_add_door_choose);
    }
    
    @Override
    public final void onViewCreated(View contentView) {
        tvTakePhoto = (TextView) contentView.findViewById(R.id.tv_take_photo);
        tvAlbum = (TextView) contentView.findViewById(R.id.tv_album);
        tvTakePhoto.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
    }
    
    @Override
    public final void onClick(View v) {
        // dismiss() runs before either choice is dispatched, for any tapped view.
        dismiss();
        if(v == tvTakePhoto) {
            // If the fragment was passed as null, a tap only closes the popup.
            if(listener != null) {
                ((ChatRecordFragment) listener).takePhoto();
            }
        }else if(v == tvAlbum) {
            if(listener != null) {
                ((ChatRecordFragment) listener).openAlbum();
            }
        }
    }
}
