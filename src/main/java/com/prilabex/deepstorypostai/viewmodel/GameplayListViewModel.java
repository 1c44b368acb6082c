/*
 * Sends form POSTs for the home page lists through one shared helper, each request writing its raw
 * reply, or "" on failure, into its own live value. The helper adds the common appCode and
 * acsparam fields, so callers give only the path and their own fields.
 */
package com.prilabex.deepstorypostai.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * The home page's lists: the inspiration groups (/papp/ai_gameplay/list, result.gameplayInfoList)
 * and the novel shelf (/papp/ai_video/books). Reply bodies reach the page as they are; an empty
 * string means the request failed.
 */
public final class GameplayListViewModel extends ViewModel {
    public final MutableLiveData<String> listResult = new MutableLiveData<>();
    public final MutableLiveData<String> booksResult = new MutableLiveData<>();

    public final void loadList() {
        post("/papp/ai_gameplay/list", new FormBody.Builder(), listResult);
    }

    public final void loadBooks() {
        // Only the first page of eight books is asked for; no paging state is kept here.
        post("/papp/ai_video/books", new FormBody.Builder().add("page", "1").add("pageSize", "8"), booksResult);
    }

    /**
     * form is built here, so callers pass an unbuilt builder holding only their own fields.
     * Example: loadBooks gives page=1 and pageSize=8, and the request carries those plus appCode
     * and acsparam.
     */
    public static void post(String path, FormBody.Builder form, MutableLiveData<String> data) {
        FormBody body = form.add("appCode", "deepstory").add("acsparam", AttributionManager.encryptedCommonInfo()).build();
        DataService.postEnqueue("https://service.example" + path, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The path and error text are reported before the empty marker is posted.
                UserManage.reportRequestError(path, e.getMessage());
                data.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                data.postValue(response.body().string());
            }
        });
    }
}
