/*
 * Shows a toast with the seconds left before the automatic mode switch, computed as
 * changeModelTime plus useModelDays days minus the current time.
 */
package com.prilabex.baselib.mgr;

import android.widget.Toast;

import app.activity.AppBootstrap;
import com.prilabex.baselib.utils.CommonUtils;

public final class RemainingTimeRunnable implements Runnable {
    public final UserBean user;
    public RemainingTimeRunnable(UserBean user) {
        this.user = user;
    }

    public final void run() {
        UserBean userBean = this.user;
        long currentTime = userBean.changeModelTime;
        // Days are converted to milliseconds through BigDecimal. Example: useModelDays 1 gives
        // 86,400,000 ms; if changeModelTime was 10,000 ms ago, remaining is 86,390,000 ms and the
        // toast shows 86390 seconds, truncated by integer division.
        long useModelTime = CommonUtils.toBigDecimal(userBean.useModelDays).multiply(CommonUtils.toBigDecimal(Integer.valueOf(86400000))).longValue();
        long remaining = useModelTime + currentTime - System.currentTimeMillis();
        Toast.makeText(AppBootstrap.getCurrentActivity(), "还差" + remaining / 1000L + "秒自动切", Toast.LENGTH_SHORT).show();
    }
}
