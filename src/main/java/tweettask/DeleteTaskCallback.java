/*
 * Both OkHttp callbacks run off the main thread, so each one posts to the view model's handler
 * before it touches LiveData with setValue. In both paths loading is cleared before tweetResult is
 * set.
 */
package tweettask;

import androidx.annotation.NonNull;

import app.aitask.HistoryListViewModel;
import app.aitask.MontageTaskViewModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of deleting mix videos: clears loading and hands {"taskId":ids,"param":reply} (or "" when
 * the network failed) to the view model's tweetResult on the main thread.
 */
public final class DeleteTaskCallback implements Callback {
    public final MontageTaskViewModel viewModel;
    /**
     * Sent back as the "taskId" value, so whoever reads tweetResult knows which tasks the reply is
     * about.
     */
    public final String taskIds;

    public DeleteTaskCallback(MontageTaskViewModel viewModel, String taskIds) {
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
        // The body is read here, on the callback thread, and only the wrapped string is posted.
        // Any HTTP status reaches this method, so the server's text is passed on whatever its
        // code.
        String text = HistoryListViewModel.wrap("taskId", taskIds, response.body().string());
        viewModel.handler.post(() -> {
            viewModel.loading.setValue(Boolean.FALSE);
            viewModel.tweetResult.setValue(text);
        });
    }
}
