package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import v3.a_2;

/**
 * Overlay views of icon, animation, frame and message. Its argument order matches
 * LottieOverlayBinding and ScanResultBinding.
 */
public final class ProgressOverlayBinding implements a_2 {
  public final LottieAnimationView animationView;

  public final ImageView iconView;

  public final FrameLayout overlayLayout;

  public final TextView messageText;

  public ProgressOverlayBinding(ConstraintLayout rootView, ImageView iconView,
      LottieAnimationView animationView, FrameLayout overlayLayout,
      TextView messageText, int variant) {
    this.iconView = iconView;
    this.animationView = animationView;
    this.overlayLayout = overlayLayout;
    this.messageText = messageText;
  }
}
