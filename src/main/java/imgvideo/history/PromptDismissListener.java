/*
 * Each dismiss builds a fresh LottieFadeHelper, aims it at the page's bottomTools and starts a
 * vertical move that brings the bar back.
 */
package imgvideo.history;

import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;

import razerdp.basepopup.BasePopupWindow;

/** When the prompt popup closes, the bottom tools it pushed down slide back into view. */
public final class PromptDismissListener extends BasePopupWindow.OnDismissListener {
    public final AiImgVideoPlayActivity activity;

    public PromptDismissListener(AiImgVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        LottieFadeHelper animHelper = new LottieFadeHelper();
        animHelper.setContext(activity);
        animHelper.target = activity.bottomTools;
        // The bar's measured height is the starting offset, so the slide covers exactly its own
        // height and ends at 0.
        float startY = animHelper.target.getMeasuredHeight();
        animHelper.translateY(200, startY, 0.0f);
        animHelper.start(300);
    }
}
