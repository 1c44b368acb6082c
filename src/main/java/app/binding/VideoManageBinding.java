/*
 * Groups the video management page's views under final fields; the views arrive ready-made through
 * the constructor. Unlike the other bindings here, it does not implement ViewBinding and has no
 * getRoot. Callers read the root field directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;

/**
 * Views of the video management page (VideoManageFragment): the card of the video being made, the
 * edit panel and the list.
 */
public final class VideoManageBinding {
    /**
     * The field is typed ConstraintLayout, so the host can use ConstraintLayout features of the
     * root without a cast.
     */
    public final ConstraintLayout root;
    public final AiBoxConvertProgressBar progressBar;
    public final View makingEditMask;
    public final ConstraintLayout makingContainer;
    public final CardView makingCard;
    public final ImageView coverImage;
    public final ImageView coverView;
    public final ImageView moreButton;
    public final ImageView makingDeleteButton;
    public final LottieAnimationView loadingLottie;
    /**
     * This is a ConstraintLayout Group, so setting its visibility applies to every view it
     * references. It draws nothing itself.
     */
    public final Group emptyView;
    public final TextView channelButton;
    public final RecyclerView recyclerView;
    public final TextView statusText;
    public final TextView progressText;
    public final TextView tipText;
    public final TextView timeText;
    public final TextView deleteText;
    public final View editPanel;

    /**
     * Takes nineteen parameters, mostly ImageView and TextView, in the declared field order. A
     * swapped pair of the same type compiles and binds the wrong views, and nothing is checked for
     * null.
     */
    public VideoManageBinding(ConstraintLayout root, AiBoxConvertProgressBar progressBar, View makingEditMask,
            ConstraintLayout makingContainer, CardView makingCard, ImageView coverImage, ImageView coverView,
            ImageView moreButton, ImageView makingDeleteButton, LottieAnimationView loadingLottie, Group emptyView,
            TextView channelButton, RecyclerView recyclerView, TextView statusText, TextView progressText,
            TextView tipText, TextView timeText, TextView deleteText, View editPanel) {
        // Because there is no getRoot, this field is the only handle on the whole tree. It is
        // stored as given.
        this.root = root;
        this.progressBar = progressBar;
        this.makingEditMask = makingEditMask;
        this.makingContainer = makingContainer;
        this.makingCard = makingCard;
        this.coverImage = coverImage;
        this.coverView = coverView;
        this.moreButton = moreButton;
        this.makingDeleteButton = makingDeleteButton;
        this.loadingLottie = loadingLottie;
        this.emptyView = emptyView;
        this.channelButton = channelButton;
        this.recyclerView = recyclerView;
        this.statusText = statusText;
        this.progressText = progressText;
        this.tipText = tipText;
        this.timeText = timeText;
        this.deleteText = deleteText;
        this.editPanel = editPanel;
    }
}
