/*
 * Binds either of two layouts under shared field names. The constructor taking the loading widget
 * sets variant 1, the one taking the toolbar sets variant 0, and getRoot returns the root for
 * both.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBaseToolBar;
import com.prilabex.baselib.widgets.AiBoxCircleBallLoadWidget;
import com.prilabex.libaipicsing.widgets.CalnoVikModePlayWidget;

import androidx.viewbinding.ViewBinding;

public final class PicSingPlayBinding implements ViewBinding {
  // Which layout this binding was built from.
  public final int variant;

  public final ConstraintLayout rootView;

  public final ConstraintLayout panelLayout;

  public final View loadingBall;

  public final View playWidget;

  /**
   * Variant 1: the stored playWidget is the trailing View argument, not playWidgetView, and the
   * two Groups are not kept.
   */
  public PicSingPlayBinding(ConstraintLayout rootView,
      AiBoxCircleBallLoadWidget loadingBall,
      CalnoVikModePlayWidget playWidgetView, ConstraintLayout panelLayout,
      Group firstGroup, Group secondGroup, View playWidget) {
    this.variant = 1;
    this.rootView = rootView;
    this.loadingBall = loadingBall;
    this.panelLayout = panelLayout;
    this.playWidget = playWidget;
  }

  /**
   * Variant 0: loadingBall holds a ConstraintLayout and playWidget holds a TextView, so callers
   * must cast according to the variant before using them as widgets.
   */
  public PicSingPlayBinding(ConstraintLayout rootView,
      ConstraintLayout panelLayout, ConstraintLayout loadingBall,
      ImageView iconView, AiBaseToolBar toolBar,
      LottieAnimationView animationView, TextView playWidget) {
    this.variant = 0;
    this.rootView = rootView;
    this.panelLayout = panelLayout;
    this.loadingBall = loadingBall;
    this.playWidget = playWidget;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
