/*
 * Two-option payment picker built from pay_type_constraint_container. It also requires a view_line
 * child and sets both texts to size 15. payType holds "wechat" or "ali". Row taps (onClick) and
 * box checks (onCheckedChanged) both update it and call updateViews, which checks and disables the
 * chosen box and re-enables the other. setPayType stores a value directly, and setWxPayState can
 * hide the "wechat" row and fall back to "ali".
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

import app.binding.CheckBoxTextBinding;
import app.callbacks.FragmentHelper;
import views.ViewFinder;

public class AiBoxPayTypeContainerV2 extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public String payType;

    public CheckBoxTextBinding binding;

    public CheckBox wechatCheck;
    public CheckBox aliCheck;

    public LinearLayout wechatLayout;
    public LinearLayout aliLayout;

    public String getPayType() {
        return payType;
    }
    /**
     * Only stores the value. The boxes keep the old selection until updateViews runs from a later
     * click or check. That call treats any value other than "wechat" as "ali" and needs it
     * non-null.
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }
    public AiBoxPayTypeContainerV2(Context context) {
        this(context,null);
    }

    public AiBoxPayTypeContainerV2(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * layoutId is set to the ID being looked up before each step, so a missing view is reported by
     * its resource name. view_line only has to exist and is not kept. The layout is inflated
     * without attaching and is added once every lookup succeeds.
     */
    public AiBoxPayTypeContainerV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View inflate = LayoutInflater.from(context).inflate(R.layout.pay_type_constraint_container, this, false);

        int layoutId = R.id.ali_check;
        CheckBox aliCheckBox = ViewFinder.findChildView(R.id.ali_check, inflate);
        if (aliCheckBox != null) {
            layoutId = R.id.cb_check;
            CheckBox wechatCheckBox = ViewFinder.findChildView(R.id.cb_check, inflate);
            if (wechatCheckBox != null) {
                layoutId = R.id.icon_ali;
                ImageView aliIcon = ViewFinder.findChildView(R.id.icon_ali, inflate);
                if (aliIcon != null) {
                    layoutId = R.id.icon_wechat;
                    ImageView wechatIcon = ViewFinder.findChildView(R.id.icon_wechat, inflate);
                    if (wechatIcon != null) {
                        layoutId = R.id.layout_ali;
                        LinearLayout aliLinearLayout = ViewFinder.findChildView(R.id.layout_ali, inflate);
                        if (aliLinearLayout != null) {
                            layoutId = R.id.layout_wechat;
                            LinearLayout wechatLinearLayout = ViewFinder.findChildView(R.id.layout_wechat, inflate);
                            if (wechatLinearLayout != null) {
                                layoutId = R.id.subtitle_text;
                                TextView subtitleTextView = ViewFinder.findChildView(R.id.subtitle_text, inflate);
                                if (subtitleTextView != null) {
                                    layoutId = R.id.title_text;
                                    TextView titleTextView = ViewFinder.findChildView(R.id.title_text, inflate);
                                    if (titleTextView != null) {
                                        layoutId = R.id.view_line;
                                        if (ViewFinder.findChildView(R.id.view_line, inflate) != null) {


                                            // The binding receives both texts so their sizes can
                                            // be set below. The boxes and rows are also copied
                                            // into fields, which the listeners compare against by
                                            // identity.
                                            CheckBoxTextBinding checkBoxPairBinding = new CheckBoxTextBinding((ConstraintLayout) inflate, aliCheckBox, wechatCheckBox, aliLinearLayout, wechatLinearLayout, subtitleTextView, titleTextView);
                                            this.wechatCheck = wechatCheckBox;
                                            this.aliCheck = aliCheckBox;

                                            this.wechatLayout = wechatLinearLayout;
                                            this.aliLayout = aliLinearLayout;

                                            wechatLayout.setOnClickListener(this);
                                            aliLayout.setOnClickListener(this);
                                            wechatCheck.setOnCheckedChangeListener(this);
                                            aliCheck.setOnCheckedChangeListener(this);

                                            // setTextSize(float) takes scaled pixels, so both
                                            // texts become 15sp.
                                            checkBoxPairBinding.subtitleText.setTextSize(15);
                                            checkBoxPairBinding.titleText.setTextSize(15);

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
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(layoutId)));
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
     * payType must be non-null here. Example: payType "ali" leaves aliCheck checked and disabled
     * and wechatCheck enabled and unchecked. The user can then only tap wechatCheck or a row to
     * switch.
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
    /**
     * An uncheck (b false) is ignored, and any button other than wechatCheck counts as "ali". The
     * nested setChecked and updateViews calls re-enter this method once. The repeated setChecked
     * then finds the state already set and fires nothing, ending the recursion.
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
     * Showing the row does not reselect "wechat". Hiding it triggers onClick through performClick
     * on aliLayout, which selects "ali" so the hidden option is not left chosen.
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
