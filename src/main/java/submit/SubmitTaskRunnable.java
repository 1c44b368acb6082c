package submit;

import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.libpicdance.viewmodel.SubmitTaskCallback;
import com.prilabex.libpicdance.viewmodel.SubmitTaskViewModel;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds and enqueues the dance task of the upload pages on an executor thread: the picture as the
 * "file" part (a URL is not attached), the style as danceId and the inspiration, if any, as sameId.
 * The reply goes to SubmitTaskCallback.
 */
public final class SubmitTaskRunnable implements Runnable {
    public final SubmitTaskViewModel viewModel;
    public final String imagePath;
    public final int danceId;
    public final String sameId;

    public SubmitTaskRunnable(SubmitTaskViewModel viewModel, String imagePath, int danceId, String sameId) {
        this.viewModel = viewModel;
        this.imagePath = imagePath;
        this.danceId = danceId;
        this.sameId = sameId;
    }

    @Override
    public void run() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (!imagePath.startsWith("http")) {
            File file = new File(imagePath);
            builder.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
        }
        builder.addFormDataPart("appCode", "deepstory")
                .addFormDataPart("param", AttributionManager.encryptedCommonInfo())
                .addFormDataPart("danceId", String.valueOf(danceId))
                .addFormDataPart("sameId", sameId);
        Request request = new Request.Builder().url("https://api.dance-service.example/papp/submitdancetask")
                .post(builder.build()).build();
        DataService.getOkHttpClient().newCall(request).enqueue(new SubmitTaskCallback(viewModel));
    }
}
