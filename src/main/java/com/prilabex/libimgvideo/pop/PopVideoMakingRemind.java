/*
 * A reminder popup with two tap targets, a check text and a close image, both of which dismiss it.
 * Only the check text then calls the public listener's onConfirm, and nothing else happens when
 * the caller never set a listener.
 */
package com.prilabex.libimgvideo.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import razerdp.basepopup.BasePopupWindow;
import com.prilabex.libimgvideo.R;

public class PopVideoMakingRemind extends BasePopupWindow implements View.OnClickListener {
    public TextView checkText;
    public ImageView closeImage;
    public RemindConfirmListener listener;

    public PopVideoMakingRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_video_making_remind);
    }

    @Override
    public final void onViewCreated(View mContentView) {
        checkText = mContentView.findViewById(R.id.tv_click_check);
        closeImage = mContentView.findViewById(R.id.img_pop_close);

        checkText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Dismisses before the listener runs, so onConfirm sees the popup already closing.
        dismiss();
        if (v == checkText) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    /**
     * Callback for the confirm tap; the close image never triggers it.
     */
    public interface RemindConfirmListener {
        void onConfirm();
    }

    /** The name the two-image, three-image and text pages use for the same listener. */
    public interface RemindDialogListener extends RemindConfirmListener {
    }
}
