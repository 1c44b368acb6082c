package app.ui.dispatch;

import com.prilabex.baselib.mgr.UserManage;

/**
 * A loaded-data state a page found, recorded on the UI thread, chosen by kind. Kind 4: whether the
 * VIP page's goods held a month subscription; kept as the user's month-subscription switch.
 */
public final class LoadingStateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean state;

    public LoadingStateTask(int kind, Object target, boolean state) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    @Override
    public void run() {
        if (kind == 4) {
            UserManage.getUserBean().monthSubOnOff = state;
            UserManage.saveUserBean();
        }
    }
}
