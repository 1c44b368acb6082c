/*
 * Sends a signed renewal toggle request and forwards the outcome to a RenewalResultDataView. renew
 * builds a signature over the user code, the current millisecond timestamp and a fixed secret,
 * then gathers encrypted common info and subscribes an observer to the renewal call. The observer
 * hands the message, the code and the requested flag to onRenewalResult, and reports under
 * "order_refund".
 */
package app.subscription;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.SignatureUtils;

import app.activity.AppBootstrap;
import app.base.BaseObserver;

public class RenewalPresenter extends PresenterBase {
    public final Contact.RenewalResultDataView view7;

    public RenewalPresenter(Contact.RenewalResultDataView view) {
        super(view);
        this.view7 = view;
    }

    /**
     * The same timestamp value is both signed and sent with the request, so the two must come from
     * this single read.
     */
    public final void renew(final boolean enabled) {
        String userCode = UserManage.getUserCode();
        long timestamp = System.currentTimeMillis();
        SignatureUtils signer = SignatureUtils.getInstance();
        // request signature over user code, timestamp and signing secret
        String[] signParts = new String[]{userCode, timestamp + "", "SIGN_SECRET_PLACEHOLDER"};
        String sign = signer.sign(signParts);
        AppBootstrap.getCurrentActivity();
        String commonInfo = AttributionManager.encryptedCommonInfo();
        String appName = "deepstory";

        // enabled is sent as 1 when true and 0 when false, and the observer captures it to echo
        // back to the view.
        subscribe(DataService.getInstanceSingleDebug().renewal(appName, enabled ? 1 : 0, commonInfo, timestamp, sign), new BaseObserver(view7) {
            @Override
            public final void onErrorMessage(String error) {
                // Failures reach the view as the error text with code 0, together with the
                // requested flag.
                view7.onRenewalResult(error, 0, enabled);
                UserManage.reportRequestError("order_refund", error);
            }

            @Override
            public final void onSuccess(Object body) {
                HttpResult<Object> result = (HttpResult) body;
                view7.onRenewalResult(result.msg, result.code, enabled);
                // Only a code of 0 is logged as detail, with its message and "&code=0".
                if (result.code == 0) {
                    UserManage.reportRequestErrorDetail("order_refund", result.msg, "&code=" + 0);
                }

            }
        });
    }
}
