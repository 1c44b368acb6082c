/*
 * Shows a timed VIP offer over a VipPayActivity. Pay, once the protocol is agreed, takes the
 * activity's forever goods and the pay type picked in the container, and places the order through
 * the activity's presenter. Back reports the event, dismisses, and finishes the activity with its
 * result when UserManage.loginCallback is set. Dismissing cancels the countdown helper's timer and
 * drops its callback. countDownHelper is read by dismiss() but not set in this class, so it has to
 * be assigned before dismiss() runs.
 */
package com.prilabex.deepstorypostai.pop;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import sytevo.EnterSource;
import sytevo.PaywallEvent;

import app.anim.base.PayPageInterface;
import app.callbacks.FragmentHelper;

import views.ViewFinder;

import com.prilabex.baselib.entities.GoodsEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.presenters.AddOrderPresenter;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CountdownHelper;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxPayTypeContainerV2;
import com.prilabex.deepstorypostai.widgets.AiBoxProtocol;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimationBuilder;
import anim.AnimationType;

//VIP支付倒计时弹框
public class PopPayVipCountDown extends BasePopupWindow implements View.OnClickListener, RemindDialogs.ResultCallback {
    public final Context context;
    public final AppSetup tracker;
    public TextView tvBack, tvDuration, tvTitle, tvDiscount, tvPay, tvAgreement, tvPriceOld, tvPriceNew, tvPayHint, tvSubtitle;
    public AiBoxProtocol protocol;
    public CountdownHelper countDownHelper;
    public AiBoxPayTypeContainerV2 payTypeContainer;
    /** The countdown's day, hour, minute and second figures (the four texts in a row of the layout). */
    public TextView dayText, hourText, minuteText, secondText;
    /** The page the popup shows on; the countdown helper runs on it. */
    public final Activity activity;
    
    public PopPayVipCountDown(Context context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = context;
        // The cast requires the constructor context to be an Activity; any other context throws
        // ClassCastException here.
        this.activity = (Activity) context;
        tracker = AppSetup.getInstance();
        setBackgroundColor(context.getColor(2131100225));
    }
    
    public final View onCreateContentView() {
        return createPopupById(2131559120);
    }
    
    @Override
    public final void onViewCreated(View contentView) {
        tvBack = (TextView) contentView.findViewById(2131364404);
        tvDuration = (TextView) contentView.findViewById(2131364272);
        tvTitle = (TextView) contentView.findViewById(2131364478);
        tvDiscount = (TextView) contentView.findViewById(2131364305);
        tvPay = (TextView) contentView.findViewById(2131364379);
        tvAgreement = (TextView) contentView.findViewById(2131364105);
        tvPriceOld = (TextView) contentView.findViewById(2131364107);
        tvPriceNew = (TextView) contentView.findViewById(2131364108);
        tvPayHint = (TextView) contentView.findViewById(2131364106);
        tvSubtitle = (TextView) contentView.findViewById(2131363959);
        payTypeContainer = (AiBoxPayTypeContainerV2) contentView.findViewById(2131361912);
        protocol = (AiBoxProtocol) contentView.findViewById(2131361920);
        dayText = tvAgreement;
        hourText = tvPayHint;
        minuteText = tvPriceOld;
        secondText = tvPriceNew;
        
        tvBack.setOnClickListener(this);
        tvPay.setOnClickListener(this);
    }
    
    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        UserManage.reportPayment(PaywallEvent.POP_SHOW.eventId);
    }
    
    @Override
    public final Animation onCreateShowAnimation() {
        AnimationBuilder animationBuilder = new AnimationBuilder();
        animationBuilder.with(AnimationType.SHOW);
        return animationBuilder.toShow();
    }
    
    @Override
    public final Animation onCreateDismissAnimation() {
        AnimationBuilder animationBuilder = new AnimationBuilder();
        animationBuilder.with(AnimationType.DISMISS);
        return animationBuilder.toDismiss();
    }
    
    @Override
    public final void onClick(View v) {
        // Rapid repeat taps are dropped before any view is matched.
        if(ViewFinder.isFastClick(v)) {
            return;
        }
        if(v == tvBack) {
            onBackPressed();
        }else if(v == tvPay) {
            // The click event is reported before the agreement check, so it is sent even when
            // payment then waits for onResult.
            UserManage.reportPayment(PaywallEvent.POP_CLICK_PAY.eventId);
            if(protocol.requireAgreement(this)) {
                return;
            }
            pay();
        }
    }
    
    @Override
    public final void onResult(boolean result) {
        // A true result pays and then ticks the checkbox. A false result only leaves the checkbox
        // unchecked.
        if(result) {
            pay();
        }
        protocol.setCbChecked(result);
    }
    
    public final void pay() {
        // Without a registered pay page, nothing is ordered or reported.
        if(UserManage.loginCallback == null) {
            return;
        }
        tracker.report(3, AppSetup.VIP_PAY_STEP);
        tracker.report(3, AppSetup.VIP_FOREVER_STEP);
        PayPageInterface payPageInterface = UserManage.loginCallback;
        String payType = (payTypeContainer).getPayType();
        // The registered PayPageInterface must be a VipPayActivity, or this cast throws.
        VipPayActivity activity = (VipPayActivity)payPageInterface;
        // The goods come from the activity's goods view, not from a request made by this popup,
        // and the price is sent as its String.valueOf form.
        GoodsEntity foreverGoodsEntity = activity.binding.goodsView.getForeverGoodsEntity();
        ((AddOrderPresenter) activity.getPresenter()).addOrder(foreverGoodsEntity.goodsgroupId, foreverGoodsEntity.isAgreement, payType, String.valueOf(foreverGoodsEntity.price),true);
        // Step 3 goes through this popup's tracker, and step 4 goes through the activity's
        // statsReporter after the order is requested.
        activity.statsReporter.report(4, AppSetup.VIP_PAY_STEP);
        activity.statsReporter.report(4, AppSetup.VIP_FOREVER_STEP);
        // Only NOT_FIRST_LOGIN_ENTER adds AFTER_LOGIN_STEP step 3; any other tag reports nothing
        // more.
        if(UserManage.getFrontTag() == EnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
            activity.statsReporter.report(3, AppSetup.AFTER_LOGIN_STEP);
        }else {
            int fromType = EnterSource.PERSONAL_ENTER.fromType;
        }
    }
    
    @Override
    public final boolean onBackPressed() {
        // The back event is reported and the countdown stopped through dismiss() before the activity is
        // finished.
        UserManage.reportPayment(PaywallEvent.POP_BACK.eventId);
        dismiss();
        PayPageInterface payPageInterface = UserManage.loginCallback;
        // Without a pay page, the popup library's default back handling decides the return value.
        if(payPageInterface == null) {
            return super.onBackPressed();
        }else {
            ((VipPayActivity)payPageInterface).finishWithResult();
            return true;
        }
    }
    
    @Override
    public final void dismiss() {
        super.dismiss();
        CountdownHelper helper = countDownHelper;
        // The timer is cancelled and then cleared, so a second dismiss finds null and skips the
        // cancel.
        CountDownTimer timer = helper.timer;
        if(timer != null) {
            timer.cancel();
            helper.timer = null;
        }
        if(helper.callback != null) {
            // Dropping the callback stops the helper from calling back into a closed popup.
            helper.callback = null;
        }
        System.gc();
    }

    /** The offer's time ran out: the popup closes (its dismiss stops the countdown). */
    public final void onCountdownEnd() {
        dismiss();
    }
}
