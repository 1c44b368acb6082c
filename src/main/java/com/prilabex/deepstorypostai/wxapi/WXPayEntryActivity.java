/*
 * Receives WeChat pay results. onCreate builds its own IWXAPI and routes the intent through
 * handleIntent, which calls onResp. For a pay reply, errCode -2 shows a cancel toast. errCode 0
 * shows a success toast on the current foreground activity and notifies both the payCallback held
 * in CurrentActivityHolder and the static payListener. The activity then finishes; replies of
 * other types do not reach finish.
 */
package com.prilabex.deepstorypostai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prilabex.deepstorypostai.ui.MainActivity;

import app.activity.AppBootstrap;
import app.anim.base.ResultCallback;
import payment.CurrentActivityHolder;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
  /**
   * Set in onCreate and reused by onNewIntent for later deliveries.
   */
  private IWXAPI wxapi;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    wxapi.handleIntent(getIntent(), this);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    wxapi.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq baseReq) {
  }

  @Override
  public void onResp(BaseResp baseResp) {
    CurrentActivityHolder currentActivityHolder = CurrentActivityHolder.getInstance();
    if(baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
      // Codes other than -2 and 0 match no case, so they get no toast or callback and go straight
      // to finish.
      switch(baseResp.errCode){
        case -2:
          Toast.makeText(this, "您已取消支付", Toast.LENGTH_SHORT).show();
          finish();
          break;
        case 0:
          // Flags for the pending purchase come from the shared holder: isPoints picks the success
          // toast, and callbackFlag is handed to payCallback unchanged.
          boolean callbackFlag = currentActivityHolder.callbackFlag;
          boolean isPoints = currentActivityHolder.isPoints;
          CurrentActivityHolder.PayListener payCallback = currentActivityHolder.payCallback;
          Activity activity = AppBootstrap.getCurrentActivity();
          // The toast runs on the foreground activity's UI thread, not on this activity, which
          // finishes right after.
          activity.runOnUiThread(() -> showPayToast(isPoints, activity));
          if (payCallback != null) {
            payCallback.onPaySuccess(callbackFlag);
          }
          ResultCallback payListener = CurrentActivityHolder.payListener;
          if (payListener != null) {
            ((MainActivity) payListener).onPaySuccess();
          }
          break;
      }
      finish();
    }
  }

  /**
   * true shows the points-purchased message, false the VIP-membership message.
   */
  public static void showPayToast(boolean isPoints, Activity activity) {
    if (isPoints) {
      Toast.makeText(activity, "点数购买成功", Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(activity, "恭喜您已成为尊贵的VIP用户", Toast.LENGTH_SHORT).show();
    }
  }
}
