/*
 * Binds either a simple icon-and-title panel or a panel with two recycler lists and three texts.
 * Only the root and the variant are kept, and getRoot returns the root for both.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerPanelBinding implements ViewBinding {
  // Which layout this binding was built from.
  public final int variant;

  public final ConstraintLayout rootLayout;

  public RecyclerPanelBinding(ConstraintLayout rootView, ImageView iconView,
      TextView titleText, int variant) {
    this.variant = variant;
    this.rootLayout = rootView;
  }

  /**
   * The two-list layout always records variant 0, and none of its lists or texts are stored.
   */
  public RecyclerPanelBinding(ConstraintLayout rootView,
      RecyclerView recyclerView, RecyclerView secondRecyclerView,
      TextView firstText, TextView secondText, TextView thirdText) {
    this.variant = 0;
    this.rootLayout = rootView;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }
}
