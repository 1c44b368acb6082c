/*
 * Binds a layout with a tab bar, a list, a Lottie animation and a nested video clip binding. Only
 * the root and the nested binding are kept, so the clip's views are reached through contentHolder.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import app.layoutbinding.AiBoxVideoClipBinding;

import androidx.viewbinding.ViewBinding;

public final class TabbedListBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AiBoxVideoClipBinding contentHolder;

  public TabbedListBinding(ConstraintLayout rootView,
      LottieAnimationView animationView, AiBoxVideoClipBinding contentHolder,
      RecyclerView recyclerView, TabLayout tabLayout) {
    this.rootLayout = rootView;
    this.contentHolder = contentHolder;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }
}
