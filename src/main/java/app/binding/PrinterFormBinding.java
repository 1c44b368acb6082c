/*
 * Holds the views of one printer-form layout. The constructor sets all of them at once, and the
 * final fields keep them fixed afterwards. getRoot hands back the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import androidx.viewbinding.ViewBinding;

public final class PrinterFormBinding implements ViewBinding {
  @NonNull
  public final AiBoxPrinterEditText inputA;

  @NonNull
  public final AiBoxPrinterEditText inputB;

  @NonNull
  public final AiBoxPrinterEditText inputC;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView hint1;

  @NonNull
  public final TextView hint2;

  /**
   * Typed as View, unlike hint1 and hint2, so it is not limited to a text view.
   */
  @NonNull
  public final View hint3;
  @NonNull
  public final ConstraintLayout rootView;


  /**
   * Copies each argument into the field of the same name. The three input parameters share one
   * type, so swapping them compiles but mixes up the inputs. The variant argument is not kept.
   */
  public PrinterFormBinding(ConstraintLayout root, AiBoxPrinterEditText inputA, AiBoxPrinterEditText inputB,
      AiBoxPrinterEditText inputC, LinearLayout row, LottieAnimationView animation, NestedScrollView scroll,
      TextView hint1, TextView hint2, View hint3, int variant) {
    this.rootView = root;
    this.inputA = inputA;
    this.inputB = inputB;
    this.inputC = inputC;
    this.row = row;
    this.animation = animation;
    this.scroll = scroll;
    this.hint1 = hint1;
    this.hint2 = hint2;
    this.hint3 = hint3;
  }

  /**
   * Returns the root given as the constructor's first argument.
   */
  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
