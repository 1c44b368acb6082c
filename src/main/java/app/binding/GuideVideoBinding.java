/*
 * Gathers the demo-video fragment's views into final fields. The constructor takes eleven views
 * and fills twelve fields, because one animation view is published under two names.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Views of fragment_guide_play_make_video (GuideVideoFragment): the robot (lottieView; ActionRunnable
 * 14 fades it as coverView), three printed texts in a scroll view, the demo video with its cover and
 * the row of two entries.
 */
public final class GuideVideoBinding {
    public final ConstraintLayout root;
    public final AiBoxPrinterEditText printText1;
    public final AiBoxPrinterEditText printText2;
    public final AiBoxPrinterEditText printText3;
    public final ImageView coverImage;
    public final LinearLayout actionLayout;
    public final LottieAnimationView lottieView;
    /**
     * Same object as lottieView, assigned from the same argument, so fading coverView also fades
     * lottieView; there is no separate cover animation.
     */
    public final LottieAnimationView coverView;
    public final NestedScrollView scrollView;
    public final TextView nextText;
    public final TextView skipText;
    public final VideoView videoView;

    /**
     * Arguments map one-to-one to fields in declaration order, except that lottieView fills both
     * lottieView and coverView. printText1 to printText3 share a type, so the compiler cannot
     * catch them being passed out of order.
     */
    public GuideVideoBinding(ConstraintLayout root, AiBoxPrinterEditText printText1, AiBoxPrinterEditText printText2,
            AiBoxPrinterEditText printText3, ImageView coverImage, LinearLayout actionLayout,
            LottieAnimationView lottieView, NestedScrollView scrollView, TextView nextText, TextView skipText,
            VideoView videoView) {
        this.root = root;
        this.printText1 = printText1;
        this.printText2 = printText2;
        this.printText3 = printText3;
        this.coverImage = coverImage;
        this.actionLayout = actionLayout;
        this.lottieView = lottieView;
        this.coverView = lottieView;
        this.scrollView = scrollView;
        this.nextText = nextText;
        this.skipText = skipText;
        this.videoView = videoView;
    }
}
