/*
 * Shares one set of View-typed fields across several layout variants, and state records which
 * constructor filled them. The typed constructors fix state at 1, 3, 5 or 6. The generic
 * constructor takes state from the caller, and it is the only way to get 0 or 2. Readers must
 * switch on state before casting a field. For example, imageView is an ImageView in variants 1 and
 * 3, a radio group in 5 and a Lottie animation in 6. getRoot casts the stored root back to
 * ConstraintLayout.
 */
package app.layoutbinding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.widgets.AiBoxGuideCheckRadioGroup;

import androidx.viewbinding.ViewBinding;

public final class MultiStateBinding implements ViewBinding {
    // Layout variant this binding was created for.
    public final int state;
    
    /**
     * Typed as ViewGroup so the generic constructor can accept any group; getRoot still expects a
     * ConstraintLayout here.
     */
    public final ViewGroup root;
    
    public final View imageView;

    public final TextView titleText;
    
    public final View animView;

    public final View contentView;
    
    public final View webView;

    /**
     * The second text argument goes to contentView, while secondView goes to animView, so argument
     * order does not follow field order.
     */
    public MultiStateBinding(ViewGroup group , View firstView, View secondView, TextView textView, TextView secondText, View thirdView, int state) {
        this.state = state;
        this.root = group;

        this.imageView = firstView;
        this.animView = secondView;

        this.titleText = textView;
        this.contentView = secondText;
        this.webView = thirdView;
    }

    /**
     * In variant 5, the two animations are kept in contentView and webView, and the printer edit
     * is kept in animView.
     */
    public MultiStateBinding(ConstraintLayout rootLayout, AiBoxGuideCheckRadioGroup radioGroup, AiBoxPrinterEditText printerEdit, LottieAnimationView firstAnimation, LottieAnimationView secondAnimation, TextView textView) {
        this.state = 5;
        this.root = rootLayout;
        this.imageView = radioGroup;
        this.animView = printerEdit;
        this.contentView = firstAnimation;
        this.webView = secondAnimation;
        this.titleText = textView;
    }

    /**
     * In variant 6, the list is kept in webView and the Group in animView.
     */
    public MultiStateBinding(ConstraintLayout rootLayout, LottieAnimationView animation, Group group, RecyclerView list, TextView textView, TextView secondText) {
        this.state = 6;
        this.root = rootLayout;
        this.imageView = animation;
        this.animView = group;
        this.webView = list;
        this.titleText = textView;
        this.contentView = secondText;
    }

    /**
     * Variant 1 is the only one whose webView holds an actual WebView.
     */
    public MultiStateBinding(ConstraintLayout rootLayout, ImageView image, TextView textView, View firstView, View secondView, WebView web) {
        this.state = 1;
        this.root = rootLayout;
        this.imageView = image;
        this.titleText = textView;
        this.animView = firstView;
        this.contentView = secondView;
        this.webView = web;
    }

    /**
     * Variant 3 keeps the animation in animView and a FrameLayout in contentView.
     */
    public MultiStateBinding(ConstraintLayout rootLayout, ImageView image, LottieAnimationView animation, FrameLayout frameLayout, TextView textView, View view) {
        this.state = 3;
        this.root = rootLayout;
        this.imageView = image;

        this.animView = animation;
        this.contentView = frameLayout;

        this.titleText = textView;;
        this.webView = view;
    }
    
    /**
     * Each branch casts root. With the generic constructor, a group that is not a ConstraintLayout
     * makes this call throw ClassCastException. State 4 and any unlisted value take the default
     * branch.
     */
    public final ConstraintLayout getRoot() {
        switch(this.state)
        {
            default:
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (ConstraintLayout) this.root;
            case 2:
                return (ConstraintLayout) this.root;
            case 3:
                return (ConstraintLayout) this.root;
            case 5:
                return (ConstraintLayout) this.root;
            case 6:
                return (ConstraintLayout) this.root;
        }
    }
}
