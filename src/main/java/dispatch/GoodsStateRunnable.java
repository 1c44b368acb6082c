package dispatch;

import com.prilabex.baselib.mgr.UserManage;

/**
 * A goods-list state a page found, recorded on the UI thread, chosen by kind. Kind 3: whether the
 * VIP page's goods held a week subscription (taken out of the list, it is offered as the
 * subscription gift instead); kept as the user's week-subscription switch.
 */
public final class GoodsStateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean state;

    public GoodsStateRunnable(int kind, Object target, boolean state) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    @Override
    public void run() {
        if (kind == 3) {
            UserManage.getUserBean().weekSubOnOff = state;
            UserManage.saveUserBean();
        }
    }
}
