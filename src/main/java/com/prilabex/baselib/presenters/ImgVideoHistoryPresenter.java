/*
 * Loads pages of image-to-video history and passes each reply to the view through
 * onImgVideoHistoryResult. getHistory and loadHistory are aliases that forward unchanged.
 */
package com.prilabex.baselib.presenters;

import app.base.BaseObserver;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.AttributionManager;

/**
 * 图生视频-历史记录
 */
public final class ImgVideoHistoryPresenter extends BasePresenter {
    public final Contact.ImgVideoHistoryDataView view;

    public ImgVideoHistoryPresenter(Contact.ImgVideoHistoryDataView view) {
        super(view);
        this.view = view;
    }

    /**
     * page and pageSize go to the request as given. pageSize is also echoed back to the view in
     * both callbacks.
     */
    public final void loadImgVideoHistory(final int page, final int pageSize) {
        String encode = AttributionManager.encryptedCommonInfo();
        String apppackage = "deepstory";
        subscribe(DataService.getInstance().getImgVideoHistory(apppackage, encode, page, pageSize), new BaseObserver(this.view) {

            @Override
            public final void onSuccess(Object o) {
                HttpResult result = (HttpResult) o;
                int code = result.code;
                String msg = result.msg;
                // Code 0 is reported as a request error, but the result is still cast to
                // AiImgVideoHistoryEntity and passed on with the code.
                if (code == 0) {
                    UserManage.reportRequestError("getImgVideoHistory", msg);
                }
                view.onImgVideoHistoryResult(code, (AiImgVideoHistoryEntity) result.result, pageSize, msg);
            }

            @Override
            public final void onErrorMessage(String errorMessage) {
                UserManage.reportRequestError("getImgVideoHistory", errorMessage);
                // A transport error reaches the view as code 0 with a null entity. The view must
                // handle null here, and it cannot tell this case from a server failure by the code
                // alone.
                view.onImgVideoHistoryResult(0, null, pageSize, errorMessage);
            }
        });
    }

    /** loadImgVideoHistory under the names the banner video pages call. */
    public final void getHistory(int page, int pageSize) {
        loadImgVideoHistory(page, pageSize);
    }

    public final void loadHistory(int page, int pageSize) {
        loadImgVideoHistory(page, pageSize);
    }
}
