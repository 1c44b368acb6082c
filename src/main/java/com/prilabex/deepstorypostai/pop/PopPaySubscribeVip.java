/*
 * Runs a subscription offer. Showing it reports paywall events, shows loading and requests goods;
 * the goods result stores one item's price, agreement flag and group id in fields. Pay, once the
 * protocol is agreed, orders from those fields with the "ali" type, and the order result starts
 * payByAli on a background thread with this popup as pay listener. Pay success requests user info,
 * and onUserInfoResult polls it behind a PopPayCorrect bubble until VIP is seen or a fourth
 * non-VIP answer shows the pay error. Pay needs a goods result first, or the order carries group
 * id 0, agreement 0 and price "0.0".
 */
package com.prilabex.deepstorypostai.pop;

import anim.AnimatorBuilder;
import anim.AnimationType;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import sytevo.EnterSource;
import sytevo.HomeTab;
import sytevo.PaywallEvent;

import app.activity.AppBootstrap;

import com.prilabex.baselib.entities.GoodsEntity;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.presenters.AddOrderPresenter;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.baselib.utils.ToastTask;
import com.prilabex.baselib.widgets.LoadingPopView;
import com.prilabex.deepstorypostai.utils.PayPopupHelper;
import com.prilabex.deepstorypostai.widgets.AiBoxProtocol;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executors;

import payment.CurrentActivityHolder;

import razerdp.basepopup.BasePopupWindow;



//VIP支付订阅弹框
public class PopPaySubscribeVip extends BasePopupWindow implements
    Contact.AddOrderDataView, Contact.GoodsListDataView, CurrentActivityHolder.PayListener, Contact.UserInfoDataView, View.OnClickListener,
    RemindDialogs.ResultCallback {
    
    public final Context context;
    public final AddOrderPresenter presenter;
    public final Handler handler;
    public final AppSetup tracker;
    public TextView btnPay, tvAgreement, tvTitle, tvPrice, tvSubtitle;
    public AiBoxProtocol protocol;
    public ImageView ivClose;
    /**
     * Set from the chosen goods in onGoodResult and sent by pay() as its String.valueOf form; for
     * example, 19.9f becomes "19.9".
     */
    public float price;
    public float originalPrice;
    /**
     * Copied from the chosen goods' isAgreement and passed to addOrder unchanged.
     */
    public int agreement;
    public CardView cardView;
    public int goodsGroupId;
    public LoadingPopView loadingView;
    public GoodsEntity goods;
    
    /**
     * Serves both as the result code that onGoodResult, onAddOrderResult and onUserInfoResult stop
     * on and as the reset value of correctCount.
     */
    public static final int ZERO = 0;
    
    /**
     * Counts non-VIP answers in the current polling run. It picks the delay before the next check
     * and returns to 0 on both pay-error paths.
     */
    public int correctCount;
    /**
     * Created on the first non-VIP answer and reused, so removeCallbacks can cancel a pending
     * check before a new one is posted.
     */
    public CorrectRunnable correctTask;
    /**
     * Read by showPopupWindow, pay and onPaySuccess to choose which tracker steps to report.
     * Nothing in this class assigns it, so it stays 0 unless set from outside.
     */
    public int aiType;
    
    public PopPaySubscribeVip(Context context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = context;
        setBackgroundColor(context.getColor(2131100224));
        setOutSideDismiss(false);
        setBackPressEnable(false);
        tracker = AppSetup.getInstance();
        // The presenter answers through the Contact view interfaces this popup implements: goods,
        // order and user-info results all come back here.
        presenter = new AddOrderPresenter(this);
        // A main-looper handler, so polling checks are posted to the UI thread whatever thread the
        // user-info result arrives on.
        handler = new Handler(Looper.getMainLooper());
    }
    
    public final View onCreateContentView() {
        return createPopupById(2131559119);
    }
    
    @Override
    public final void showLoading() {
        // Posts to the current activity rather than to the popup's own context, so AppBootstrap
        // must hold a live activity at this point.
        Activity activity = AppBootstrap.getCurrentActivity();
        activity.runOnUiThread(new DispatchRunnable(this, 0, activity));
    }
    
    @Override
    public final void onViewCreated(View contentView) {
        cardView = (CardView) contentView.findViewById(2131362149);
        ivClose = (ImageView) contentView.findViewById(2131362915);
        tvTitle = (TextView) contentView.findViewById(2131364583);
        tvPrice = (TextView) contentView.findViewById(2131364268);
        tvSubtitle = (TextView) contentView.findViewById(2131364377);
        btnPay = (TextView) contentView.findViewById(2131364534);
        protocol = (AiBoxProtocol) contentView.findViewById(2131361920);
        tvAgreement = (TextView) contentView.findViewById(2131364533);
        // The highlight color is looked up from the current activity, not from the constructor
        // context.
        Context context = AppBootstrap.getCurrentActivity();
        SpannableString originSpanStr = new SpannableString("");
        //价格文案中的数字15高亮显示
        String priceText = tvPrice.getText().toString();
        // Only the first "15" gets the span. For a text like "save 15 now", indexOf returns 5, so
        // characters 5 to 7 are colored; a text without "15" stays plain.
        SpannableString spannableString = new SpannableString(priceText);
        String discountStr = String.valueOf(15);
        ForegroundColorSpan discountColorSpan = new ForegroundColorSpan(context.getColor(2131100105));
        int index = priceText.indexOf(discountStr);
        if(index != -1) {
            spannableString.setSpan(discountColorSpan, index, index + discountStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvPrice.setText(spannableString);
        // Configures the helper on btnPay with a 2000 ms scale from 1.0 to 0.9 and back to 1.0,
        // repeatCount -1 and a linear interpolator, then starts it with 0.
        LottieFadeHelper utils = new LottieFadeHelper();
        utils.setContext(context);
        utils.target = btnPay;
        utils.repeatCount = -1;
        utils.scale(2000, 1.0f, 0.9f, 1.0f);
        utils.interpolator = new LinearInterpolator();
        utils.start(ZERO);
        btnPay.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // When this UserManage channel check returns true, the agreement text is hidden.
        if(UserManage.isHuaweiChannel()) {
            tvAgreement.setVisibility(View.GONE);
        }
    }
    
    @Override
    public final void showPopupWindow() {
        // The popup is shown first; then the show event and SUB_POP_STEP step 3 are reported,
        // before loading starts.
        super.showPopupWindow();
        UserManage.reportPayment(PaywallEvent.SUB_POP_SHOW.eventId);
        tracker.report(3, AppSetup.SUB_POP_STEP);
        showLoading();
        UserManage.isSubOn();
        // Of these branches, only AI_IMG_VIDEO makes a report (IMG_VIDEO_STEP step 4); the other
        // branches make no tracker call.
        if(aiType != HomeTab.AI_PPT_FILE.id && aiType != HomeTab.AI_PIC_DANCE.id) {
            if(aiType == HomeTab.AI_IMG_VIDEO.id) {
                tracker.report(4, AppSetup.IMG_VIDEO_STEP);
            }else {
                if(aiType == HomeTab.AI_PERSON.id ||
                    aiType == HomeTab.AI_PIC_MOSAIC.id ||
                    aiType == HomeTab.AI_PIC_ENHANCE.id ||
                    aiType == HomeTab.AI_PIC_SING.id ||
                    aiType == HomeTab.AI_BLESSING.id) {
                
                }else {
                    if(EnterSource.isAiDrawSource(UserManage.getFrontTag())) {
                        UserManage.getFrontTag();
                        int fromType = EnterSource.AI_DRAW_DEFAULT_PROMPT_ENTER.fromType;
                    }else {
                        if(UserManage.getFrontTag() == EnterSource.NOT_FIRST_LOGIN_ENTER.fromType || UserManage.getFrontTag() == EnterSource.PERSONAL_ENTER.fromType) {
                        }else {
                            if(aiType == HomeTab.AI_VIDEO.id) {
                            }
                        }
                    }
                }
            }
        }
        // Goods are requested last. The answer arrives in onGoodResult, which is where the loading
        // view is hidden.
        presenter.loadGoodsList(this);
    }
    
    @Override
    public final void onGoodResult(List<GoodsEntity> goodsEntityList, boolean flag, String msg, int code) {
        // On code 0 the method only hides loading, so price, agreement and group id keep their
        // earlier values.
        if(code == ZERO) {
            hideLoading();
            return;
        }
        hideLoading();
        //优先选中7天周期的协议商品
        for(int i = 0; i < goodsEntityList.size(); i++) {
            // goods is overwritten on every pass. It ends as the first agreement item with period
            // type 1 and period 7, or as the last item when none matches; an empty list leaves
            // goods as it was, possibly null.
            goods = goodsEntityList.get(i);
            if(goods.isAgreement == 1 && goods.periodType == 1 && goods.period == 7) {
                break;
            }
        }
        if(goods != null) {
            price = goods.price;
            agreement = goods.isAgreement;
            goodsGroupId = goods.goodsgroupId;
            originalPrice = goods.oPrice;
            // The original price is also written into the user bean, which is then saved.
            UserManage.getUserBean().subOGoodsPrice = originalPrice;
            UserManage.saveUserBean();
            Activity activity = AppBootstrap.getCurrentActivity();
            // The chosen goods reach the views through a DispatchRunnable with code 24, run on the
            // current activity's UI thread.
            activity.runOnUiThread(new dispatch.DispatchRunnable(this, 24, activity));
        }
    }
    
    @Override
    public final void onAddOrderResult(String orderNo, String msg, boolean flag, int code) {
        Activity activity = AppBootstrap.getCurrentActivity();
        // Code 0 stops the method before any payment request is built.
        if(code == ZERO) {
            return;
        }
        CurrentActivityHolder utils = CurrentActivityHolder.getInstance();
        // This popup is registered as the PayListener, so onPaySuccess comes back here; the
        // request is replaced on every order.
        utils.aliPayRequest = new CurrentActivityHolder.AliPayRequest(activity, flag, this);
        utils.aliPayRequest.inProgress = true;
        // A new cached thread pool is created for each order, which keeps the payment call off the
        // UI thread.
        Executors.newCachedThreadPool().execute(() -> utils.payByAli(activity, orderNo));
    }
    
    @Override
    public final void onClick(View v) {
        if(v == btnPay) {
            // When requireAgreement returns true, payment waits for onResult, which this popup
            // receives as the ResultCallback.
            if(protocol.requireAgreement(this)) {
                return;
            }
            pay();
        }else if(v == ivClose) {
            // Routed through onBackPressed() so the back event is reported the same way as a back press.
            onBackPressed();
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
        
        // SUB_POP_STEP step 4 and the click event are reported before the method branches on
        // aiType.
        tracker.report(4, AppSetup.SUB_POP_STEP);
        UserManage.reportPayment(PaywallEvent.SUB_POP_CLICK_PAY.eventId);
        UserManage.isSubOn();
        // Only AI_VIDEO reports here, and only when the front tag is not an AI-draw source,
        // NOT_FIRST_LOGIN_ENTER or PERSONAL_ENTER; it then reports three video steps.
        if(aiType == HomeTab.AI_PPT_FILE.id || aiType == HomeTab.AI_PIC_DANCE.id) {
        }else {
            if(aiType == HomeTab.AI_IMG_VIDEO.id) {
                tracker.report(5, AppSetup.IMG_VIDEO_STEP);
            }else {
                if(aiType == HomeTab.AI_PERSON.id ||
                    aiType == HomeTab.AI_PIC_ENHANCE.id ||
                    aiType == HomeTab.AI_PIC_SING.id ||
                    aiType == HomeTab.AI_BLESSING.id) {
                    
                }else {
                    if(EnterSource.isAiDrawSource(UserManage.getFrontTag())) {
                    }else {
                        if(UserManage.getFrontTag() == EnterSource.NOT_FIRST_LOGIN_ENTER.fromType || UserManage.getFrontTag() == EnterSource.PERSONAL_ENTER.fromType) {
                        }else {
                            if(aiType == HomeTab.AI_VIDEO.id) {
                                tracker.report(6, AppSetup.AI_VIDEO_STEP);
                                tracker.report(6, AppSetup.AI_VIDEO_PAY_STEP);
                                tracker.report(4, AppSetup.AI_VIDEO_SUB_STEP);
                            }
                        }
                    }
                }
            }
        }
        // The order fields come from the last goods result. The final argument is false here,
        // whereas PopPayVipCountDown passes true.
        presenter.addOrder(goodsGroupId, agreement, "ali", String.valueOf(price),false);
    }
    
    @Override
    public final void onPaySuccess(boolean success) {
        // Reports SUB_POP_STEP step 5. In the branches below, AI_IMG_VIDEO reports IMG_VIDEO_STEP
        // step 6, and AI_VIDEO, under the same front-tag conditions as in pay(), reports steps 7,
        // 7 and 5.
        tracker.report(5, AppSetup.SUB_POP_STEP);
        UserManage.reportPayment(PaywallEvent.SUB_POP_PAY_SUCCESS.eventId);
        UserManage.isSubOn();
        if(aiType != HomeTab.AI_PPT_FILE.id && aiType != HomeTab.AI_PIC_DANCE.id) {
            if(aiType == HomeTab.AI_IMG_VIDEO.id) {
                tracker.report(6, AppSetup.IMG_VIDEO_STEP);
            }else {
                if(aiType == HomeTab.AI_PERSON.id ||
                    aiType == HomeTab.AI_PIC_MOSAIC.id ||
                    aiType == HomeTab.AI_PIC_ENHANCE.id ||
                    aiType == HomeTab.AI_PIC_SING.id ||
                    aiType == HomeTab.AI_BLESSING.id) {
                
                }else {
                    if(EnterSource.isAiDrawSource(UserManage.getFrontTag())) {
                        UserManage.getFrontTag();
                        int fromType = EnterSource.AI_DRAW_DEFAULT_PROMPT_ENTER.fromType;
                    }else {
                        if(UserManage.getFrontTag() == EnterSource.NOT_FIRST_LOGIN_ENTER.fromType || UserManage.getFrontTag() == EnterSource.PERSONAL_ENTER.fromType) {
                        }else {
                            if(aiType == HomeTab.AI_VIDEO.id) {
                                tracker.report(7, AppSetup.AI_VIDEO_STEP);
                                tracker.report(7, AppSetup.AI_VIDEO_PAY_STEP);
                                tracker.report(5, AppSetup.AI_VIDEO_SUB_STEP);
                            }
                        }
                    }
                }
            }
        }
        // The success flag is not read. VIP status is taken from the user-info query, whose result
        // comes to onUserInfoResult.
        presenter.getUserInfo(this);
    }
    
    @Override
    public final void hideLoading() {
        // Posts to the current activity's UI thread, as showLoading does.
        AppBootstrap.getCurrentActivity().runOnUiThread(new androidx.activity.d_2(22, this));
    }
    
    @Override
    public final Context getViewContext() {
        // Returns the current activity, not the context given to the constructor.
        return AppBootstrap.getCurrentActivity();
    }
    
    @Override
    public final void onUserInfoResult(UserInfoEntity data, String msg, int code, int count) {
        PayPopupHelper instance = PayPopupHelper.getInstance(context);
        // Code 0 resets the count and shows the pay error. Dismissing that error also closes this
        // popup.
        if(code == ZERO) {
            
            correctCount = ZERO;
            instance.showPayError(new BasePopupWindow.OnDismissListener() {
                @Override
                public final void onDismiss() {
                    PopPaySubscribeVip.this.dismiss();
                }
            });
            
            return;
        }
        
        // Only an isVip of exactly 1 counts as VIP.
        boolean vip = data.isVip == 1;
        String userCode = UserManage.getUserCode();
        if(vip) {
            // The log carries how many non-VIP answers came before success, for example
            // "&correctCount=2".
            UserManage.logEventWithUserCode("correct_sub_pay_succeed", userCode, "&correctCount=" + correctCount);
            BasePopupWindow payCorrectPopup = instance.payCorrectPopup;
            if(payCorrectPopup != null) {
                payCorrectPopup.dismiss();
                // The reference is cleared so that a later polling run builds a fresh bubble.
                instance.payCorrectPopup = null;
            }
            dismiss();
            Activity activity = AppBootstrap.getCurrentActivity();
            // Shows a ToastTask of type 2 on the UI thread.
            activity.runOnUiThread(new ToastTask(activity, 2));
        }else {
            //未开通时轮询校正会员状态，第4次仍未开通则提示失败
            if(correctTask == null) {
                correctTask = new CorrectRunnable(this);
            }
            // Removing any pending check first leaves at most one check of this runnable queued,
            // even if results overlap.
            handler.removeCallbacks(correctTask);
            correctCount++;
            // A new bubble is made only when none exists or the old one is no longer showing.
            if(instance.payCorrectPopup == null || !instance.payCorrectPopup.isShowing()) {
                instance.payCorrectPopup = new PopPayCorrect(instance.context);
                instance.payCorrectPopup.showPopupWindow();
            }
            UserManage.logEventWithUserCode("correct_sub_pay", userCode, "&correctCount=" + correctCount);
            // Trace: the first non-VIP answer posts a check at once, and the second and third each
            // post one 3000 ms later. The fourth logs failure, resets the count to 0 and shows the
            // error, after about 6 s of waiting in all.
            if(correctCount == 1) {
                handler.post(correctTask);
            }else if(correctCount < 4) {
                handler.postDelayed(correctTask, 3000);
            }else {
                UserManage.logEventWithUserCode("correct_sub_pay_failed", userCode, "&correctCount=" + correctCount);
                correctCount = ZERO;
                instance.showPayError(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public final void onDismiss() {
                        PopPaySubscribeVip.this.dismiss();
                    }
                });
            }
        }
    }
    
    @Override
    public final boolean onBackPressed() {
        // Reports the back click, dismisses, and returns true so the event goes no further.
        UserManage.reportPayment(PaywallEvent.SUB_POP_CLICK_BACK.eventId);
        dismiss();
        return true;
    }
    
    @Override
    public final void onDismiss() {
        super.onDismiss();
        // The flag is cleared before posting, so one dismissal schedules one StatusRefreshRunner,
        // 300 ms later on the main looper.
        if(UserManage.disabledFlag) {
            UserManage.disabledFlag = false;
            handler.postDelayed(new StatusRefreshRunner(), 300);
        }
    }
    
    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder animationBuilder = new AnimatorBuilder();
        animationBuilder.with(AnimationType.DISMISS);
        return animationBuilder.toDismiss();
    }
    
    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder animationBuilder = new AnimatorBuilder();
        animationBuilder.with(AnimationType.SHOW);
        return animationBuilder.toShow();
    }
    
    /**
     * One polling step: run asks the popup's presenter for user info. That result re-enters
     * onUserInfoResult, which may post this runnable again.
     */
    public static final class CorrectRunnable implements Runnable {
        
        public final PopPaySubscribeVip vip;
        
        public CorrectRunnable(PopPaySubscribeVip vip) {
            this.vip = (new WeakReference<PopPaySubscribeVip>(vip)).get();
            Handler handler = this.vip.handler;
        }
        
        @Override
        public final void run() {
            PopPaySubscribeVip popup = this.vip;
            popup.presenter.getUserInfo(popup);
        }
    }
}
