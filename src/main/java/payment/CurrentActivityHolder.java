package payment;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.prilabex.deepstorypostai.utils.WechatLoginHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;

import java.util.Map;

import app.anim.base.ResultCallback;

/**
 * Pays an order the app server made (the body addorder answers). WeChat pays in the WeChat app,
 * which answers through WXPayEntryActivity; Alipay pays through its SDK on a worker thread
 * (payByAli). A paid order is told to the listener; VIP and points themselves come from the
 * server's user info, never from here.
 */
public final class CurrentActivityHolder {
    public static CurrentActivityHolder instance;
    /** Home screen told when any WeChat payment succeeded. */
    public static ResultCallback payListener;
    /** The Alipay payment running, with the screen that waits for it. */
    public AliPayRequest aliPayRequest;
    public boolean payInProgress;
    public boolean resultHandled;
    /** What the WeChat answer hands to payCallback: true when paid from a popup. */
    public boolean callbackFlag;
    public boolean isPoints;
    /** The screen that waits for the WeChat answer. */
    public PayListener payCallback;

    /** A screen that sells VIP or points. */
    public interface PayListener {
        default void onPaySuccess(boolean fromPopup) {
        }

        /** The payment UI closed, paid or not (points popups check the balance again). */
        default void onPayDismissed(boolean paid) {
        }
    }

    public static final class AliPayRequest {
        public final Activity activity;
        public final boolean fromPopup;
        public final PayListener listener;
        public boolean inProgress;

        public AliPayRequest(Activity activity, boolean fromPopup, PayListener listener) {
            this.activity = activity;
            this.fromPopup = fromPopup;
            this.listener = listener;
        }
    }

    public static CurrentActivityHolder getInstance() {
        if (instance == null) {
            instance = new CurrentActivityHolder();
        }
        return instance;
    }

    /**
     * Sends the WeChat pay request the order body describes (appid, partnerid, prepayid, package,
     * noncestr, timestamp, sign). Without WeChat nothing is sent.
     */
    public final void payByWechat(Activity activity, String orderBody, PayListener listener) {
        IWXAPI api = WechatLoginHelper.getApi(activity);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject json = new JSONObject(orderBody);
            PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            payCallback = listener;
            callbackFlag = false;
            api.sendReq(req);
        } catch (Exception e) {
            Toast.makeText(activity, "支付信息有误，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /** A points order paid by WeChat (the points popup's other pay type). */
    public final void startPay(Activity activity, String orderBody, PayListener listener) {
        isPoints = true;
        payByWechat(activity, orderBody, listener);
    }

    /**
     * Runs on a worker thread: the Alipay SDK blocks until the payment ends. Status 9000 is paid;
     * the answer goes to the waiting screen on its UI thread.
     */
    public final void payByAli(Activity activity, String orderBody) {
        AliPayRequest request = aliPayRequest;
        Map<String, String> result = new PayTask(activity).payV2(orderBody, true);
        final boolean paid = result != null && TextUtils.equals(result.get("resultStatus"), "9000");
        if (request == null) {
            return;
        }
        request.inProgress = false;
        request.activity.runOnUiThread(() -> {
            if (paid) {
                request.listener.onPaySuccess(request.fromPopup);
            } else {
                Toast.makeText(request.activity, "支付未完成", Toast.LENGTH_SHORT).show();
            }
            request.listener.onPayDismissed(paid);
        });
    }
}
