/*
 * Click handler for the personal-center container whose behaviour depends on actionType. 0 opens
 * ArithmeticActivity. Any other value empties the user's image/video resource path list, then runs
 * UiActionRunnable with code 15 on the main thread.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.ui.ArithmeticActivity;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;

public final class PersonalCenterClearClick implements View.OnClickListener {
    public final int actionType;
    public final AiBoxPersonalCenterFuncContainer container;

    public PersonalCenterClearClick(AiBoxPersonalCenterFuncContainer aiBoxPersonalCenterFuncContainer, int i) {
        this.actionType = i;
        this.container = aiBoxPersonalCenterFuncContainer;
    }

    @Override
    public final void onClick(View view) {
        AiBoxPersonalCenterFuncContainer aiBoxPersonalCenterFuncContainer;
        switch (this.actionType) {
            case 0:
                // Reuses the parameter to hold the container, so the activity starts from the
                // container's context rather than the clicked view's.
                view = this.container;
                view.getContext().startActivity(new Intent(view.getContext(), ArithmeticActivity.class));
                return;
            default:
                aiBoxPersonalCenterFuncContainer = this.container;
                // The list is cleared in memory on the calling thread before the UI action is
                // queued.
                UserManage.getUserBean().aiImgVideoResourcePath.clear();
                ContextCompat.getMainExecutor(aiBoxPersonalCenterFuncContainer.context).execute(new UiActionRunnable(15, aiBoxPersonalCenterFuncContainer));
                return;
        }
    }
}
