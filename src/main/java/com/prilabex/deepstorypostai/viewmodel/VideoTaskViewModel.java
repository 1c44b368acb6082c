/*
 * Sends two form POSTs and turns their replies into JSON strings for the history page. listTasks
 * and deleteTasks each raise loading (listTasks only on a refresh) and enqueue the request. The
 * callback wraps the parsed body in a fastjson object, then hands the LiveData updates to
 * ChatRequests.mainHandler, which clears loading and sets mixHistory or result. Both the failure
 * path and the reply path clear loading.
 */
package com.prilabex.deepstorypostai.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * The mix video history: pages of /papp/listmontagetaskinfo ({code, result:[task]}) and deleting
 * with /papp/delmontagetaskinfo. Replies reach the pages as JSON strings,
 * {param: reply, is_refresh} and {param: reply, taskId, msg}; an empty string means no network.
 */
public final class VideoTaskViewModel extends ViewModel {
    public static final String HOST = "https://service.example";
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<String> mixHistory = new MutableLiveData<>();
    public final MutableLiveData<String> result = new MutableLiveData<>();

    /** isRefresh 1 reads the first page, else the page after lastTaskId; videoType -1 reads every kind. */
    public final void listTasks(int isRefresh, int videoType, String lastTaskId) {
        // Only a refresh raises loading, so paging further down shows no spinner; the callbacks
        // clear it in either case.
        if (isRefresh == 1) {
            loading.setValue(true);
        }
        // FormBody.Builder.add rejects a null value, so a missing lastTaskId is sent as an empty
        // string; the page size is fixed at 20.
        FormBody body = new FormBody.Builder().add("appCode", "deepstory")
                .add("acsparam", AttributionManager.encryptedCommonInfo())
                .add("lastTaskId", lastTaskId == null ? "" : lastTaskId).add("pageSize", "20")
                .add("videoType", String.valueOf(videoType)).build();
        DataService.postEnqueue(HOST + "/papp/listmontagetaskinfo", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UserManage.reportRequestError("listmontagetaskinfo", e.getMessage());
                // LiveData.setValue must run on the main thread, so the updates are posted to
                // ChatRequests.mainHandler instead of being made in the callback.
                ChatRequests.mainHandler.post(() -> {
                    loading.setValue(false);
                    mixHistory.setValue("");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse for any HTTP status, so an error page's body is parsed
                // and passed on the same way.
                JSONObject json = new JSONObject();
                json.put("param", JSONObject.parseObject(response.body().string()));
                // is_refresh is echoed back because the reply itself does not say whether it
                // answers a first page or a later one.
                json.put("is_refresh", isRefresh);
                ChatRequests.mainHandler.post(() -> {
                    loading.setValue(false);
                    mixHistory.setValue(json.toJSONString());
                });
            }
        });
    }

    /** Deletes the mix tasks of these ids (comma separated). */
    public final void deleteTasks(String taskIds) {
        // Unlike listTasks, every delete raises loading, and it is cleared in both callbacks.
        loading.setValue(true);
        DataService.postEnqueue(new FormBody.Builder().add("taskId", taskIds).build(), HOST + "/papp/delmontagetaskinfo", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ChatRequests.mainHandler.post(() -> {
                    loading.setValue(false);
                    result.setValue("");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject reply = JSONObject.parseObject(response.body().string());
                JSONObject json = new JSONObject();
                json.put("param", reply);
                // The ids sent are echoed so the observer can tell which items the reply concerns.
                json.put("taskId", taskIds);
                // msg is lifted out of the reply; a body that parses to null gives an empty msg
                // instead of a NullPointerException.
                json.put("msg", reply == null ? "" : reply.getString("msg"));
                ChatRequests.mainHandler.post(() -> {
                    loading.setValue(false);
                    result.setValue(json.toJSONString());
                });
            }
        });
    }
}
