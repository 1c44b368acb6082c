package stream;

import android.text.TextUtils;

import com.prilabex.baselib.net.DataService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the access token of the Baidu chat service (client-credentials grant). refresh() runs on a
 * worker thread: it reuses the token until it expires, else asks /oauth/2.0/token for a new one.
 * An answer without a token leaves token empty.
 */
public final class StreamBuffer {
    public static final String TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    public static String cachedToken;
    public static long expiresAt;

    public String token = "";

    public void refresh() throws IOException, JSONException {
        if (!TextUtils.isEmpty(cachedToken) && System.currentTimeMillis() < expiresAt) {
            token = cachedToken;
            return;
        }
        Request request = new Request.Builder()
                .url(TOKEN_URL + "?grant_type=client_credentials&client_id=" + API_KEY + "&client_secret=" + SECRET_KEY)
                .post(new FormBody.Builder().build())
                .build();
        try (Response response = DataService.getOkHttpClient().newCall(request).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            token = json.optString("access_token");
            if (!TextUtils.isEmpty(token)) {
                cachedToken = token;
                // A minute early, so a token is never sent just as it runs out.
                expiresAt = System.currentTimeMillis() + (json.optLong("expires_in") - 60) * 1000L;
            }
        }
    }
}
