package app.aitask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands a delete reply of the digital-human works page to its view model: loading ends and
 * bookJson gets the reply as {"param": reply, "is_refresh": 0} (or "" when nothing came back),
 * delivered on the main thread.
 */
public final class MainThreadDataCallback implements Callback {
    public final TaskListViewModel viewModel;

    public MainThreadDataCallback(TaskListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.bookJson.postValue("");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String reply;
        try {
            reply = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.bookJson.postValue(TaskListViewModel.wrapReply(reply, "param", "is_refresh", 0, null));
    }
}
