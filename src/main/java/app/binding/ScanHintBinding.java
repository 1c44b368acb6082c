/*
 * Inflates a layout and checks that its five required child views exist before wrapping them; if
 * one is absent, it throws a NullPointerException naming the first missing ID. The overlay views
 * are exposed twice, under generic names and under the guide step names, and both names in a pair
 * refer to one view. Instances from inflate carry variant 1, and getRoot returns the root in every
 * case.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import views.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class ScanHintBinding implements ViewBinding {
  // Which layout this binding was built from.
  public final int variant;

  public final ConstraintLayout rootView;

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

  public ScanHintBinding(ConstraintLayout rootView, ImageView iconView,
      LottieAnimationView animationView, FrameLayout overlayLayout,
      TextView messageText, int variant) {
    this.variant = variant;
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

  /**
   * Inflated with no parent and attachToRoot false, so the caller must add the root to a hierarchy
   * itself. Each lookup sets id before it runs, so when one returns null the nested checks fall
   * through with id still naming that view. The divider must exist, but it is not stored.
   */
  public static ScanHintBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(2131558548, null, false);
    int id = 2131362890;
    ImageView iconView = (ImageView) ViewFinder.findChildView(id, root);
    if (iconView != null) {
      id = 2131363235;
      LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildView(id, root);
      if (animationView != null) {
        id = 2131363461;
        FrameLayout overlayLayout = (FrameLayout) ViewFinder.findChildView(id, root);
        if (overlayLayout != null) {
          id = 2131364374;
          TextView messageText = (TextView) ViewFinder.findChildView(id, root);
          if (messageText != null) {
            id = 2131364772;
            View divider = ViewFinder.findChildView(id, root);
            if (divider != null) {
              return new ScanHintBinding((ConstraintLayout) root, iconView, animationView, overlayLayout, messageText, 1);
            }
          }
        }
      }
    }
    // getResourceName turns the numeric ID into its package:type/name form for the error text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public final ConstraintLayout getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
