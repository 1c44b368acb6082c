package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import v3.a_2;

/**
 * variant comes from the caller, and a() returns rootView whatever its value.
 */
public final class SimpleContainerBinding implements a_2 {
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

  public final ConstraintLayout a() {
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
