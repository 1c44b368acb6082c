/*
 * Observer for the portfolio request issued by fetchPictureResult. It reports the list reply to
 * the drawing view as production type 1.
 */
package com.prilabex.baselib.presenters;

import app.base.BaseObserver;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;

import java.util.List;

public final class PortfolioCallback extends BaseObserver {
        public final int type;
        public final AiDrawPresenter presenter;

        public PortfolioCallback(AiDrawPresenter aiDrawPresenter, Contact.DrawingProductionView viewBit) {
            super(viewBit);
            this.presenter = aiDrawPresenter;
            // Fixed at 1, the production type the drawing page's example panel listens for in
            // onProductionResult.
            this.type = 1;
        }

        @Override
        public final void onErrorMessage(String errorMessage) {
            // A transport error reaches the view with code -1 and a null list.
            this.presenter.view.onProductionResult(type, -1, errorMessage, null);
            UserManage.reportRequestError("portfolio", errorMessage);
        }

        @Override
        public final void onSuccess(Object o) {
            HttpResult listHttpResult = (HttpResult) o;
            this.presenter.view.onProductionResult(type, listHttpResult.code, listHttpResult.msg, (List) listHttpResult.result);
            // Code 0 is reported after the view has received the reply and its list.
            if (listHttpResult.code == 0) {
                UserManage.reportRequestErrorDetail("portfolio", listHttpResult.msg, "&code=0");
            }
        }
    }
