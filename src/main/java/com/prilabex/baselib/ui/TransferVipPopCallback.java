/*
 * Service-tip listener for TransferVipActivity that only keeps the activity reference and declares
 * no methods of its own.
 */
package com.prilabex.baselib.ui;

import com.prilabex.baselib.pop.PopFindOrderByServiceTip.ServiceTipListener;

public final class TransferVipPopCallback implements ServiceTipListener {

    public final TransferVipActivity activity;
    public TransferVipPopCallback(TransferVipActivity activity) { this.activity = activity; }

}
