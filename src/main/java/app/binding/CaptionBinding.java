package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import v3.a_2;

/**
 * Holds only divider and label, with no root or variant field.
 */
public final class CaptionBinding implements a_2 {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  public CaptionBinding(ConstraintLayout root, ImageView icon, View divider, TextView label, int variant) {
    this.divider = divider;
    this.label = label;
  }
}
