/*
 * Holds only the root ConstraintLayout of a layout with two check boxes and two linear layouts,
 * and getRoot hands that same root back to the caller.
 */
package app.binding;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CheckBoxPairBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public CheckBoxPairBinding(ConstraintLayout rootView, CheckBox firstCheckBox,
      CheckBox secondCheckBox, LinearLayout firstLayout,
      LinearLayout secondLayout) {
    this.rootLayout = rootView;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }
}
