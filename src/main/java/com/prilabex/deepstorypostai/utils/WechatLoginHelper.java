package com.prilabex.deepstorypostai.utils;

import android.content.Context;
import android.widget.Toast;

import com.prilabex.deepstorypostai.viewmodel.EventLiveData;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: asks the WeChat app for an auth code (SendAuth). WeChat answers through
 * WXEntryActivity, which posts the code to loginResult; the login screen trades it for an account
 * with the app server.
 */
public final class WechatLoginHelper {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static IWXAPI wxApi;
    public static final EventLiveData<String> loginResult = new EventLiveData<>();

    private WechatLoginHelper() {
    }

    public static IWXAPI getApi(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
            wxApi.registerApp(APP_ID);
        }
        return wxApi;
    }

    /** False, with a toast, when WeChat is not installed; otherwise the auth request is sent. */
    public static boolean login(Context context) {
        IWXAPI api = getApi(context);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "deepstory_login";
        return api.sendReq(req);
    }
}
