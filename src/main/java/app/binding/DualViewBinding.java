/*
 * Holds two containers and two views from either of two layouts. The right container is the root
 * in both, so getRoot returns rightContainer whatever the variant.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class DualViewBinding implements ViewBinding {
  // Which layout this binding was built from.
  public final int variant;

  public final ViewGroup rightContainer;

  public final ViewGroup leftContainer;

  public final View topView;

  public final View bottomView;

  /**
   * General form: the caller supplies the variant number, and all four views are stored exactly as
   * passed.
   */
  public DualViewBinding(ViewGroup rightContainer, ViewGroup leftContainer,
      View topView, View bottomView, int variant) {
    this.variant = variant;
    this.rightContainer = rightContainer;
    this.leftContainer = leftContainer;
    this.topView = topView;
    this.bottomView = bottomView;
  }

  /**
   * Variant 1 layout: the root is a ConstraintLayout, the left container is a RecyclerView and the
   * bottom view is a LinearLayout.
   */
  public DualViewBinding(ConstraintLayout rightContainer, View topView,
      LinearLayout bottomView, RecyclerView leftContainer) {
    this.variant = 1;
    this.rightContainer = rightContainer;
    this.topView = topView;
    this.bottomView = bottomView;
    this.leftContainer = leftContainer;
  }

  @Override
  public final ViewGroup getRoot() {
    return rightContainer;
  }
}
