package presenter;

import com.prilabex.baselib.entities.trailer.AiTrailerFrameListEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;

import app.base.BaseObserver;

/**
 * Reply of the trailer frame list (/papp/promo_video/storyboard_list): the server code, the frames
 * and the message go to the storyboard page; a failed request is code 0 with no frames.
 */
public class TrailerFrameListObserver extends BaseObserver<HttpResult<AiTrailerFrameListEntity>> {
    public final Contact.AiTrailerFrameListDataView dataView;

    public TrailerFrameListObserver(Contact.AiTrailerFrameListDataView view, Contact.AiTrailerFrameListDataView dataView) {
        super(view);
        this.dataView = dataView;
    }

    @Override
    protected void onErrorMessage(String msg) {
        dataView.onAiTrailerFrameListResult(0, null, msg);
        UserManage.reportRequestError("storyboard_list", msg);
    }

    @Override
    protected void onSuccess(HttpResult<AiTrailerFrameListEntity> result) {
        dataView.onAiTrailerFrameListResult(result.code, result.result, result.msg);
    }
}
