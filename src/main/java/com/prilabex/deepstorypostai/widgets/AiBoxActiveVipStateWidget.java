/*
 * Builds a horizontal card in code: a title that takes the free width and a gold button at its
 * right end. The card and the button both open VipPayActivity through one onClick. refresh is the
 * only method that reads the VIP state, and it only ever hides the card.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.ui.VipPayActivity;

/**
 * The "become a member" card of the personal centre, shown to users without VIP. A tap (or its
 * button) opens the VIP page.
 */
public class AiBoxActiveVipStateWidget extends LinearLayout implements View.OnClickListener {

    public final TextView titleText;
    public final TextView activeButton;

    public AiBoxActiveVipStateWidget(Context context) {
        this(context, null);
    }

    public AiBoxActiveVipStateWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxActiveVipStateWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, used for the card's padding and, halved vertically, for the button's.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.parseColor("#FF2B2233"));
        titleText = new TextView(context);
        titleText.setText("开通会员，解锁全部AI创作权益");
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Zero width with weight 1 makes the title fill what the button leaves, keeping the button
        // at the right edge.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        activeButton = new TextView(context);
        activeButton.setText("立即开通");
        activeButton.setTextColor(Color.parseColor("#FF2B2233"));
        activeButton.setTypeface(Typeface.DEFAULT_BOLD);
        activeButton.setBackgroundColor(Color.parseColor("#FFF5D7A1"));
        activeButton.setPadding(pad, pad / 2, pad, pad / 2);
        addView(activeButton);
        setOnClickListener(this);
        // Setting a listener makes the button clickable, so its taps go straight to this onClick
        // rather than through the card.
        activeButton.setOnClickListener(this);
    }

    /** After the user data is reloaded: the card stays away from VIP users. */
    public void refresh() {
        if (UserManage.isVip()) {
            // For a non-VIP user the visibility is left as it is.
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        getContext().startActivity(new Intent(getContext(), VipPayActivity.class));
    }
}
