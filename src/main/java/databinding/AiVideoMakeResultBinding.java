/*
 * Holds the views of a story video result screen: a making progress state, a result state with
 * cover, like, save and share controls, a failed state with retry, and a waiting tip area. Most
 * fields come straight from constructor arguments. Two fields are second names for earlier ones,
 * and four are looked up from the root by numeric id during construction; getRoot returns that
 * same root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilabex.deepstorypostai.widgets.AiBoxSecondLevelToolbar;

/**
 * View binding of the story video result layout (AiVideoMakeResultActivity). The views the
 * activity only checks for are read from the root by id.
 */
public final class AiVideoMakeResultBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AiBoxSecondLevelToolbar toolbar;
    /**
     * Not a separate view: the constructor sets it to the toolbar argument, so both fields name
     * one object.
     */
    public final AiBoxSecondLevelToolbar titleBar;
    public final ImageView dislikeButton;
    public final ImageView likeButton;
    public final ConstraintLayout progressLayout;
    public final ConstraintLayout resultLayout;
    public final ConstraintLayout failedLayout;
    public final CardView coverImageLayout;
    public final CardView savedLayout;
    public final ConstraintLayout statusLayout;
    public final LinearLayoutCompat shareLayout;
    public final ConstraintLayout retryLayout;
    public final TextView progressText;
    public final ConstraintLayout waitingLayout;
    public final ConstraintLayout tipLayout;
    public final LinearLayout downloadingLayout;
    public final ProgressBar progressBar;
    public final TextView failedTipText;
    public final TextView retryText;
    public final TextView scheduleStatusText;
    public final TextView tvContent;
    public final TextView tvTweetType;
    public final TextView saveButton;
    public final TextView shareButton;
    public final TextView sendDyButton;
    public final TextView videoButton;
    public final TextView historyButton;
    public final ImageView resultCoverImage;
    /**
     * These four are plain Views found under root by findViewById. Each is null when root holds no
     * view with that id, so check it before calling methods on it.
     */
    public final View playButton;
    public final View retryButton;
    public final View watchProgressButton;
    public final View coverLoadingView;
    /** The making state's status line under the name the tip rotator writes to. */
    public final TextView tipText;

    /**
     * Takes 28 views in a fixed order. root must be non-null, because it is searched for the four
     * id-based fields at the end and a null root throws NullPointerException there.
     */
    public AiVideoMakeResultBinding(ConstraintLayout root, AiBoxSecondLevelToolbar toolbar, ImageView dislikeButton, ImageView likeButton,
                                    ConstraintLayout progressLayout, ConstraintLayout resultLayout, ConstraintLayout failedLayout,
                                    CardView coverImageLayout, CardView savedLayout, ConstraintLayout statusLayout, LinearLayoutCompat shareLayout,
                                    ConstraintLayout retryLayout, TextView progressText, ConstraintLayout waitingLayout, ConstraintLayout tipLayout,
                                    LinearLayout downloadingLayout, ProgressBar progressBar, TextView failedTipText, TextView retryText,
                                    TextView scheduleStatusText, TextView tvContent, TextView tvTweetType, TextView saveButton, TextView shareButton,
                                    TextView sendDyButton, TextView videoButton, TextView historyButton, ImageView resultCoverImage) {
        this.root = root;
        this.toolbar = toolbar;
        // Aliases are filled from the same parameters as their originals: titleBar from toolbar
        // here, and tipText from scheduleStatusText below. Writing text through tipText therefore
        // changes the status line.
        this.titleBar = toolbar;
        this.dislikeButton = dislikeButton;
        this.likeButton = likeButton;
        this.progressLayout = progressLayout;
        this.resultLayout = resultLayout;
        this.failedLayout = failedLayout;
        this.coverImageLayout = coverImageLayout;
        this.savedLayout = savedLayout;
        this.statusLayout = statusLayout;
        this.shareLayout = shareLayout;
        this.retryLayout = retryLayout;
        this.progressText = progressText;
        this.waitingLayout = waitingLayout;
        this.tipLayout = tipLayout;
        this.downloadingLayout = downloadingLayout;
        this.progressBar = progressBar;
        this.failedTipText = failedTipText;
        this.retryText = retryText;
        this.scheduleStatusText = scheduleStatusText;
        this.tipText = scheduleStatusText;
        this.tvContent = tvContent;
        this.tvTweetType = tvTweetType;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.sendDyButton = sendDyButton;
        this.videoButton = videoButton;
        this.historyButton = historyButton;
        this.resultCoverImage = resultCoverImage;
        // These lookups run last, after every argument has been stored, and use numbers written
        // directly into the code. If no view under root carries one of these numbers, the field is
        // left null and no error is raised.
        this.playButton = root.findViewById(2131362764);
        this.retryButton = root.findViewById(2131363085);
        this.watchProgressButton = root.findViewById(2131363160);
        this.coverLoadingView = root.findViewById(2131363677);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
