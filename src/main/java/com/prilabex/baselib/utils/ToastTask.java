/*
 * Runnable that shows one of four fixed short toasts on the given activity, picked by messageType.
 * Toasts need a thread with a Looper, so this is meant to run on the main thread.
 */
package com.prilabex.baselib.utils;

import android.app.Activity;
import android.widget.Toast;

public final class ToastTask implements Runnable {
    public final int messageType;
    public final Activity activity;

    public ToastTask(Activity activity, int messageType) {
        this.messageType = messageType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Types 0, 1 and 2 map to fixed messages: 0 is the network-unreachable notice. Any other
        // value, including negatives, shows the rename-failure message.
        switch (messageType) {
            case 0:
                Toast.makeText(activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(activity, "检索任务进度失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity, "恭喜您已成为尊贵的VIP用户", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(activity, "音乐重命名失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
