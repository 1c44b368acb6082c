/*
 * Fetches one gameplay's detail by id with a GET request and exposes the request state and the
 * reply text as two live values the screen observes.
 */
package com.prilabex.deepstorypostai.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prilabex.baselib.net.DataService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Detail of one gameplay of an inspiration screen: loading while asked, then the reply body. */
public final class GameplayDetailViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<String> result = new MutableLiveData<>();

    public final void loadDetail(int gameplayId) {
        // setValue, not postValue, so loadDetail must run on the main thread; the flag is raised
        // before the request is queued.
        loading.setValue(Boolean.TRUE);
        DataService.getEnqueue("https://app.example/papp/ai_gameplay/detail?gameplayId=" + gameplayId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loading.postValue(Boolean.FALSE);
                result.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before loading drops, so the flag and the text are posted one
                // after the other; a failure posts "" as the result instead.
                String body = response.body().string();
                loading.postValue(Boolean.FALSE);
                result.postValue(body);
            }
        });
    }
}
