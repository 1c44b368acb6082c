/*
 * Registers as a ReadAloudHelper listener for a DeepReadTextWidget, which it keeps; it overrides
 * none of the listener's methods.
 */
package app.listeners;

import com.prilabex.baselib.utils.ReadAloudHelper;
import com.prilabex.baselib.widgets.DeepReadTextWidget;

public final class DeepReadTextCallback implements ReadAloudHelper.ReadAloudListener {

    public final DeepReadTextWidget widget;

    public DeepReadTextCallback(DeepReadTextWidget widget) {
        this.widget = widget;
    }
}
