/*
 * Background-music picker listener that keeps the manager and a chosen music name; it declares no
 * methods of its own.
 */
package com.prilabex.deepstorypostai.manage;

import com.prilabex.deepstorypostai.pop.PopBgmSelector;

/**
 * 背景音乐选择回调
 */
public final class BgmSelectCallback implements PopBgmSelector.OnBgmSelectListener {

    public final BgmVoiceManage manager;
    public final String selectedName;

    public BgmSelectCallback(BgmVoiceManage manager, String bgmName) {
        this.manager = manager;
        this.selectedName = bgmName;
    }
}
