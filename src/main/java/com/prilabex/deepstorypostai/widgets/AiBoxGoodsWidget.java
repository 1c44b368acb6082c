/*
 * A purchase widget whose layout holds a pay-type container, a check box, a goods list, a rolling
 * price text and three text views. The constructor inflates the layout and looks up those seven
 * children in a fixed order. If one is absent it throws with its resource name; otherwise it
 * stores them in a GoodsWidgetBinding and adds the root to this frame. Only the pay-type container
 * and the price text are also kept in their own fields. Pay-type reads and Wx pay state changes
 * are passed straight to that AiBoxPayTypeContainerV2.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.GoodsEntity;
import com.yy.mobile.rollingtextview.RollingTextView;

import app.base.BaseViewHolder;
import app.callbacks.FragmentHelper;
import app.binding.GoodsWidgetBinding;
import views.ViewFinder;

public class AiBoxGoodsWidget extends FrameLayout implements BaseViewHolder.OnItemViewClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The same view object as the binding's price text, kept so getRollingTvPriceForever can
     * return it.
     */
    public RollingTextView priceView;
    /**
     * Every pay-type query and Wx pay state change goes through this child.
     */
    public AiBoxPayTypeContainerV2 payTypeContainer;
    public GoodsWidgetBinding binding;

    public AiBoxGoodsWidget(@NonNull Context context) {
        this(context, null);
    }

    public AiBoxGoodsWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxGoodsWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is false, so the root is attached only after every child is found.
        View view = LayoutInflater.from(context).inflate(2131558936, this, false);
        // id of the first required child that is missing, reported in the exception below
        int missingId = 2131361912;
        // missingId is set just before each lookup, so a null result throws with the name of
        // exactly that child.
        AiBoxPayTypeContainerV2 container = ViewFinder.findChildViewById(2131361912, view);
        if (container != null) {
            missingId = 2131362179;
            CheckBox checkBox = ViewFinder.findChildViewById(2131362179, view);
            if (checkBox != null) {
                missingId = 2131363518;
                RecyclerView recyclerView = ViewFinder.findChildViewById(2131363518, view);
                if (recyclerView != null) {
                    missingId = 2131363597;
                    RollingTextView priceText = ViewFinder.findChildViewById(2131363597, view);
                    if (priceText != null) {
                        missingId = 2131364204;
                        TextView firstText = ViewFinder.findChildViewById(2131364204, view);
                        if (firstText != null) {
                            missingId = 2131364367;
                            TextView secondText = ViewFinder.findChildViewById(2131364367, view);
                            if (secondText != null) {
                                missingId = 2131364417;
                                TextView thirdText = ViewFinder.findChildViewById(2131364417, view);
                                if (thirdText != null) {
                                    // The inflated root must be a ConstraintLayout, or this cast
                                    // fails.
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    binding = new GoodsWidgetBinding(root, container, checkBox, recyclerView, priceText,
                                            firstText, secondText, thirdText);
                                    priceView = priceText;
                                    payTypeContainer = container;
                                    // Adds the same root view the binding holds.
                                    addView(root);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the seven lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns whatever pay type the container currently holds.
     */
    public String getVipPayType() {
        return payTypeContainer.getPayType();
    }

    public RollingTextView getRollingTvPriceForever() {
        return priceView;
    }

    @Override
    public final void onItemViewClick(BaseViewHolder baseViewHolder, View view, Object entityO, int position) {
        GoodsEntity entity = (GoodsEntity) entityO;
        if(view instanceof CheckBox) {
            throw new NullPointerException();
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            binding.checkBox.setEnabled(false);
            throw new NullPointerException();
        }
    }

    public void setWxPayState(boolean state) {
        // Passes the flag straight to the container, which decides what the Wx option does with
        // it.
        payTypeContainer.setWxPayState(state);
    }

    public GoodsEntity getForeverGoodsEntity() {
        return null;
    }

    public GoodsEntity getGoodsEntity() {
        return null;
    }
}
