package topics;

import androidx.core.content.ContextCompat;

import app.activity.AppBootstrap;
import app.aippt.AiPowerPointViewModel;
import app.intro.DispatchRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of the PPT inspiration list. The body goes to topicsData as it is; when the request fails,
 * DispatchRunnable 19 puts the built-in topics there on the main thread.
 */
public final class TopicsCallback implements Callback {
    public final AiPowerPointViewModel viewModel;

    public TopicsCallback(AiPowerPointViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        ContextCompat.getMainExecutor(AppBootstrap.getCurrentActivity()).execute(new DispatchRunnable(19, this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        viewModel.topicsData.postValue(response.body() == null ? "" : response.body().string());
    }
}
