/*
 * Observer for the example-illustration request. It wraps the single result in a list and reports
 * it to the view as pre-words type 3.
 */
package com.prilabex.baselib.presenters;

import app.base.BaseObserver;
import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;

import java.util.ArrayList;
import java.util.List;

public final class PictureExampleCallback extends BaseObserver {
        public final AiDrawPresenter presenter;

        public PictureExampleCallback(AiDrawPresenter aiDrawPresenter, Contact.DrawingProductionView viewBit) { // 示例插画
            super(viewBit);
            this.presenter = aiDrawPresenter;
        }

        @Override
        public final void onErrorMessage(String errorMessage) {
            // A transport error reaches the view as type 3, code -1 and a null list.
            this.presenter.view.onPreWordsResult(3, -1, errorMessage, null);
            UserManage.reportRequestError("query_pre_words", errorMessage);
        }

        @Override
        public final void onSuccess(Object o) {
            HttpResult listHttpResult = (HttpResult) o;
            // The list gets exactly one element even when the reply has no result, so a null
            // result arrives as a one-element list holding null.
            List<PictureExampleResultBean> listData = new ArrayList<>();
            listData.add((PictureExampleResultBean) listHttpResult.result);
            this.presenter.view.onPreWordsResult(3, listHttpResult.code, listHttpResult.msg, listData);
            // Code 0 is reported only after the view has received the reply.
            if (listHttpResult.code == 0) {
                UserManage.reportRequestErrorDetail("query_pre_words", listHttpResult.msg, "&code=0");
            }
        }
    }
