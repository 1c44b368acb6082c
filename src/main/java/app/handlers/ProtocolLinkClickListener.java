/*
 * Click handler that starts ProtocolWebActivity from the container's context, passing a title and
 * a fixed URL as the PROTOCOL_TITLE and PROTOCOL_URL extras. Mode 0 opens the third-party
 * information sharing list, and any other mode opens the privacy policy.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.ui.ProtocolWebActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;

import app.user.JsonParser;

public final class ProtocolLinkClickListener implements View.OnClickListener {
    /**
     * Only 0 selects the sharing list; every other value, negative included, takes the default
     * branch.
     */
    public final int mode;
    public final AiBoxPersonalCenterFuncContainer container;

    public ProtocolLinkClickListener(AiBoxPersonalCenterFuncContainer container, int mode) {
        this.mode = mode;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                AiBoxPersonalCenterFuncContainer container = this.container;
                // getClass() dereferences the container, so a null container throws here before
                // any Intent is built.
                container.getClass();
                Intent intent = new Intent(container.getContext(), ProtocolWebActivity.class);
                intent.putExtra("PROTOCOL_TITLE", "第三方信息共享清单");
                intent.putExtra("PROTOCOL_URL", "https://agreement.example/SdkPrivacy?a=demo");
                container.getContext().startActivity(intent);
                return;
            }
            default: {
                AiBoxPersonalCenterFuncContainer container = this.container;
                container.getClass();
                Intent intent = new Intent(container.getContext(), ProtocolWebActivity.class);
                intent.putExtra("PROTOCOL_TITLE", "隐私政策");
                JsonParser jsonHelper = UserManage.jsonHelper;
                // The URL is a fixed string here, unlike AutoRenewProtocolClickListener, which
                // asks UserManage for the agreement URL.
                intent.putExtra("PROTOCOL_URL", "https://agreement.example/privacyAgreement?a=demo&t=5");
                container.getContext().startActivity(intent);
            }
        }
    }
}
