/*
 * Holds the views of several layouts behind one ViewBinding type, and variant records which layout
 * filled it. Each constructor takes a different set of view types and stores them under the shared
 * generic field names. The generic constructor takes variant from its caller, while the other two
 * fix it at 4 and 1. When the generic constructor is called with variant 0, it also fills iconA,
 * iconB and videoList, which point at the same objects as actionB and groupA.
 */
package app.binding;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ButtonBarBinding implements ViewBinding {
  // Which of the merged layouts this binding was built from.
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View actionA;

  @NonNull
  public final View actionB;

  @NonNull
  public final View groupA;

  @NonNull
  public final View groupB;

  @NonNull
  public final TextView label;

  public ButtonBarBinding(ConstraintLayout rootView, ViewGroup actionA, ImageView actionB, View groupA,
      TextView label, View groupB, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.actionA = actionA;
    this.actionB = actionB;
    this.groupA = groupA;
    this.label = label;
    this.groupB = groupB;
    // When variant is 0, groupA must be a RecyclerView, or the cast below throws
    // ClassCastException during construction.
    if (variant == 0) {
      this.iconA = actionB;
      // iconB and videoList end up holding one RecyclerView reference, so either name reaches the
      // same list.
      this.iconB = this.videoList = (RecyclerView) groupA;
    }
  }

  /** The inspiration demo page's (variant 0) back icon and video list; null in the other variants. */
  public ImageView iconA;
  public RecyclerView iconB;
  public RecyclerView videoList;

  /**
   * Every case returns the same rootView cast to ConstraintLayout, so the result does not depend
   * on variant.
   */
  public final ConstraintLayout getRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      case 2:
        return (ConstraintLayout) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  public ButtonBarBinding(ConstraintLayout rootView, ImageView actionB, ImageView actionA, ImageView groupA,
      TextView label, View groupB) {
    // Fixes variant at 4, so getRoot takes its default branch. Note the order: actionB comes
    // before actionA here, unlike in the generic constructor.
    variant = 4;
    this.rootView = rootView;
    this.actionB = actionB;
    this.actionA = actionA;
    this.groupA = groupA;
    this.label = label;
    this.groupB = groupB;
  }

  public ButtonBarBinding(LinearLayoutCompat rootView, Button actionA, Button actionB, LinearLayout groupA,
      LinearLayout groupB, TextView label) {
    // Fixes variant at 1. In this layout actionA and actionB are plain Buttons and both groups are
    // LinearLayouts.
    variant = 1;
    this.rootView = rootView;
    this.actionA = actionA;
    this.actionB = actionB;
    this.groupA = groupA;
    this.groupB = groupB;
    this.label = label;
  }
}
