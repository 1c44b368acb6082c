package app.binding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.widgets.AiBoxGuideCheckRadioGroup;

/**
 * Views of fragment_guide_two_question (GuideTwoFragment): the robot, the title, two printed
 * questions, a radio group, the option group and the row of two entries. Its helpers name some views
 * by role: the robot is also animatedLayout, the title secondFadeView, the radio group
 * firstFadeView, the first entry nextButton, the second printer secondPrintText.
 */
public final class GuideTwoBinding {
    public final ConstraintLayout root;
    public final LinearLayout contentLayout;
    public final RadioButton radioButton;
    public final RadioGroup radioGroup;
    public final RadioGroup firstFadeView;
    public final TextView introButton;
    public final TextView nextButton;
    public final TextView skipButton;
    public final TextView titleText;
    public final TextView secondFadeView;
    public final LottieAnimationView tipLottie;
    public final LottieAnimationView lottieView;
    public final LottieAnimationView animatedLayout;
    public final AiBoxPrinterEditText firstText;
    public final AiBoxPrinterEditText secondText;
    public final AiBoxPrinterEditText secondPrintText;
    public final AiBoxGuideCheckRadioGroup optionGroup;

    public GuideTwoBinding(LinearLayout contentLayout, RadioButton radioButton, RadioGroup radioGroup,
            TextView textView1, TextView textView2, TextView textView3, ConstraintLayout root,
            LottieAnimationView lottieView1, LottieAnimationView lottieView2, AiBoxPrinterEditText printText1,
            AiBoxPrinterEditText printText2, AiBoxGuideCheckRadioGroup optionGroup) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.radioButton = radioButton;
        this.radioGroup = radioGroup;
        this.firstFadeView = radioGroup;
        this.introButton = textView1;
        this.nextButton = textView1;
        this.skipButton = textView2;
        this.titleText = textView3;
        this.secondFadeView = textView3;
        this.tipLottie = lottieView1;
        this.lottieView = lottieView2;
        this.animatedLayout = lottieView2;
        this.firstText = printText1;
        this.secondText = printText2;
        this.secondPrintText = printText2;
        this.optionGroup = optionGroup;
    }
}
