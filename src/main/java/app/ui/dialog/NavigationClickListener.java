package app.ui.dialog;

import android.content.Intent;
import android.view.View;

import androidx.media3.ui.StyledPlayerControlView;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.baselib.ui.ProtocolWebActivity;
import com.prilabex.deepstorypostai.ui.test.TestUiActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;
import com.prilabex.personinfolibrary.PersonInfoDetailActivity;

import callback.DialogCallback;
import app.activity.AppBootstrap;
import razerdp.basepopup.BasePopupWindow;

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
        // kind selects the target type. Values above 4 fall to the PersonInfoDetailActivity
        // branch.
        switch (kind) {
            case 0: {
                StyledPlayerControlView.SettingViewHolder holder = (StyledPlayerControlView.SettingViewHolder) target;
                StyledPlayerControlView view = holder.this$0;
                // Row 0 passes b1 and row 1 passes g1 to e(). Every other row dismisses c1.
                int d = holder.d();
                if (d == 0) {
                    view.e(view.b1);
                } else if (d == 1) {
                    view.e(view.g1);
                } else {
                    view.c1.dismiss();
                }
                break;
            }
            case 1:
                ((com.google.android.material.textfield.l_2) target).u();
                break;
            case 2:
                ProtocolWebActivity mActivity = (ProtocolWebActivity) target;
                int i = ProtocolWebActivity.initialFlag;
                mActivity.finish();
                break;
            case 3:
                AiBoxPersonalCenterFuncContainer container = (AiBoxPersonalCenterFuncContainer) target;
                int i2 = AiBoxPersonalCenterFuncContainer.DEFAULT_MODE;
                container.getClass();
                // The intent is built from the container's context field, and that same context
                // starts the activity.
                Intent intent2 = new Intent(container.context, TestUiActivity.class);
                container.context.startActivity(intent2);
                break;
            case 4:
                BasePopupWindow pop = (PopReminder) target;
                int i3 = AiBoxPersonalCenterFuncContainer.DEFAULT_MODE;
                // Order: f() on the popup, then the refresh callback if one is set, then the
                // current activity is finished.
                pop.dismiss();
                DialogCallback dialogCallback = UserManage.dialogCallback;
                // A null callback is skipped, and the activity is finished regardless.
                if (dialogCallback != null) {
                    dialogCallback.onRefresh();
                }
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
