/*
 * Confirmation popup for a delete. The caller sets the question with setContent and assigns
 * deleteCallback, then shows it. Confirm closes it and calls the callback; cancel only closes it.
 */
package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 删除确认：显示提示语，确认后关闭并交给 deleteCallback，取消只关闭。
 */
public class PopDeleteRemind extends BasePopupWindow implements View.OnClickListener {

    /** Told when the user confirms the deletion. */
    public interface DeleteCallback {
        void onConfirm();
    }

    public TextView contentText;
    public TextView confirmButton;
    public TextView cancelButton;
    public DeleteCallback deleteCallback;

    public PopDeleteRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_delete_remind);
    }

    @Override
    public void onViewCreated(View contentView) {
        contentText = contentView.findViewById(R.id.tv_dialog_msg);
        confirmButton = contentView.findViewById(R.id.tv_correct);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /** The question shown, e.g. "是否删除本条记录". */
    public void setContent(String content) {
        // contentText is assigned in onViewCreated; calling this before then would hit a null
        // field.
        contentText.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the popup before the callback runs, even if the callback
        // finishes the page.
        dismiss();
        // A confirm with no callback set only closes the popup.
        if (v == confirmButton && deleteCallback != null) {
            deleteCallback.onConfirm();
        }
    }
}
