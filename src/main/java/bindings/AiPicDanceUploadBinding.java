/*
 * Keeps the views of an upload screen: a points view, a picker, a cover image, audio play and
 * replay buttons, an upload tag, a bottom background and a click area. All arrive through the
 * constructor and are stored as given. The video view here is the platform
 * android.widget.VideoView, not the doikki player used by AiInspirationWordsToPicBinding, so
 * playback goes through the platform API.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.libpicdance.widgets.MellaZoDancePicPicker;

/**
 * Views of fragment_ai_pic_dance_upload.
 */
public final class AiPicDanceUploadBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AiBoxPointsView pointsView;
    public final MellaZoDancePicPicker picker;
    public final ImageView coverImage;
    public final ImageView playAudioBtn;
    public final ImageView replayImg;
    public final TextView uploadTag;
    public final VideoView videoView;
    public final View bottomBg;
    /**
     * A plain View, so a click listener set on it needs no cast.
     */
    public final View clickUpload;

    /**
     * Ten views in, each stored once in the same order.
     */
    public AiPicDanceUploadBinding(ConstraintLayout rootView, AiBoxPointsView pointsView, MellaZoDancePicPicker picker,
                                   ImageView coverImage, ImageView playAudioBtn, ImageView replayImg, TextView uploadTag,
                                   VideoView videoView, View bottomBg, View clickUpload) {
        this.rootView = rootView;
        this.pointsView = pointsView;
        this.picker = picker;
        this.coverImage = coverImage;
        this.playAudioBtn = playAudioBtn;
        this.replayImg = replayImg;
        this.uploadTag = uploadTag;
        this.videoView = videoView;
        this.bottomBg = bottomBg;
        this.clickUpload = clickUpload;
    }

    /**
     * Covariant override: callers get the ConstraintLayout without casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
