/*
 * Observer for an unsubscribe request that reports the result to the presenter's SubscribeDataView
 * through onUnSubscribeResult and logs under "unsignagreement".
 */
package app.subscription;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;

import app.base.BaseObserver;

public final class UnSubscribeCallback extends BaseObserver {
    public final SubscribeDataPresenter presenter;

    public UnSubscribeCallback(SubscribeDataPresenter presenter, Contact.SubscribeDataView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public final void onErrorMessage(String error) {
        // Errors are passed to the view as the message with code 0, and are reported through
        // reportRequestError.
        this.presenter.view8.onUnSubscribeResult(error, 0);
        UserManage.reportRequestError("unsignagreement", error);
    }

    @Override
    public final void onSuccess(Object body) {
        HttpResult<?> result = (HttpResult) body;
        this.presenter.view8.onUnSubscribeResult(result.msg, result.code);
        // Only a code of 0 is logged as detail, with its message and "&code=0".
        if (result.code == 0) {
            UserManage.reportRequestErrorDetail("unsignagreement", result.msg, "&code=" + 0);
        }
    }

}
