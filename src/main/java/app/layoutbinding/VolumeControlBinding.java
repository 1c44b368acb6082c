/*
 * Keeps only the ConstraintLayout root of a layout that has a volume control, two images and a
 * video view. The constructor accepts those child views but stores none of them, and getRoot
 * returns the root.
 */
package app.layoutbinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.widgets.AiBoxVolumeControl;

public final class VolumeControlBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;


    public VolumeControlBinding(ConstraintLayout root, AiBoxVolumeControl volumeControl, ImageView image, ImageView image1, VideoView videoView) {
        super();
      this.rootView = root;
    }

    @Override
    public final ConstraintLayout getRoot() {
      return rootView;
    }
}
