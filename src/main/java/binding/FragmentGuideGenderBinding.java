package binding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.widgets.AiBoxGuideCheckRadioGroup;

/**
 * Views of fragment_guide_sex_age (GuideGenderFragment): the robot, the first printed question with
 * the gender radio group, the second printed question with the age options, and the bottom row of
 * two entries that move to the next step. The fragment and its helpers name some views by role: the
 * gender group is also radioGroup, the first printer also printerText, the bottom row also
 * bottomLayout, the first entry also primaryAction and nextButton, the second entry also
 * secondaryAction, the age options also checkRadioGroup.
 */
public final class FragmentGuideGenderBinding {
    public final ConstraintLayout root;
    public final LinearLayout bottomLayout;
    public final RadioButton maleButton;
    public final RadioButton femaleButton;
    public final RadioGroup genderGroup;
    public final RadioGroup radioGroup;
    public final TextView firstEntry;
    public final TextView primaryAction;
    public final TextView nextButton;
    public final TextView secondEntry;
    public final TextView secondaryAction;
    public final TextView tipText;
    public final LottieAnimationView tipLottie;
    public final LottieAnimationView lottieView;
    public final AiBoxPrinterEditText firstPrinterText;
    public final AiBoxPrinterEditText printerText;
    public final AiBoxPrinterEditText secondPrinterText;
    public final AiBoxGuideCheckRadioGroup checkRadioGroup;

    public FragmentGuideGenderBinding(LinearLayout layout, RadioButton firstButton, RadioButton secondButton,
            RadioGroup radioGroup, TextView firstText, TextView secondText, TextView thirdText, ConstraintLayout root,
            LottieAnimationView firstLottie, LottieAnimationView secondLottie, AiBoxPrinterEditText firstPrinterText,
            AiBoxPrinterEditText secondPrinterText, AiBoxGuideCheckRadioGroup checkGroup) {
        this.root = root;
        this.bottomLayout = layout;
        this.maleButton = firstButton;
        this.femaleButton = secondButton;
        this.genderGroup = radioGroup;
        this.radioGroup = radioGroup;
        this.firstEntry = firstText;
        this.primaryAction = firstText;
        this.nextButton = firstText;
        this.secondEntry = secondText;
        this.secondaryAction = secondText;
        this.tipText = thirdText;
        this.tipLottie = firstLottie;
        this.lottieView = secondLottie;
        this.firstPrinterText = firstPrinterText;
        this.printerText = firstPrinterText;
        this.secondPrinterText = secondPrinterText;
        this.checkRadioGroup = checkGroup;
    }
}
