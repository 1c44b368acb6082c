/*
 * Binds the convert progress bar widget's views. inflate creates the layout, optionally adds it to
 * parent, then looks up seven required children and throws a NullPointerException naming the first
 * id it cannot find. The root is cast to FrameLayout and each child is cast by its position in the
 * ids array, so that array and the constructor call must stay in the same order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilabex.deepstorypostai.R;

import views.ViewFinder;

/** Views of widget_ai_box_convert_progress_bar_layout (AiBoxConvertProgressBar). */
public final class ConvertProgressBarBinding {
    public final FrameLayout root;
    public final ProgressBar progressBar;
    public final LinearLayout tagLayout;
    public final TextView tagText;
    /** Shown on a failed tag that has a reason; a tap on the tag then shows the reason. */
    public final ImageView failHintImg;
    public final TextView infoText;
    public final LinearLayout checkInfoLayout;
    public final ImageView checkArrow;

    public ConvertProgressBarBinding(FrameLayout root, ProgressBar progressBar, LinearLayout tagLayout,
                                     TextView tagText, ImageView failHintImg, TextView infoText,
                                     LinearLayout checkInfoLayout, ImageView checkArrow) {
        this.root = root;
        this.progressBar = progressBar;
        this.tagLayout = tagLayout;
        this.tagText = tagText;
        this.failHintImg = failHintImg;
        this.infoText = infoText;
        this.checkInfoLayout = checkInfoLayout;
        this.checkArrow = checkArrow;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ConvertProgressBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.widget_ai_box_convert_progress_bar_layout, parent, false);
        // The root is added to parent before any child is looked up, so with attach true a failed
        // lookup still leaves the inflated view inside parent.
        if (attach) {
            parent.addView(root);
        }
        int[] ids = {R.id.convert_progress_bar, R.id.convert_tag_layout, R.id.convert_tag_text, R.id.convert_fail_hint,
                R.id.convert_info_text, R.id.convert_check_info, R.id.convert_check_arrow};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], root);
            if (views[i] == null) {
                // getResourceName turns the id into its resource name for the message, for example
                // a name ending in convert_check_arrow when the last lookup fails.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new ConvertProgressBarBinding((FrameLayout) root, (ProgressBar) views[0], (LinearLayout) views[1],
                (TextView) views[2], (ImageView) views[3], (TextView) views[4], (LinearLayout) views[5],
                (ImageView) views[6]);
    }
}
