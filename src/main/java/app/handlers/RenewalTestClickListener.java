/*
 * Click handler that starts one of two screens from the container's context field with a plain
 * explicit Intent that carries no extras. Mode 0 opens RenewalUnsubscribeActivityV2, and any other
 * mode opens PicPikTestActivity.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.prilabex.deepstorypostai.ui.RenewalUnsubscribeActivityV2;
import com.prilabex.deepstorypostai.ui.test.PicPikTestActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;

public final class RenewalTestClickListener implements View.OnClickListener {
    public final AiBoxPersonalCenterFuncContainer container;
    /**
     * Compared only against 0; any other value, negative included, goes to the default branch.
     */
    public final int mode;

    public RenewalTestClickListener(AiBoxPersonalCenterFuncContainer container, int mode) {
        this.mode = mode;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                AiBoxPersonalCenterFuncContainer container = this.container;
                // Dereferencing the container first means a null container throws here rather than
                // inside the Intent constructor.
                container.getClass();
                Intent intent = new Intent(container.context, RenewalUnsubscribeActivityV2.class);
                // The same context field both builds the Intent and starts it, and no flags are
                // added.
                container.context.startActivity(intent);
                return;
            }
            default: {
                AiBoxPersonalCenterFuncContainer container = this.container;
                container.getClass();
                Intent intent = new Intent(container.context, PicPikTestActivity.class);
                container.context.startActivity(intent);
            }
        }
    }
}
