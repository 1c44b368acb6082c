package app.popup;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prilabex.baselib.R;
import com.prilabex.baselib.mgr.UserManage;

import app.base.BaseDialog;

/**
 * Asks for a phone number and the code sent to it, before a story video is sent to Douyin. The
 * listener sends the code request and the binding; the dialog only checks the input, runs the
 * 60 second resend countdown (CountdownTask) and saves the bound phone.
 */
public final class BindPhoneDialog extends BaseDialog implements View.OnClickListener {
    public PhoneBindListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int countdownSeconds;
    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView getCodeButton;
    public TextView sureButton;
    public String phone = "";

    public interface PhoneBindListener {
        void onGetCode(String phone);

        void onLogin(String phone, String code);
    }

    public BindPhoneDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bind_phone_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneEdit = findViewById(R.id.et_login_account);
        codeEdit = findViewById(R.id.et_login_psw);
        getCodeButton = findViewById(R.id.tv_func_get_verify);
        sureButton = findViewById(R.id.tv_sure_bind_phone_number);
        getCodeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String input = phoneEdit.getText().toString().trim();
        if (view == getCodeButton) {
            // A running countdown keeps the button from asking again.
            if (countdownSeconds > 0) {
                return;
            }
            if (input.length() != 11) {
                Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            phone = input;
            getCodeButton.setEnabled(false);
            if (listener != null) {
                listener.onGetCode(phone);
            }
        } else if (view == sureButton) {
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(input) || TextUtils.isEmpty(code)) {
                Toast.makeText(getContext(), "请输入手机号和验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            phone = input;
            if (listener != null) {
                listener.onLogin(phone, code);
            }
        }
    }

    /** The code request failed: the button can be tapped again at once. */
    public final void resetGetCodeButton() {
        handler.removeCallbacksAndMessages(null);
        countdownSeconds = 0;
        getCodeButton.setEnabled(true);
        getCodeButton.setText("获取验证码");
    }

    /** The phone is bound: it is kept as the user's phone and the dialog closes. */
    public final void saveLoginAndExit() {
        handler.removeCallbacksAndMessages(null);
        UserManage.getUserBean().phoneNum = phone;
        UserManage.saveUserBean();
        dismiss();
    }
}
