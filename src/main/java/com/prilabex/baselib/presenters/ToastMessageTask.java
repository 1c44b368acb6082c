/*
 * Runnable that shows a fixed toast on the given activity, choosing the message by an integer
 * action code. Because it creates a Toast, it has to run where Android allows UI work, such as
 * posted to the activity's main thread.
 */
package com.prilabex.baselib.presenters;

import android.app.Activity;
import android.widget.Toast;

import com.prilabex.baselib.utils.CommonUtils;

import java.util.ArrayList;

public final class ToastMessageTask implements Runnable {
    public final int action;
    public final Activity activity;
    public ToastMessageTask(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override public void run() {
        // Action 0 shows a long toast saying the messaging app needed for its payment is not
        // installed. 1 says the network cannot be reached, and 2 says content review failed and to
        // retry later. Any other value says fetching task progress failed and to retry later.
        switch (action) {
            case 0:
                Toast.makeText(activity, "您还没有安装微信，无法进行微信支付", Toast.LENGTH_LONG).show();
                break;
            case 1: {
                ArrayList cacheList = CommonUtils.cacheList;
                Toast.makeText(activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
                break;
            }
            case 2:
                Toast.makeText(activity, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(activity, "检索任务进度失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
