/*
 * Binds four layouts into one type whose fields are mostly typed as View, and variant records the
 * layout: the constructors fix it at 3, 0, 2 and 1. Each stores its arguments under the shared
 * names, but one name can hold very different widgets. For example, pointsPanel is a points view,
 * a ConstraintLayout Group, a RelativeLayout or a printer text field depending on the layout. Only
 * the variant-0 constructor sets deleteButton.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import androidx.viewbinding.ViewBinding;

public final class PointsPageBinding implements ViewBinding {
  // Which of the merged layouts this binding was built from.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View pointsPanel;

  @NonNull
  public final View preview;

  @NonNull
  public final View tabs;

  @NonNull
  public final View overlay;

  @NonNull
  public final View footer;

  @NonNull
  public final View pager;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View content;

  /** Variant 0 (the history pager): the delete text, which is title. Null in the others. */
  public TextView deleteButton;

  /**
   * Variant 3: pointsPanel is the points view, and tabs and content are ConstraintLayouts. The
   * three plain View arguments land in divider, footer and pager.
   */
  public PointsPageBinding(ConstraintLayout rootView, AiBoxPointsView pointsPanel, ConstraintLayout tabs,
      ConstraintLayout content, ImageView icon, ImageView preview, ImageView overlay, TextView title,
      TextView subtitle, View divider, View footer, View pager) {
    variant = 3;
    this.rootView = rootView;
    this.pointsPanel = pointsPanel;
    this.tabs = tabs;
    this.content = content;
    this.icon = icon;
    this.preview = preview;
    this.overlay = overlay;
    this.title = title;
    this.subtitle = subtitle;
    this.divider = divider;
    this.footer = footer;
    this.pager = pager;
  }

  /**
   * The switch has no effect on the result, since every branch gives rootView.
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

  public PointsPageBinding(ConstraintLayout rootView, Group pointsPanel, ImageView icon, ImageView preview,
      TabLayout tabs, TextView title, TextView subtitle, TextView content, TextView overlay, TextView footer,
      ViewPager2 pager, View divider) {
    // Variant 0 is the layout with a TabLayout in tabs and a ViewPager2 in pager. Setting
    // deleteButton before title is harmless, because it reads the title argument, not the field.
    variant = 0;
    this.deleteButton = title;
    this.rootView = rootView;
    this.pointsPanel = pointsPanel;
    this.icon = icon;
    this.preview = preview;
    this.tabs = tabs;
    this.title = title;
    this.subtitle = subtitle;
    this.content = content;
    this.overlay = overlay;
    this.footer = footer;
    this.pager = pager;
    this.divider = divider;
  }

  public PointsPageBinding(ConstraintLayout rootView, ImageView icon, RelativeLayout pointsPanel,
      LottieAnimationView preview, RelativeLayout tabs, RelativeLayout overlay, RelativeLayout footer,
      ConstraintLayout pager, RecyclerView divider, TextView title, TextView subtitle, TextView content) {
    // Variant 2: divider is a RecyclerView and preview a Lottie animation, so callers must check
    // variant before casting these View fields to a concrete type.
    variant = 2;
    this.rootView = rootView;
    this.icon = icon;
    this.pointsPanel = pointsPanel;
    this.preview = preview;
    this.tabs = tabs;
    this.overlay = overlay;
    this.footer = footer;
    this.pager = pager;
    this.divider = divider;
    this.title = title;
    this.subtitle = subtitle;
    this.content = content;
  }

  public PointsPageBinding(ConstraintLayout rootView, AiBoxPrinterEditText pointsPanel,
      AiBoxPrinterEditText preview, AiBoxPrinterEditText tabs, AiBoxPrinterEditText subtitle,
      ConstraintLayout content, ImageView icon, LottieAnimationView overlay, LottieAnimationView footer,
      ScrollView pager, TextView title, View divider) {
    // Variant 1: four arguments are printer text fields, overlay and footer are Lottie animations,
    // and pager is a ScrollView.
    variant = 1;
    this.rootView = rootView;
    this.pointsPanel = pointsPanel;
    this.preview = preview;
    this.tabs = tabs;
    this.subtitle = subtitle;
    this.content = content;
    this.icon = icon;
    this.overlay = overlay;
    this.footer = footer;
    this.pager = pager;
    this.title = title;
    this.divider = divider;
  }
}
