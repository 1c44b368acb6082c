package com.prilabex.libpicdance.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.libpicdance.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Tells the user a dance video is already running or queued. Both buttons dismiss it, and only the
 * check button reaches the listener and the callback that are set.
 */
public class PopZaltaRelMakingRemind extends BasePopupWindow implements View.OnClickListener {

    public TextView checkText;
    public ImageView closeImage;
    public OnRemindListener listener;
    public Callback callback;

    public PopZaltaRelMakingRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_pic_dance_making_remind);
    }

    @Override
    public void onViewCreated(View view) {
        checkText = view.findViewById(R.id.tv_click_check);
        closeImage = view.findViewById(R.id.img_pop_close);
        checkText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == checkText) {
            if (listener != null) {
                listener.onRemindConfirm();
            }
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    public interface OnRemindListener {
        void onRemindConfirm();
    }

    public interface Callback {
        void onConfirm();
    }
}
