/*
 * Handles the server reply to a make-PPT request on the answer page. An empty reply shows a
 * network toast. Code 0 is a failure, routed either to the points flow or to a reusable message
 * popup. Any other code stores the returned taskId, bumps a local make count and closes the page.
 */
package app.ppt.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.activity.AppBootstrap;
import sytevo.HomeTab;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopStartAudioCatchRemind;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.libaippt.ui.AiPowerPointAnswerActivity;

import json.JsonObject;
import json.JsonParser;

//制作ppt观察者
public final class MakePptObserver implements Observer<Object> {
    //活动
    public final AiPowerPointAnswerActivity activity;

    public MakePptObserver(AiPowerPointAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiPowerPointAnswerActivity page = activity;
        //响应为空
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(page, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        //转对象
        JsonObject response = JsonParser.parse(str);
        int code = response.getInteger("code");
        // Only code 0 takes the failure branch; every other value is treated as success and needs
        // a result object holding taskId.
        if (code == 0) {
            //失败
            String msg = response.getString("msg");
            //如果包含点数不足
            if (!TextUtils.isEmpty(msg) && msg.contains(UserManage.insufficientPointsMsg)) {
                Context context = AppBootstrap.getCurrentActivity();
                AiFuncGuard.routeFunc(HomeTab.AI_PPT_FILE.id);
                //上报点数不足
                String requestData1 = "pointsNotEnough";
                String requestEvent = "&way=ppt";
                UserManage.reportRequestErrorDetail(requestData1, "点数不足", requestEvent);
            } else {
                // The popup is built on the first failure and reused by later failures on the same
                // page.
                if (page.startAudioRemind == null) {
                    page.startAudioRemind = new PopStartAudioCatchRemind(AppBootstrap.getCurrentActivity());
                }
                page.startAudioRemind.messageText.setText(msg);
                page.startAudioRemind.showPopupWindow();
            }
        } else {
            JsonObject result = response.getObject("result");
            UserManage.getUserBean().making_ppt_taskId = result.getString("taskId");
            SharedPreferences preferences = AppPrefs.getPreferences();
            // Read, increment and write of ppt_make_num, e.g. a stored 3 becomes 4; commit writes
            // synchronously before the page finishes.
            int makeCount = preferences.getInt("ppt_make_num", 0) + 1;
            AppPrefs.getPreferences().edit().putInt("ppt_make_num", makeCount).commit();
            //添加记录
            ActionRecorder.getInstance().record(HomeTab.AI_PPT_FILE.id);
            //页面结束
            page.finish();
        }
    }
}
