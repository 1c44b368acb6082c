package app.aitask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of a sing task delete (/papp/delsingtask): loading is switched off and the reply reaches
 * errorJson wrapped as {"param": reply, "is_refresh": 0}, so the history removes the deleted rows
 * itself; a failed call hands on "".
 */
public final class DetailCallback implements Callback {
    public final TaskListViewModel viewModel;

    public DetailCallback(TaskListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.errorJson.postValue("");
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
        viewModel.errorJson.postValue(TaskListViewModel.wrapReply(reply, "param", "is_refresh", 0, null));
    }
}
