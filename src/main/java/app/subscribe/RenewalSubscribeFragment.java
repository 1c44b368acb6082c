/*
 * Shows the user's subscription and drives one action button whose meaning depends on the fetched
 * data. initView shows loading and requests the data through the presenter. onSubscribeDataResult
 * stores the entity, sets the autoRenewOn and canRefund flags, and posts SubscribeInfoUpdater,
 * which picks the button mode. A click then confirms cancelling auto-renewal, opens the upgrade
 * popup built from the stored entity, or records an action in contact mode. The unsubscribe,
 * renewal and goods-list callbacks later change the flags, the entity's price or the screen.
 */
package app.subscribe;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseBindFragment;
import app.binding.RenewalBinding;
import app.subscription.SubscribeDataCallback;
import app.subscription.SubscribeDataPresenter;
import app.gallery.DispatchClickListener;
import dispatch.SubscribeErrorRunnable;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiBoxSubscribeSetEntity;
import com.prilabex.baselib.entities.GoodsEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.deepstorypostai.pop.PopAlreadyForeverVip;
import com.prilabex.deepstorypostai.pop.PopFreeUpdateVip;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.ui.RenewalUnsubscribeActivityV2;
import com.prilabex.deepstorypostai.ui.ActionRunnable;

import java.lang.ref.WeakReference;
import java.util.List;

import sytevo.ResultCode;

import views.ViewFinder;

/**
 * 订阅管理界面：取消自动续费、申请退费或联系我们
 */
public class RenewalSubscribeFragment extends BaseBindFragment implements Contact.SubscribeDataView, Contact.GoodsListDataView
{
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set in initListener from the host activity; it is null until then, and the popups in onClick
     * and onRenewalResult are built on it.
     */
    public RenewalUnsubscribeActivityV2  activity2;
    /** The hosting page (activity2) as the refund steps read it, and the reason the user gave. */
    public RenewalUnsubscribeActivityV2 activity;
    public String reason;

    /**
     * Set by createView and read by every later UI step, including both updater runnables, so
     * nothing may touch it before createView runs.
     */
    public RenewalBinding binding;
    /**
     * True only when subscribeState is 1, and cleared after a successful unsubscribe. onClick
     * checks it first, so it takes priority over refund.
     */
    public boolean autoRenewOn;

    /**
     * 该数据是来自于{@link Contact.SubscribeDataView#onSubscribeDataResult}
     */
    public AiBoxSubscribeSetEntity subscribeEntity;
    /**
     * True only when the entity's canRefund equals 1; it is the second branch checked in onClick.
     */
    public boolean canRefund;
    /** The refund reason chosen in the reason popup, sent with the refund request. */
    public String refundReason;
    /**
     * Set only by showContactState; it is the last branch checked in onClick.
     */
    public boolean isPaidUp;

    public String expiresTime;

    public RenewalSubscribeFragment()
    {
    }

    //  创建一个主持层
    @Override
    public BasePresenter createPresenter() {
        // The presenter is built with this fragment. initView and SubscribeStateUpdater reach it
        // later through getPresenter and cast it back to SubscribeDataPresenter.
        return new SubscribeDataPresenter(this);
    }

    /**
     * Inflates the page without attaching it and checks fifteen children in a fixed order. It
     * passes twelve of them, with the root, into binding. The first missing child aborts with an
     * exception naming it.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(2131558722, parent, false);
        // id is reassigned before every lookup so that, on failure, the exception reports the view
        // that was actually missing.
        int id = 2131362300;
        ConstraintLayout layout = (ConstraintLayout)ViewFinder.v(2131362300, root);
        if (layout != null) {
            id = 2131362325;
            ConstraintLayout layout1 = (ConstraintLayout)ViewFinder.v(2131362325, root);
            if (layout1 != null) {
                id = 2131362327;
                ConstraintLayout layout2 = (ConstraintLayout)ViewFinder.v(2131362327, root);
                if (layout2 != null) {
                    id = 2131362864;
                    ImageView image = (ImageView)ViewFinder.v(2131362864, root);
                    if (image != null) {
                        id = 2131362866;
                        ImageView image1 = (ImageView)ViewFinder.v(2131362866, root);
                        if (image1 != null) {
                            id = 2131363041;
                            ImageView image2 = (ImageView)ViewFinder.v(2131363041, root);
                            if (image2 != null) {
                                id = 2131363125;
                                LinearLayout linearLayout = (LinearLayout)ViewFinder.v(2131363125, root);
                                if (linearLayout != null) {
                                    id = 2131364030;
                                    TextView text1 = (TextView)ViewFinder.v(2131364030, root);
                                    if (text1 != null) {
                                        id = 2131364164;
                                        TextView text2 = (TextView)ViewFinder.v(2131364164, root);
                                        if (text2 != null) {
                                            id = 2131364269;
                                            TextView text3 = (TextView)ViewFinder.v(2131364269, root);
                                            if (text3 != null) {
                                                id = 2131364284;
                                                TextView text4 = (TextView)ViewFinder.v(2131364284, root);
                                                if (text4 != null) {
                                                    id = 2131364467;
                                                    TextView text5 = (TextView)ViewFinder.v(2131364467, root);
                                                    if (text5 != null) {
                                                        id = 2131364468;
                                                        TextView text6 = (TextView)ViewFinder.v(2131364468, root);
                                                        if (text6 != null) {
                                                            id = 2131364535;
                                                            TextView text7 = (TextView)ViewFinder.v(2131364535, root);
                                                            if (text7 != null) {
                                                                id = 2131364589;
                                                                TextView text8 = (TextView)ViewFinder.v(2131364589, root);
                                                                if (text8 != null) {
                                                                    // Reached only when all fifteen lookups succeed.
                                                                    // binding must be set here, because initListener and
                                                                    // the updaters dereference it without checks.
                                                                    this.binding = new RenewalBinding((ConstraintLayout)root, layout, layout1, layout2, image1, text1, text2, text3, text4, text5, text6, text7, text8);
                                                                    return root;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every failed check falls through to here.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    //  初始化视图
    @Override
    public void initView() {
        //  申请订阅数据
        this.showLoading();
        // The loading indicator stays up until one of the result callbacks calls hideLoading.
        SubscribeDataPresenter presenter = (SubscribeDataPresenter)this.getPresenter();
        // The request sends the encrypted common info from AttributionManager together with the
        // fixed name in the call below.
        String state = AttributionManager.encryptedCommonInfo();
        // Goes through the data service's debug singleton; the callback receives the presenter and
        // the presenter's view8 field.
        presenter.subscribe(DataService.getInstanceSingleDebug()
                .getSubscribeData("deepstory", state), new SubscribeDataCallback(presenter, presenter.view8));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Casts the host activity to RenewalUnsubscribeActivityV2 and reads it back at once, so
        // both activity fields hold that same object.
        WeakReference<RenewalUnsubscribeActivityV2> reference = new WeakReference(this.fragmentActivity);
        this.activity2 = reference.get();
        this.activity = activity2;
        // The fragment itself is the click listener, so onClick must compare the clicked view
        // against actionButton.
        this.binding.actionButton.setOnClickListener(this);
        //  加载图标持续旋转
        ImageView loadingIcon = this.binding.loadingIcon;
        LottieFadeHelper fadeHelper = new LottieFadeHelper();
        fadeHelper.setContext(fragmentActivity);
        fadeHelper.target = loadingIcon;
        // With a repeat count of -1, a turn from 0 to 360 degrees over 1000 and the linear
        // interpolator set before start, the icon spins at a steady rate.
        fadeHelper.repeatCount = -1;
        fadeHelper.rotation(1000, 0.0F, 360.0F);
        fadeHelper.interpolator = new LinearInterpolator();
        fadeHelper.start(0);
    }

    //  显示联系我们的状态
    public final void showContactState() {
        // The flag is set before the UI change is posted. A later click reaches the record branch
        // only if autoRenewOn and canRefund are both false.
        this.isPaidUp = true;
        // Type 0 switches the button to contact mode and hides the amount and tip rows.
        this.fragmentActivity.runOnUiThread(new SubscribeStateUpdater(this, 0));
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (v == this.binding.actionButton) {
            if (this.autoRenewOn) {
                PopReminder reminder = new PopReminder(this.fragmentActivity);
                reminder.confirmButton.setText("确定取消");
                reminder.cancelButton.setText("我再想想");
                String message = "您确定要取消自动续费功能";
                // Confirming hands off to a DispatchClickListener with code 4 on this fragment;
                // the cancel button only dismisses the popup.
                reminder.showWithTwoButtons(message, new DispatchClickListener((Object)this, 4, reminder), v1 -> reminder.dismiss());
                reminder.showPopupWindow();
            } else if (this.canRefund) {
                float price;
                // Reads subscribeEntity, which onSubscribeDataResult stores in the same call that
                // sets canRefund, so the entity is present whenever this branch runs.
                PopFreeUpdateVip popup = new PopFreeUpdateVip(this.activity2);
                AiBoxSubscribeSetEntity entity = this.subscribeEntity;
                //  订阅周数
                popup.remainingDays = entity.subscribeWeek;
                //  部分退款金额
                price = entity.partRefundAmount;
                float currentAmount = entity.currentSubscribeAmount;
                // Monthly agreements use one title string and all others use another; both are
                // formatted with the current amount, the subscribed week count and the full
                // amount.
                if (entity.getIsMonthAgreement()) {
                    Object[] args = new Object[]{String.valueOf(currentAmount), popup.remainingDays, String.valueOf(entity.subscribeAmount)};
                    popup.titleText.setText(popup.activity.getString(2131951846, args));
                } else {
                    Object[] args = new Object[]{String.valueOf(currentAmount), popup.remainingDays, String.valueOf(entity.subscribeAmount)};
                    popup.titleText.setText(popup.activity.getString(2131951847, args));
                }
                // 如果订阅超过了一周
                if (popup.remainingDays > 1) {
                    popup.renewAllButton.setText(popup.getContext().getString(2131951834, new Object[]{String.valueOf(price)}));
                    UserManage.logEvent(popup.activity, "pay_above_one_week_show", "");
                } else {
                    popup.renewAllButton.setText(popup.activity.getString(2131951827, String.valueOf(entity.subscribeAmount)).concat("\n").concat(popup.activity.getString(2131952423)));
                    UserManage.logEvent(popup.activity, "pay_one_week_show", "");
                }

                // foreverVipPrice is filled in by onGoodResult after SubscribeStateUpdater
                // requests the goods list. If that result has not come back yet, this shows
                // whatever value the entity already held.
                popup.cancelButton.setText(popup.getContext().getString(2131951835, new Object[]{String.valueOf(entity.foreverVipPrice)}));
                // The week count is stored on the button as its tag.
                popup.renewAllButton.setTag(popup.remainingDays);
                popup.upgradeListener = new FreeUpdateCallback(this);
                popup.showPopupWindow();
            } else if (this.isPaidUp) {
                // Contact mode: records the action and does nothing else here.
                ActionRecorder.getInstance().record();
            }
        }

    }

    @Override
    public final void onGoodResult(List<GoodsEntity> goods, boolean flag, String msg, int code) {
        if (code == 0)
        {
            return;
        } else {
            int index = 0;

            while (index < goods.size()) {
                GoodsEntity entity = goods.get(index);
                if (entity.periodType == 4) {
                    this.subscribeEntity.foreverVipPrice = entity.price;
                    break;
                }
                index++;
            }

        }
    }

    @Override
    public final void onRenewalResult(String msg, int code, boolean silent) {
        this.hideLoading();
        if (code == 0) {
            UserManage.reportRequestError("renewal", msg);
            Toast.makeText(this.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            this.showContactState();
        } else {
            //  设置续费标识
            AppPrefs.getPreferences().edit().putBoolean("is_renewal", true).apply();
            if (silent)
                return;

            (new PopAlreadyForeverVip(this.activity2)).showPopupWindow();
        }
    }

    @Override
    public final void onSubscribeDataResult(int result, AiBoxSubscribeSetEntity entity, String msg) {
        this.hideLoading();
        //  断网和失败
        if (result == 0 || result == ResultCode.NetworkError.code) {
            this.fragmentActivity.runOnUiThread(new SubscribeErrorRunnable(result, 1, (Object)this, msg));
            UserManage.logEvent(this.fragmentActivity, "subscribe_data", "&msg=" + msg);
            return;
        }
        boolean renewOn = true;
        // Kept for onClick and onGoodResult, which both read it later.
        this.subscribeEntity = entity;
        if (entity.subscribeState == 1) {
            renewOn = true;
        } else {
            renewOn = false;
        }

        this.autoRenewOn = renewOn;
        this.canRefund = entity.canRefund == 1;
        //  到期时间
        String expires = entity.expiresTime;
        //  距离过期多少天
        int remainDays = Math.abs(entity.remainDay);
        //  支付的金额
        float subscribeAmount = entity.subscribeAmount;
        //  可退款金额
        float canRefundAmount = entity.canRefundAmount;
        // Posted with runOnUiThread, which runs the updater at once when already on the UI thread
        // and queues it otherwise.
        this.fragmentActivity.runOnUiThread(new SubscribeInfoUpdater(this, expires, entity, remainDays, subscribeAmount, canRefundAmount));
    }

    @Override
    public final void onUnSubscribeResult(String msg, int code) {
        this.hideLoading();
        if (code == 0) {
            UserManage.reportRequestError("unsignagreement", msg);
            //  请求失败，提示错误信息
            fragmentActivity.runOnUiThread(new DispatchRunnable((Object)this, 14, msg));
        } else {
            autoRenewOn = false;
            fragmentActivity.runOnUiThread(new ActionRunnable(17, this));
        }

    }

}
