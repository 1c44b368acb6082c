/*
 * Holds the views of one question screen as final fields, each handed in ready-made by whoever
 * builds the binding. getRoot returns the top container for the caller to attach. Nothing here
 * looks views up or checks them, so each argument must already be the matching view of the layout.
 */
package bb;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

/**
 * Views of fragment_guide_had_ppt_question (OptionsFragment2): the robot, the printed question, the
 * three check boxes in their panel, and the row of two entries.
 */
public final class MellaZoDanceUploadBinding {
    public final ConstraintLayout root;
    public final AiBoxPrinterEditText printText;
    /**
     * The three option boxes are separate fields with no group object, so code reading the chosen
     * answers has to check each box.
     */
    public final CheckBox optionBox1;
    public final CheckBox optionBox2;
    public final CheckBox optionBox3;
    public final ConstraintLayout contentLayout;
    public final LinearLayout actionLayout;
    public final LottieAnimationView lottieView;
    public final TextView nextText;
    public final TextView skipText;

    /**
     * Each argument is stored once, in declaration order.
     */
    public MellaZoDanceUploadBinding(ConstraintLayout root, AiBoxPrinterEditText printText, CheckBox optionBox1,
            CheckBox optionBox2, CheckBox optionBox3, ConstraintLayout contentLayout, LinearLayout actionLayout,
            LottieAnimationView lottieView, TextView nextText, TextView skipText) {
        this.root = root;
        this.printText = printText;
        this.optionBox1 = optionBox1;
        this.optionBox2 = optionBox2;
        this.optionBox3 = optionBox3;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.lottieView = lottieView;
        this.nextText = nextText;
        this.skipText = skipText;
    }

    /**
     * This is an ordinary method, since the class does not implement ViewBinding. Code typed
     * against that interface cannot take this binding.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
