/*
 * Gives typed access to the views of one conversion-result layout. The constructor passes all of
 * them in together and they stay fixed in final fields. getRoot returns the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;

import androidx.viewbinding.ViewBinding;

public final class ConvertResultBinding implements ViewBinding {
  @NonNull
  public final AiBoxConvertProgressBar progressBar;

  @NonNull
  public final View header;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconMid;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final LottieAnimationView animation;

  /**
   * This Group holds no view of its own; it only controls the visibility of the views it lists.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final View footer;
  @NonNull
  public final ConstraintLayout rootView;


  /**
   * Stores each argument under the field of the same name. The repeated ImageView and TextView
   * parameters mean a swapped pair still compiles but points the wrong field at a view. The
   * variant argument is not stored.
   */
  public ConvertResultBinding(ConstraintLayout root, AiBoxConvertProgressBar progressBar, View header,
      ConstraintLayout container, ImageView iconStart, ImageView iconMid, ImageView iconEnd,
      LottieAnimationView animation, Group group, RecyclerView list, TextView label1, TextView label2,
      TextView label3, TextView label4, TextView label5, View footer, int variant) {
    this.rootView = root;
    this.progressBar = progressBar;
    this.header = header;
    this.container = container;
    this.iconStart = iconStart;
    this.iconMid = iconMid;
    this.iconEnd = iconEnd;
    this.animation = animation;
    this.group = group;
    this.list = list;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.footer = footer;
  }

  /**
   * Returns the root passed as the constructor's first argument.
   */
  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
