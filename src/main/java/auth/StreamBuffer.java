package auth;

import com.prilabex.baselib.net.DataService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Holds the access token of the Baidu Qianfan chat API. refresh() asks the OAuth endpoint for a new
 * one with the app's client credentials; the chat requests carry it as access_token.
 */
public final class StreamBuffer {
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    public String token;

    /**
     * Blocking: call it off the main thread. A reply without access_token throws DemoException with
     * the server's error description.
     */
    public final void refresh() throws IOException, DemoException, JSONException {
        String url = "https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials&client_id="
                + API_KEY + "&client_secret=" + SECRET_KEY;
        Request request = new Request.Builder()
                .addHeader("User-Agent", DataService.getUserAgent())
                .url(url)
                .post(okhttp3.RequestBody.create(new byte[0]))
                .build();
        try (Response response = new OkHttpClient.Builder().build().newCall(request).execute()) {
            ResponseBody body = response.body();
            JSONObject json = new JSONObject(body == null ? "{}" : body.string());
            if (!json.has("access_token")) {
                throw new DemoException(json.optString("error_description", "access token not granted"));
            }
            token = json.getString("access_token");
        }
    }
}
