package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;

import com.prilabex.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Offers to open the video a copied share command (口令) points to (pop_send_kl_video_remind):
 * tv_sure closes the offer and hands the book ({@link #selectedIndex}) and its page type
 * ({@link #selectedCount}) to the {@link RemindConfirmListener}; tv_cancel only closes.
 */
public class PopSendKLVideoRemind extends BasePopupWindow implements View.OnClickListener {

    public interface RemindConfirmListener {
        void onConfirm(int bookId, int paramType);
    }

    public final RemindConfirmListener listener;
    /** The shared book's id. */
    public int selectedIndex;
    /** The shared book's page type (paramType). */
    public int selectedCount;
    public View confirmButton;
    public View cancelButton;

    public PopSendKLVideoRemind(Context context, RemindConfirmListener listener) {
        super(context);
        this.listener = listener;
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_send_kl_video_remind);
    }

    @Override
    public void onViewCreated(View contentView) {
        confirmButton = contentView.findViewById(R.id.tv_sure);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == confirmButton && listener != null) {
            listener.onConfirm(selectedIndex, selectedCount);
        }
    }
}
