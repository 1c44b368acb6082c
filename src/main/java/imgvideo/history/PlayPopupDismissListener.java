/*
 * Clears AiImgVideoPlayActivity.musicPopup when the popup this listener is attached to is
 * dismissed, dropping the activity's reference to it.
 */
package imgvideo.history;

import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;

import razerdp.basepopup.BasePopupWindow;

public final class PlayPopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final AiImgVideoPlayActivity activity;

    public PlayPopupDismissListener(AiImgVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.musicPopup = null;
    }
}
