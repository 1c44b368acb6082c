/*
 * Observer for the example-type request. It passes the code, message and type list to the drawing
 * view's onTopExampleType.
 */
package com.prilabex.baselib.presenters;

import app.base.BaseObserver;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;

import java.util.List;

public final class TopExampleTypeCallback extends BaseObserver {
        public final AiDrawPresenter presenter;

        public TopExampleTypeCallback(AiDrawPresenter aiDrawPresenter, Contact.DrawingProductionView viewBit) {
            super(viewBit);
            this.presenter = aiDrawPresenter;
        }

        @Override
        public final void onErrorMessage(String errorMessage) {
            // A transport error reaches the view with code -1 and a null list.
            this.presenter.view.onTopExampleType(-1, errorMessage, null);
            UserManage.reportRequestError("query_pre_type", errorMessage);
        }

        @Override
        public final void onSuccess(Object o) {
            HttpResult listHttpResult = (HttpResult) o;
            // The result is cast to a raw List, and a null result reaches the view as null.
            this.presenter.view.onTopExampleType(listHttpResult.code, listHttpResult.msg, (List) listHttpResult.result);
            if (listHttpResult.code == 0) {
                // Code 0 is reported only after the view has received the reply.
                UserManage.reportRequestErrorDetail("query_pre_type", listHttpResult.msg, "&code=0");
            }
        }
    }
