/*
 * Binds toolbar-like layouts under three generic view slots, and variant records the layout. The
 * generic constructor takes variant from the caller, while the typed one fixes it at 3. ivClose is
 * public and non-final, and neither constructor sets it, so it holds whatever a caller assigns
 * after construction.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
  // Which of the merged layouts this binding was built from.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View group;

  @NonNull
  public final View footer;

  @NonNull
  public final View header;

  public ToolbarBinding(ConstraintLayout rootView, ViewGroup group, View footer, View header, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.group = group;
    this.footer = footer;
    this.header = header;
  }

  /**
   * Returns rootView for every variant.
   */
  public final ConstraintLayout getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * Typed form for variant 3: group and header are ImageViews and footer is a TextView. Note that
   * header is passed before footer here, the reverse of the generic constructor.
   */
  public ToolbarBinding(ConstraintLayout rootView, ImageView group, ImageView header, TextView footer) {
    variant = 3;
    this.rootView = rootView;
    this.group = group;
    this.header = header;
    this.footer = footer;
  }

  /** The card's close control where a page has one (the VIP page's card icon); null otherwise. */
  public View ivClose;
}
