/*
 * Holds the schedule page's views and returns rootLayout as the ViewBinding root. The constructor
 * takes thirty-six views, many named only by type and position, and assigns them to role-named
 * fields in order. Three Group arguments each fill two fields, so thirty-nine fields exist for
 * thirty-six views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxMixVideoClipView;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.deepstorypostai.widgets.AiBoxEffectProgressBar;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the mixed-video schedule page (AiMixVideoScheduleActivity), named as the page,
 * its download callback and its dispatchers read the views. The save/share row is read as
 * actionGroup or saveGroup, the download row as downloadingGroup or progressGroup, the making
 * state as contentGroup or loadingGroup: one view each.
 */
public final class MixVideoScheduleBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AiBoxEffectProgressBar progressBar;
    public final AiBoxMixVideoClipView clipView;
    public final AiBoxVideoView videoView;
    public final ConstraintLayout topBar;
    public final ConstraintLayout videoContainer;
    public final LinearLayout bottomLayout;
    public final ConstraintLayout dataLayout;
    public final ConstraintLayout failedLayout;
    public final LinearLayoutCompat actionLayout;
    public final ConstraintLayout makingLayout;
    /**
     * A Group sets visibility on every view it references, so hiding saveGroup hides the same row
     * that actionGroup names. The two names can never toggle different rows.
     */
    public final Group actionGroup;
    public final Group saveGroup;
    public final Group downloadingGroup;
    public final Group progressGroup;
    public final Group contentGroup;
    public final Group loadingGroup;
    public final ImageView tipImage;
    public final ImageView fullscreenButton;
    public final ImageView backButton;
    public final ImageView moreButton;
    public final ImageView playPauseButton;
    public final LottieAnimationView errorAnimation;
    public final LinearLayout scriptLayout;
    /**
     * There are two progress views: progressBar is the effect bar, and downloadProgress is the
     * plain ProgressBar built from the progressBar2 argument. The similar parameter names are easy
     * to confuse.
     */
    public final ProgressBar downloadProgress;
    public final TextView clearCacheText;
    public final TextView timeText;
    public final TextView durationText;
    public final TextView failedText;
    public final TextView titleText;
    public final TextView progressText;
    public final TextView saveButtonText;
    public final TextView scriptButtonText;
    public final TextView scriptText;
    public final TextView shareButtonText;
    public final TextView statusText;
    public final TextView tipText;
    public final View coverView;
    public final View overlayView;

    /**
     * Parameters named by type and index map to fields by position, and nothing checks them. With
     * twelve TextViews in a row, a swapped pair compiles without error.
     */
    public MixVideoScheduleBinding(ConstraintLayout rootLayout, AiBoxEffectProgressBar progressBar, AiBoxMixVideoClipView clipView, AiBoxVideoView videoView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, LinearLayout linearLayout, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, LinearLayoutCompat linearLayoutCompat, ConstraintLayout constraintLayout5, Group group, Group group2, Group group3, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, LottieAnimationView lottieAnimationView, LinearLayout linearLayout2, ProgressBar progressBar2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, View view, View view2) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.clipView = clipView;
        this.videoView = videoView;
        // constraintLayout to constraintLayout5 become topBar, videoContainer, dataLayout,
        // failedLayout and makingLayout in that order. The two linear layouts sit between them by
        // argument position.
        this.topBar = constraintLayout;
        this.videoContainer = constraintLayout2;
        this.bottomLayout = linearLayout;
        this.dataLayout = constraintLayout3;
        this.failedLayout = constraintLayout4;
        this.actionLayout = linearLayoutCompat;
        this.makingLayout = constraintLayout5;
        // Chained assignment gives both names the same Group, so only three Groups lie behind six
        // fields.
        this.actionGroup = this.saveGroup = group;
        this.downloadingGroup = this.progressGroup = group2;
        this.contentGroup = this.loadingGroup = group3;
        // imageView to imageView5 map to tipImage, fullscreenButton, backButton, moreButton and
        // playPauseButton.
        this.tipImage = imageView;
        this.fullscreenButton = imageView2;
        this.backButton = imageView3;
        this.moreButton = imageView4;
        this.playPauseButton = imageView5;
        this.errorAnimation = lottieAnimationView;
        this.scriptLayout = linearLayout2;
        this.downloadProgress = progressBar2;
        // textView to textView12 fill the twelve TextView fields in declaration order, from
        // clearCacheText to tipText. Inserting a text in the middle shifts every later mapping.
        this.clearCacheText = textView;
        this.timeText = textView2;
        this.durationText = textView3;
        this.failedText = textView4;
        this.titleText = textView5;
        this.progressText = textView6;
        this.saveButtonText = textView7;
        this.scriptButtonText = textView8;
        this.scriptText = textView9;
        this.shareButtonText = textView10;
        this.statusText = textView11;
        this.tipText = textView12;
        this.coverView = view;
        this.overlayView = view2;
    }

    /**
     * Returns rootLayout typed as View, so callers that need a ConstraintLayout read the field
     * instead.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
