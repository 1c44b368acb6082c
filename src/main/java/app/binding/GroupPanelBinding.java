/*
 * Binds a ConstraintLayout panel with a Group, three images and four texts, but keeps only the
 * root, so callers can reach only that root, through rootView or getRoot.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;

public final class GroupPanelBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public GroupPanelBinding(ConstraintLayout rootView, Group panelGroup,
      ImageView iconView, ImageView secondIconView,
      ImageView thirdIconView, TextView titleText,
      TextView subtitleText, TextView hintText, TextView footerText) {
    this.rootView = rootView;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
