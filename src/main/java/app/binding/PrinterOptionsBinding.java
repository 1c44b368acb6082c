/*
 * Holds the views of one printer-options layout, with a text field, three check boxes, a row and a
 * Lottie animation among them. All are set once by the constructor and kept in final fields.
 * getRoot returns the ConstraintLayout root.
 */
package app.binding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import androidx.viewbinding.ViewBinding;

public final class PrinterOptionsBinding implements ViewBinding {
  @NonNull
  public final AiBoxPrinterEditText multi1;

  /**
   * The three check boxes are independent fields; nothing in this class links them, so any
   * grouping or exclusivity is up to callers.
   */
  @NonNull
  public final CheckBox checkA;

  @NonNull
  public final CheckBox checkB;

  @NonNull
  public final CheckBox checkC;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;
  @NonNull
  public final ConstraintLayout rootView;


  /**
   * Copies each argument into its same-named field; swapping two CheckBox or two TextView
   * arguments compiles but binds the wrong view. The variant argument is not stored.
   */
  public PrinterOptionsBinding(ConstraintLayout root, AiBoxPrinterEditText multi1, CheckBox checkA,
      CheckBox checkB, CheckBox checkC, ConstraintLayout container, LinearLayout row,
      LottieAnimationView animation, TextView label1, TextView label2, int variant) {
    this.rootView = root;
    this.multi1 = multi1;
    this.checkA = checkA;
    this.checkB = checkB;
    this.checkC = checkC;
    this.container = container;
    this.row = row;
    this.animation = animation;
    this.label1 = label1;
    this.label2 = label2;
  }

  /**
   * Returns the root passed first to the constructor.
   */
  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
