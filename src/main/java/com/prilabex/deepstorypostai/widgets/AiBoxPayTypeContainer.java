/*
 * Two-option payment picker: it inflates one checkbox and one clickable row per option and keeps
 * payType, either "wechat" or "ali", in step with the checked box. Row taps go through onClick and
 * box checks through onCheckedChanged. Both set payType and call updateViews, which checks and
 * disables the chosen box and enables the other, so switching always goes through the unselected
 * option. setWxPayState can hide the "wechat" row and move the selection to "ali" by a simulated
 * click.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.deepstorypostai.R;

import app.binding.CheckBoxPairBinding;
import app.callbacks.FragmentHelper;
import views.ViewFinder;

public class AiBoxPayTypeContainer extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Only the checking edge matters: an uncheck (b false) is ignored, because updateViews
     * unchecks the other box itself. Any button other than wechatCheck counts as "ali". The nested
     * setChecked and updateViews calls re-enter this method, but the repeated setChecked finds the
     * state already set and fires no callback, so recursion stops after one level.
     */
    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean b) {
        if (b) {
            if (checkBox == wechatCheck) {
                payType = "wechat";
                aliCheck.setChecked(false);
            } else {
                payType = "ali";
                wechatCheck.setChecked(false);
            }
            updateViews();
        }
    }

    /**
     * Any payType other than "wechat" takes the second branch, and payType must be non-null.
     * Example: after a tap on aliCheck, payType is "ali", so aliCheck ends checked and disabled
     * and wechatCheck ends enabled and unchecked.
     */
    public final void updateViews() {


        if (payType.equals("wechat")) {
            aliCheck.setEnabled(true);
            aliCheck.setChecked(false);
            wechatCheck.setChecked(true);
            wechatCheck.setEnabled(false);
        } else {
            aliCheck.setChecked(true);
            aliCheck.setEnabled(false);
            wechatCheck.setEnabled(true);
            wechatCheck.setChecked(false);
        }
    }


    public String payType;

    /**
     * Its root is the only child this FrameLayout adds.
     */
    public CheckBoxPairBinding binding;

    public LinearLayout wechatLayout;
    public LinearLayout aliLayout;

    public CheckBox wechatCheck;
    public CheckBox aliCheck;

    public String getPayType() {
        return payType;
    }



    public AiBoxPayTypeContainer(Context context) {
        this(context, null);
    }



    public AiBoxPayTypeContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    /**
     * i is set to the ID being sought before each lookup, so if a view is absent the exception
     * names that exact view. The icons and texts are only checked for presence; the two boxes and
     * two rows are kept. The layout is inflated without attaching and is added only after every
     * view is found.
     */
    public AiBoxPayTypeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = LayoutInflater.from(context).inflate(R.layout.pay_type_container, this, false);
        int i = R.id.ali_check;
        CheckBox checkBox = ViewFinder.findChildView(R.id.ali_check, inflate);
        if (checkBox != null) {
            i = R.id.cb_check;
            CheckBox checkBox2 = ViewFinder.findChildView(R.id.cb_check, inflate);
            if (checkBox2 != null) {
                i = R.id.icon_ali;
                ImageView imageView = ViewFinder.findChildView(R.id.icon_ali, inflate);
                if (imageView != null) {
                    i = R.id.icon_wechat;
                    ImageView imageView2 = ViewFinder.findChildView(R.id.icon_wechat, inflate);
                    if (imageView2 != null) {
                        i = R.id.layout_ali;
                        LinearLayout linearLayout = ViewFinder.findChildView(R.id.layout_ali, inflate);
                        if (linearLayout != null) {
                            i = R.id.layout_wechat;
                            LinearLayout linearLayout2 = ViewFinder.findChildView(R.id.layout_wechat, inflate);
                            if (linearLayout2 != null) {
                                i = R.id.subtitle_text;
                                TextView textView = ViewFinder.findChildView(R.id.subtitle_text, inflate);
                                if (textView != null) {
                                    i = R.id.title_text;
                                    TextView textView2 = ViewFinder.findChildView(R.id.title_text, inflate);
                                    if (textView2 != null) {
                                        CheckBoxPairBinding checkBoxPairBinding = new CheckBoxPairBinding((ConstraintLayout) inflate, checkBox, checkBox2, linearLayout, linearLayout2);
                                        this.wechatCheck = checkBox2;
                                        this.aliCheck = checkBox;
                                        this.wechatLayout = linearLayout2;
                                        this.aliLayout = linearLayout;
                                        wechatLayout.setOnClickListener(this);
                                        aliLayout.setOnClickListener(this);
                                        wechatCheck.setOnCheckedChangeListener(this);
                                        aliCheck.setOnCheckedChangeListener(this);
                                        // Listeners are already attached, so this first
                                        // updateViews passes once through onCheckedChanged as
                                        // wechatCheck becomes checked.
                                        this.payType = "wechat";
                                        this.updateViews();
                                        addView(checkBoxPairBinding.getRoot());
                                        this.binding = checkBoxPairBinding;
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * A click from any other view leaves payType unchanged but still reapplies it to the boxes.
     */
    @Override
    public final void onClick(View v) {
        if (v == wechatLayout) {
            payType = "wechat";
        } else if (v == aliLayout) {
            payType = "ali";
        }
        updateViews();
    }

    /**
     * Showing the row does not restore the "wechat" selection. Hiding it runs onClick through
     * performClick on aliLayout, which selects "ali" so the hidden option is not left selected.
     */
    public void setWxPayState(boolean open) {
        if (open) {
            wechatLayout.setVisibility(VISIBLE);
        } else {
            wechatLayout.setVisibility(GONE);
            aliLayout.performClick();
        }
    }
}
