/*
 * Keeps the trailer progress widget's views as public final fields set by the constructor. These
 * include the progress bar, its tag and info texts, the check and script-ok icons and the failure
 * hint image. getRoot returns the outer ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/** Views of widget_ai_box_trailer_convert_progress_bar_layout (a trailer's making progress). */
public final class AiBoxTrailerConvertProgressBarBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView failHintImg;
    /**
     * A ConstraintLayout Group, so setting its visibility changes all the views it references at
     * once.
     */
    public final Group scriptOkGroup;
    public final ImageView linearCheckTagImg;
    public final ImageView scriptOkImg;
    public final LinearLayout linearCheckInfo;
    public final ProgressBar progressBar;
    public final TextView progressInfo;
    public final TextView progressTag;
    public final ConstraintLayout progressTagManage;

    /**
     * Stores each argument unchanged, with no checks. rootView and progressTagManage are both
     * ConstraintLayouts and sit first and last, and progressInfo and progressTag are adjacent
     * TextViews, so swapping either pair compiles and binds the wrong view.
     */
    public AiBoxTrailerConvertProgressBarBinding(ConstraintLayout rootView, ImageView failHintImg, Group scriptOkGroup, ImageView linearCheckTagImg, ImageView scriptOkImg, LinearLayout linearCheckInfo, ProgressBar progressBar, TextView progressInfo, TextView progressTag, ConstraintLayout progressTagManage) {
        this.rootView = rootView;
        this.failHintImg = failHintImg;
        this.scriptOkGroup = scriptOkGroup;
        this.linearCheckTagImg = linearCheckTagImg;
        this.scriptOkImg = scriptOkImg;
        this.linearCheckInfo = linearCheckInfo;
        this.progressBar = progressBar;
        this.progressInfo = progressInfo;
        this.progressTag = progressTag;
        this.progressTagManage = progressTagManage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
