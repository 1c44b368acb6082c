/*
 * Observer for the pre-words request. It reports the list reply to the drawing view through
 * onPreWordsResult as type 2.
 */
package com.prilabex.baselib.presenters;

import app.base.BaseObserver;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;

import java.util.List;

public final class PreWordsCallback extends BaseObserver {
        public final AiDrawPresenter presenter;
        public final int type;

        public PreWordsCallback(AiDrawPresenter aiDrawPresenter, Contact.DrawingProductionView viewBit) {
            super(viewBit);
            this.presenter = aiDrawPresenter;
            // Fixed at 2, which keeps these replies apart from PictureExampleCallback's type 3 on
            // the same view method.
            this.type = 2;
        }

        @Override
        public final void onErrorMessage(String errorMessage) {
            // A transport error reaches the view as type 2, code -1 and a null list.
            this.presenter.view.onPreWordsResult(type, -1, errorMessage, null);
            UserManage.reportRequestError("query_pre_words", errorMessage);
        }

        @Override
        public final void onSuccess(Object o) {
            HttpResult listHttpResult = (HttpResult) o;
            this.presenter.view.onPreWordsResult(type, listHttpResult.code, listHttpResult.msg, (List) listHttpResult.result);
            // Code 0 is reported only after the view has received the reply.
            if (listHttpResult.code == 0) {
                UserManage.reportRequestErrorDetail("query_pre_words", listHttpResult.msg, "&code=0");
            }
        }
    }
