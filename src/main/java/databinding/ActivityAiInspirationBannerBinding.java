/*
 * Holds the views of one inflated layout as final fields, each set once by the constructor, and
 * hands the root ConstraintLayout to ViewBinding users through getRoot. Four of the fields are
 * extra names, not extra views: hintView, zeroView, nonZeroView and coverView are the same objects
 * as tipText, leftTipText, rightTipText and coverImage. A change made through either name shows on
 * that one view.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import com.prilabex.baselib.widgets.AiBoxPointsView;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class ActivityAiInspirationBannerBinding implements ViewBinding {
    /**
     * The view getRoot returns; all the other fields are expected to sit inside it.
     */
    public final ConstraintLayout root;
    public final AiBoxPointsView pointsView;
    /**
     * Typed as plain View, so callers get only View methods on it without a cast.
     */
    public final View makeBtn;
    public final ConstraintLayout doubleModeLayout;
    public final ConstraintLayout singleModeLayout;
    public final ConstraintLayout imgAreaLayout;
    public final ConstraintLayout leftImgShowLayout;
    public final ConstraintLayout rightImgShowLayout;
    public final TextView leftTipText;
    public final TextView rightTipText;
    public final ImageView coverImage;
    public final ImageView leftDeleteBtn;
    public final ImageView rightDeleteBtn;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final ImageView backBtn;
    public final ImageView singleDeleteBtn;
    public final ImageView singleImage;
    public final ImageView soundBtn;
    /**
     * A media3 PlayerView; it shows whatever player a caller attaches, and the binding attaches
     * none itself.
     */
    public final PlayerView playerView;
    public final ConstraintLayout leftPickLayout;
    public final ConstraintLayout rightPickLayout;
    public final ConstraintLayout singlePickLayout;
    public final ConstraintLayout singleImgShowLayout;
    public final TextView tipText;
    public final Space statusBarSpace;
    public final EditText promptEdit;
    public final TextView titleText;
    public final TextView makeBtnText;
    /** Names the result observer and player listener use: the tips shown on an image warning (code 3), the cover. */
    public final TextView hintView, zeroView, nonZeroView;
    public final ImageView coverView;

    /**
     * Takes 29 views in the order of the declared fields and stores each without a null check.
     * Swapping two arguments of the same type still compiles but binds the wrong view, so the
     * argument order must match the layout's views exactly.
     */
    public ActivityAiInspirationBannerBinding(ConstraintLayout root, AiBoxPointsView pointsView, View makeBtn, ConstraintLayout doubleModeLayout, ConstraintLayout singleModeLayout, ConstraintLayout imgAreaLayout, ConstraintLayout leftImgShowLayout, ConstraintLayout rightImgShowLayout, TextView leftTipText, TextView rightTipText, ImageView coverImage, ImageView leftDeleteBtn, ImageView rightDeleteBtn, ImageView leftImage, ImageView rightImage, ImageView backBtn, ImageView singleDeleteBtn, ImageView singleImage, ImageView soundBtn, PlayerView playerView, ConstraintLayout leftPickLayout, ConstraintLayout rightPickLayout, ConstraintLayout singlePickLayout, ConstraintLayout singleImgShowLayout, TextView tipText, Space statusBarSpace, EditText promptEdit, TextView titleText, TextView makeBtnText) {
        this.root = root;
        this.pointsView = pointsView;
        this.makeBtn = makeBtn;
        this.doubleModeLayout = doubleModeLayout;
        this.singleModeLayout = singleModeLayout;
        this.imgAreaLayout = imgAreaLayout;
        this.leftImgShowLayout = leftImgShowLayout;
        this.rightImgShowLayout = rightImgShowLayout;
        this.leftTipText = leftTipText;
        this.rightTipText = rightTipText;
        this.coverImage = coverImage;
        this.leftDeleteBtn = leftDeleteBtn;
        this.rightDeleteBtn = rightDeleteBtn;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.backBtn = backBtn;
        this.singleDeleteBtn = singleDeleteBtn;
        this.singleImage = singleImage;
        this.soundBtn = soundBtn;
        this.playerView = playerView;
        this.leftPickLayout = leftPickLayout;
        this.rightPickLayout = rightPickLayout;
        this.singlePickLayout = singlePickLayout;
        this.singleImgShowLayout = singleImgShowLayout;
        this.tipText = tipText;
        this.statusBarSpace = statusBarSpace;
        this.promptEdit = promptEdit;
        this.titleText = titleText;
        this.makeBtnText = makeBtnText;
        // These copy the parameters, not the fields above, so each alias matches its twin however
        // the assignments are ordered.
        this.hintView = tipText;
        this.zeroView = leftTipText;
        this.nonZeroView = rightTipText;
        this.coverView = coverImage;
    }

    @Override
    public View getRoot() {
        // Returns the same root on every call.
        return root;
    }
}
