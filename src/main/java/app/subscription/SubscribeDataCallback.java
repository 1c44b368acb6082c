/*
 * Observer that forwards a subscribe-data response to the presenter's SubscribeDataView and
 * reports outcomes under "subscribe_data". Network failures deliver the ResultCode.NetworkError
 * code, no entity, and the error text.
 */
package app.subscription;

import com.prilabex.baselib.entities.AiBoxSubscribeSetEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;

import app.base.BaseObserver;

import sytevo.ResultCode;

public final class SubscribeDataCallback extends BaseObserver {
    public final SubscribeDataPresenter presenter;

    public SubscribeDataCallback(SubscribeDataPresenter presenter, Contact.SubscribeDataView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public final void onErrorMessage(String error) {
        this.presenter.view8.onSubscribeDataResult(ResultCode.NetworkError.code, (AiBoxSubscribeSetEntity) null, error);
        UserManage.reportRequestError("subscribe_data", error);
    }

    @Override
    public final void onSuccess(Object body) {
        HttpResult<?> result = (HttpResult) body;
        int code = result.code;
        // A nonzero code passes the payload on, cast to AiBoxSubscribeSetEntity. Code 0 passes
        // null as the entity and is logged with "&code=0".
        if (code != 0) {
            this.presenter.view8.onSubscribeDataResult(code, (AiBoxSubscribeSetEntity) result.result, result.msg);
        } else {
            this.presenter.view8.onSubscribeDataResult(0, (AiBoxSubscribeSetEntity) null, result.msg);
            UserManage.reportRequestErrorDetail("subscribe_data", result.msg, "&code=" + 0);
        }
    }
}
