/*
 * Receives the outcome of the dance-styles list request and moves it to MellaZoDanceViewModel's
 * main-looper handler. A response body is read here and posted in a UiDispatchTask with code 15. A
 * failure is reported through UserManage and posted as a PostTask with code 4. handleResponse
 * parses a body into HttpResult, clears loading and publishes the result to danceStyles.
 */
package com.prilabex.libpicdance.viewmodel;

import tasks.PostTask;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.deepstorypostai.ui.UiDispatchTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DanceStylesCallback implements Callback {
    public final MellaZoDanceViewModel viewModel;

    public DanceStylesCallback(MellaZoDanceViewModel mellaZoDanceViewModel) {
        this.viewModel = mellaZoDanceViewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        UserManage.reportRequestError("deleteImgVideoHistory", iOException.getMessage());
        this.viewModel.handler.post(new PostTask(4, this));
    }

    public static final void handleResponse(DanceStylesCallback danceStylesCallback, String str) {
        // The TypeToken supplies the full generic type HttpResult<List<DanceStyleConfigEntity>>,
        // which a plain class literal would lose to erasure.
        HttpResult httpResult = (HttpResult) danceStylesCallback.viewModel.disposables.fromJson(str, new DanceStylesTypeToken().getType());
        danceStylesCallback.viewModel.loading.postValue(Boolean.FALSE);
        danceStylesCallback.viewModel.danceStyles.postValue(httpResult);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String string = response.body().string();
        this.viewModel.handler.post(new UiDispatchTask(this, 15, string));
    }
}
