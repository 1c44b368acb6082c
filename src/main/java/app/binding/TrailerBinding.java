/*
 * Binds two trailer layouts into one type under shared names; the first constructor sets variant
 * to 1 and the second to 0. The two layouts differ widely in what each name holds, so code must
 * check variant before casting a View or Object field. panel is typed Object because one layout
 * supplies a RecyclerView and the other a nested EmptyStateBinding, which is not a view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.libaitrailer.widgets.AiBoxTrailerConvertProgressBar;
import com.prilabex.baselib.widgets.DeepAiHelperInputView;

import app.layoutbinding.EmptyStateBinding;
import androidx.viewbinding.ViewBinding;

public final class TrailerBinding implements ViewBinding {
  // Which of the merged layouts this binding was built from.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout panelView;

  /**
   * Holds either the helper input view or the trailer progress bar; both constructors pass in a
   * FrameLayout subclass.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final LottieAnimationView animation;

  /**
   * A NestedScrollView in variant 1 and a CardView in variant 0; both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout card;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout linear;

  /**
   * Cast to RecyclerView for variant 1 or to EmptyStateBinding for variant 0; the wrong cast
   * throws ClassCastException.
   */
  @NonNull
  public final Object panel;

  /**
   * A SwipeRefreshLayout in variant 1 but a ConstraintLayout Group in variant 0.
   */
  @NonNull
  public final View group;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  /**
   * A TextView in variant 1; only variant 0 passes a ScrollView here.
   */
  @NonNull
  public final View scrollView;

  @NonNull
  public final View footer;

  /**
   * Argument order follows this layout and differs from the other constructor. The icon and label
   * parameters repeat types, so a swapped pair compiles without complaint.
   */
  public TrailerBinding(ConstraintLayout rootView, ConstraintLayout panelView, DeepAiHelperInputView content,
      ImageView icon1, ImageView icon2, ImageView icon3, LottieAnimationView animation, NestedScrollView card,
      RecyclerView list, LinearLayout linear, RecyclerView panel, SwipeRefreshLayout group, TextView label1,
      TextView label2, TextView label3, TextView label4, TextView scrollView, View footer) {
    variant = 1;
    this.rootView = rootView;
    this.panelView = panelView;
    this.content = content;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.animation = animation;
    this.card = card;
    this.list = list;
    this.linear = linear;
    this.panel = panel;
    this.group = group;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.scrollView = scrollView;
    this.footer = footer;
  }

  /**
   * Both branches return rootView.
   */
  public final ConstraintLayout getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * In this variant-0 constructor, list, label1 and animation sit at different positions than in
   * the first constructor, so argument lists cannot be carried over between them.
   */
  public TrailerBinding(ConstraintLayout rootView, AiBoxTrailerConvertProgressBar content,
      ConstraintLayout panelView, CardView card, ImageView icon1, ImageView icon2, ImageView icon3,
      EmptyStateBinding panel, LinearLayout linear, LottieAnimationView animation, Group group, TextView label1,
      ScrollView scrollView, RecyclerView list, TextView label2, TextView label3, TextView label4, View footer) {
    variant = 0;
    this.rootView = rootView;
    this.content = content;
    this.panelView = panelView;
    this.card = card;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.panel = panel;
    this.linear = linear;
    this.animation = animation;
    this.group = group;
    this.label1 = label1;
    this.scrollView = scrollView;
    this.list = list;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.footer = footer;
  }
}
