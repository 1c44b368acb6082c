/*
 * Observer for the image-to-video history delete request. It hands the outcome to the owning
 * ImgVideoHistoryPresenter's view through onDeleteResult.
 */
package com.prilabex.baselib.presenters;

import app.base.BaseObserver;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;

/**
 * 图生视频-删除历史记录
 */
public final class DeleteImgVideoHistoryCallback extends BaseObserver {
    public final ImgVideoHistoryPresenter presenter;

    public DeleteImgVideoHistoryCallback(ImgVideoHistoryPresenter imgVideoHistoryPresenter, Contact.ImgVideoHistoryDataView viewBit) {
        super(viewBit);
        this.presenter = imgVideoHistoryPresenter;
    }

    @Override
    public final void onErrorMessage(String errorMessage) {
        UserManage.reportRequestError("deleteImgVideoHistory", errorMessage);
        // A transport error reaches the view as code 0, the same code a failed server reply
        // carries, with the error text as the message.
        this.presenter.view.onDeleteResult(0, errorMessage);
    }

    @Override
    public final void onSuccess(Object o) {
        HttpResult objectHttpResult = (HttpResult) o;
        int code = objectHttpResult.code;
        String msg = objectHttpResult.msg;
        // Code 0 is reported as a request error. The view receives the code and message in every
        // reply, including successful ones.
        if (code == 0) {
            UserManage.reportRequestError("deleteImgVideoHistory", msg);
        }
        this.presenter.view.onDeleteResult(code, objectHttpResult.msg);
    }
}
