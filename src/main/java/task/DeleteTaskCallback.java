package task;

import android.text.TextUtils;

import com.prilabex.baselib.net.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import viewmodel.TaskPresenter;

/**
 * The reply to /papp/delhumantask from the play page's menu: code 1 marks the task deleted, any
 * other reply posts its message (or a fixed one) for a toast. Loading ends either way.
 */
public final class DeleteTaskCallback extends RequestCallback {
    public final TaskPresenter presenter;

    public DeleteTaskCallback(TaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String response) {
        presenter.loadingState.postValue(Boolean.FALSE);
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code") == 1) {
                presenter.stateLiveData.postValue(Boolean.TRUE);
                return;
            }
            String msg = json.optString("msg");
            presenter.messageLiveData.postValue(TextUtils.isEmpty(msg) ? "删除失败，请稍后重试" : msg);
        } catch (JSONException e) {
            presenter.messageLiveData.postValue("删除失败，请稍后重试");
        }
    }

    @Override
    public void onFailed(String message) {
        presenter.loadingState.postValue(Boolean.FALSE);
        presenter.messageLiveData.postValue("无法连接到网络，请检查网络连接");
    }
}
