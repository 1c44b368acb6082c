package com.prilabex.baselib.pop;

import android.app.Activity;
import android.content.Context;

import com.prilabex.baselib.utils.AppPrefs;

/**
 * Asks the user to confirm withdrawing consent to the collection of personal information (the
 * personal center's "撤回同意收集个人信息授权" row). Confirming clears the stored "protocol_agree"
 * flag, so the next launch shows the protocol popup again, and finishes the app's activities;
 * cancelling only closes the popup.
 */
public class PopAgreeCancel extends PopReminder {

    public PopAgreeCancel(Context context) {
        super(context);
    }

    /** Fills the reminder's message and buttons, then shows it. */
    public void show() {
        showWithTwoButtons("撤回同意后，我们将停止收集您的个人信息，应用将退出。再次使用时需要重新阅读并同意《用户协议》和《隐私政策》。确定撤回吗？",
                v -> withdraw(), v -> dismiss());
        showPopupWindow();
    }

    public void withdraw() {
        // commit, not apply: the flag must be on disk before the activities finish.
        AppPrefs.getPreferences().edit().putBoolean("protocol_agree", false).commit();
        dismiss();
        Activity activity = getContext();
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
