/*
 * OkHttp callback for a startup config request made from the splash screen. The body is parsed
 * with Gson into OppoAIABean; on code 1 the result's adtype is copied into ColorUtils2.adType and
 * logged as "oppoaia". A null parse sets adType to 1. Network failure, unreadable body, null
 * parse, other codes and malformed JSON all end in SplashActivity.proceedWhenReady.
 */
package com.prilabex.deepstorypostai.ui;

import app.drm.ColorUtils2;
import com.prilabex.baselib.entities.OppoAIABean;
import com.prilabex.baselib.mgr.UserManage;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SplashConfigCallback implements Callback {
    public final SplashActivity activity;

    public SplashConfigCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        // The splash continues even when the request fails.
        SplashActivity.proceedWhenReady(this.activity);
        Objects.toString(iOException);
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        String string;
        try {
            string = body.string();
        } catch (IOException e) {
            // A body read failure takes the same path as a network failure.
            onFailure(call, e);
            return;
        }
        com.google.gson.Gson jsonParser = new com.google.gson.Gson();
        try {
            OppoAIABean oppoAIABean = jsonParser.fromJson(string, OppoAIABean.class);
            if (oppoAIABean == null) {
                // Gson returns null for an empty body, which lands here and forces adType to 1.
                ColorUtils2.adType = 1;
                SplashActivity.proceedWhenReady(this.activity);
                body.close();
                return;
            } else if (oppoAIABean.getCode() == 1) {
                ColorUtils2.adType = oppoAIABean.getResult().getAdtype();
                // The logged value is the ad type in query form, e.g. adType 2 gives
                // "&OPPO_AIA=2".
                StringBuilder sb = new StringBuilder("&OPPO_AIA=");
                sb.append(ColorUtils2.adType);
                UserManage.logEventWithUserCode("oppoaia", "", sb.toString());
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            // Malformed JSON is only printed, and adType keeps whatever value it had before.
            e.printStackTrace();
        }
        SplashActivity.proceedWhenReady(this.activity);
        body.close();
    }
}
