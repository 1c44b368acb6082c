/*
 * When the guide activity's printed text finishes, starts the activity's step animation; nothing
 * happens when printing starts.
 */
package app.intro;

import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.ui.guide.GuideActivity;

public class GuidePrintCallback implements AiBoxPrinterEditText.PrintCallback {
    public final GuideActivity activity;

    public GuidePrintCallback(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onPrintFinished() {
        GuideActivity.animateStep(activity);
    }

    @Override
    public void onPrintStart() {
    }
}
