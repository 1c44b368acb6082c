/*
 * Binds three layouts to one set of fields, and state records which constructor ran (0, 1 or 2).
 * Most fields are typed as View because the variants put unrelated widgets in the same slot. For
 * example, editText is a scroll view in variant 0, a printer edit in variant 1 and an ImageView in
 * variant 2. Only contentLayout keeps one type, LinearLayout, in every variant. getRoot returns
 * the same root whatever state holds.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxClipCornerImageView;
import com.prilabex.baselib.widgets.AiBoxNoFlingHorScrollView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.widgets.AiBoxGuideCheckRadioGroup;

import androidx.viewbinding.ViewBinding;

public final class PrinterBinding implements ViewBinding {
    // Layout variant this binding was created for.
    public final int state;
    public final ConstraintLayout root;
    
    public  final View imageView;
    public final View checkGroup;
    /**
     * Every constructor passes a LinearLayout here, which is why this field alone has a concrete
     * type.
     */
    public  final LinearLayout contentLayout;
    public final View footerView;

    /**
     * Typed as View, not TextView, because variant 2 stores a LinearLayout here.
     */
    public final View titleText;

    public final View editText;

    /**
     * Variant 0 keeps the corner-clipped image in imageView and the scroll view in editText.
     */
    public PrinterBinding(ConstraintLayout rootLayout , AiBoxClipCornerImageView cornerImage, LinearLayout linearLayout, AiBoxNoFlingHorScrollView scrollView, TextView textView, View firstView, View secondView) {
        this.state  = 0;
        this.root = rootLayout;

        this.imageView = cornerImage;
        this.contentLayout  = linearLayout;
        this.editText = scrollView;

        this.titleText = textView;
        this.checkGroup = firstView;
        
        this.footerView = secondView;
    }

    /**
     * Variant 1 keeps the animation in checkGroup and the second text in footerView.
     */
    public PrinterBinding(ConstraintLayout rootLayout , AiBoxGuideCheckRadioGroup radioGroup, AiBoxPrinterEditText printerEdit, LinearLayout linearLayout, LottieAnimationView animationView, TextView textView, TextView secondText) {
        this.state = 1;
        this.root = rootLayout;

        this.imageView = radioGroup;
        this.editText  = printerEdit;
        this.contentLayout  = linearLayout;
        this.checkGroup = animationView;
        this.titleText = textView;

        this.footerView = secondText;
    }

    /**
     * Variant 2 fills titleText, checkGroup and footerView with the three trailing LinearLayouts,
     * in that order.
     */
    public PrinterBinding(ConstraintLayout rootLayout , LinearLayout linearLayout, ImageView firstImage, ImageView secondImage, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout) {
        this.state = 2;
        this.root = rootLayout;

        this.contentLayout = linearLayout;
        this.imageView = firstImage;
        this.editText = secondImage;
        this.titleText = firstLayout;
        this.checkGroup = secondLayout;
        this.footerView = thirdLayout;
    }

    /**
     * All branches, including default, return root.
     */
    public final ConstraintLayout getRoot() {
        switch(this.state)
        {
            default:
            case 0:
                return this.root;
            case 1:
                return this.root;
            case 2:
                return this.root;
        }
    }
}
