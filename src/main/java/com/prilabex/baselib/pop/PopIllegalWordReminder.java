/*
 * Shows a fixed reminder popup whose correct button and close icon both just dismiss it. There is
 * no callback, so the caller is not told which one was tapped.
 */
package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import razerdp.basepopup.BasePopupWindow;
import com.prilabex.baselib.R;

public class PopIllegalWordReminder extends BasePopupWindow implements View.OnClickListener {
    public TextView correctButton;
    public ImageView closeButton;

    public PopIllegalWordReminder(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_illegal_word_reminder);
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }

    @Override
    public final void onViewCreated(View view) {
        TextView wordsHint = view.findViewById(R.id.tv_illegal_words);
        correctButton = view.findViewById(R.id.tv_pop_correct);
        closeButton = view.findViewById(R.id.img_pop_close);
        correctButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }
}
