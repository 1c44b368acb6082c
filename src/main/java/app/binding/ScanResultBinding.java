/*
 * Inflates an overlay layout with an icon, a Lottie animation, a frame and a message text, checks
 * that these and a divider exist, and wraps them in a binding tagged variant 0. The lookup chain
 * and the error message match the scan hint binding, but this binding keeps no alias names.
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

public final class ScanResultBinding implements ViewBinding {
  // Which layout this binding was built from.
  public final int variant;

  public final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final ImageView iconView;

  public final FrameLayout overlayLayout;

  public final TextView messageText;

  public ScanResultBinding(ConstraintLayout rootView, ImageView iconView,
      LottieAnimationView animationView, FrameLayout overlayLayout,
      TextView messageText, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.iconView = iconView;
    this.animationView = animationView;
    this.overlayLayout = overlayLayout;
    this.messageText = messageText;
  }

  /**
   * Example: if the frame lookup returns null, id still holds the frame's ID, the text and divider
   * lookups never run, and the exception names the frame. A successful call casts the root to
   * ConstraintLayout, so the layout's top element must be one.
   */
  public static ScanResultBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(2131558540, null, false);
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
              return new ScanResultBinding((ConstraintLayout) root, iconView, animationView, overlayLayout, messageText, 0);
            }
          }
        }
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns rootView for variant 0 and for any other number alike.
   */
  public final ConstraintLayout getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
