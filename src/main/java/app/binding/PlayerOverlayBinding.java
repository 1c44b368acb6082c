/*
 * Binds two different overlay layouts into one type under shared field names, with no variant
 * field to record which constructor ran. The first constructor takes the player library's
 * VideoView as material and also fills seven page-specific aliases from its arguments. The second
 * takes a seek bar, a download-failure page view, LinearLayouts and the platform VideoView. Code
 * that reads a field must know which layout was inflated, because the same name holds views of
 * different kinds.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.widgets.AiBoxDownloadFailedPageView;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;

import androidx.viewbinding.ViewBinding;
import xyz.doikki.videoplayer.player.VideoView;

public final class PlayerOverlayBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so it can hold either the points view or the download-failure page view;
   * both constructors pass in a subclass of it.
   */
  @NonNull
  public final FrameLayout pointsView;

  @NonNull
  public final View label;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout options;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final View little;

  @NonNull
  public final View badge;

  /**
   * Typed as ViewGroup because the first layout passes the player's VideoView here and the second
   * passes a LinearLayout.
   */
  @NonNull
  public final ViewGroup material;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout sideBar;

  /**
   * A ConstraintLayout in the first layout and a seek bar in the second.
   */
  @NonNull
  public final View panel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View spacer;

  @NonNull
  public final View status;

  @NonNull
  public final View preview;
  @NonNull
  public final ConstraintLayout rootView;


  /**
   * Arguments follow the first layout's own order, which differs from the second constructor's.
   * Four ImageView parameters sit side by side and share a type, so a swapped pair compiles but
   * binds the wrong view.
   */
  public PlayerOverlayBinding(ConstraintLayout root, AiBoxPointsView pointsView, View label,
      ConstraintLayout container, ConstraintLayout options, ImageView icon1, ImageView icon2, ImageView icon3,
      ImageView icon4, ImageView little, ImageView badge, VideoView material, TextView title,
      ConstraintLayout sideBar, ConstraintLayout panel, TextView tvTitle, Space spacer, TextView status,
      TextView preview) {
    this.rootView = root;
    this.pointsView = pointsView;
    this.label = label;
    this.container = container;
    this.options = options;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.little = little;
    this.badge = badge;
    this.material = material;
    this.title = title;
    this.sideBar = sideBar;
    this.panel = panel;
    this.tvTitle = tvTitle;
    this.spacer = spacer;
    this.status = status;
    this.preview = preview;
    // Each alias is a second reference: stack is material, labelView is status, iconF is badge,
    // iconE is little and hintA is title. Hiding or updating a view through either name affects
    // the one view.
    this.stack = material;
    this.labelView = status;
    this.iconF = badge;
    this.iconE = little;
    this.hintA = title;
    // titleB and sensitiveHintView both reference tvTitle, so this layout uses one text view for
    // both roles.
    this.titleB = this.sensitiveHintView = tvTitle;
  }

  /**
   * The picture-sing inspiration page's names for views of the first constructor: the demo player,
   * the make button, the sound toggle, the picked picture, the gameplay name and the tip shown when
   * a picture is refused. Null after the second constructor.
   */
  public VideoView stack;
  public TextView labelView;
  public ImageView iconF;
  public ImageView iconE;
  public TextView hintA;
  public TextView titleB;
  public TextView sensitiveHintView;

  /**
   * Here preview is the platform VideoView, a different class from the player-library VideoView
   * the first constructor takes, and status is a ProgressBar rather than a TextView.
   */
  public PlayerOverlayBinding(ConstraintLayout root, AiBoxVideoSeekBar panel,
      AiBoxDownloadFailedPageView pointsView, ConstraintLayout container, ConstraintLayout options,
      ConstraintLayout sideBar, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4,
      LinearLayout little, LinearLayout badge, LinearLayout material, ProgressBar status, TextView title,
      TextView tvTitle, android.widget.VideoView preview, View label, View spacer) {
    this.rootView = root;
    this.panel = panel;
    this.pointsView = pointsView;
    this.container = container;
    this.options = options;
    this.sideBar = sideBar;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.little = little;
    this.badge = badge;
    this.material = material;
    this.status = status;
    this.title = title;
    this.tvTitle = tvTitle;
    this.preview = preview;
    this.label = label;
    this.spacer = spacer;
  }

  /**
   * Returns the root from whichever constructor ran.
   */
  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
