/*
 * Sets the subscription screen's action button text and which amount rows show; the subscription
 * fragment and SubscribeInfoUpdater post it to the UI thread. Only the non-zero branch requests
 * the goods list, passing the fragment. onGoodResult uses that list to fill the forever-VIP price
 * that the refund popup later shows.
 */
package app.subscribe;

import android.view.View;

import app.binding.RenewalBinding;
import app.subscription.SubscribeDataPresenter;

//  切换操作按钮状态：0 为联系我们，其余为申请退费
public final class SubscribeStateUpdater implements Runnable
{

    public final int type;
    public final RenewalSubscribeFragment fragment;

    public SubscribeStateUpdater(RenewalSubscribeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    public final void run() {
        switch (this.type) {
            case 0:
                RenewalBinding binding = this.fragment.binding;
                binding.actionButton.setText("联系我们");
                binding = this.fragment.binding;
                binding.subscribeAmountText.setVisibility(View.GONE);
                binding = this.fragment.binding;
                binding.refundAmountText.setVisibility(View.GONE);
                binding = this.fragment.binding;
                // The tip row is hidden in both modes.
                binding.tipText.setVisibility(View.GONE);
                break;
            // Any type other than 0, including the 1 that SubscribeInfoUpdater passes, takes this
            // branch and ends by requesting the goods list.
            default:
                binding = this.fragment.binding;
                binding.actionButton.setText("申请退费");
                binding = this.fragment.binding;
                binding.subscribeAmountText.setVisibility(View.VISIBLE);
                binding = this.fragment.binding;
                binding.refundAmountText.setVisibility(View.VISIBLE);
                binding = this.fragment.binding;
                binding.tipText.setVisibility(View.GONE);
                ((SubscribeDataPresenter)this.fragment.getPresenter()).loadGoodsList(fragment);
        }



    }
}
