/*
 * Click handler for the personal-center container. actionType 0 shows a new PopKFTeach popup wired
 * to a TeachCallback for the container, and any other value opens UiTestActivity.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.prilabex.baselib.pop.PopKFTeach;
import com.prilabex.deepstorypostai.ui.test.UiTestActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;

public final class PersonalCenterTestClick implements View.OnClickListener {
    public final int actionType;
    public final AiBoxPersonalCenterFuncContainer container;

    public PersonalCenterTestClick(AiBoxPersonalCenterFuncContainer aiBoxPersonalCenterFuncContainer, int i) {
        this.actionType = i;
        this.container = aiBoxPersonalCenterFuncContainer;
    }

    @Override
    public final void onClick(View view) {
        AiBoxPersonalCenterFuncContainer aiBoxPersonalCenterFuncContainer;
        switch (this.actionType) {
            case 0:
                aiBoxPersonalCenterFuncContainer = this.container;
                // Each click builds a new popup and stores it in kfTeachPop, replacing any earlier
                // one, so the container keeps a reference to the latest popup.
                aiBoxPersonalCenterFuncContainer.kfTeachPop = new PopKFTeach(aiBoxPersonalCenterFuncContainer.context, new TeachCallback(aiBoxPersonalCenterFuncContainer));
                aiBoxPersonalCenterFuncContainer.kfTeachPop.showPopupWindow();
                return;
            default:
                aiBoxPersonalCenterFuncContainer = this.container;
                // Starts the activity from the container's context rather than the clicked view's.
                aiBoxPersonalCenterFuncContainer.context.startActivity(new Intent(aiBoxPersonalCenterFuncContainer.context, UiTestActivity.class));
                return;
        }
    }
}
