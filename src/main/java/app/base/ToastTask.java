/*
 * Runnable that toasts on the given activity: type 0 shows a network message, and every other
 * value shows one shared failure message through either of the last two branches.
 */
package app.base;

import android.app.Activity;
import android.widget.Toast;

public final class ToastTask implements Runnable {
    public final int type;
    public final Activity activity;

    public ToastTask(Activity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        if (i == 0) {
            Toast.makeText(this.activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
        } else if (i != 1) {
            Toast.makeText(this.activity, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
