/*
 * Runnable that shows an error on the given activity, chosen by type: 0 toasts a network message,
 * 1 opens a PopPictureIllegalReminder popup, and any other value toasts one shared failure
 * message.
 */
package app.base;

import android.app.Activity;
import android.widget.Toast;

import com.prilabex.baselib.pop.PopPictureIllegalReminder;

public final class ErrorToastTask implements Runnable {
    public final int type;
    public final Activity activity;

    public ErrorToastTask(Activity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public void run() {
        int i = this.type;
        // Every type other than 0 or 1 reaches one of the last two branches, which show identical
        // text.
        if (i == 0) {
            Toast.makeText(this.activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
        } else if (i == 1) {
            new PopPictureIllegalReminder(this.activity).showPopupWindow();
        } else if (i != 2) {
            Toast.makeText(this.activity, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
