package viewmodel;

import androidx.annotation.NonNull;

import app.aitask.HistoryListViewModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of stopping (deleting) story videos: clears loading and hands {"taskId":ids,"param":reply}
 * (or "" when the network failed) to the view model's tweetResult on the main thread.
 */
public final class StopVideoCallback implements Callback {
    public final HistoryListViewModel viewModel;
    public final String taskIds;

    public StopVideoCallback(HistoryListViewModel viewModel, String taskIds) {
        this.viewModel = viewModel;
        this.taskIds = taskIds;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        viewModel.handler.post(() -> {
            viewModel.loading.setValue(Boolean.FALSE);
            viewModel.tweetResult.setValue("");
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String text = HistoryListViewModel.wrap("taskId", taskIds, response.body().string());
        viewModel.handler.post(() -> {
            viewModel.loading.setValue(Boolean.FALSE);
            viewModel.tweetResult.setValue(text);
        });
    }
}
