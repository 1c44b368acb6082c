/*
 * Receives the WeChat SDK's reply to a login request and passes the authorization code on through
 * WechatLoginHelper.loginResult. Each delivered intent goes to the SDK's handleIntent with this
 * activity as handler, and the SDK answers through onResp. A successful SendAuth reply posts its
 * code, a failed one shows a "WeChat login failed" toast, and the activity finishes after any
 * reply.
 */
package com.prilabex.deepstorypostai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.prilabex.deepstorypostai.utils.WechatLoginHelper;
import com.prilabex.deepstorypostai.viewmodel.EventLiveData;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If handling the launch intent throws, the trace is printed and the activity finishes at
    // once, since no onResp will follow.
    try {
      WechatLoginHelper.getApi(this).handleIntent(getIntent(), this);
    } catch (Exception e) {
      e.printStackTrace();
      finish();
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent in step with the newest delivery when this instance is reused.
    setIntent(intent);
    WechatLoginHelper.getApi(this).handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq baseReq) {

  }

  @Override
  public void onResp(BaseResp baseResp) {
    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
      SendAuth.Resp resp = (SendAuth.Resp) baseResp;

      // errCode 0 means authorization was granted; any other value, such as a cancel or refusal,
      // takes the toast branch.
      if (resp.errCode == 0) {
        String code = resp.code;
        EventLiveData<String> loginResult = WechatLoginHelper.loginResult;
        Log.d("wdc", "requestAccessToken_code received");
        WechatLoginHelper.loginResult.postValue(code);
      } else {
        Toast.makeText(this, "微信登录失败", Toast.LENGTH_SHORT).show();
      }
    }
    // Runs for every reply type, not only SendAuth, so the screen never stays open after a reply.
    finish();
  }
}
