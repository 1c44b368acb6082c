/*
 * Wraps one inflated guide layout so callers reach its child views through typed fields instead of
 * repeated lookups. inflate builds the view tree and hands it to the private constructor, which
 * resolves every id once; getRoot gives the tree back for the fragment to return as its view.
 */
package app.layouts;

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
 * Views of fragment_guide_auto_video (VideoIntroFragment2): the robot (animationView, also named
 * lottieView), three printed lines in a scroll view, the intro video and the row of two entries.
 */
public final class MellaZoDanceUploadBinding {
    public final ConstraintLayout root;
    public final NestedScrollView scrollContainer;
    public final LottieAnimationView animationView;
    public final LottieAnimationView lottieView;
    public final AiBoxPrinterEditText printText1;
    public final AiBoxPrinterEditText printText2;
    public final AiBoxPrinterEditText printText3;
    public final AiBoxControlVideoView videoView;
    public final LinearLayout optionsLayout;
    public final TextView actionButton;
    public final TextView actionText;

    /**
     * Each findViewById runs once here; findViewById gives null for an id the layout lacks, so
     * such a field stays null and the problem shows only when a caller uses it.
     */
    private MellaZoDanceUploadBinding(View view) {
        // The cast holds only while the layout's top element is a ConstraintLayout; otherwise
        // construction throws ClassCastException.
        root = (ConstraintLayout) view;
        scrollContainer = view.findViewById(R.id.guide_video_scroll);
        animationView = view.findViewById(R.id.guide_video_lottie);
        // Both names refer to the very same LottieAnimationView, so playing or cancelling through
        // either one acts on the single robot view.
        lottieView = animationView;
        printText1 = view.findViewById(R.id.guide_video_ask);
        printText2 = view.findViewById(R.id.guide_video_feature);
        printText3 = view.findViewById(R.id.guide_video_effect);
        videoView = view.findViewById(R.id.guide_video_player);
        optionsLayout = view.findViewById(R.id.guide_video_action);
        actionButton = view.findViewById(R.id.guide_video_start_button);
        actionText = view.findViewById(R.id.guide_video_start_text);
    }

    /**
     * attachToRoot is false: container only lends layout params, and adding the root to a parent
     * is left to the caller.
     */
    public static MellaZoDanceUploadBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new MellaZoDanceUploadBinding(inflater.inflate(R.layout.fragment_guide_auto_video, container, false));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
