package app.layoutbinding;

import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Implements v3.a_2 and keeps none of its constructor's views.
 */
public final class VideoPlayerBinding2 implements v3.a_2 {
    public VideoPlayerBinding2(ConstraintLayout root, ImageView image, VideoView videoView) {
        super();
    }
}
