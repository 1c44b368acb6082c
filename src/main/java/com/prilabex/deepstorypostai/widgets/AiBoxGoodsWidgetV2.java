/*
 * A goods-selection widget for a VIP payment screen. It has a goods list, a pay-type container, a
 * description text and an agreement tip. The constructor inflates the layout and checks six
 * children in order. It throws naming the first absent one, or keeps four of them in fields and
 * adds the root. A goods row's check box click then updates the adapter selection, Wx pay
 * availability, the tip and pay type and the description, and notifies the listener. The adapter
 * field is read but not assigned here, so a caller must set it before any item click or
 * getFirstGoodHolder call.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.GoodsEntity;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.GoodsListAdapter;
import com.prilabex.deepstorypostai.ui.VipPayActivity;

import app.base.BaseViewHolder;
import app.callback.GoodsSelectListener;
import app.callbacks.FragmentHelper;
import views.ViewFinder;

public class AiBoxGoodsWidgetV2 extends FrameLayout implements BaseViewHolder.OnItemViewClickListener {

    public final Context context;
    public RecyclerView recyclerView;
    public GoodsListAdapter adapter;
    /**
     * Set only by onItemViewClick, so it stays null until the first check-box click.
     */
    public GoodsEntity selectedGoods;
    public GoodsEntity agreementGoods;

    public TextView agreementTipText;
    public DeepStoryTwoPayTypeContainer payTypeContainer;
    public GoodsEntity periodGoods;
    public GoodsSelectListener goodsSelectListener;
    public TextView descriptionView;

    public AiBoxGoodsWidgetV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxGoodsWidgetV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // attachToRoot is false, so the root is attached only after all six children are found.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_aibox_good_v2_widget, this, false);
        // id of the first required child that is missing, reported in the exception below
        int missingId = R.id.pay_type_container;
        // missingId is set just before each lookup, so a null result reports exactly that child.
        DeepStoryTwoPayTypeContainer container = ViewFinder.findChildViewById(R.id.pay_type_container, view);
        if (container != null) {
            missingId = 2131362894;
            // This child and the next one are checked for presence only; the views found are not
            // kept.
            if (ViewFinder.<ImageView>findChildViewById(2131362894, view) != null) {
                missingId = 2131363151;
                if (ViewFinder.<LinearLayout>findChildViewById(2131363151, view) != null) {
                    missingId = R.id.recyclerView;
                    RecyclerView goodsRecyclerView = ViewFinder.findChildViewById(R.id.recyclerView, view);
                    if (goodsRecyclerView != null) {
                        missingId = R.id.tv_description;
                        TextView descriptionText = ViewFinder.findChildViewById(R.id.tv_description, view);
                        if (descriptionText != null) {
                            missingId = R.id.ali_tip;
                            TextView aliTipText = ViewFinder.findChildViewById(R.id.ali_tip, view);
                            if (aliTipText != null) {
                                ConstraintLayout layout = (ConstraintLayout) view;
                                recyclerView = goodsRecyclerView;
                                payTypeContainer = container;
                                descriptionView = descriptionText;
                                agreementTipText = aliTipText;
                                addView(layout);
                                return;
                            }
                        }
                    }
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

    /**
     * Returns periodGoods, which this class reads but never assigns.
     */
    public GoodsEntity getForeverGoodsEntity() {
        return periodGoods;
    }

    @Override
    public final void onItemViewClick(BaseViewHolder baseViewHolder, View view, Object entityO, int position) {
        GoodsEntity entity = (GoodsEntity) entityO;
        // Only clicks on a row's CheckBox change the selection; clicks on any other view are
        // ignored.
        if(view instanceof CheckBox) {
            // Wx pay is enabled only when isAgreement is 0. Any other value, for example 2,
            // disables it.
            payTypeContainer.setWxPayState(entity.isAgreement == 0);
            // The adapter is refreshed only when the selection moves, so clicking the already
            // selected row does not redraw the list.
            if(adapter.selectedIndex != position) {
                adapter.selectedIndex = position;
                adapter.refreshOnMain();
            }
            selectedGoods = entity;
            // Agreement goods show the tip and force the pay type to "ali". Other goods hide the
            // tip and keep whatever pay type was already set.
            if(selectedGoods.isAgreement == 1) {
                agreementTipText.setVisibility(VISIBLE);
                payTypeContainer.setPayType("ali");
            } else {
                agreementTipText.setVisibility(GONE);
            }
            // The listener is cast to VipPayActivity, so any other implementation would throw
            // ClassCastException.
            if(goodsSelectListener != null) {
                ((VipPayActivity)goodsSelectListener).applyGoodsPrice(entity);
            }
            // periodType 4 gets the first description text and every other value gets the second.
            if(selectedGoods.periodType == 4) {
                descriptionView.setText("一次购买，终身受益");
            } else {
                descriptionView.setText("一顿饭钱，追逐新潮");
            }
        }
    }

    public void setWxPayState(boolean state) {
        payTypeContainer.setWxPayState(state);
    }

    /**
     * Returns the holder at index 0 of the adapter's holders, and throws if that list is empty.
     */
    public BaseViewHolder getFirstGoodHolder() {
        return adapter.holders.get(0);
    }
}
