/*
 * ContactCallback for the PopKFTeach popup. On a contact-service request it shows the container's
 * loading view, records the action through ActionRecorder, and then hides the loading view.
 */
package app.handlers;

import com.prilabex.baselib.pop.PopKFTeach;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;

public final class TeachCallback implements PopKFTeach.ContactCallback {
    public final AiBoxPersonalCenterFuncContainer container;

    public TeachCallback(AiBoxPersonalCenterFuncContainer container) {
        this.container = container;
    }

    @Override
    public final void onContactService() {
        AiBoxPersonalCenterFuncContainer container = this.container;
        container.loadingView.showLoading();
        // If record throws, hideLoading is skipped and the loading view stays shown.
        com.prilabex.baselib.utils.ActionRecorder.getInstance().record();
        container.loadingView.hideLoading();
    }
}
