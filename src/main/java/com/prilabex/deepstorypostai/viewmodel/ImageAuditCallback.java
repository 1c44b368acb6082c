package com.prilabex.deepstorypostai.viewmodel;

import android.app.Activity;

import com.prilabex.deepstorypostai.ui.DispatchTask;
import com.prilabex.deepstorypostai.ui.UiActionTask;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of the image audit of a reference picture: the JSON goes to the view model on the UI
 * thread (DispatchTask 8); a failed call or a body that is not JSON posts null (UiActionTask 24).
 */
public final class ImageAuditCallback implements Callback {
    public final ResultViewModel viewModel;
    public final Activity activity;

    public ImageAuditCallback(ResultViewModel viewModel, Activity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new UiActionTask(24, this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            activity.runOnUiThread(new DispatchTask(this, 8, json));
        } catch (Exception e) {
            activity.runOnUiThread(new UiActionTask(24, this));
        }
    }
}
