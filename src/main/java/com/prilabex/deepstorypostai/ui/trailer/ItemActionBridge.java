/*
 * Keeps the fragment's item action handler so it can be passed wherever a trailer manager listener
 * is expected.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import com.tormetra.libaitrailer.mgr.TrailerManage;

public final class ItemActionBridge implements TrailerManage.TrailerListener {
    public final TrailerListFragment.ItemActionHandler listener;

    public ItemActionBridge(TrailerListFragment.ItemActionHandler listener) {
        this.listener = listener;
    }
}
