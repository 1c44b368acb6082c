/*
 * Signs the user in either by phone number plus an SMS code, or with a WeChat code handed over by
 * WechatLoginHelper. Both ways go through post(), which hands the raw reply body to loginResult,
 * and LoginResultObserver reads the outcome from there. Requesting a code starts a 60 second
 * countdown on the main-thread handler, and countdownSeconds blocks any new request while it runs.
 * Phone sign-in and WeChat sign-in both first require the agreement box to be ticked, or agreement
 * given in the popup.
 */
package com.prilabex.deepstorypostai.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.ui.ProtocolWebActivity;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.utils.WechatLoginHelper;

import org.json.JSONObject;

import java.io.IOException;

import app.aitask.BookViewModel;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Sign-in by phone and the code sent to it, or by WeChat. Each way ends in a reply of the app
 * server that LoginResultObserver reads. Extras: "hideWx" 1 hides WeChat (a phone is needed),
 * "isHwGetAiAnswer" true answers the caller with result 1006.
 */
public class LoginActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Filled in initView from the "isHwGetAiAnswer" extra.
     */
    public boolean fromAiAnswer;
    /** Reply body of the last sign-in request; an empty string is a failed call. */
    public final MutableLiveData<String> loginResult = new MutableLiveData<>();
    /**
     * Main-looper handler that runs the resend countdown; releaseResources clears it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Any value above zero means a countdown is running and requestCode does nothing.
     */
    public int countdownSeconds;
    public View closeButton;
    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView getCodeButton;
    public TextView loginButton;
    public View wechatLayout;
    public CheckBox protocolCheck;
    public TextView protocolText;

    @Override
    public final View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_login, null, false);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        closeButton = findViewById(R.id.login_close);
        phoneEdit = findViewById(com.prilabex.baselib.R.id.et_login_account);
        codeEdit = findViewById(com.prilabex.baselib.R.id.et_login_psw);
        getCodeButton = findViewById(com.prilabex.baselib.R.id.tv_func_get_verify);
        loginButton = findViewById(com.prilabex.baselib.R.id.tv_func_login);
        wechatLayout = findViewById(R.id.layout_wechat);
        protocolCheck = findViewById(R.id.login_protocol_check);
        protocolText = findViewById(R.id.login_protocol_text);
        closeButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        loginResult.observe(this, new LoginResultObserver(this));
        // The WeChat code arrives from WXEntryActivity; it is traded for an account here.
        WechatLoginHelper.loginResult.observe(this, code -> {
            if (!TextUtils.isEmpty(code)) {
                // Clears the shared value before posting. LiveData hands its last value to each
                // new observer, so without this a later page would trade the same code again.
                WechatLoginHelper.loginResult.setValue(null);
                post("/papp/wxloginai", BookViewModel.form().add("code", code));
            }
        });
    }

    @Override
    public final void initView() {
        fromAiAnswer = getIntent().getBooleanExtra("isHwGetAiAnswer", false);
        if (getIntent().getIntExtra("hideWx", 0) == 1) {
            wechatLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void releaseResources() {
        // Drops the pending countdown step so it cannot touch the button after the page closes.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == closeButton) {
            finish();
        } else if (view == protocolText) {
            ProtocolWebActivity.open(this, "用户协议", "https://agreement.example/AiUserAgreement?a=deepstory");
        } else if (view == getCodeButton) {
            requestCode();
        } else if (view == loginButton) {
            if (!protocolCheck.isChecked()) {
                askProtocol(this::loginByPhone);
                return;
            }
            loginByPhone();
        } else if (view == wechatLayout) {
            if (!protocolCheck.isChecked()) {
                askProtocol(() -> WechatLoginHelper.login(this));
                return;
            }
            WechatLoginHelper.login(this);
        }
    }

    /** Sign-in needs the user agreement; agreeing in the popup ticks the box and goes on. */
    public final void askProtocol(Runnable next) {
        RemindDialogs.showLoginProtocol(this, agreed -> {
            if (agreed) {
                protocolCheck.setChecked(true);
                next.run();
            }
        });
    }

    public final void requestCode() {
        if (countdownSeconds > 0) {
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        // Accepts exactly 11 digits that start with 1. For example, 13800138000 passes, while
        // 2380013800 and 1380013800 fail.
        if (!phone.matches("1\\d{10}")) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled so a second tap cannot send another request; onCodeReply enables it again
        // unless a countdown starts.
        getCodeButton.setEnabled(false);
        com.prilabex.baselib.net.DataService.postEnqueue(BookViewModel.form().add("phone", phone).build(), BookViewModel.HOST + "/papp/v2/getauthcode", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is passed on as an empty body, which JSONObject rejects, so
                // the catch branch shows the network toast.
                runOnUiThread(() -> onCodeReply(""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's thread; only the reply handling moves to the UI
                // thread.
                String text = response.body().string();
                runOnUiThread(() -> onCodeReply(text));
            }
        });
    }

    /** Reply of the code request: success starts the 60 second resend countdown. */
    public final void onCodeReply(String body) {
        try {
            JSONObject json = new JSONObject(body);
            if (json.optInt("code") == 1) {
                Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
                // Countdown trace: the first run shows "60s" and drops the count to 59, then
                // reruns each second. After "1s" the count is 0, and the next run restores the
                // button, about 60 seconds after it started.
                countdownSeconds = 60;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (countdownSeconds <= 0) {
                            getCodeButton.setEnabled(true);
                            getCodeButton.setText("获取验证码");
                            return;
                        }
                        getCodeButton.setText(countdownSeconds + "s");
                        countdownSeconds--;
                        handler.postDelayed(this, 1000L);
                    }
                });
                // Returns early so the line that enables the button, below, does not run while the
                // countdown is active.
                return;
            }
            String msg = json.optString("msg");
            Toast.makeText(this, TextUtils.isEmpty(msg) ? "验证码发送失败" : msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        }
        // Reached on a refused code request and on any unreadable reply, so the user can try
        // again.
        getCodeButton.setEnabled(true);
    }

    public final void loginByPhone() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (!phone.matches("1\\d{10}")) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone number and code are checked only for format here; the server decides whether
        // they are valid.
        post("/papp/v2/checkcode", BookViewModel.form().add("phone", phone).add("code", code));
    }

    public final void post(String path, okhttp3.FormBody.Builder body) {
        // hideLoading is called in both callbacks, so the loading state ends whether the call
        // fails or succeeds.
        showLoading();
        com.prilabex.baselib.net.DataService.postEnqueue(body.build(), BookViewModel.HOST + path, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                // postValue is used because OkHttp calls back off the main thread; an empty string
                // tells the observer the call failed.
                loginResult.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                hideLoading();
                // The whole body is passed on unparsed; reading it is left to LoginResultObserver.
                loginResult.postValue(text);
            }
        });
    }
}
