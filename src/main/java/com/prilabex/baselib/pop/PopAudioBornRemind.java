package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shown when making the audio failed (pop_audio_born_remind): the page puts the server's message into
 * {@link #messageText} (tv_remind_msg); tv_remind_correct closes it. What happens next is up to the
 * page's dismiss listener.
 */
public class PopAudioBornRemind extends BasePopupWindow implements View.OnClickListener {
    public TextView messageText;
    public View confirmButton;

    public PopAudioBornRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setOutSideDismiss(false);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_audio_born_remind);
    }

    @Override
    public void onViewCreated(View contentView) {
        messageText = contentView.findViewById(R.id.tv_remind_msg);
        confirmButton = contentView.findViewById(R.id.tv_remind_correct);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
