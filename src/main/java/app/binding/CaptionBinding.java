/*
 * Wraps one ConstraintLayout root together with its divider and label views, and getRoot hands
 * that root back.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CaptionBinding implements ViewBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;
  @NonNull
  public final ConstraintLayout rootView;


  /**
   * Of the five arguments, only root, divider and label are kept in fields.
   */
  public CaptionBinding(ConstraintLayout root, ImageView icon, View divider, TextView label, int variant) {
    this.rootView = root;
    this.divider = divider;
    this.label = label;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
