/*
 * Binds several layouts under four corner-named view slots plus a label, and variant records which
 * layout filled it. The first constructor takes variant first and rootView last, and it alone sets
 * previewView, to bottomLeft. The second constructor takes variant last, and the third fixes it at
 * 2. getRoot returns rootView whatever the variant.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.libaimusic.widgets.AiMusicEditWidget;
import com.prilabex.libaimusic.widgets.AiMusicIdeaBaseWidget;

import androidx.viewbinding.ViewBinding;

public final class MusicEditBinding implements ViewBinding {
  // Which of the merged layouts this binding was built from.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View topLeft;

  @NonNull
  public final View topRight;

  @NonNull
  public final View bottomLeft;

  @NonNull
  public final View bottomRight;

  @NonNull
  public final TextView label;

  /**
   * This parameter order differs from the other two constructors (variant first, rootView last),
   * so their argument lists cannot be reused here.
   */
  public MusicEditBinding(int variant, View topLeft, View topRight, View bottomLeft, View bottomRight,
      TextView label, ConstraintLayout rootView) {
    this.variant = variant;
    this.rootView = rootView;
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
    this.label = label;
    this.previewView = bottomLeft;
  }

  /** The camera page's preview (bottomLeft in its constructor call). */
  public View previewView;

  /**
   * Every branch returns the same rootView.
   */
  public final ConstraintLayout getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      case 3:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * Here bottomLeft is a RecyclerView and bottomRight a TextView. variant comes from the caller,
   * and previewView is left unset.
   */
  public MusicEditBinding(ConstraintLayout rootView, View topLeft, View topRight, RecyclerView bottomLeft,
      TextView label, TextView bottomRight, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.bottomLeft = bottomLeft;
    this.label = label;
    this.bottomRight = bottomRight;
  }

  public MusicEditBinding(ConstraintLayout rootView, AiMusicEditWidget topLeft, AiMusicIdeaBaseWidget topRight,
      TextView label, TextView bottomLeft, View bottomRight) {
    // Fixes variant at 2, but the second constructor can also be given 2, so variant alone may not
    // tell those two layouts apart. In this layout topLeft and topRight are the music edit and
    // idea widgets.
    variant = 2;
    this.rootView = rootView;
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.label = label;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
  }
}
