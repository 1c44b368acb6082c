/*
 * A goods-selection widget whose pay-type container, goods list and agreement tip are held in a
 * FrameBinding. The constructor requires those three children in that order and throws with the
 * name of the first missing one. A check-box click on a goods row records the entity and then
 * takes one of two paths. Agreement goods show the tip, hide the pay choice and force "ali". Other
 * goods hide the tip, show the pay choice and copy the checked option into payType. The listener,
 * as a VipPayActivity, is then told the new price.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.GoodsEntity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;

import app.base.BaseViewHolder;
import app.callback.GoodsSelectListener;
import app.callbacks.FragmentHelper;
import app.layoutbinding.FrameBinding;
import views.ViewFinder;

public class AiBoxGoodsWidgetV3 extends FrameLayout implements BaseViewHolder.OnItemViewClickListener {

    /**
     * Set only by onItemViewClick, so it stays null until the first check-box click.
     */
    public GoodsEntity selectedGoods;
    public AiBoxPayTypeContainerV2 payTypeContainer;
    public GoodsSelectListener goodsSelectListener;
    public FrameBinding binding;

    public AiBoxGoodsWidgetV3(@NonNull Context context) {
        this(context, null);
    }

    public AiBoxGoodsWidgetV3(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxGoodsWidgetV3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is false, so the root is attached only after the three children are found.
        View view = LayoutInflater.from(context).inflate(2131558938, this, false);
        // id of the first required child that is missing, reported in the exception below
        int missingId = 2131361912;
        // missingId is set just before each lookup, so a null result reports exactly that child.
        AiBoxPayTypeContainerV2 container = ViewFinder.findChildViewById(2131361912, view);
        if (container != null) {
            missingId = 2131363518;
            RecyclerView goodsRecyclerView = ViewFinder.findChildViewById(2131363518, view);
            if (goodsRecyclerView != null) {
                missingId = 2131364378;
                TextView aliTipText = ViewFinder.findChildViewById(2131364378, view);
                if (aliTipText != null) {
                    // The inflated root must be a ConstraintLayout, or this cast fails.
                    FrameBinding frameBinding = new FrameBinding((ConstraintLayout) view, container, goodsRecyclerView, aliTipText, 3);
                    binding = frameBinding;
                    payTypeContainer = container;
                    addView(frameBinding.getRootLayout());
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setOnGoodsSelectListener(GoodsSelectListener listener) {
        this.goodsSelectListener = listener;
    }

    public String getVipPayType() {
        return payTypeContainer.getPayType();
    }

    public GoodsEntity getSelectedGoodsEntity() {
        return selectedGoods;
    }

    public GoodsEntity getForeverGoodsEntity() {
        return null;
    }

    @Override
    public final void onItemViewClick(BaseViewHolder baseViewHolder, View view, Object entityO, int position) {
        GoodsEntity entity = (GoodsEntity) entityO;
        // Only clicks on a row's CheckBox change the selection; clicks on any other view are
        // ignored.
        if(view instanceof CheckBox) {
            setSelectedPosition(position);
            selectedGoods = entity;
            // Only isAgreement 1 counts as agreement goods; 0 or any other value takes the else
            // branch.
            if(selectedGoods.isAgreement == 1) {
                ((TextView)binding.bottomView).setVisibility(VISIBLE);
                payTypeContainer.setVisibility(GONE);
                // The pay type is set even though the container is hidden, so getVipPayType
                // returns "ali" for agreement goods.
                payTypeContainer.setPayType("ali");
            } else {
                ((TextView)binding.bottomView).setVisibility(GONE);
                payTypeContainer.setVisibility(VISIBLE);
                // take the pay type from whichever option is checked
                if (payTypeContainer.aliCheck.isChecked()) {
                    payTypeContainer.payType = "ali";
                } else if (payTypeContainer.wechatCheck.isChecked()) {
                    payTypeContainer.payType = "wechat";
                }
            }
            // The listener is cast to VipPayActivity, so any other implementation would throw
            // ClassCastException.
            if(goodsSelectListener != null) {
                ((VipPayActivity)goodsSelectListener).applyGoodsPrice(selectedGoods);
            }
        }
    }

    /**
     * Passes the flag straight to the pay-type container.
     */
    public void setWxPayState(boolean state) {
        payTypeContainer.setWxPayState(state);
    }

    public void setSelectedPosition(int position) {
    }
}
