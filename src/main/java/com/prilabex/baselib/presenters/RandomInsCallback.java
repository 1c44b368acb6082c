/*
 * Observer for the random-incantation request. Code 1 passes the prompt list to onRandomInsResult
 * as Success. Any other code passes NetworkError with no list and reports the message. A bad
 * result type yields Failure.
 */
package com.prilabex.baselib.presenters;

import sytevo.ResultCode;
import app.base.BaseObserver;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;

import java.util.List;

public final class RandomInsCallback extends BaseObserver {
        public final AiDrawPresenter presenter;

        public RandomInsCallback(AiDrawPresenter aiDrawPresenter, Contact.DrawingProductionView viewBit) { // 随机咒语
            super(viewBit);
            this.presenter = aiDrawPresenter;
        }

        @Override
        public final void onErrorMessage(String errorMessage) {
            // A transport error is passed on as Failure, not NetworkError, with a null list.
            this.presenter.view.onRandomInsResult(ResultCode.Failure.code, errorMessage, null);
            UserManage.reportRequestError("get_incantation", errorMessage);
        }

        @Override
        public final void onSuccess(Object o) {
            HttpResult listHttpResult = (HttpResult) o;
            try {
                // The cast comes before the code check, so a result that is not a List throws into
                // the catch block whatever the code is.
                List promptList = (List) listHttpResult.result;
                if (listHttpResult.code == 1) {
                    this.presenter.view.onRandomInsResult(ResultCode.Success.code, listHttpResult.msg, promptList);
                } else {
                    // Every non-1 code, including server refusals, is mapped to NetworkError.
                    this.presenter.view.onRandomInsResult(ResultCode.NetworkError.code, listHttpResult.msg, null);
                    UserManage.reportRequestErrorDetail("get_incantation", listHttpResult.msg, "&code=0");
                }
            } catch (Exception e) {
                // The exception text replaces the server message, and the list is null.
                this.presenter.view.onRandomInsResult(ResultCode.Failure.code, e.toString(), null);
                e.printStackTrace();
            }
        }
    }
