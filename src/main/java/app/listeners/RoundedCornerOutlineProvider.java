/*
 * Gives a RoundedCornerVideoView an outline shaped as a rounded rectangle with a 16 px corner
 * radius. Its size comes from the video view's own width and height, not from the view passed to
 * getOutline.
 */
package app.listeners;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.prilabex.baselib.widgets.RoundedCornerVideoView;

public final class RoundedCornerOutlineProvider extends ViewOutlineProvider {

    public final RoundedCornerVideoView videoView;

    public RoundedCornerOutlineProvider(RoundedCornerVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        //设置以左上角为原点的圆角矩形边界
        outline.setRoundRect(0, 0, videoView.getWidth(), videoView.getHeight(), 16f);
    }
}
