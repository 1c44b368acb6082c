package worker;

import com.prilabex.baselib.utils.TosUploadUtils;
import com.prilabex.deepstorypostai.viewmodel.StoryboardViewModel;

import app.anim.base.LoadCallback;

/**
 * A picture picked from the phone for a storyboard frame: uploaded, then committed for the frame
 * (the reply arrives in the view model's commitResult). A failed upload ends the loading and posts
 * an empty reply.
 */
public final class LocalPictureTask implements Runnable {
    public final StoryboardViewModel viewModel;
    public final String filePath;
    public final int sort;
    public final String taskId;

    public LocalPictureTask(StoryboardViewModel viewModel, String filePath, int sort, String taskId) {
        this.viewModel = viewModel;
        this.filePath = filePath;
        this.sort = sort;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        TosUploadUtils.uploadImage(filePath, new LoadCallback() {
            @Override
            public void onSuccess(String url) {
                viewModel.commitUpload(url, sort, taskId);
            }

            @Override
            public void onStart() {
                onFailure();
            }

            @Override
            public void onFailure() {
                viewModel.loadingData.postValue(Boolean.FALSE);
                viewModel.commitResult.postValue("");
            }
        });
    }
}
