/*
 * Observer for a refund-reason request that reports outcomes only under the "logrefundreason" key.
 * A successful response with code 0 is logged with its message and "&code=0", and a response with
 * a nonzero code produces no report. Error messages go to reportRequestError.
 */
package app.subscription;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.HttpResult;

import app.base.BaseObserver;
import app.base.ProtocolWebViewClient;

public final class RefundCallback extends BaseObserver {

    public RefundCallback(ProtocolWebViewClient view, String msg) {
        super(view);
    }

    @Override
    public final void onSuccess(Object body) {
        HttpResult result = (HttpResult) body;
        String msg = result.msg;
        int code = result.code;
        if (code == 0) {
            UserManage.reportRequestErrorDetail("logrefundreason", msg, "&code=" + 0);
        }
    }

    @Override
    public final void onErrorMessage(String error) {
        UserManage.reportRequestError("logrefundreason", error);
    }
}
