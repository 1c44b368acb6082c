/*
 * Closes or opens screens on a click, chosen by kind. Kind 2 finishes a protocol web page. Kind 3
 * starts the test UI activity from a personal-center container's context. Kind 4 dismisses a
 * reminder popup, notifies the user manager's dialog refresh callback and finishes the current
 * activity. Any other kind finishes a person-info detail page. The target must match the type its
 * kind casts to, or the click throws ClassCastException.
 */
package app.ui.dialog;

import android.content.Intent;
import android.view.View;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.baselib.ui.ProtocolWebActivity;
import com.prilabex.deepstorypostai.ui.test.TestUiActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;
import com.prilabex.personinfolibrary.PersonInfoDetailActivity;

import app.anim.base.RefreshCallback;
import app.activity.AppBootstrap;
import razerdp.basepopup.BasePopupWindow;

/**
 * Kinds 0 and 1 stood for click lambdas of media3-ui and material text-field internals; nothing
 * starts them, so they are left out.
 */
public final class NavigationClickListener implements View.OnClickListener {
    // Selects which target type this listener handles.
    public final int kind;
    public final Object target;

    public NavigationClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 2:
                ProtocolWebActivity mActivity = (ProtocolWebActivity) target;
                mActivity.finish();
                break;
            case 3:
                AiBoxPersonalCenterFuncContainer container = (AiBoxPersonalCenterFuncContainer) target;
                int i2 = AiBoxPersonalCenterFuncContainer.DEFAULT_MODE;
                container.getClass();
                Intent intent2 = new Intent(container.context, TestUiActivity.class);
                container.context.startActivity(intent2);
                break;
            case 4:
                BasePopupWindow pop = (PopReminder) target;
                int i3 = AiBoxPersonalCenterFuncContainer.DEFAULT_MODE;
                pop.dismiss();
                RefreshCallback dialogCallback = UserManage.dialogCallback;
                // The refresh callback is a static field that may be unset; when it is null, only
                // the popup and the activity are closed.
                if (dialogCallback != null) {
                    dialogCallback.onRefresh();
                }
                // The activity finished is whichever one AppBootstrap reports as current, not one
                // tied to the popup.
                AppBootstrap.getCurrentActivity().finish();
                break;
            default:
                PersonInfoDetailActivity mAct = (PersonInfoDetailActivity) target;
                int i4 = PersonInfoDetailActivity.DEFAULT_STATE;
                mAct.finish();
                break;
        }
    }
}
