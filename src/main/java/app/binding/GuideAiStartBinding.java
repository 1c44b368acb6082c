/*
 * Holds the six views of the start screen in final fields, so callers reach them directly without
 * looking them up. Nothing here inflates the layout or checks the views.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

/** Views of activity_guide_ai_start: the robot animation, three printed lines and the start button. */
public final class GuideAiStartBinding {
    public final ConstraintLayout root;
    public final LottieAnimationView lottieView;
    public final AiBoxPrinterEditText line1;
    public final AiBoxPrinterEditText line2;
    public final AiBoxPrinterEditText line3;
    public final TextView startButton;

    /**
     * Stores each argument unchanged and checks none of them, so a null passed here shows up only
     * when a caller first uses that field.
     */
    public GuideAiStartBinding(ConstraintLayout root, LottieAnimationView lottieView, AiBoxPrinterEditText line1,
            AiBoxPrinterEditText line2, AiBoxPrinterEditText line3, TextView startButton) {
        this.root = root;
        this.lottieView = lottieView;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.startButton = startButton;
    }
}
