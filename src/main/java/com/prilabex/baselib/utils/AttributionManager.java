/*
 * Builds the common request parameter and registers the device with the backend. buildInitInfo
 * gathers app, device and user facts into JSON, encryptedCommonInfo turns it into AES hex via
 * keySpec, and every request here sends that as acsparam. retryRequest starts register, which
 * posts with per-call timeouts. On a network failure, a reply whose code is not 1, or unparsable
 * text, register calls retryLater to schedule the next attempt on the main thread until
 * config.retryNum is reached. A success updates the shared user bean and preferences, then tells
 * the one-shot listener on the main thread.
 */
package com.prilabex.baselib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.activity.AppBootstrap;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sytevo.AppLaunchConfig;

/**
 * Device registration (attribution) and the common request parameter: every backend request
 * carries the app, device and user facts of buildInitInfo, AES-encrypted and hex-encoded
 * (encryptedCommonInfo). The backend's key is not part of this code; this build encrypts with its
 * own key (COMMON_KEY), which the stand-in server shares.
 */
public final class AttributionManager {

    /** Told once a registration started by retryRequest succeeded. */
    public interface AttributionListener {
        void onReady();
    }

    /**
     * Read and cleared by the first successful registration, so it is told at most once; it must
     * be set before that success to hear about it.
     */
    public static AttributionListener listener;

    /**
     * Key text for encryptedCommonInfo and aesDecryptHex; keySpec turns it into a 16-byte AES key.
     */
    private static final String COMMON_KEY = "deepstory-common";
    private static final String REGISTER_URL = "https://callback.appvendor.example/service/v2/attributioninit";
    private static final String ATTRIBUTION_REPORT_URL = "https://callback.appvendor.example/service/androidAppAttribution";

    public static volatile AttributionManager instance;

    public static AttributionManager getInstance() {
        if (instance == null) {
            synchronized (AttributionManager.class) {
                if (instance == null) {
                    instance = new AttributionManager();
                }
            }
        }
        return instance;
    }

    /** App, device and user facts the backend identifies the caller by. */
    public static JSONObject buildInitInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            // The time entry changes on each call, so two encryptions of this object differ even
            // for the same device and user.
            info.put("appcode", "deepstory");
            info.put("packagename", context.getPackageName());
            info.put("versioncode", CommonUtils.getVersionCode(context));
            info.put("channel", CommonUtils.getChannel());
            info.put("usercode", UserManage.getUserCode());
            info.put("diao", DeviceIdUtils.getStoredDeviceKey(context));
            info.put("androidid", DeviceIdUtils.getAndroidId(context));
            info.put("model", Build.MODEL);
            info.put("brand", Build.BRAND);
            info.put("osversion", Build.VERSION.RELEASE);
            info.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The "param" of a story script report (report_task): the words or theme, the script, how it
     * was written (scriptType, scriptSource), the main keywords, the task it continues (Auto mode),
     * the video type id and whether the user wrote it (isOwnScript 1), as one JSON object.
     */
    public static String buildScriptParams(String keyWords, String script, int scriptType, int scriptSource,
                                           String mainKeywords, String taskId, String videoTypeId, int isOwnScript) {
        JSONObject json = new JSONObject();
        try {
            // Null texts become empty strings and a null videoTypeId becomes "0", so every key is
            // present in the JSON.
            json.put("keyWords", keyWords == null ? "" : keyWords);
            json.put("script", script == null ? "" : script);
            json.put("scriptType", scriptType);
            json.put("scriptSource", scriptSource);
            json.put("mainKeywords", mainKeywords == null ? "" : mainKeywords);
            json.put("taskId", taskId == null ? "" : taskId);
            json.put("videoTypeId", videoTypeId == null ? "0" : videoTypeId);
            json.put("isOwnScript", isOwnScript);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String encryptedCommonInfo() {
        // Uses the application object from AppBootstrap, for callers that have no context at hand.
        return encryptedCommonInfo(AppBootstrap.app);
    }

    public static String encryptedCommonInfo(Context context) {
        // Each call rebuilds and re-encrypts the info, so the result reflects the current user
        // code and time.
        return aesEncryptHex(buildInitInfo(context.getApplicationContext()).toString(), COMMON_KEY);
    }

    /**
     * AES (ECB, PKCS5 padding) of text under key, as lower-case hex. The key text is padded with
     * zero bytes or cut to 16 bytes.
     */
    public static String aesEncryptHex(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            // PKCS5 padding rounds up to the next multiple of 16 bytes and adds a full block when
            // the text is already aligned: 20 bytes of text give 32 bytes, and 32 give 48.
            byte[] bytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xff keeps each byte to two digits: byte -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            // Wrapped as an unchecked exception, so callers need no handler but an unavailable
            // cipher surfaces as a runtime exception.
            throw new IllegalStateException(e);
        }
    }

    /** Reverse of aesEncryptHex under the common key; text that is not such hex comes back as is. */
    public static String aesDecryptHex(String hex) {
        // Odd length or any non-hex character returns the input unchanged, e.g. "abc" or "zz".
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]+")) {
            return hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair of digits becomes one byte: "ff" parses to 255 and casts to -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(COMMON_KEY));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            // Hex that is well formed but not a ciphertext under this key also returns the input.
            // That includes a byte count that is not a multiple of 16, and bad padding.
            return hex;
        }
    }

    private static SecretKeySpec keySpec(String key) {
        byte[] raw = new byte[16];
        byte[] given = key.getBytes(StandardCharsets.UTF_8);
        // Keys shorter than 16 bytes keep trailing zero bytes, and longer ones lose everything
        // after byte 16, so the AES key is always 128 bits.
        System.arraycopy(given, 0, raw, 0, Math.min(given.length, raw.length));
        return new SecretKeySpec(raw, "AES");
    }

    public static String getChannel() {
        return CommonUtils.getChannel();
    }

    public static String getClientId() {
        return UserManage.getUserCode();
    }

    /**
     * Registers the device again (after a failed or missing registration), with config's
     * timeouts, up to config.retryNum attempts config.intervalTime ms apart. On success the
     * registration is stored and listener, if set, is told.
     */
    public static void retryRequest(AppLaunchConfig config) {
        // Attempts are counted from 1 against config.retryNum.
        register(config, 1);
    }

    private static void register(AppLaunchConfig config, int attempt) {
        Application app = AppBootstrap.app;
        // newBuilder keeps the shared client's settings, connection pool and dispatcher and
        // changes only the two timeouts, which config gives in milliseconds.
        OkHttpClient client = DataService.getOkHttpClient().newBuilder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .build();
        // isActivate is sent as 1 or 0, and launchType as the decimal config.id.
        FormBody body = new FormBody.Builder()
                .add("appCode", "deepstory")
                .add("acsparam", encryptedCommonInfo(app))
                .add("isActivate", config.is_activate ? "1" : "0")
                .add("launchType", String.valueOf(config.id))
                .build();
        client.newCall(new Request.Builder().url(REGISTER_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UserManage.reportRequestError("attributioninit", e.getMessage());
                // A network failure is reported and then counts as a failed attempt.
                retryLater(config, attempt);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                // try-with-resources closes the body once read. A null body gives empty text,
                // which the JSON parse below rejects, so it leads to a retry.
                try (ResponseBody responseBody = response.body()) {
                    text = responseBody == null ? "" : responseBody.string();
                }
                try {
                    JSONObject json = new JSONObject(text);
                    // A missing code reads as 0, so only an explicit code 1 counts as success.
                    if (json.optInt("code", 0) != 1) {
                        UserManage.reportRequestErrorDetail("attributioninit", json.optString("msg"), "&code=0");
                        retryLater(config, attempt);
                        return;
                    }
                    JSONObject result = json.optJSONObject("result");
                    // Without a result object the registration still counts as done; only the time
                    // and user code updates are skipped.
                    if (result != null) {
                        // Falls back to the current time when acs_reg_time is absent; the same
                        // value goes to the user bean and to preferences.
                        long regTime = result.optLong("acs_reg_time", System.currentTimeMillis());
                        UserManage.getUserBean().registerTime = regTime;
                        String userId = result.optString("acs_userid", "");
                        // An empty acs_userid keeps the existing user code.
                        if (!userId.isEmpty()) {
                            UserManage.getUserBean().userCode = userId;
                        }
                        AppPrefs.getPreferences().edit().putLong("register_time_millis", regTime).apply();
                    }
                    UserManage.getUserBean().is_register = true;
                    UserManage.saveUserBean();
                    // The listener is taken and cleared before posting, so it is told once. The
                    // post moves onReady from the HTTP callback thread to the main thread.
                    AttributionListener ready = listener;
                    listener = null;
                    if (ready != null) {
                        new Handler(Looper.getMainLooper()).post(ready::onReady);
                    }
                } catch (JSONException e) {
                    UserManage.reportRequestErrorDetail("attributioninit", e.getMessage(), "&error=try");
                    retryLater(config, attempt);
                }
            }
        });
    }

    private static void retryLater(AppLaunchConfig config, int attempt) {
        // With retryNum 3, attempts 1 and 2 schedule another try and attempt 3 stops; a retryNum
        // of 1 or less allows only the first attempt.
        if (attempt >= config.retryNum) {
            return;
        }
        // The delay is config.intervalTime ms on the main looper; register only builds and
        // enqueues the request there.
        new Handler(Looper.getMainLooper()).postDelayed(() -> register(config, attempt + 1), config.intervalTime);
    }

    /** Tells the backend the device's attribution was taken (after the registration succeeded). */
    public static void reportAttribution(Activity activity) {
        FormBody body = new FormBody.Builder()
                .add("appCode", "deepstory")
                .add("acsparam", encryptedCommonInfo(activity))
                .build();
        // The reply is only closed and failures only logged; nothing is retried.
        DataService.postEnqueue(body, ATTRIBUTION_REPORT_URL, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UserManage.reportRequestError("androidAppAttribution", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
