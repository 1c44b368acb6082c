/*
 * Reacts to the guide activity's typing text finishing: it fades the hint view in and, after
 * delayMs, posts DispatchRunnable kind 0, which opens the second guide screen.
 */
package app.intro;

import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.ui.guide.GuideActivity;

public final class GuideTypingCallback implements AiBoxPrinterEditText.PrintCallback {
    public final GuideActivity activity;
    public final int delayMs;

    public GuideTypingCallback(GuideActivity activity, int delayMs) {
        this.activity = activity;
        this.delayMs = delayMs;
    }

    @Override
    public final void onPrintStart() {
    }

    @Override
    public final void onPrintFinished() {
        LottieFadeHelper helper = new LottieFadeHelper();
        helper.setContext(activity);
        helper.target = activity.binding.hintView;
        helper.fade(0, 0.0F, 1.0F);
        helper.start(1500);
        // Posted on the activity's own handler, so the screen change waits delayMs after typing
        // ends.
        activity.handler.postDelayed(new DispatchRunnable(0, this), delayMs);
    }
}
