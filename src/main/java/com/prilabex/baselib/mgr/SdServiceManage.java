/*
 * Holds a process-wide set of listener slots and forwards list-visibility changes to the
 * PanelListener stored in controller. updateState forwards the flag every time. dispatchResult
 * forwards it only when the given fragment is currently visible. Both do nothing while controller
 * is unset.
 */
package com.prilabex.baselib.mgr;

import app.anim.base.EditModeListener;
import app.anim.base.IntentCallback;
import app.anim.base.PanelListener;
import app.base.BaseBindFragment;

import java.util.Objects;

public final class SdServiceManage {
    public static volatile SdServiceManage instance;
    public IntentCallback actionService;

    public PanelListener controller;

    public EditModeListener configService;

    public static SdServiceManage getInstance() {
        if (instance == null) {
            synchronized (SdServiceManage.class) {
                if (instance == null) {
                    instance = new SdServiceManage();
                }
            }
        }
        return instance;
    }

    public final void updateState(boolean visible) {
        PanelListener controller = this.controller;
        if (controller == null) {
            return;
        }
        controller.onShowList(visible);
    }

    /**
     * fragment must not be null, because calling isVisible on null throws NullPointerException
     * before controller is checked.
     */
    public final void dispatchResult(BaseBindFragment<?> fragment, boolean visible) {
        Objects.toString(fragment);
        fragment.isVisible();
        boolean visibleHint = fragment.isVisible();
        if (!visibleHint) {
            return;
        }
        PanelListener controller = this.controller;
        if (controller == null) {
            return;
        }
        controller.onShowList(visible);
    }
}
