package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxMixVideoClipView;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.deepstorypostai.widgets.AiBoxEffectProgressBar;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class MixVideoScheduleBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AiBoxEffectProgressBar progressBar;
    public final AiBoxMixVideoClipView clipView;
    public final AiBoxVideoView videoView;
    public final ConstraintLayout constraintLayout;
    public final ConstraintLayout constraintLayout2;
    public final LinearLayout linearLayout;
    public final ConstraintLayout constraintLayout3;
    public final ConstraintLayout constraintLayout4;
    public final LinearLayoutCompat linearLayoutCompat;
    public final ConstraintLayout constraintLayout5;
    public final Group group;
    public final Group group2;
    public final Group group3;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final LottieAnimationView lottieAnimationView;
    public final LinearLayout linearLayout2;
    public final ProgressBar progressBar2;
    public final TextView textView;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textView12;
    public final View view;
    public final View view2;

    public MixVideoScheduleBinding(ConstraintLayout rootLayout, AiBoxEffectProgressBar progressBar, AiBoxMixVideoClipView clipView, AiBoxVideoView videoView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, LinearLayout linearLayout, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, LinearLayoutCompat linearLayoutCompat, ConstraintLayout constraintLayout5, Group group, Group group2, Group group3, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, LottieAnimationView lottieAnimationView, LinearLayout linearLayout2, ProgressBar progressBar2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, View view, View view2) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.clipView = clipView;
        this.videoView = videoView;
        this.constraintLayout = constraintLayout;
        this.constraintLayout2 = constraintLayout2;
        this.linearLayout = linearLayout;
        this.constraintLayout3 = constraintLayout3;
        this.constraintLayout4 = constraintLayout4;
        this.linearLayoutCompat = linearLayoutCompat;
        this.constraintLayout5 = constraintLayout5;
        this.group = group;
        this.group2 = group2;
        this.group3 = group3;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.lottieAnimationView = lottieAnimationView;
        this.linearLayout2 = linearLayout2;
        this.progressBar2 = progressBar2;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.view = view;
        this.view2 = view2;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
