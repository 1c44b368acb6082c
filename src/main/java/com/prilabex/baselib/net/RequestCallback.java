package com.prilabex.baselib.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback that hands the reply body on as text. Both methods run on OkHttp's worker
 * thread: onSuccess gets the whole body of any reply that arrives, onFailed the message of a
 * request or read that failed.
 */
public abstract class RequestCallback implements Callback {

    public abstract void onSuccess(String response);

    public abstract void onFailed(String message);

    @Override
    public void onFailure(Call call, IOException e) {
        onFailed(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body;
        try (ResponseBody responseBody = response.body()) {
            body = responseBody == null ? "" : responseBody.string();
        } catch (IOException e) {
            onFailed(e.getMessage());
            return;
        }
        onSuccess(body);
    }
}
