/*
 * Runs the purchase flow: pay checks in turn that WeChat is installed (only when payType is
 * "wechat"), that the network is up, and that a VIP-audit user is logged in, returning early with
 * a toast or the login page on the first failed check. It then shows loading and calls
 * submitOrder, either at once or after a one-off attribution re-registration. submitOrder posts
 * the order and passes the server's text, the payType, pay_vip and the code back to the view's
 * onAddOrderResult.
 */
package com.prilabex.baselib.presenters;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.activity.AppBootstrap;
import sytevo.AppLaunchConfig;
import app.base.BaseObserver;
import com.tormetra.libaitrailer.mgr.ToastTask;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AuditWay;
import com.prilabex.baselib.entities.Entity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.IApplication;
import app.drm.ColorUtils2;
import json.JsonParser;

public class AddOrderPresenter2 extends BasePresenter{
    public final Contact.AddOrderDataView view;

    public AddOrderPresenter2(Contact.AddOrderDataView view) {
        super(view);
        this.view = view;
    }

    /**
     * The arguments are not checked here. They reach submitOrder unchanged, either directly or
     * through the listener captured below. A guard that returns before showLoading leaves no
     * loading state to clear.
     */
    public final void pay(int num, final int productId, final String payType, String user_name, final boolean pay_vip) {
        if ("wechat".equals(payType)) {
            Activity currentActivity = AppBootstrap.getCurrentActivity();
            if (!CommonUtils.isWeChatInstalled(currentActivity)) {
                // No loading has been shown yet, so returning right after posting the toast task
                // leaves the view as it was.
                currentActivity.runOnUiThread(new ToastMessageTask(currentActivity, 0));
                return;
            }
        }
        CommonUtils.getChannel();
        if (!CommonUtils.isNetworkAvailable(view.getViewContext())) {
            Toast.makeText(view.getViewContext(), "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // The login gate applies only when VIP auditing is on and the stored user state is -1. The
        // login page opens with an empty Intent, and an "audit_pay_login" event records the ad
        // type and the audit flag.
        if (UserManage.shouldAudit(AuditWay.Vip) && AppPrefs.getUserState() == -1) {
            Toast.makeText(view.getViewContext(), "请先登录", Toast.LENGTH_SHORT).show();
            ((IApplication) ActionRecorder.getInstance().handler).openLogin(AppBootstrap.getCurrentActivity(), new Intent());
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "audit_pay_login", "&oppo_aia=" + ColorUtils2.adType + "&audit=" + UserManage.shouldAudit(AuditWay.Vip));
            return;
        }
        // Loading is shown before the branch, so both the direct path and the deferred path end in
        // submitOrder, whose observer calls hideLoading.
        view.showLoading();
        // The re-register path runs only for a user who is unregistered, has no register time
        // stored (<= 0), and has not set the retry flag. The flag is written first, so the path is
        // taken once. For example, the first tap by an unregistered user sets the flag and waits
        // for onReady, and a second tap goes straight to submitOrder.
        if (!UserManage.getUserBean().is_register && AppPrefs.getRegisterTimeMillis() <= 0
                && !AppPrefs.getPreferences().getBoolean("pay_btn_register_retry", false)) {
            AppPrefs.getPreferences().edit().putBoolean("pay_btn_register_retry", true).apply();// 保存支付注册信息-只需重新调取一次
            // AttributionManager.listener is a single static slot that must be set before
            // retryRequest, which triggers onReady. A later assignment replaces this listener and
            // the pay arguments it captured.
            AttributionManager.listener = new AttributionManager.AttributionListener() {
                @Override
                public void onReady() { // 重注册成功，调取支付
                    submitOrder(num, productId, payType, user_name, pay_vip);
                }
            };
            AttributionManager.retryRequest(AppLaunchConfig.Pay);
            return;
        }
        // 订单提交调用支付
        submitOrder(num, productId, payType, user_name, pay_vip);
    }

    /** pay under the name the VIP popups call. */
    public final void addOrder(int num, int productId, String payType, String user_name, boolean pay_vip) {
        pay(num, productId, payType, user_name, pay_vip);
    }

    /**
     * Public and unguarded, so callers that use it directly skip pay's WeChat, network, login and
     * register checks.
     */
    public final void submitOrder(int num, final int productId, final String payType, String user_name, final boolean pay_vip) {
        String company = CommonUtils.getChannel();
        String packageName = "deepstory";
        String commonInfo = AttributionManager.encryptedCommonInfo(view.getViewContext());
        subscribe(DataService.getInstanceReal().addOrder(packageName, company, num, String.valueOf(productId), commonInfo, payType, user_name), new BaseObserver(view) {
            @Override
            public final void onSuccess(Object o) {
                HttpResult httpResult = (HttpResult) o;
                view.hideLoading();
                java.util.Objects.requireNonNull(httpResult);
                // Code 0 is reported as a request error and a toast task runs on the current
                // activity's UI thread. The result is still forwarded to the view below.
                if (httpResult.code == 0) {
                    UserManage.reportRequestErrorDetail("addorder", httpResult.msg, "&code=0");
                    Activity currentActivity = AppBootstrap.getCurrentActivity();
                    currentActivity.runOnUiThread(new ToastTask(currentActivity, 1));
                }
                // With no result object, the server message is forwarded. Otherwise the result is
                // cast to Entity and its body is passed on, along with the same code.
                if (httpResult.result == null) {
                    view.onAddOrderResult(httpResult.msg, payType, pay_vip, httpResult.code);
                } else {
                    Entity entity = (Entity) httpResult.result;
                    view.onAddOrderResult(entity.body, payType, pay_vip,httpResult.code);
                }

            }

            @Override
            public final void onErrorMessage(String errorMessage) {
                view.hideLoading();
                // A transport error reaches the view as code 0 with the error text in the payload
                // slot. The view therefore sees the same code as a server-side 0.
                view.onAddOrderResult(errorMessage, payType, pay_vip, 0);
                UserManage.reportRequestError("addorder", errorMessage);
            }
        });
    }
}
