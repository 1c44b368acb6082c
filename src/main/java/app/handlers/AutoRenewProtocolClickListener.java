/*
 * Click handler that opens the protocol web screen for the auto-renewal agreement from the
 * container's context. UserManage looks up the agreement URL by the same title string that is
 * shown as the page title.
 */
package app.handlers;

import android.view.View;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.ui.ProtocolWebActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;

public final class AutoRenewProtocolClickListener implements View.OnClickListener {
    public final AiBoxPersonalCenterFuncContainer container;

    public AutoRenewProtocolClickListener(AiBoxPersonalCenterFuncContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        ProtocolWebActivity.open(container.context, "自动续费协议", UserManage.getAgreementUrl("自动续费协议"));
    }
}
