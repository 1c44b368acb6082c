package app.camera2;

import com.prilabex.baselib.entities.CheckOrderEntities;
import com.prilabex.baselib.pop.PopTransferTimesTip;
import com.prilabex.baselib.ui.TransferVipActivity;

/**
 * One class serves several callbacks: kind picks the branch, and target and argument must be the
 * types that branch casts them to.
 */
public final class StreamCallback implements PopTransferTimesTip.ReplaceVipListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public StreamCallback(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 3: the transfer-times tip's confirm goes on to the activity that built it, with the
     * order result this callback was made with.
     */
    @Override
    public final void onReplaceVip(CheckOrderEntities.ResultBean order) {
        ((TransferVipActivity) this.target).onReplaceVip((CheckOrderEntities.ResultBean) this.argument);
    }
}
