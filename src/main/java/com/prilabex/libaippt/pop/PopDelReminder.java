/*
 * A confirm-before-delete popup. The constructor inflates pop_ppt_del_reminder and sets a
 * translucent black backdrop. onViewCreated binds the cancel and confirm views to this listener.
 * onClick closes the popup for either button, and for confirm it also notifies the optional
 * DeleteCallback.
 */
package com.prilabex.libaippt.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prilabex.libaippt.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * @description:ppt删除提醒
 */
public class PopDelReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView cancelText;
    public TextView confirmText;

    public PopDelReminder(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_black_70));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_ppt_del_reminder);
    }

    @Override
    public void onClick(View v) {
        // dismiss() runs for both buttons before the confirm check. The callback is optional, and when
        // it is null the confirm only runs dismiss().
        dismiss();
        if (v == confirmText)
            if (callback != null)
                callback.onPowerPointMenuListener();
    }

    @Override
    public void onViewCreated(View view) {
        cancelText = (TextView) view.findViewById(R.id.tv_remind_cancel);
        confirmText = (TextView) view.findViewById(R.id.tv_remind_correct);
        TextView delReminderMsg = (TextView) view.findViewById(R.id.tv_remind_msg);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    public interface DeleteCallback {
        void onPowerPointMenuListener();
    }

    /**
     * PopPowerPointToolMore reassigns this before every show, so a reused instance always fires
     * the latest handler.
     */
    public DeleteCallback callback;
}
