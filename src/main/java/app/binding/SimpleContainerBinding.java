/*
 * Binds a ConstraintLayout root and one divider view for several layouts, keeping the variant the
 * caller passes in.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SimpleContainerBinding implements ViewBinding {
  // Which of the merged layouts this binding was built from.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  public SimpleContainerBinding(ConstraintLayout rootView, View divider, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.divider = divider;
  }

  /**
   * Gives rootView for every variant, including any value other than 0 and 1.
   */
  public final ConstraintLayout getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      default:
        return rootView;
    }
  }
}
