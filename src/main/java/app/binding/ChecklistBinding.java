/*
 * Holds typed references to the question page's views, all supplied by the caller; the constructor
 * stores them unchanged and looks nothing up or checks anything. The class does not implement
 * ViewBinding and has no getRoot, so users reach the top view through the root field.
 */
package app.binding;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

/**
 * Views of fragment_guide_play_question (ChecklistFragment2): the robot, the printed question, four
 * option cards each with its check box, the panel holding them and the next entry.
 */
public final class ChecklistBinding {
    public final ConstraintLayout root;
    public final AiBoxPrinterEditText printText;
    /**
     * The numbered fields pair up by suffix, optionLayoutN with optionBoxN. Nothing here enforces
     * that pairing, so each card and its box must be passed in matching positions.
     */
    public final ConstraintLayout optionLayout1;
    public final ConstraintLayout optionLayout2;
    public final ConstraintLayout optionLayout3;
    public final ConstraintLayout optionLayout4;
    public final CheckBox optionBox1;
    public final CheckBox optionBox2;
    public final CheckBox optionBox3;
    public final CheckBox optionBox4;
    public final ConstraintLayout contentLayout;
    public final LottieAnimationView lottieView;
    public final TextView nextText;

    /**
     * Four ConstraintLayout arguments and then four CheckBox arguments come in a row, so two
     * swapped options still compile but bind the wrong views.
     */
    public ChecklistBinding(ConstraintLayout root, AiBoxPrinterEditText printText, ConstraintLayout optionLayout1,
            ConstraintLayout optionLayout2, ConstraintLayout optionLayout3, ConstraintLayout optionLayout4,
            CheckBox optionBox1, CheckBox optionBox2, CheckBox optionBox3, CheckBox optionBox4,
            ConstraintLayout contentLayout, LottieAnimationView lottieView, TextView nextText) {
        this.root = root;
        this.printText = printText;
        this.optionLayout1 = optionLayout1;
        this.optionLayout2 = optionLayout2;
        this.optionLayout3 = optionLayout3;
        this.optionLayout4 = optionLayout4;
        this.optionBox1 = optionBox1;
        this.optionBox2 = optionBox2;
        this.optionBox3 = optionBox3;
        this.optionBox4 = optionBox4;
        this.contentLayout = contentLayout;
        this.lottieView = lottieView;
        this.nextText = nextText;
    }
}
