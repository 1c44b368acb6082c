/*
 * Holds the dialog's views in final fields and exposes the root through ViewBinding. The script
 * input is published under two names that refer to one view, so text set through either name is
 * seen through both. All other fields map one-to-one to constructor arguments.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.widgets.AiBoxIdeaBaseWidget;

/**
 * Views of the script inspiration dialog (dialog_ai_born_script): the idea panel, the script input
 * with its close/collapse arrows, the counters under the input, the random, clear, expand and
 * refresh buttons, the next-step hint and the bottom anchor the keyboard listener measures.
 */
public final class InspirationPopupBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AiBoxIdeaBaseWidget ideaWidget;
    public final ConstraintLayout ideaWrapper;
    public final AiBoxPrinterEditText scriptInput;
    /** scriptInput under the name the risk-check step reads. */
    public final AiBoxPrinterEditText inputField;
    public final ImageView scriptInputArrowDown;
    public final ImageView scriptInputCloseIv;
    public final LottieAnimationView svNextHint;
    public final LinearLayout tvClear;
    public final TextView tvEndUnderLineExpand;
    public final TextView tvEndUnderLineWithInput;
    public final TextView tvEndUnderLineWithInputExpand;
    public final TextView tvExpandButton;
    public final TextView tvRandom;
    public final View uMRefresh;
    public final View vBottom;

    /**
     * Takes fifteen arguments in field order; inputField is not a parameter but is set from
     * scriptInput. Several TextViews sit next to each other in the list, so swapping two compiles
     * without error.
     */
    public InspirationPopupBinding(ConstraintLayout root, AiBoxIdeaBaseWidget ideaWidget, ConstraintLayout ideaWrapper,
            AiBoxPrinterEditText scriptInput, ImageView scriptInputArrowDown, ImageView scriptInputCloseIv,
            LottieAnimationView svNextHint, LinearLayout tvClear, TextView tvEndUnderLineExpand,
            TextView tvEndUnderLineWithInput, TextView tvEndUnderLineWithInputExpand, TextView tvExpandButton,
            TextView tvRandom, View uMRefresh, View vBottom) {
        // No argument is null-checked; a missing view shows up only when a caller first uses that
        // field.
        this.root = root;
        this.ideaWidget = ideaWidget;
        this.ideaWrapper = ideaWrapper;
        this.scriptInput = scriptInput;
        this.inputField = scriptInput;
        this.scriptInputArrowDown = scriptInputArrowDown;
        this.scriptInputCloseIv = scriptInputCloseIv;
        this.svNextHint = svNextHint;
        this.tvClear = tvClear;
        this.tvEndUnderLineExpand = tvEndUnderLineExpand;
        this.tvEndUnderLineWithInput = tvEndUnderLineWithInput;
        this.tvEndUnderLineWithInputExpand = tvEndUnderLineWithInputExpand;
        this.tvExpandButton = tvExpandButton;
        this.tvRandom = tvRandom;
        this.uMRefresh = uMRefresh;
        this.vBottom = vBottom;
    }

    /**
     * Covariant override: it returns ConstraintLayout rather than View, so callers holding this
     * type get the root without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
