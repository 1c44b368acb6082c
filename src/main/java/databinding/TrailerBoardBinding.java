/*
 * Holds the trailer storyboard page's views: the top bar, background music and voice picker, and
 * video preview with a static frame image. It also holds the frame list, the data and empty
 * containers, the placeholder, hint and violation panels, and the generate, retry, confirm and
 * upload-frame controls. The constructor stores nineteen views as given with no checks, and
 * getRoot returns the ConstraintLayout root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.prilabex.baselib.widgets.AiBornTextView;
import com.prilabex.baselib.widgets.AiBoxTopBarView;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.tormetra.libaitrailer.widgets.AiTrailerBgmVoiceSelectWidget;

/** Views of activity_ai_change_trailer_board_list (a trailer's storyboard page). */
public final class TrailerBoardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AiTrailerBgmVoiceSelectWidget aiBoxBgmVoiceSelect;
    public final AiBoxTopBarView aiBoxTopBar;
    public final AiBoxVideoView aiBoxVideoView;
    /**
     * The binding sets no visibility, so the data and empty containers both show as the layout
     * defines them until page code chooses between them.
     */
    public final ConstraintLayout containerData;
    public final ConstraintLayout containerEmpty;
    public final FrameLayout frameShow;
    public final ImageView imgStaticFrame;
    public final LinearLayoutCompat placeholderLayout;
    /**
     * The placeholder, hint and violation panels share the LinearLayoutCompat type, and the
     * binding leaves their visibility alone too.
     */
    public final LinearLayoutCompat hintLayout;
    public final LinearLayoutCompat violationLayout;
    public final RecyclerView recyclerViewFrame;
    public final TextView tvBornDesc;
    /**
     * Typed as the custom AiBornTextView rather than a plain TextView, so its own members are
     * reachable without a cast.
     */
    public final AiBornTextView btnGenerate;
    public final TextView tvScript;
    public final TextView violationText;
    public final TextView tvOk;
    public final TextView tvRetry;
    public final TextView tvUploadFrame;

    /**
     * Parameter order must match the intended fields. The trailing text views, from tvScript to
     * tvUploadFrame, share a type, so a caller can swap them without a compile error.
     */
    public TrailerBoardBinding(ConstraintLayout rootView, AiTrailerBgmVoiceSelectWidget aiBoxBgmVoiceSelect, AiBoxTopBarView aiBoxTopBar, AiBoxVideoView aiBoxVideoView, ConstraintLayout containerData, ConstraintLayout containerEmpty, FrameLayout frameShow, ImageView imgStaticFrame, LinearLayoutCompat placeholderLayout, LinearLayoutCompat hintLayout, LinearLayoutCompat violationLayout, RecyclerView recyclerViewFrame, TextView tvBornDesc, AiBornTextView btnGenerate, TextView tvScript, TextView violationText, TextView tvOk, TextView tvRetry, TextView tvUploadFrame) {
        this.rootView = rootView;
        this.aiBoxBgmVoiceSelect = aiBoxBgmVoiceSelect;
        this.aiBoxTopBar = aiBoxTopBar;
        this.aiBoxVideoView = aiBoxVideoView;
        this.containerData = containerData;
        this.containerEmpty = containerEmpty;
        this.frameShow = frameShow;
        this.imgStaticFrame = imgStaticFrame;
        this.placeholderLayout = placeholderLayout;
        this.hintLayout = hintLayout;
        this.violationLayout = violationLayout;
        this.recyclerViewFrame = recyclerViewFrame;
        this.tvBornDesc = tvBornDesc;
        this.btnGenerate = btnGenerate;
        this.tvScript = tvScript;
        this.violationText = violationText;
        this.tvOk = tvOk;
        this.tvRetry = tvRetry;
        this.tvUploadFrame = tvUploadFrame;
    }

    /**
     * Overrides with the narrower ConstraintLayout return type.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
