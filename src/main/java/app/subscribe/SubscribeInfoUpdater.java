/*
 * Fills the subscription screen on the UI thread from values captured when the runnable was built.
 * run hides the loading and empty layouts, shows the content and writes the auto-renew state. It
 * then picks the button mode from the fragment's flags and writes the expiry date, remaining days,
 * paid amount and refundable amount. The flags must already be set, which onSubscribeDataResult
 * does before posting this runnable.
 */
package app.subscribe;

import com.prilabex.baselib.utils.CommonUtils;

import java.util.Locale;

import java.util.Calendar;

import java.text.SimpleDateFormat;

import android.text.TextUtils;
import android.view.View;


import app.binding.RenewalBinding;
import app.listeners.UiActionRunnable;

import com.prilabex.baselib.entities.AiBoxSubscribeSetEntity;
import com.prilabex.baselib.mgr.UserManage;

//  获取VIP信息以后，更新ui显示
public final class SubscribeInfoUpdater implements Runnable
{

    public final RenewalSubscribeFragment fragment;
    public final String expiresTime;
    public final AiBoxSubscribeSetEntity subscribeEntity;
    public final int remainDays;
    public final float subscribeAmount;
    public final float canRefundAmount;

    /**
     * Values are copied from onSubscribeDataResult; remainDays has already been made non-negative
     * there.
     */
    public SubscribeInfoUpdater(RenewalSubscribeFragment fragment, String expiresTime, AiBoxSubscribeSetEntity subscribeEntity, int remainDays, float subscribeAmount, float canRefundAmount) {
        this.fragment = fragment;
        this.expiresTime = expiresTime;
        this.subscribeEntity = subscribeEntity;
        this.remainDays = remainDays;
        this.subscribeAmount = subscribeAmount;
        this.canRefundAmount = canRefundAmount;
    }

    public final void run() {
        RenewalSubscribeFragment fragment = this.fragment;
        String expiresTime = this.expiresTime;
        AiBoxSubscribeSetEntity subscribeEntity = this.subscribeEntity;
        int remainDays = this.remainDays;
        //  支付的金额
        float subscribeAmount = this.subscribeAmount;
        //  可退款的金额
        float canRefundAmount = this.canRefundAmount;

        RenewalBinding binding = fragment.binding;
        // The loading and empty layouts are hidden whichever branch follows.
        binding.loadingLayout.setVisibility(View.GONE);
        binding = fragment.binding;
        binding.emptyLayout.setVisibility(View.GONE);
        binding = fragment.binding;
        binding.contentLayout.setVisibility(View.VISIBLE);
        // The state string gets one of two fixed words, chosen by autoRenewOn.
        String stateText = fragment.getString(2131951833, new Object[]{fragment.autoRenewOn ? "已开启" : "已关闭"});
        binding = fragment.binding;
        //  自动续费状态
        binding.autoRenewStateText.setText(stateText);
        //  已开启自动续费
        if (fragment.autoRenewOn) {
            // run already executes on the UI thread, so runOnUiThread runs this action at once,
            // before the expiry and amount lines below are set.
            fragment.fragmentActivity.runOnUiThread(new UiActionRunnable(20, fragment));
        } else if (fragment.canRefund) {
            //  请申请退费
            fragment.fragmentActivity.runOnUiThread(new SubscribeStateUpdater(fragment, 1));
        } else {
            //  请联系客服
            fragment.showContactState();
        }

        //  到期时间
        if (TextUtils.isEmpty(expiresTime)) {
            // A null or empty expiry hides both the date line and the remaining-days line.
            binding = fragment.binding;
            binding.expiresTimeText.setVisibility(View.GONE);
            binding = fragment.binding;
            binding.remainDaysText.setVisibility(View.GONE);
        } else {
            // Days added to the expiry before display: 0 normally, or 4 for a weekly agreement
            // when the user counts as new.
            int formatType = 0;
            if (subscribeEntity.getIsWeekAgreement() && UserManage.hasNewUser()) {

                formatType = 4;
            }

            // The expiry time ("yyyy-MM-dd HH:mm:ss") moved on by formatType days, as a date.
            // (An R8-merged helper, x_2.J, did this; no file holds it.)
            Calendar expires = Calendar.getInstance();
            // parseDateTime yields epoch milliseconds. Calendar.add carries across months, so a
            // time on the 28th plus 4 days lands in the next month.
            expires.setTimeInMillis(CommonUtils.parseDateTime(expiresTime));
            expires.add(Calendar.DAY_OF_MONTH, formatType);
            // The pattern and the CHINA locale fix the output as the year, month and day with
            // their markers.
            String date = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(expires.getTime());
            String expiresText = fragment.getString(2131951844, new Object[]{date});
            binding = fragment.binding;
            //  到期日期
            binding.expiresTimeText.setText(expiresText);
            String remainText = fragment.getString(2131951845, new Object[]{String.valueOf(remainDays)});
            binding = fragment.binding;
            //  剩余天数
            binding.remainDaysText.setText(remainText);
        }

        // String.valueOf on a float prints 30.0 as "30.0" and 12.5 as "12.5".
        String amountText = fragment.getString(2131951841, new Object[]{String.valueOf(subscribeAmount)});
        binding = fragment.binding;
        binding.subscribeAmountText.setText(amountText);
        String refundText = fragment.getString(2131951840, new Object[]{String.valueOf(canRefundAmount)});
        RenewalBinding refundBinding = fragment.binding;
        refundBinding.refundAmountText.setText(refundText);
    }
}
