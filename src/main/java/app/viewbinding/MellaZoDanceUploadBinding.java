/*
 * Holds typed references to the child views of one inflated guide layout. inflate creates the tree
 * without attaching it, the private constructor resolves each id once, and getRoot returns the
 * tree for the fragment to use as its view.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxControlVideoView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.R;

/**
 * Views of guide_fragment_video (VideoGuideFragment): the robot (loadingAnimation, also named
 * lottieView by UiActionTask 14), three printed lines in a scroll view, the intro video and the row
 * of two entries to the next step.
 */
public final class MellaZoDanceUploadBinding {
    public final ConstraintLayout root;
    public final NestedScrollView scrollView;
    public final LottieAnimationView loadingAnimation;
    public final LottieAnimationView lottieView;
    public final AiBoxPrinterEditText askText;
    public final AiBoxPrinterEditText featureText;
    public final AiBoxPrinterEditText effectText;
    public final AiBoxControlVideoView videoView;
    public final LinearLayout actionLayout;
    public final TextView startButton;
    public final TextView startText;

    /**
     * Lookups happen only here; findViewById gives null for an id the layout lacks, so such a
     * field stays null.
     */
    private MellaZoDanceUploadBinding(View view) {
        // The layout's top element must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        root = (ConstraintLayout) view;
        scrollView = view.findViewById(R.id.guide_video_scroll);
        loadingAnimation = view.findViewById(R.id.guide_video_lottie);
        // An alias, not a second view: both fields hold the one animation view found by
        // guide_video_lottie.
        lottieView = loadingAnimation;
        askText = view.findViewById(R.id.guide_video_ask);
        featureText = view.findViewById(R.id.guide_video_feature);
        effectText = view.findViewById(R.id.guide_video_effect);
        videoView = view.findViewById(R.id.guide_video_player);
        actionLayout = view.findViewById(R.id.guide_video_action);
        startButton = view.findViewById(R.id.guide_video_start_button);
        startText = view.findViewById(R.id.guide_video_start_text);
    }

    /**
     * Passing false keeps the inflated tree out of container, which only lends layout params;
     * attaching it is up to the caller.
     */
    public static MellaZoDanceUploadBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new MellaZoDanceUploadBinding(inflater.inflate(R.layout.guide_fragment_video, container, false));
    }

    /**
     * Returns the same object as the root field.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
