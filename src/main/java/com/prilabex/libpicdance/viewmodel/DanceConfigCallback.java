/*
 * Receives the outcome of the dance-config request and moves it to MellaZoDanceViewModel's
 * main-looper handler. A response body is read here and posted in a TaskRunnable with code 11. A
 * failure is reported through UserManage and posted as a UiActionRunnable with code 9.
 * handleResponse parses a body into DanceStyleNewConfigEntity, clears loading and publishes the
 * entity to danceConfig.
 */
package com.prilabex.libpicdance.viewmodel;

import android.util.Log;

import app.callback2.TaskRunnable;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libaiperson.fragment.UiActionRunnable;
import com.prilabex.libpicdance.entities.DanceStyleNewConfigEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DanceConfigCallback implements Callback {
    public final MellaZoDanceViewModel viewModel;

    public DanceConfigCallback(MellaZoDanceViewModel mellaZoDanceViewModel) {
        this.viewModel = mellaZoDanceViewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        UserManage.reportRequestError("deleteImgVideoHistory", iOException.getMessage());
        this.viewModel.handler.post(new UiActionRunnable(9, this));
    }

    public static final void handleResponse(DanceConfigCallback danceConfigCallback, String str) {
        Log.e("zzz", "onResponse: " + str);

        DanceStyleNewConfigEntity danceStyleConfigEntity = (DanceStyleNewConfigEntity) danceConfigCallback.viewModel.disposables.fromJson(str, new DanceConfigTypeToken().getType());
        danceConfigCallback.viewModel.loading.postValue(Boolean.FALSE);
        danceConfigCallback.viewModel.danceConfig.postValue(danceStyleConfigEntity);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The whole body is read on the OkHttp thread, before the hop to the main thread. The
        // status code is not checked, so error responses take this path too.
        String string = response.body().string();
        this.viewModel.handler.post(new TaskRunnable(this, 11, string));
    }
}
