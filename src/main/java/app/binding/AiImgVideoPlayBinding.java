/*
 * Holds the views of the image-to-video play page so page code reaches each one through a field
 * instead of looking it up. The constructor only stores the references it is given, so every field
 * is final and set once. Nothing here inflates a layout, checks a view for null or searches for
 * one. getRoot hands back the top ConstraintLayout, as the ViewBinding contract requires, and that
 * is the view a host attaches as its content.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.prilabex.baselib.widgets.AiBoxDownloadFailedPageView;
import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;

/**
 * Views of activity_ai_img_video_play.
 */
public final class AiImgVideoPlayBinding implements ViewBinding {
    /**
     * The top view of the layout; the other views sit inside it, and getRoot returns this same
     * reference.
     */
    public final ConstraintLayout root;
    public final AiBoxVideoSeekBar aiBoxVideoSeekBar;
    public final AiBoxDownloadFailedPageView aiDownloadFailedView;
    public final ConstraintLayout containerBottomTools;
    public final ConstraintLayout containerFastProgress;
    public final ConstraintLayout containerTopBar;
    public final ImageView imgAudio;
    public final ImageView imgFastState;
    public final ImageView imgPageClose;
    public final ImageView imgToolMore;
    public final ImageView imgVideoResume;
    public final LinearLayout linearMakeSame;
    public final LinearLayout linearPrompt;
    public final LinearLayout linearSave;
    public final LinearLayout linearShare;
    public final ProgressBar progressVideoBar;
    public final TextView tvAddMusic;
    public final TextView tvVideoProgress;
    public final TextView tvVideoTitle;
    public final VideoView videoView;
    public final View viewClick;
    public final View viewStatusBar;

    /**
     * Each argument is stored as given in the field of the same name. A null argument stays null
     * in its field, so a view a caller leaves out fails only when page code later dereferences
     * that field.
     */
    public AiImgVideoPlayBinding(ConstraintLayout root, AiBoxVideoSeekBar aiBoxVideoSeekBar, AiBoxDownloadFailedPageView aiDownloadFailedView, ConstraintLayout containerBottomTools, ConstraintLayout containerFastProgress, ConstraintLayout containerTopBar, ImageView imgAudio, ImageView imgFastState, ImageView imgPageClose, ImageView imgToolMore, ImageView imgVideoResume, LinearLayout linearMakeSame, LinearLayout linearPrompt, LinearLayout linearSave, LinearLayout linearShare, ProgressBar progressVideoBar, TextView tvAddMusic, TextView tvVideoProgress, TextView tvVideoTitle, VideoView videoView, View viewClick, View viewStatusBar) {
        this.root = root;
        this.aiBoxVideoSeekBar = aiBoxVideoSeekBar;
        this.aiDownloadFailedView = aiDownloadFailedView;
        this.containerBottomTools = containerBottomTools;
        this.containerFastProgress = containerFastProgress;
        this.containerTopBar = containerTopBar;
        this.imgAudio = imgAudio;
        this.imgFastState = imgFastState;
        this.imgPageClose = imgPageClose;
        this.imgToolMore = imgToolMore;
        this.imgVideoResume = imgVideoResume;
        this.linearMakeSame = linearMakeSame;
        this.linearPrompt = linearPrompt;
        this.linearSave = linearSave;
        this.linearShare = linearShare;
        this.progressVideoBar = progressVideoBar;
        this.tvAddMusic = tvAddMusic;
        this.tvVideoProgress = tvVideoProgress;
        this.tvVideoTitle = tvVideoTitle;
        this.videoView = videoView;
        this.viewClick = viewClick;
        this.viewStatusBar = viewStatusBar;
    }

    /**
     * Required by ViewBinding; returning the stored root gives back the same object on every call.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
