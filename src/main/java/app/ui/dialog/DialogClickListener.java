/*
 * Handles clicks for three screens chosen by kind, casting target and extra to the types each kind
 * expects. Kind 2 reports a chat item through the adapter's presenter callback. Kind 3 closes a
 * reminder popup, refreshes the user info and shows a short toast. Any other kind closes the
 * reminder popup and finishes the host activity of a renewal fragment.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.Toast;

import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.deepstorypostai.adapters.ChatQuestionAdapter;
import com.prilabex.deepstorypostai.ui.PersonalCenterActivity;

import app.callback.ChatListener;
import razerdp.basepopup.BasePopupWindow;
import app.subscribe.RenewalSubscribeFragment;

public final class DialogClickListener implements View.OnClickListener {
    // Selects which target type this listener handles.
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Unlike the sibling listeners, target comes first and kind second, so a call that swaps them
     * compiles but casts to the wrong types.
     */
    public DialogClickListener(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 2:
                ChatQuestionAdapter adapter1 = (ChatQuestionAdapter) target;
                ChatDialogueEntity item1 = (ChatDialogueEntity) extra;
                ChatListener presenter = adapter1.presenterCallback;
                // The presenter callback may be unset, and the report is then silently dropped.
                if (presenter != null) {
                    presenter.onReport(item1);
                }
                break;
            case 3: {
                PersonalCenterActivity activity = (PersonalCenterActivity) target;
                BasePopupWindow pop = (PopReminder) extra;
                activity.getClass();
                pop.dismiss();
                activity.refreshUserInfo(true);
                Toast.makeText(activity, "账号注销成功", Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                RenewalSubscribeFragment fragment = (RenewalSubscribeFragment) target;
                BasePopupWindow pop = (PopReminder) extra;
                int i1 = RenewalSubscribeFragment.DEFAULT_FLAG;
                fragment.getClass();
                // The popup is dismissed before the fragment's activity is finished.
                pop.dismiss();
                fragment.fragmentActivity.finish();
                break;
        }
    }
}
