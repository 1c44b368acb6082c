/*
 * Shows a popup with a code field and buttons to copy the code, send, or close. Copy puts klCode
 * on the clipboard and leaves the popup open. Send dismisses the popup and then calls the
 * SendCallback, while close only dismisses it.
 */
package com.prilabex.baselib.pop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilabex.baselib.base.BaseBindActivity;

import app.activity.AppBootstrap;

import razerdp.basepopup.BasePopupWindow;
import com.prilabex.baselib.R;

public class PopKLTweetSendDyRemind extends BasePopupWindow implements View.OnClickListener {
    public EditText contentEdit;
    public ImageView closeView;
    public TextView copyButton;
    public TextView sendButton;
    public SendCallback sendCallback;
    /**
     * Copied exactly as stored. This class never assigns it or reads contentEdit, so the copied
     * text does not depend on what the field shows.
     */
    public String klCode;

    public PopKLTweetSendDyRemind(BaseBindActivity activity, SendCallback sendCallback) {
        super(activity);
        setContentView(onCreateContentView());
        setBackgroundColor(activity.getColor(R.color.color_trans_black_70));
        this.sendCallback = sendCallback;
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_kl_send_dy_remind);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeView) {
            dismiss();
        } else if (v == copyButton) {
            ClipboardManager clipboard = (ClipboardManager) AppBootstrap.getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("translate", klCode);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(AppBootstrap.getCurrentActivity(), "成功复制口令", Toast.LENGTH_SHORT).show();
        } else if (v == sendButton) {
            dismiss();
            if (sendCallback != null) {
                sendCallback.onSendClick();
            }
        }
    }

    @Override
    public final void onViewCreated(View view) {
        contentEdit = view.findViewById(R.id.tv_kl_content);
        closeView = view.findViewById(R.id.img_close);
        copyButton = view.findViewById(R.id.tv_copy_kl);
        sendButton = view.findViewById(R.id.tv_send_dy);
        closeView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
    }

    /**
     * Notified once per tap on send, after the popup has dismissed itself.
     */
    public interface SendCallback {
        void onSendClick();
    }
}
