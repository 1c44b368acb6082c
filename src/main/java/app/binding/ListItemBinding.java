/*
 * Holds a list row's root, title, divider and an untyped tag, with the variant chosen by the
 * caller; getRoot returns the root whatever the variant.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
  // Which layout this binding was built from.
  public final int variant;

  public final ConstraintLayout rootLayout;

  public final Object tag;

  public final View dividerView;

  public final TextView titleText;

  /**
   * extraView is accepted but not stored, and tag is kept as a plain Object, so readers must cast
   * it.
   */
  public ListItemBinding(ConstraintLayout rootView, TextView titleText,
      View dividerView, Object tag, View extraView, int variant) {
    this.variant = variant;
    this.rootLayout = rootView;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.tag = tag;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }
}
