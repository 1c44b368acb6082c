/*
 * Keeps the loader screen's views in final fields for the guide code to animate. Each of the six
 * rows is split into an icon field and a text field with the same number, so row n is loadingIconN
 * together with modelTextN.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of activity_guide_load_engine, the guide's loader: six rows of a spinning icon and a
 * "model ... n%" text, the back icon and the robot animation.
 */
public final class GuideLoadEngineBinding {
    public final ConstraintLayout root;
    /**
     * loadingIcon1 to loadingIcon6 pair by number with modelText1 to modelText6. Keep the two runs
     * in the same order when a row is added or removed.
     */
    public final ImageView loadingIcon1;
    public final ImageView loadingIcon2;
    public final ImageView loadingIcon3;
    public final ImageView loadingIcon4;
    public final ImageView loadingIcon5;
    public final ImageView loadingIcon6;
    public final ImageView iconView;
    public final LottieAnimationView animationView;
    public final TextView modelText1;
    public final TextView modelText2;
    public final TextView modelText3;
    public final TextView modelText4;
    public final TextView modelText5;
    public final TextView modelText6;

    /**
     * Parameters follow field order: root, the six icons, iconView, the animation, then the six
     * texts. Swapping two arguments of the same type compiles but mislabels a row.
     */
    public GuideLoadEngineBinding(ConstraintLayout root, ImageView loadingIcon1, ImageView loadingIcon2,
            ImageView loadingIcon3, ImageView loadingIcon4, ImageView loadingIcon5, ImageView loadingIcon6,
            ImageView iconView, LottieAnimationView animationView, TextView modelText1, TextView modelText2,
            TextView modelText3, TextView modelText4, TextView modelText5, TextView modelText6) {
        this.root = root;
        this.loadingIcon1 = loadingIcon1;
        this.loadingIcon2 = loadingIcon2;
        this.loadingIcon3 = loadingIcon3;
        this.loadingIcon4 = loadingIcon4;
        this.loadingIcon5 = loadingIcon5;
        this.loadingIcon6 = loadingIcon6;
        this.iconView = iconView;
        this.animationView = animationView;
        this.modelText1 = modelText1;
        this.modelText2 = modelText2;
        this.modelText3 = modelText3;
        this.modelText4 = modelText4;
        this.modelText5 = modelText5;
        this.modelText6 = modelText6;
    }
}
