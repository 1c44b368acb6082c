/*
 * Runnable that, when run, hands a WidgetResult's value to that same result's callback, on
 * whichever thread runs it.
 */
package app.handlers;

import com.prilabex.deepstorypostai.widgets.WidgetResult;

public final class WidgetRunnable implements Runnable {

    public final WidgetResult result;

    public WidgetRunnable(WidgetResult result) {
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WidgetResult result = this.result;
        result.callback.onResult(result.value);
    }
}
