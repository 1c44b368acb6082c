/*
 * Declares a popup whose onCreateContentView returns null, and the constructor passes that null to
 * setContentView.
 */
package com.prilabex.deepstorypostai.pop;

import android.view.View;

import razerdp.basepopup.BasePopupWindow;

public class PopAlreadyDynamicBoardRemind extends BasePopupWindow {

    public PopAlreadyDynamicBoardRemind(android.content.Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return null;
    }
}
