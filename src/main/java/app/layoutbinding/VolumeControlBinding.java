package app.layoutbinding;

import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.widgets.AiBoxVolumeControl;

/**
 * Implements v3.a_2 and keeps none of the views passed to its constructor.
 */
public final class VolumeControlBinding implements v3.a_2 {

    public VolumeControlBinding(ConstraintLayout root, AiBoxVolumeControl volumeControl, ImageView image, ImageView image1, VideoView videoView) {
        super();
    }
}
