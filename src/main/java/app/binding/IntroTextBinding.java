package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

/**
 * Views of fragment_guide_novel_income_video (IntroTextFragment): the robot (animation, also named
 * lottieView by UiActionRunnable 8), three printed texts in a scroll view and the row of two labels
 * to the next step.
 */
public final class IntroTextBinding {
    public final ConstraintLayout root;
    public final AiBoxPrinterEditText inputA;
    public final AiBoxPrinterEditText inputB;
    public final AiBoxPrinterEditText inputC;
    public final LinearLayout row;
    public final LottieAnimationView animation;
    public final LottieAnimationView lottieView;
    public final NestedScrollView scroll;
    public final TextView label1;
    public final TextView label2;

    public IntroTextBinding(ConstraintLayout root, AiBoxPrinterEditText inputA, AiBoxPrinterEditText inputB,
            AiBoxPrinterEditText inputC, LinearLayout row, LottieAnimationView animation, NestedScrollView scroll,
            TextView label1, TextView label2) {
        this.root = root;
        this.inputA = inputA;
        this.inputB = inputB;
        this.inputC = inputC;
        this.row = row;
        this.animation = animation;
        this.lottieView = animation;
        this.scroll = scroll;
        this.label1 = label1;
        this.label2 = label2;
    }
}
