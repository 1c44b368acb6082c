package app.handlers;

import com.prilabex.baselib.pop.PopSelectCornerVideoPreview;
import com.prilabex.deepstorypostai.widgets.AiBoxMixVideoStyleWidget;

/**
 * Stores the widget and item position given at construction; both stay fixed for this callback's
 * life.
 */
public final class MixVideoPreviewCallback implements PopSelectCornerVideoPreview.MakeSameListener {
    public final AiBoxMixVideoStyleWidget widget;
    public final int position;

    public MixVideoPreviewCallback(AiBoxMixVideoStyleWidget aiBoxMixVideoStyleWidget, int i) {
        this.widget = aiBoxMixVideoStyleWidget;
        this.position = i;
    }
}
