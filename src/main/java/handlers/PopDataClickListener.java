package handlers;

import android.app.Activity;
import android.view.View;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.RemindDialogs;

import app.activity.AppBootstrap;
import app.user.JsonParser;

/**
 * Debug row of the personal centre: shows the user data stored on the device (the user bean as
 * JSON) in a reminder popup.
 */
public final class PopDataClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Activity activity = AppBootstrap.getCurrentActivity();
        String data = new JsonParser().toJson(UserManage.getUserBean());
        RemindDialogs.showReminder(activity, data, "确定", "关闭", false, confirmed -> { });
    }
}
