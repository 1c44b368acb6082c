package com.prilabex.libaimusic.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilabex.libaimusic.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shown when the words tab is sent without words: the AI can write them from a topic it picks
 * (confirm), or the user goes back to write them (cancel).
 */
public class PopNotInputWordsReminder extends BasePopupWindow implements View.OnClickListener {
    public TextView cancelText;
    public TextView confirmText;
    public NotInputWordsListener listener;

    public PopNotInputWordsReminder(Context context) {
        super(context);
        setBackgroundColor(context.getColor(R.color.color_trans_black_70));
        setContentView(R.layout.pop_not_input_words_reminder);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        cancelText = contentView.findViewById(R.id.tv_remind_cancel);
        confirmText = contentView.findViewById(R.id.tv_remind_correct);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == confirmText && listener != null) {
            listener.submitInput();
        }
    }

    public interface NotInputWordsListener {
        /** Sends the (empty) words on, so that the AI writes them. */
        void submitInput();
    }
}
