/*
 * Clears the widget's personSelectPop reference when that popup closes, so the widget no longer
 * holds the dismissed popup.
 */
package app.handlers;

import com.prilabex.deepstorypostai.widgets.AiBoxPersonSelectWidget;

import razerdp.basepopup.BasePopupWindow;

public final class PersonSelectDismiss extends BasePopupWindow.OnDismissListener {
    public final AiBoxPersonSelectWidget widget;

    public PersonSelectDismiss(AiBoxPersonSelectWidget aiBoxPersonSelectWidget) {
        this.widget = aiBoxPersonSelectWidget;
    }

    @Override
    public final void onDismiss() {
        this.widget.personSelectPop = null;
    }
}
