/*
 * Builds one multipart form from the common info, the app code and the picture file, and posts it
 * asynchronously. The callback runs off the main thread, so both outcomes are handed to
 * resultLiveData through the main-looper handler: the parsed JSON object, or null.
 */
package app.aitask;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Content audit of one picture (/aicamera/img_audit). The reply ({"success": ...}) reaches
 * resultLiveData on the main looper; a failed call or an unreadable reply hands on null.
 */
public final class ImageAuditViewModel extends ViewModel {
    /**
     * setValue must run on the main thread, so every callback result is posted through this
     * handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<JSONObject> resultLiveData = new MutableLiveData<>();

    public final void uploadImage(String path) {
        File file = new File(path);
        // The file part takes the file's own name as its filename.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("acsparam", AttributionManager.encryptedCommonInfo())
                .addFormDataPart("appCode", "deepstory")
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("multipart/form-data")))
                .build();
        DataService.postEnqueue(body, "https://api.example/aicamera/img_audit", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> resultLiveData.setValue(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject json;
                try {
                    json = new JSONObject(response.body().string());
                } catch (JSONException e) {
                    json = null;
                }
                // json is assigned in both try and catch, so it is not effectively final; this
                // copy lets the lambda capture it.
                JSONObject result = json;
                handler.post(() -> resultLiveData.setValue(result));
            }
        });
    }
}
