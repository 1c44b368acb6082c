/*
 * Launch screen. initData shows the protocol popup until the user agrees; continueLaunch then
 * marks the guide as finished and sends a launch report. proceedWhenReady either moves on at once
 * or starts a 100 ms poll on timeoutHandler that waits for IApplication.agreed. The poll waits up
 * to about 3 seconds in total, logs success or timeout with the time spent, then calls
 * goToNextPage. goToNextPage sends a risk-words request and opens the main page for registered
 * users or the guide for everyone else. releaseResources removes pending poll messages.
 */
package com.prilabex.deepstorypostai.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.drm.ColorUtils2;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopProtocol;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.guide.GuideActivity;
import views.ViewFinder;
import g6.FlowHelper;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseBindActivity<BasePresenter> implements PopProtocol.ProtocolCallback {
    public static final int FLAG_NONE = 0x00000000;
    /**
     * Milliseconds spent polling so far; set back to 0 when polling ends either way.
     */
    public long useTime;
    public AppSetup initHelper;
    public ViewFinder pageHelper;
    /**
     * Handler on the main looper that runs the readiness poll; messages with any other what code
     * are ignored.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what != 12251724) {
                return;
            }
            Object obj = message.obj;
            SplashActivity.this.runOnUiThread(new IdleRunnable());
            // Each message carries in obj the time it was sent, and the gap is added to useTime;
            // e.g. sent at 1000 and handled at 1102 adds 102, so about 30 polls reach 3000.
            SplashActivity.this.useTime = SplashActivity.this.useTime + (System.currentTimeMillis() - CommonUtils.toLong(obj));
            // Ready: log isSuccess=1 with the time spent, reset the counter and move on.
            if (IApplication.agreed) {
                SplashActivity.this.runOnUiThread(new ReadyRunnable());
                HashMap map = new HashMap();
                map.put("isSuccess", "1");
                map.put("useTime", SplashActivity.this.useTime + "");
                UserManage.initOaidLog(SplashActivity.this, map);
                SplashActivity.this.useTime = 0L;
                SplashActivity.this.goToNextPage();
            } else if (SplashActivity.this.useTime < 3000L) {
                // Poll again until the app is ready or the wait exceeds 3 seconds
                Message next = new Message();
                next.what = 12251724;
                // Stores the send time; converting it to a string and back gives the same long.
                next.obj = Long.parseLong(System.currentTimeMillis() + "");
                SplashActivity.this.timeoutHandler.sendMessageDelayed(next, 100L);
            } else {
                // No readiness after 3 seconds: the launch goes on anyway and is logged as
                // isSuccess=0.
                SplashActivity.this.runOnUiThread(new NoOpRunnable());
                HashMap map = new HashMap();
                map.put("isSuccess", "0");
                map.put("useTime", SplashActivity.this.useTime + "");
                UserManage.initOaidLog(SplashActivity.this, map);
                SplashActivity.this.useTime = 0L;
                SplashActivity.this.goToNextPage();
            }
        }
    };

    public final void reportAppLaunch() {
        // Resets ColorUtils2.retryCount before each report request.
        ColorUtils2.retryCount = 0;
        Request request = new Request.Builder()
                .url("https://callback.vendor.example/service/oppoaia")
                .post(RequestBody.create("", MediaType.parse("application/json")))
                .build();
        // Sends an empty JSON body asynchronously through a client built with a 5000 ms duration;
        // SplashConfigCallback handles the response with this activity.
        DataService.getOkHttpClientDefineDuration(5000L).newCall(request)
                .enqueue(new SplashConfigCallback(this));
    }

    @Override
    public final View createContentView() {
        View rootView = this.getLayoutInflater().inflate(R.layout.activity_splash, null, false);

        // The image lookup only checks the layout; the root itself is returned as the content
        // view.
        ImageView splashImage = (ImageView) ViewFinder.findChildView(R.id.img_splash, rootView);
        if (splashImage == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.img_splash);
            // A layout without img_splash fails at startup, with the resource name in the message.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            return (ConstraintLayout) rootView;
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    public static void proceedWhenReady(SplashActivity activity) {
        if (IApplication.agreed) {
            activity.goToNextPage();
        } else {
            SystemClock.elapsedRealtime();
            Message message = new Message();
            message.what = 12251724;
            // Same message format the handler uses to repost, so the first poll runs 100 ms later.
            message.obj = Long.parseLong(System.currentTimeMillis() + "");
            activity.timeoutHandler.sendMessageDelayed(message, 100L);
        }
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initData() {
        initHelper = AppSetup.getInstance();
        // Agreement is stored in preferences under protocol_agree, which is false on first run.
        boolean protocolAgreed = AppPrefs.getPreferences().getBoolean("protocol_agree", false);
        pageHelper = new ViewFinder();
        if (!protocolAgreed) {
            PopProtocol protocol = new PopProtocol(this);
            protocol.callback = this;
            // Launch stops here; nothing more runs until the popup reports back through this
            // activity as its callback.
            protocol.showPopupWindow();
            return;
        }
        // Already agreed: start the flow helper and finish the launch steps right away.
        FlowHelper.start(this, pageHelper, this);
        continueLaunch();
    }

    /**
     * The rest of the launch once the protocol is agreed; PopProtocol calls it after the agree
     * click.
     */
    public final void continueLaunch() {
        // The fake_guide event is logged only while hadGuideFinish is false, and the flag is set
        // just after, so it fires once.
        if (!UserManage.getUserBean().hadGuideFinish) {
            UserManage.logEvent(this, "fake_guide", "&msg=app_exit_guide");
        }
        UserManage.setHadGuideFinish(true);
        reportAppLaunch();
    }

    public final void goToNextPage() {
        Request request = (new Request.Builder())
                .url("https://app.vendor.example/papp/ai_video/query_risk_words")
                .get()
                .build();

        // Sent without waiting; RiskWordsCallback takes the response, and the page change below
        // goes ahead at once.
        DataService.getOkHttpClient()
                .newCall(request)
                .enqueue(new RiskWordsCallback());

        // Registered users go straight to the main page; everyone else sees the guide.
        boolean openMain = UserManage.getUserBean().is_register || AppPrefs.getRegisterTimeMillis() > 0L;

        // Either the register flag or a stored register time above 0 counts as registered.
        if (openMain) {
            // Resets MainActivity.suppressResult before the main page opens.
            MainActivity.suppressResult = false;
            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
        } else {
            this.startActivity(new Intent(this, GuideActivity.class));
        }

        // Finishes in both branches, so the splash leaves the back stack.
        this.finish();
    }

    @Override
    public final void releaseResources() {
        // A null token removes all pending messages and callbacks, which ends the poll so it
        // cannot call goToNextPage after teardown.
        timeoutHandler.removeCallbacksAndMessages(null);
        // Drops the AppSetup singleton reference.
        AppSetup.instance = null;
    }
}
