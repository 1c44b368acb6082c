package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import v3.a_2;

/**
 * Exposes only rootView. The group, icons and texts given to the constructor have no field of
 * their own.
 */
public final class GroupPanelBinding implements a_2 {
  public final ConstraintLayout rootView;

  public GroupPanelBinding(ConstraintLayout rootView, Group panelGroup,
      ImageView iconView, ImageView secondIconView,
      ImageView thirdIconView, TextView titleText,
      TextView subtitleText, TextView hintText, TextView footerText) {
    this.rootView = rootView;
  }
}
