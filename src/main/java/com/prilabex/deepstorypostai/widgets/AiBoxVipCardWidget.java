/*
 * Builds the card in code: a padded vertical layout holding a bold title and an expiry line,
 * styled in the constructor, with the card as its own click listener. setVipInfo fills the expiry
 * line from the user entity and can be called again whenever user data changes. A tap starts
 * VipPayActivity from the view's context.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;

/**
 * The member card of the personal centre, shown to VIP users: "VIP会员" and until when the
 * membership runs (setVipInfo). A tap opens the VIP page to renew.
 */
public class AiBoxVipCardWidget extends LinearLayout implements View.OnClickListener {

    public final TextView titleText;
    public final TextView expireText;

    public AiBoxVipCardWidget(Context context) {
        this(context, null);
    }

    public AiBoxVipCardWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxVipCardWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels for the current screen density, e.g. 48 px at density 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.parseColor("#FF2B2233"));
        titleText = new TextView(context);
        titleText.setText("VIP会员");
        titleText.setTextColor(Color.parseColor("#FFF5D7A1"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        addView(titleText);
        expireText = new TextView(context);
        expireText.setTextColor(Color.parseColor("#FFF5D7A1"));
        expireText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(expireText);
        setOnClickListener(this);
        // Called with null so the expiry line shows the fallback text before real user data
        // arrives.
        setVipInfo(null);
    }

    /** Shows until when the membership runs; without an expiry just "会员权益生效中". */
    public void setVipInfo(UserInfoEntity userInfo) {
        // A null user, or a null or empty expiry, both end in the fallback text, because
        // TextUtils.isEmpty treats null as empty.
        String expire = userInfo == null ? "" : userInfo.getVipExpireTime();
        expireText.setText(TextUtils.isEmpty(expire) ? "会员权益生效中" : "有效期至 " + expire);
    }

    @Override
    public void onClick(View v) {
        // Each tap starts a new VipPayActivity; nothing here checks the membership state first.
        getContext().startActivity(new Intent(getContext(), VipPayActivity.class));
    }
}
