package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

/**
 * Views of activity_guide (GuideActivity): the intro shown while the device registers, the
 * robot animation, the printed greeting, the three feature rows shown one after another, the
 * second printed line and the hint under it.
 */
public final class GuideBinding {
    public final ConstraintLayout root;
    public final TextView introView;
    public final ImageView startButton;
    public final LottieAnimationView lottieView;
    public final AiBoxPrinterEditText printerText;
    public final LinearLayout bottomLayout;
    public final View icon1;
    public final View icon2;
    public final View icon3;
    public final AiBoxPrinterEditText typingView;
    public final TextView hintView;

    public GuideBinding(ConstraintLayout root, TextView introView, ImageView startButton,
            LottieAnimationView lottieView, AiBoxPrinterEditText printerText, LinearLayout bottomLayout,
            View icon1, View icon2, View icon3, AiBoxPrinterEditText typingView, TextView hintView) {
        this.root = root;
        this.introView = introView;
        this.startButton = startButton;
        this.lottieView = lottieView;
        this.printerText = printerText;
        this.bottomLayout = bottomLayout;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.typingView = typingView;
        this.hintView = hintView;
    }
}
