/*
 * Handles the reply to the attribution/registration request started from the guide activity. On a
 * reply whose code is "1" it parses the nested result, copies the registration fields into the
 * shared user bean and preferences, saves the bean, and tells the activity that registration
 * finished. A reply with any other code, or a failed request, is reported; the AttributionManager
 * listener is cleared and a retry is requested. Any exception in the success path is reported and
 * passed to a task on the UI thread, and no retry is made from here.
 */
package app.intro;

import android.util.Log;

import sytevo.AppLaunchConfig;
import attribution.AttributionRequest;
import com.prilabex.baselib.mgr.UserBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.ui.guide.GuideActivity;
import dispatch.DispatchTask;
import tasks.CallbackTask;

import org.json.JSONObject;

public class AttributionInitCallback implements AttributionRequest.AttributionCallback {
    public final GuideActivity activity;
    /**
     * Request start time in milliseconds since the epoch; onSuccess logs the time elapsed since
     * it.
     */
    public final long startTime;

    public AttributionInitCallback(GuideActivity guideActivity, long j) {
        this.activity = guideActivity;
        this.startTime = j;
    }

    @Override
    public void onError(int i, String msg) {
        Log.e("wdc", "\u6ce8\u518c\u63a5\u53e3 catch \u5f02\u5e38\uff1a" + i + "_" + msg);
        // The full message is logged and reported here, before it is shortened for the event
        // below.
        UserManage.reportRequestErrorDetail("attributioninit", msg, "&code=" + i);
        this.activity.runOnUiThread(new CallbackTask(i, 2, this, msg));
        // Caps the message at 100 characters before it is URL-encoded into the event query; a null
        // message skips the cut.
        if (msg != null && msg.length() > 100) {
            msg = msg.substring(0, 100);
        }
        UserManage.logEvent(activity, "attribution_fail", new StringBuilder("&message=").append(CommonUtils.urlEncode(msg)).append("&errorType=0").toString());
        // Same cleanup and retry as the non-success branch of onSuccess, so both kinds of failure
        // lead to another attempt.
        AttributionManager.listener = null;
        AttributionManager.retryRequest(AppLaunchConfig.FirstStartApp);
    }

    @Override
    public void onSuccess(String str) {
        try {
            Log.d("wdc", "\u6ce8\u518c\u8017\u65f6=" + (System.currentTimeMillis() - startTime));
            Log.d("wdc", "initConfigUrl=" + str);
            JSONObject jSONObject = new JSONObject(str);
            // Each getString throws if its key is missing, which sends control to the catch below;
            // result is parsed again as a JSON object further down.
            String code = jSONObject.getString("code");
            String msg = jSONObject.getString("msg");
            String result = jSONObject.getString("result");
            // Only the string "1" counts as success; any other code is reported with code 0 and
            // retried.
            if ("1".equals(code)) {
                AttributionManager.reportAttribution(activity);
                UserBean userBean = UserManage.getUserBean();
                JSONObject jSONObject2 = new JSONObject(result);
                // Every get call below throws if its key is absent or of the wrong type. Fields
                // already assigned stay in the in-memory bean, but saveUserBean and the activity
                // callbacks are then skipped.
                userBean.reportState = jSONObject2.getInt("reportStatus");
                int i = jSONObject2.getInt("isOpenRealName");
                int i2 = jSONObject2.getInt("isFirstCity");
                String acs_userid = jSONObject2.getString("acs_userid");
                int i3 = jSONObject2.getInt("testFlag");
                int i4 = jSONObject2.getInt("activeTestId");
                int i5 = jSONObject2.getInt("attributionWay");
                int i6 = jSONObject2.getInt("aiType");
                long regTime = jSONObject2.getLong("acs_reg_time");
                userBean.userLogId = jSONObject2.getLong("userID");
                // switchAbTest is true only when test1190 equals 1.
                userBean.switchAbTest = jSONObject2.getInt("test1190") == 1;
                AppPrefs.setUserLocation(i2 == 1);
                UserManage.setAbTestInfo(i3, i5, i4);
                // The stored audit value inverts isOpenRealName: 1 stores 0, and any other value
                // stores 1.
                AppPrefs.getPreferences().edit().putInt("audit", i == 1 ? 0 : 1).apply();
                userBean.registerTime = regTime;
                userBean.userCode = acs_userid;
                AppPrefs.getPreferences().edit().putLong("register_time_millis", regTime).apply();
                // The bean is marked registered and saved before the activity callbacks, so the
                // saved state is in place when onRegisterSuccess runs.
                userBean.is_register = true;
                userBean.attributionAdType = i6;
                UserManage.saveUserBean();
                activity.onRegisterSuccess();
                activity.hideLoading();
            } else {
                UserManage.reportRequestErrorDetail("attributioninit", msg, "&code=0");
                AttributionManager.listener = null;
                AttributionManager.retryRequest(AppLaunchConfig.FirstStartApp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception goes to a task run on the UI thread and is also reported with an
            // error=try marker.
            activity.runOnUiThread(new DispatchTask(this, 22, e));
            e.toString();
            UserManage.reportRequestErrorDetail("attributioninit", e.getMessage(), "&error=try");
        }
    }
}
