/*
 * Binds a constraint layout holding two check boxes, two linear layouts and two text views, and
 * keeps the root and both texts as public fields for callers to fill.
 */
package app.binding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CheckBoxTextBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Only the root and the two texts are kept after this call; the check boxes and linear layouts
   * passed in are not stored.
   */
  public CheckBoxTextBinding(ConstraintLayout rootView, CheckBox firstCheckBox,
      CheckBox secondCheckBox, LinearLayout firstLayout,
      LinearLayout secondLayout, TextView titleText,
      TextView subtitleText) {
    this.rootLayout = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }
}
