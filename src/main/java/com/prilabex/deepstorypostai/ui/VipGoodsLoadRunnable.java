/*
 * Fills the VIP pay screen once goods have loaded. It enables the pay button and filters the goods
 * by week-VIP status, login state, refund count and agreement flag. It records the period-4 goods
 * and the agreement goods on the AiBoxGoodsWidgetV2, preselects the first remaining item and
 * builds a new GoodsListAdapter. It then reports the preselection to the activity and binds the
 * list. When the screen was not opened for subscribing, it plays the intro animation or a button
 * pulse. Last, it shows the count-limit popup when payPageTitle is set.
 */
package com.prilabex.deepstorypostai.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.callback.GoodsSelectListener;
import com.prilabex.baselib.entities.GoodsEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.adapters.GoodsListAdapter;
import com.prilabex.deepstorypostai.pop.PopCountLimitRemind;
import com.prilabex.deepstorypostai.widgets.AiBoxGoodsWidgetV2;
import utils.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 在UI线程回调中加载商品列表并刷新UI。 */
public final class VipGoodsLoadRunnable implements Runnable {
    public final VipPayActivity activity;
    public final boolean wxPayState;
    public final List<GoodsEntity> goods;

    public VipGoodsLoadRunnable(VipPayActivity activity, boolean wxPayState, List<GoodsEntity> goods) {
        this.activity = activity;
        this.wxPayState = wxPayState;
        this.goods = goods;
    }

    @Override
    public final void run() {
        activity.payButton.setEnabled(true);
        activity.binding.goodsWidget.setOnGoodsSelectListener(activity);
        activity.binding.goodsWidget.setWxPayState(wxPayState);
        AiBoxGoodsWidgetV2 goodsWidget = activity.binding.goodsWidget;
        boolean subscribe = activity.isSubscribeFromIntent;
        ArrayList<GoodsEntity> list = new ArrayList<>();
        Iterator<GoodsEntity> iterator = goods.iterator();
        while (iterator.hasNext()) {
            GoodsEntity entity = iterator.next();
            boolean agreement = entity.isAgreement == 1;
            // A periodType 4 item is stored as periodGoods before any filter runs, so it stays
            // there even if it is later left out of the list.
            if (entity.periodType == 4) {
                goodsWidget.periodGoods = entity;
            }
            if (entity.getIsWeekVip()) {
                continue;
            }
            // For logged-in users every item that is not a month-VIP item is listed; logged-out
            // users skip every agreement item instead.
            if (UserManage.isLoggedIn()) {
                // A refundCount of zero or less counts as no refund; with refundCount 1, a
                // month-VIP item without agreement is also listed.
                boolean noRefund = UserManage.getUserBean().refundCount <= 0;
                // 未退款用户的包月商品只保留签约商品
                if (entity.getIsMonthVip() && noRefund) {
                    if (agreement) {
                        goodsWidget.agreementGoods = entity;
                        list.add(entity);
                    }
                    continue;
                }
                list.add(entity);
                continue;
            }
            if (agreement) {
                continue;
            }
            list.add(entity);
        }
        // Nothing is preselected when no goods survive the filter.
        goodsWidget.selectedGoods = list.isEmpty() ? null : list.get(0);
        boolean hasAgreement = UserManage.hasAgreement();
        // Each run builds a new adapter with the isSubscribeFromIntent flag and replaces any
        // earlier one.
        GoodsListAdapter adapter = goodsWidget.adapter = new GoodsListAdapter(goodsWidget.context, subscribe);
        GoodsEntity agreementGoods = goodsWidget.agreementGoods;
        // The tip text and agreementType are set only when an agreement item was found. Both
        // branches set the same text; agreementType is 1 with an existing agreement and 2 without
        // one.
        if (agreementGoods != null) {
            if (hasAgreement) {
                adapter.agreementType = 1;
                goodsWidget.agreementTipText.setText(goodsWidget.context.getString(2131951842, Integer.valueOf((int) agreementGoods.price)));
            } else {
                goodsWidget.agreementTipText.setText(goodsWidget.context.getString(2131951842, Integer.valueOf((int) agreementGoods.price)));
                goodsWidget.adapter.agreementType = 2;
            }
            // The tip shows and the pay type switches to ali only when the preselected first item
            // is itself an agreement item.
            if (goodsWidget.selectedGoods != null && goodsWidget.selectedGoods.isAgreement == 1) {
                goodsWidget.agreementTipText.setVisibility(View.VISIBLE);
                goodsWidget.payTypeContainer.setPayType("ali");
            } else {
                goodsWidget.agreementTipText.setVisibility(View.GONE);
            }
        }
        GoodsSelectListener listener = goodsWidget.goodsSelectListener;
        // The stored listener is cast to VipPayActivity; nothing is reported when no item was
        // preselected.
        if (listener != null && goodsWidget.selectedGoods != null) {
            GoodsEntity selectedGoods = goodsWidget.selectedGoods;
            ((VipPayActivity) listener).onGoodsSelected(selectedGoods);
        }
        // The adapter gets the filtered list before it is attached to the RecyclerView, and the
        // widget becomes its item click listener.
        goodsWidget.adapter.replaceItems(list);
        goodsWidget.recyclerView.setAdapter(goodsWidget.adapter);
        ListUtils.setupRecyclerView(0, goodsWidget.recyclerView);
        goodsWidget.adapter.itemViewClickListener = goodsWidget;
        if (!activity.isSubscribeFromIntent) {
            // When hadVipPageAnim is set, the intro is skipped and the pay button only pulses.
            if (UserManage.getUserBean().hadVipPageAnim) {
                activity.pulseButton();
            } else {
                activity.binding.animLayer.setVisibility(View.VISIBLE);
                activity.binding.animContent.setVisibility(View.VISIBLE);
                // All three animators run together over 1200 ms and take animContent from zero
                // scale and zero alpha to full size and opacity.
                ObjectAnimator animRotationX = ObjectAnimator.ofFloat(activity.binding.animContent, "scaleX", new float[]{0.0f, 1.0f});
                ObjectAnimator animRotationY = ObjectAnimator.ofFloat(activity.binding.animContent, "scaleY", new float[]{0.0f, 1.0f});
                ObjectAnimator animAlpha = ObjectAnimator.ofFloat(activity.binding.animContent, "alpha", new float[]{0.0f, 1.0f});
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animRotationX);
                animatorSet.playTogether(animRotationY);
                animatorSet.playTogether(animAlpha);
                animatorSet.setDuration(1200L);
                animatorSet.addListener(new VipPayRotateListener(activity));
                animatorSet.start();
                // VipPayAnimRunnable is posted 1400 ms out, which is 200 ms after the 1200 ms set
                // would finish.
                activity.mainHandler.postDelayed(new VipPayAnimRunnable(activity, 0), 1400L);
                String formattedDate = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
                activity.binding.timeoutText.setText(activity.getString(2131951848, formattedDate));
                // Pivots of 0.5 relative to the view rotate rotateView about its centre; one
                // repeat gives two 2000 ms turns, about 4000 ms in all.
                Animation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setDuration(2000L);
                rotateAnimation.setRepeatCount(1);
                rotateAnimation.setAnimationListener(new AlphaFadeListener(activity));
                activity.binding.rotateView.startAnimation(rotateAnimation);
            }
        }
        // The count-limit popup is created once and then reused, and it shows only when
        // payPageTitle is non-empty.
        if (!TextUtils.isEmpty(activity.payPageTitle)) {
            if (activity.countLimitPopup == null) {
                activity.countLimitPopup = new PopCountLimitRemind(activity);
            }
            activity.countLimitPopup.showPopupWindow();
        }
    }
}
