/*
 * Click handler for the personal-center container, chosen by actionType. 0 asks the user to
 * confirm logging out, and 1 opens the user agreement page. Any other value empties the user's
 * muscle resource path list and posts ActionRunnable2 with code 14 to the main thread.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.baselib.ui.ProtocolWebActivity;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;

import app.ui.dialog.NavigationClickListener;

public final class PersonalCenterClick implements View.OnClickListener {
    public final int actionType;
    public final AiBoxPersonalCenterFuncContainer container;

    public PersonalCenterClick(AiBoxPersonalCenterFuncContainer aiBoxPersonalCenterFuncContainer, int i) {
        this.actionType = i;
        this.container = aiBoxPersonalCenterFuncContainer;
    }

    @Override
    public final void onClick(View view) {
        AiBoxPersonalCenterFuncContainer aiBoxPersonalCenterFuncContainer;
        StringBuilder stringBuilder;
        switch (this.actionType) {
            case 0:
                aiBoxPersonalCenterFuncContainer = this.container;
                PopReminder popReminder = new PopReminder(aiBoxPersonalCenterFuncContainer.context);
                // Builds the popup text as a logout title, a blank line, and then the question
                // asking whether to log out.
                stringBuilder = new StringBuilder();
                stringBuilder.append("退出登录");
                stringBuilder.append("\n\n");
                stringBuilder.append("您确定要退出登录吗");
                // NavigationClickListener with code 4 is passed as the confirm handler before the
                // popup is shown.
                popReminder.showWithConfirm(stringBuilder.toString(), new NavigationClickListener(4, popReminder));
                popReminder.showPopupWindow();
                return;
            case 1:
                aiBoxPersonalCenterFuncContainer = this.container;
                Intent intent = new Intent(aiBoxPersonalCenterFuncContainer.getContext(), ProtocolWebActivity.class);
                // These two extras carry the page title and the page address to
                // ProtocolWebActivity.
                intent.putExtra("PROTOCOL_TITLE", "用户协议");
                intent.putExtra("PROTOCOL_URL", "https://agreement.example/AiUserAgreement?a=deepstory");
                aiBoxPersonalCenterFuncContainer.getContext().startActivity(intent);
                return;
            default:
                aiBoxPersonalCenterFuncContainer = this.container;
                // This is the only branch that changes data: the list is emptied before the
                // follow-up runnable is posted.
                UserManage.getUserBean().aiMuscleResourcePath.clear();
                ContextCompat.getMainExecutor(aiBoxPersonalCenterFuncContainer.context).execute(new ActionRunnable2(14, aiBoxPersonalCenterFuncContainer));
                return;
        }
    }
}
