/*
 * Sends two form POSTs through DataService with a RequestCallback and posts each reply as a
 * string, wrapped in a fastjson object together with the caller's own arguments. requestHistory
 * leaves loading alone. deleteTask raises loading with setValue, so it must be called on the main
 * thread, and both of its callbacks lower it with postValue, which any thread may call. Only a
 * failed history request is reported to UserManage.
 */
package com.prilabex.deepstorypostai.viewmodel.trailer;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.RequestCallback;
import com.prilabex.baselib.utils.AttributionManager;

import app.base.BaseViewModel;
import okhttp3.FormBody;

/**
 * The AI trailer history: a page of the user's trailers (/papp/promo_video/history_list, after the
 * trailer lastId, 0 from the newest) and the delete of chosen ones (/papp/promo_video/batch_del).
 * Replies reach the list as {"is_refresh"|"taskId": ..., "param": reply}; "" when the request
 * failed.
 */
public class TrailerVideoListViewModel extends BaseViewModel {
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<String> historyResult = new MutableLiveData<>();
    public final MutableLiveData<String> deleteResult = new MutableLiveData<>();

    /**
     * lastId is sent as decimal text; isRefresh is not sent, only echoed in the wrapped reply.
     */
    public void requestHistory(int lastId, int isRefresh) {
        FormBody body = new FormBody.Builder()
                .add("acsparam", AttributionManager.encryptedCommonInfo())
                .add("appCode", "deepstory")
                .add("lastId", String.valueOf(lastId))
                .build();
        DataService.postEnqueue("https://service.example/papp/promo_video/history_list", body, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject reply = new JSONObject();
                // The reply does not say whether it answers a refresh, so the caller's flag is
                // carried along.
                reply.put("is_refresh", isRefresh);
                reply.put("param", JSON.parseObject(response));
                historyResult.postValue(reply.toJSONString());
            }

            @Override
            public void onFailed(String message) {
                // An empty string marks the failure; until the first reply the LiveData holds
                // null.
                historyResult.postValue("");
                UserManage.reportRequestError("promo_video_history", message);
            }
        });
    }

    /** taskIds: the chosen trailers' task ids, comma separated. */
    public void deleteTask(String taskIds) {
        loading.setValue(true);
        FormBody body = new FormBody.Builder()
                .add("acsparam", AttributionManager.encryptedCommonInfo())
                .add("appCode", "deepstory")
                .add("taskIds", taskIds)
                .build();
        DataService.postEnqueue("https://service.example/papp/promo_video/batch_del", body, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // loading is lowered before the result is posted, on success and failure alike.
                loading.postValue(false);
                JSONObject reply = new JSONObject();
                // The ids sent go back under taskId, next to the parsed reply.
                reply.put("taskId", taskIds);
                reply.put("param", JSON.parseObject(response));
                deleteResult.postValue(reply.toJSONString());
            }

            @Override
            public void onFailed(String message) {
                loading.postValue(false);
                deleteResult.postValue("");
            }
        });
    }
}
