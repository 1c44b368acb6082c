/*
 * Builds the view holder of the storyboard edit screen. inflate makes the layout with no parent,
 * and the private constructor looks up every view by id through find. The binding therefore either
 * comes out with every field set or is never made. Callers go through inflate, then read the final
 * public fields, each set once, and getRoot gives the layout's top view.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxCircleBallLoadWidget;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxTopBarView;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.AiBoxBgmVoiceSelectWidget;

import views.ViewFinder;

/** Views of activity_ai_change_board_list_v2 (the storyboard edit screen). */
public final class ChangeBoardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView backButton;
    public final AiBoxTopBarView topBar;
    public final TextView titleText;
    /** Shown until the frame list arrives. */
    public final AiBoxCircleBallLoadWidget loadingView;
    /** Shown when the video has no frames. */
    public final TextView emptyView;
    /** Everything below the top bar, shown once the frames are listed. */
    public final ConstraintLayout contentView;
    /** Holds the chosen frame: its moving frame or picture and the state over it. */
    public final FrameLayout videoContainer;
    public final AiBoxVideoView videoView;
    public final ImageView previewImage;
    public final View loadingMask;
    /** A frame being made: animation and progress text. */
    public final LinearLayout progressLayout;
    public final LottieAnimationView progressLottie;
    public final TextView progressText;
    /** A failed or refused frame: animation and hint text. */
    public final LinearLayout hintLayout;
    public final LottieAnimationView hintLottie;
    public final TextView hintText;
    public final TextView descriptionText;
    public final TextView describeButton;
    /** Picture actions: regenerate, replace. */
    public final LinearLayout imageLayout;
    public final TextView regenerateImageButton;
    public final TextView replaceImageButton;
    /** Moving-frame actions: generate it, modify. */
    public final LinearLayout videoLayout;
    public final LinearLayoutCompat regenerateFrameButton;
    public final TextView regenerateFrameText;
    public final TextView modifyButton;
    /** The frames. */
    public final RecyclerView listView;
    public final AiBoxBgmVoiceSelectWidget bgmVoiceSelect;
    public final AiBoxPointsView pointsView;
    public final TextView actionButton;

    /**
     * The inflated root is cast without a check, so the layout's top element has to be a
     * ConstraintLayout or construction fails with a ClassCastException before any lookup.
     */
    private ChangeBoardBinding(View root) {
        rootLayout = (ConstraintLayout) root;
        // Lookups run in field order and stop at the first missing id, so only that one id is
        // named in the error.
        backButton = find(root, R.id.board_back);
        topBar = find(root, R.id.board_top_bar);
        titleText = find(root, R.id.board_title);
        loadingView = find(root, R.id.board_loading);
        emptyView = find(root, R.id.board_empty);
        contentView = find(root, R.id.board_content);
        videoContainer = find(root, R.id.board_video_container);
        videoView = find(root, R.id.board_video);
        previewImage = find(root, R.id.board_preview);
        loadingMask = find(root, R.id.board_loading_mask);
        progressLayout = find(root, R.id.board_progress_layout);
        progressLottie = find(root, R.id.board_progress_lottie);
        progressText = find(root, R.id.board_progress_text);
        hintLayout = find(root, R.id.board_hint_layout);
        hintLottie = find(root, R.id.board_hint_lottie);
        hintText = find(root, R.id.board_hint_text);
        descriptionText = find(root, R.id.board_description);
        describeButton = find(root, R.id.board_describe);
        imageLayout = find(root, R.id.board_image_layout);
        regenerateImageButton = find(root, R.id.board_regenerate_image);
        replaceImageButton = find(root, R.id.board_replace_image);
        videoLayout = find(root, R.id.board_video_layout);
        regenerateFrameButton = find(root, R.id.board_regenerate_frame);
        regenerateFrameText = find(root, R.id.board_regenerate_frame_text);
        modifyButton = find(root, R.id.board_modify);
        listView = find(root, R.id.board_list);
        bgmVoiceSelect = find(root, R.id.board_bgm_voice);
        pointsView = find(root, R.id.board_points);
        actionButton = find(root, R.id.board_action);
    }

    /**
     * The view's class comes from the field being assigned, so an id that names a view of another
     * class fails with a ClassCastException at that assignment rather than here. A missing id
     * becomes a NullPointerException whose message carries the full resource name from
     * getResourceName, in the form package:id/board_back.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewFinder.findChildViewById(id, root);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * A null parent with attachToRoot false gives a detached tree. The caller has to attach
     * getRoot to a window or parent itself, and the root's layout params are not resolved against
     * any parent here.
     */
    public static ChangeBoardBinding inflate(LayoutInflater inflater) {
        return new ChangeBoardBinding(inflater.inflate(R.layout.activity_ai_change_board_list_v2, null, false));
    }

    /**
     * Returns the same ConstraintLayout found at construction, never a new view.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
