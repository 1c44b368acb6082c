/*
 * Carries the subscription fragment for the submit-listener interface of the reason popup.
 */
package app.subscribe;

import com.prilabex.deepstorypostai.pop.PopApplicationReason;

public final class ReasonCallback implements PopApplicationReason.OnSubmitListener {
    public final RenewalSubscribeFragment fragment;

    public ReasonCallback(RenewalSubscribeFragment fragment) {
        this.fragment = fragment;
    }

}
