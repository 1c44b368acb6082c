/*
 * A popup that offers an upgrade or a cancellation path during subscription renewal, acting on the
 * fragment held by upgradeListener. Renew-all shows that fragment's loading state and, when
 * remainingDays is above 1, opens RenewalResultActivity and finishes the fragment's activity;
 * otherwise it reloads subscription data through the fragment's presenter. Cancel opens
 * PopApplicationReason with a ReasonCallback for the same fragment. Both log an event whose name
 * depends on remainingDays, every button dismisses the popup, and each show logs an event too.
 */
package com.prilabex.deepstorypostai.pop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.subscribe.FreeUpdateCallback;
import app.subscribe.ReasonCallback;
import app.subscribe.RenewalSubscribeFragment;
import app.subscription.SubscribeDataPresenter;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.RenewalResultActivity;
import com.prilabex.deepstorypostai.ui.RenewalUnsubscribeActivityV2;

import java.lang.ref.WeakReference;

import razerdp.basepopup.BasePopupWindow;

public class PopFreeUpdateVip extends BasePopupWindow implements View.OnClickListener {

    public final Activity activity;
    public ImageView closeButton;
    /**
     * Only compared with 1: 2 or more selects the result screen and the above_one_week events, 1
     * or less the reload and the one_week events.
     */
    public int remainingDays;
    public TextView titleText;
    public TextView renewAllButton;
    public TextView cancelButton;
    /**
     * Typed as the empty UpgradeListener, but both button branches cast it to FreeUpdateCallback
     * to reach its fragment, so a listener of another class makes those taps throw
     * ClassCastException.
     */
    public UpgradeListener upgradeListener;

    public PopFreeUpdateVip(RenewalUnsubscribeActivityV2 context) {
        super(context);
        setContentView(onCreateContentView());
        activity = new WeakReference<Activity>(context).get();
        setBackgroundColor(context.getColor(2131100225));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_renewal_renewal_if);
    }

    @Override
    public final void onClick(View v) {
        if (v == renewAllButton){
            if (upgradeListener != null){
                // For example, remainingDays 3 gives flag 1 and opens the result screen; 1 gives 0
                // and reloads the data instead.
                int renewalFlag = remainingDays > 1 ? 1 : 0;
                FreeUpdateCallback callback = (FreeUpdateCallback) upgradeListener;
                callback.fragment.showLoading();
                if (renewalFlag != 0) {
                    Activity resultActivity = callback.fragment.activity;
                    Intent intent = new Intent(resultActivity, RenewalResultActivity.class);
                    // The extra KEY_IS_RENEWAL_ALL is set to false on this path, then the
                    // fragment's activity is finished after the result screen is started.
                    intent.putExtra("KEY_IS_RENEWAL_ALL", false);
                    resultActivity.startActivity(intent);
                    callback.fragment.activity.finish();
                } else {
                    ((SubscribeDataPresenter) callback.fragment.getPresenter()).loadSubscribeData(false);
                }
                if (remainingDays > 1) {
                    UserManage.logEvent(getContext(), "above_one_week_be_forever_vip","");
                }else {
                    UserManage.logEvent(getContext(), "one_week_be_forever_vip","");
                }
            }
            dismiss();
        } else if (v == cancelButton) {
            if (upgradeListener != null) {
                if (remainingDays > 1) {
                    UserManage.logEvent(getContext(), "above_one_week_renewal_all","");
                }else {
                    UserManage.logEvent(getContext(), "one_week_renewal_all","");
                }
                RenewalSubscribeFragment fragment = ((FreeUpdateCallback) upgradeListener).fragment;
                // The reason popup is attached to the fragment's activity, and its submit is
                // handled by a ReasonCallback for that fragment.
                PopApplicationReason reason = new PopApplicationReason(fragment.activity);
                reason.submitListener = new ReasonCallback(fragment);
                reason.showPopupWindow();
            }
            dismiss();
        } else if (v == closeButton) {
            dismiss();
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.iv_close);
        renewAllButton = contentView.findViewById(R.id.tv_renewal_all);
        titleText = contentView.findViewById(R.id.tv_title);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        TextView cancelSubscribe = contentView.findViewById(R.id.tv_cancel_subscribe);
        TextView priceText = contentView.findViewById(R.id.tv_price);
        closeButton.setOnClickListener(this);
        renewAllButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        UserManage.logEvent(getContext(), "显示升级永久会员弹窗","");
    }

    public interface UpgradeListener {
    }
}
