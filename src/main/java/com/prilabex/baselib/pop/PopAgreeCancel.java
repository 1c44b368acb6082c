/*
 * Asks the user to confirm withdrawing consent. On confirm it stores protocol_agree as false,
 * closes the popup and finishes the activities of the task's affinity. Cancel only closes the
 * popup.
 */
package com.prilabex.baselib.pop;

import android.app.Activity;
import android.content.Context;

import com.prilabex.baselib.utils.AppPrefs;

/**
 * 撤回同意收集个人信息授权（个人中心一栏）：确定后清除已同意协议的记录（下次启动重新弹出协议），
 * 并退出应用的页面；取消只关闭弹窗。
 */
public class PopAgreeCancel extends PopReminder {

    public PopAgreeCancel(Context context) {
        super(context);
    }

    public void show() {
        showWithTwoButtons("撤回同意后，我们将停止收集您的个人信息，应用将退出。再次使用需重新阅读并同意《用户协议》和《隐私政策》。确定撤回吗？",
                v -> withdraw(), v -> dismiss());
        showPopupWindow();
    }

    public void withdraw() {
        // commit: the flag is on disk before the pages close
        AppPrefs.getPreferences().edit().putBoolean("protocol_agree", false).commit();
        dismiss();
        Activity activity = getContext();
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
