/*
 * Wraps one of two layouts, each rooted in a ConstraintLayout; the constructor that is called
 * fixes the variant, and because only the root is kept, getRoot acts the same for both.
 */
package app.binding;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CheckableTextBinding implements ViewBinding {
  // Which layout this binding was built from.
  public final int variant;

  public final ConstraintLayout rootLayout;

  public CheckableTextBinding(ConstraintLayout rootView, TextView titleText,
      TextView subtitleText) {
    this.variant = 0;
    this.rootLayout = rootView;
  }

  /**
   * The check-box form records variant 1; like the text-only form, it keeps none of its child
   * views.
   */
  public CheckableTextBinding(ConstraintLayout rootView, CheckBox checkBox,
      TextView titleText) {
    this.variant = 1;
    this.rootLayout = rootView;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }
}
