/*
 * Binds one trailer's result page. inflate builds the layout, resolves thirteen required child
 * views into an array in a fixed id order, and casts each one to the type its constructor slot
 * expects. A missing view stops construction with a NullPointerException, and a view of another
 * type would surface as a ClassCastException at its cast. getRoot returns the root typed as
 * ConstraintLayout, which Java allows as a covariant override of the View return in ViewBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilabex.deepstorypostai.R;

import views.ViewFinder;

/** Views of activity_ai_trailer_make_result (one trailer's result page). */
public final class AiTrailerMakeResultBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView backButton;
    public final ImageView trailerButton;
    public final TextView titleView;
    public final TextView scriptView;
    public final ConstraintLayout playLayout;
    public final ImageView coverImage;
    public final LinearLayout loadingLayout;
    public final ProgressBar loadingView;
    public final TextView progressText;
    public final LinearLayout remakeLayout;
    public final TextView remakeButton;
    public final TextView saveButton;
    public final TextView progressButton;

    public AiTrailerMakeResultBinding(ConstraintLayout rootView, ImageView backButton, ImageView trailerButton, TextView titleView,
                                      TextView scriptView, ConstraintLayout playLayout, ImageView coverImage, LinearLayout loadingLayout,
                                      ProgressBar loadingView, TextView progressText, LinearLayout remakeLayout, TextView remakeButton,
                                      TextView saveButton, TextView progressButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.trailerButton = trailerButton;
        this.titleView = titleView;
        this.scriptView = scriptView;
        this.playLayout = playLayout;
        this.coverImage = coverImage;
        this.loadingLayout = loadingLayout;
        this.loadingView = loadingView;
        this.progressText = progressText;
        this.remakeLayout = remakeLayout;
        this.remakeButton = remakeButton;
        this.saveButton = saveButton;
        this.progressButton = progressButton;
    }

    public static AiTrailerMakeResultBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root comes back detached and without parent layout params;
        // the cast in the return assumes the layout's top element is a ConstraintLayout.
        View view = inflater.inflate(R.layout.activity_ai_trailer_make_result, null, false);
        // Positions here are the contract with the constructor call below: id i becomes views[i]
        // and then the i-th view argument. So result_history at index 1 becomes trailerButton, and
        // result_progress at index 12 becomes progressButton. Adding or moving an id means
        // changing both places together.
        int[] ids = {com.tormetra.libaitrailer.R.id.result_back, com.tormetra.libaitrailer.R.id.result_history,
                com.tormetra.libaitrailer.R.id.result_title, com.tormetra.libaitrailer.R.id.result_script,
                com.tormetra.libaitrailer.R.id.result_play, com.tormetra.libaitrailer.R.id.result_cover,
                com.tormetra.libaitrailer.R.id.result_loading_layout, com.tormetra.libaitrailer.R.id.result_loading,
                com.tormetra.libaitrailer.R.id.result_progress_text, com.tormetra.libaitrailer.R.id.result_remake_layout,
                com.tormetra.libaitrailer.R.id.result_remake, com.tormetra.libaitrailer.R.id.result_save,
                com.tormetra.libaitrailer.R.id.result_progress};
        // Sized from ids so that each lookup result sits at the same index as its id.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], view);
            // The first missing view ends the loop and names its resource; ids after it are never
            // looked up.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new AiTrailerMakeResultBinding((ConstraintLayout) view, (ImageView) views[0], (ImageView) views[1], (TextView) views[2],
                (TextView) views[3], (ConstraintLayout) views[4], (ImageView) views[5], (LinearLayout) views[6],
                (ProgressBar) views[7], (TextView) views[8], (LinearLayout) views[9], (TextView) views[10],
                (TextView) views[11], (TextView) views[12]);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
