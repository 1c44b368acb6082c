package attribution;

import android.content.Context;

import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sytevo.AppLaunchConfig;

/**
 * The device registration (attribution init) the guide sends for a new user: the common parameter
 * goes to the backend with the launch config's timeouts; the callback gets the reply text as it came
 * (onSuccess), or the HTTP code (-1 when no reply came) and the message (onError).
 */
public final class AttributionRequest {

    public interface AttributionCallback {
        void onError(int code, String msg);

        void onSuccess(String body);
    }

    public static final String INIT_URL = "https://callback.appvendor.example/service/v2/attributioninit";

    public static void init(Context context, AppLaunchConfig config, AttributionCallback callback) {
        // Its own dispatcher: the splash that opens the guide cancels every call of DataService's
        // shared dispatcher when it is destroyed, right after this request leaves.
        OkHttpClient client = DataService.getOkHttpClient().newBuilder()
                .dispatcher(new Dispatcher())
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .build();
        FormBody body = new FormBody.Builder()
                .add("appCode", "deepstory")
                .add("acsparam", AttributionManager.encryptedCommonInfo(context))
                .add("isActivate", config.is_activate ? "1" : "0")
                .add("launchType", String.valueOf(config.id))
                .build();
        client.newCall(new Request.Builder().url(INIT_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try (ResponseBody responseBody = response.body()) {
                    text = responseBody == null ? "" : responseBody.string();
                }
                if (response.isSuccessful()) {
                    callback.onSuccess(text);
                } else {
                    callback.onError(response.code(), response.message() + " " + text);
                }
            }
        });
    }
}
