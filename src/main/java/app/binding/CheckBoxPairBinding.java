package app.binding;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import v3.a_2;

/**
 * Exposes only rootLayout. The check boxes and their layouts have no field.
 */
public final class CheckBoxPairBinding implements a_2 {
  public final ConstraintLayout rootLayout;

  public CheckBoxPairBinding(ConstraintLayout rootView, CheckBox firstCheckBox,
      CheckBox secondCheckBox, LinearLayout firstLayout,
      LinearLayout secondLayout) {
    this.rootLayout = rootView;
  }
}
