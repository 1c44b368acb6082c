package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import v3.a_2;

/**
 * Same four overlay views and the same constructor shape as ProgressOverlayBinding. Only the class
 * differs.
 */
public final class PlayerOverlayBinding2 implements a_2 {
  public final LottieAnimationView animationView;

  public final ImageView iconView;

  public final FrameLayout overlayLayout;

  public final TextView messageText;

  public PlayerOverlayBinding2(ConstraintLayout rootView, ImageView iconView,
      LottieAnimationView animationView, FrameLayout overlayLayout,
      TextView messageText, int variant) {
    this.iconView = iconView;
    this.animationView = animationView;
    this.overlayLayout = overlayLayout;
    this.messageText = messageText;
  }
}
