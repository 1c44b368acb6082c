package app.handlers;

import com.prilabex.baselib.entities.aimixvideo.AiMixVideoTabEntity;
import com.prilabex.baselib.pop.PopSelectCornerVideoPreview;
import com.prilabex.deepstorypostai.widgets.AiBoxMixVideoStyleWidget;

/**
 * Stores the widget and item position given at construction; both stay fixed for this callback's
 * life. Making the same selects that item in the widget.
 */
public final class MixVideoPreviewCallback implements PopSelectCornerVideoPreview.MakeSameListener {
    public final AiBoxMixVideoStyleWidget widget;
    public final int position;

    public MixVideoPreviewCallback(AiBoxMixVideoStyleWidget aiBoxMixVideoStyleWidget, int i) {
        this.widget = aiBoxMixVideoStyleWidget;
        this.position = i;
    }

    /** Making the same picks the previewed sub-style, as the row's select button does. */
    @Override
    public void onMakeSame() {
        widget.adapter.selectedPosition = position;
        widget.adapter.refreshOnMain();
        widget.selectedSubTag = (AiMixVideoTabEntity.SubTagListDTO) widget.adapter.items.get(position);
    }
}
