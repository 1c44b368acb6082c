/*
 * Binds an overlay layout with an icon, a Lottie animation, a frame and a message text, and
 * exposes each view twice: once under its generic name and once under the guide step names. Both
 * names in a pair point to one view object, so a change made through either name shows on both.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LottieOverlayBinding implements ViewBinding {
  public final LottieAnimationView animationView;

  public final ImageView iconView;

  public final FrameLayout overlayLayout;

  public final TextView messageText;

  /*
   * The guide's views under the names its step task (StepNavigateTaskC) reads: the back icon, the
   * finish animation, the step count and the page container.
   */
  public final ImageView backButton;
  public final LottieAnimationView finishButton;
  public final TextView stepCountText;
  public final FrameLayout contentContainer;
  @NonNull
  public final ConstraintLayout rootView;


  /**
   * The variant argument is not stored, so no field records which layout built the binding.
   */
  public LottieOverlayBinding(ConstraintLayout rootView, ImageView iconView,
      LottieAnimationView animationView, FrameLayout overlayLayout,
      TextView messageText, int variant) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.animationView = animationView;
    this.overlayLayout = overlayLayout;
    this.messageText = messageText;
    this.backButton = iconView;
    this.finishButton = animationView;
    this.stepCountText = messageText;
    this.contentContainer = overlayLayout;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
