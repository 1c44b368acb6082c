/*
 * Holds typed references to the views of one screen, so callers reach each view through a field
 * instead of a lookup. The constructor is the only way in. It stores each argument unchanged and
 * does no lookup or null check, so whoever builds it must pass views taken from one inflated tree.
 * getRoot hands back the stored root for the host to display.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import com.prilabex.baselib.widgets.AiBoxPointsView;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class AiInspirationBannerVideoBinding implements ViewBinding {
    /**
     * getRoot returns this field, typed as View rather than ConstraintLayout.
     */
    public final ConstraintLayout rootLayout;
    public final AiBoxPointsView pointsView;
    public final View btnMake;
    public final ConstraintLayout layoutDouble;
    public final ConstraintLayout layoutSingle;
    public final ConstraintLayout layoutLeftPreview;
    public final ConstraintLayout layoutRightPreview;
    public final TextView tvLeftTip;
    public final TextView tvRightTip;
    public final ImageView ivCover;
    public final ImageView ivDeleteLeft;
    public final ImageView ivDeleteRight;
    public final ImageView ivLeft;
    public final ImageView ivRight;
    public final ImageView ivBack;
    public final ImageView ivDeleteSingle;
    public final ImageView ivSingle;
    public final ImageView ivSound;
    /**
     * The binding only keeps this player view, so attaching and releasing a player is left to the
     * code that uses it.
     */
    public final PlayerView playerView;
    public final ConstraintLayout layoutUploadLeft;
    public final ConstraintLayout layoutUploadRight;
    public final ConstraintLayout layoutUploadSingle;
    public final ConstraintLayout layoutSinglePreview;
    public final TextView tvUploadTip;
    public final Space statusBarSpace;
    public final TextView tvTitle;
    public final TextView tvMakeLabel;

    /**
     * Many parameters share a type: nine ConstraintLayout, nine ImageView and five TextView.
     * Swapping two of the same type still compiles but binds the wrong view, so keep the argument
     * order in step with the field order. Fields are final, so each reference is fixed for the
     * binding's life, though the views themselves stay mutable.
     */
    public AiInspirationBannerVideoBinding(ConstraintLayout rootLayout, AiBoxPointsView pointsView, View btnMake, ConstraintLayout layoutDouble, ConstraintLayout layoutSingle, ConstraintLayout layoutLeftPreview, ConstraintLayout layoutRightPreview, TextView tvLeftTip, TextView tvRightTip, ImageView ivCover, ImageView ivDeleteLeft, ImageView ivDeleteRight, ImageView ivLeft, ImageView ivRight, ImageView ivBack, ImageView ivDeleteSingle, ImageView ivSingle, ImageView ivSound, PlayerView playerView, ConstraintLayout layoutUploadLeft, ConstraintLayout layoutUploadRight, ConstraintLayout layoutUploadSingle, ConstraintLayout layoutSinglePreview, TextView tvUploadTip, Space statusBarSpace, TextView tvTitle, TextView tvMakeLabel) {
        this.rootLayout = rootLayout;
        this.pointsView = pointsView;
        this.btnMake = btnMake;
        this.layoutDouble = layoutDouble;
        this.layoutSingle = layoutSingle;
        this.layoutLeftPreview = layoutLeftPreview;
        this.layoutRightPreview = layoutRightPreview;
        this.tvLeftTip = tvLeftTip;
        this.tvRightTip = tvRightTip;
        this.ivCover = ivCover;
        this.ivDeleteLeft = ivDeleteLeft;
        this.ivDeleteRight = ivDeleteRight;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.ivBack = ivBack;
        this.ivDeleteSingle = ivDeleteSingle;
        this.ivSingle = ivSingle;
        this.ivSound = ivSound;
        this.playerView = playerView;
        this.layoutUploadLeft = layoutUploadLeft;
        this.layoutUploadRight = layoutUploadRight;
        this.layoutUploadSingle = layoutUploadSingle;
        this.layoutSinglePreview = layoutSinglePreview;
        this.tvUploadTip = tvUploadTip;
        this.statusBarSpace = statusBarSpace;
        this.tvTitle = tvTitle;
        this.tvMakeLabel = tvMakeLabel;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
