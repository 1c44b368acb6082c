/*
 * Click handler that starts SinglePicBornTestActivity from the container's context with an
 * explicit Intent that carries no extras.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prilabex.deepstorypostai.ui.test.SinglePicBornTestActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;

public final class SinglePicTestClickListener implements View.OnClickListener {
    public final AiBoxPersonalCenterFuncContainer container;

    public SinglePicTestClickListener(AiBoxPersonalCenterFuncContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        // The context field is read when the click happens, so the container's value at that
        // moment is used, not one captured at construction.
        Context context = container.context;

        Intent intent = new Intent(context, SinglePicBornTestActivity.class);
        container.context.startActivity(intent);
    }
}
