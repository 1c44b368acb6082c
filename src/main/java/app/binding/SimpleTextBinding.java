/*
 * Inflates a row layout against a given parent without attaching it, finds the title text and the
 * divider, and throws with the missing view's resource name if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class SimpleTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final View divider;

  public final TextView titleText;

  public SimpleTextBinding(ConstraintLayout rootView, TextView titleText,
      View divider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.divider = divider;
  }

  /**
   * Passing parent lets the inflater apply the parent's layout params, while false leaves adding
   * the row to the caller. The title is checked first, so when both views are missing the error
   * names the title.
   */
  public static SimpleTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(2131558864, parent, false);
    int id = 2131364194;
    TextView titleText = (TextView) ViewFinder.findChildView(id, root);
    if (titleText != null) {
      id = 2131364799;
      View divider = ViewFinder.findChildView(id, root);
      if (divider != null) {
        return new SimpleTextBinding((ConstraintLayout) root, titleText, divider);
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
