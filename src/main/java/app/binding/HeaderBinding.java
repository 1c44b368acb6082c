/*
 * Binds a header layout that comes in two forms, one rooted in a RelativeLayout and one in a
 * ConstraintLayout. From either form it keeps only the root, an icon and a label.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View label;

  /**
   * Of its seven arguments it keeps rootView, icon and label; here label is a TextView.
   */
  public HeaderBinding(RelativeLayout rootView, ImageView icon, RelativeLayout container, TextView label,
      TextView title, TextView subtitle, TextView caption) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  /**
   * Keeps rootView, icon and label. The label's View type lets it hold this ImageView as well as
   * the TextView from the other constructor.
   */
  public HeaderBinding(ConstraintLayout rootView, ImageView icon, ImageView background, ImageView label,
      LinearLayout firstRow, LinearLayout secondRow, View divider) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  /**
   * The return type is ViewGroup because rootView may be either a RelativeLayout or a
   * ConstraintLayout.
   */
  @Override
  public final ViewGroup getRoot() {
    return rootView;
  }
}
