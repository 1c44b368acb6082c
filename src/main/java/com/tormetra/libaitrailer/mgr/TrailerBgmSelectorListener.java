/*
 * Listens to the background-sound selector and holds the TrailerVoiceManage it belongs to; it
 * declares no methods of its own.
 */
package com.tormetra.libaitrailer.mgr;

import com.tormetra.libaitrailer.pop.PopTrailerBgmSelector;

public final class TrailerBgmSelectorListener implements PopTrailerBgmSelector.BgmSelectListener {
    public final TrailerVoiceManage owner;

    public TrailerBgmSelectorListener(TrailerVoiceManage aiTrailerVoiceManage) {
        this.owner = aiTrailerVoiceManage;
    }
}
