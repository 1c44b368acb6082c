/*
 * Carries the subscription fragment as the upgrade listener that the fragment's onClick sets on
 * the upgrade popup when a refund is possible.
 */
package app.subscribe;

import com.prilabex.deepstorypostai.pop.PopFreeUpdateVip;

public final class FreeUpdateCallback implements PopFreeUpdateVip.UpgradeListener
{

    public final RenewalSubscribeFragment fragment;

    public FreeUpdateCallback(RenewalSubscribeFragment fragment) {
        this.fragment = fragment;
    }


}
