/*
 * Debug click handler that stores the binding's name field text as the user bean's test channel,
 * saves the bean, and confirms with a toast. An empty field is still saved and clears the channel,
 * but its toast says the default will be used instead.
 */
package app.handlers;

import app.drm.DrmUtils;

import android.view.View;
import android.widget.Toast;

import com.prilabex.baselib.mgr.UserBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;

import app.binding.EditFormBinding;

public final class TestChannelClickListener implements View.OnClickListener {
    public final AiBoxPersonalCenterFuncContainer container;
    public final EditFormBinding holder;

    public TestChannelClickListener(AiBoxPersonalCenterFuncContainer container, EditFormBinding holder) {
        this.container = container;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        String channel = holder.nameEdit.getText().toString();
        // The empty-case toast comes before saving and the non-empty one after it, so each click
        // shows exactly one of the two.
        if (channel.isEmpty()) {
            Toast.makeText(container.context, "清空测试渠道，使用默认", Toast.LENGTH_SHORT).show();
        }

        UserBean userBean = UserManage.getUserBean();
        userBean.testUmChannel = channel;
        UserManage.saveUserBean();

        if (!channel.isEmpty()) {
            // The text is read back from the bean, so entering abc shows "设置完成，um渠道：abc".
            Toast.makeText(container.context, DrmUtils.toStringBuilder("设置完成，um渠道：").append(userBean.testUmChannel).toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
