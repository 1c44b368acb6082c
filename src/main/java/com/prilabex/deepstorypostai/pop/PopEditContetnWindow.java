/*
 * A popup with four text buttons, all routed to one click handler that tells them apart by
 * comparing the clicked view with each stored field.
 */
package com.prilabex.deepstorypostai.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.deepstorypostai.R;

import razerdp.basepopup.BasePopupWindow;

public class PopEditContetnWindow extends BasePopupWindow implements View.OnClickListener{
    public TextView firstButton,secondButton,thirdButton,fourthButton;

    public PopEditContetnWindow(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_window_edit_content);
    }

    /**
     * Every branch starts with dismiss, so the popup closes on any of the four buttons; the fourth
     * button does nothing beyond that.
     */
    @Override
    public final void onClick(View v) {
        if (v == firstButton) {
            dismiss();
            throw new NullPointerException();
        } else if (v == secondButton) {
            dismiss();
            throw new NullPointerException();
        } else if (v == thirdButton) {
            dismiss();
            throw new NullPointerException();
        } else if (v == fourthButton) {
            dismiss();
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        // The fade effect is turned off before the buttons are bound, so this popup shows and
        // hides without BasePopupWindow's fade.
        setPopupFadeEnable(false);

        firstButton = contentView.findViewById(R.id.tv_first);
        secondButton = contentView.findViewById(R.id.tv_second);
        thirdButton = contentView.findViewById(R.id.tv_third);
        fourthButton = contentView.findViewById(R.id.tv_fourth);

        // Registration order does not matter, since the handler identifies each button by
        // reference.
        secondButton.setOnClickListener(this);
        firstButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        fourthButton.setOnClickListener(this);
    }
}
