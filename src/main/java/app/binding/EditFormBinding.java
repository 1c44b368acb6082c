/*
 * Binds a form rooted in a LinearLayoutCompat with name and code edit fields and four labels. The
 * constructor also receives the layout's two buttons, its title and seventeen constraint sections,
 * but it keeps only the root, the two edit texts and the four labels.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EditFormBinding implements ViewBinding {
  public final EditText codeEdit;

  public final EditText nameEdit;

  public final TextView labelBottom;

  public final TextView labelFooter;

  public final TextView labelMiddle;

  public final TextView labelTop;
  @NonNull
  public final LinearLayoutCompat rootView;


  /**
   * Argument order differs from field order: nameEdit comes before codeEdit, and the labels arrive
   * top, middle, bottom, footer after the title text. Passing them shifted would silently swap
   * fields of the same type, because the compiler cannot tell them apart.
   */
  public EditFormBinding(LinearLayoutCompat rootView, Button firstButton,
      Button secondButton, ConstraintLayout extraLayout,
      ConstraintLayout extraLayout1, EditText nameEdit,
      EditText codeEdit, ConstraintLayout extraLayout2,
      ConstraintLayout extraLayout3, ConstraintLayout extraLayout4,
      ConstraintLayout extraLayout5, ConstraintLayout extraLayout6,
      ConstraintLayout extraLayout7, ConstraintLayout extraLayout8,
      ConstraintLayout extraLayout9, ConstraintLayout extraLayout10,
      ConstraintLayout extraLayout11, ConstraintLayout extraLayout12,
      ConstraintLayout extraLayout13, ConstraintLayout extraLayout14,
      ConstraintLayout extraLayout15, ConstraintLayout extraLayout16,
      TextView titleText, TextView labelTop, TextView labelMiddle,
      TextView labelBottom, TextView labelFooter) {
    this.rootView = rootView;
    this.nameEdit = nameEdit;
    this.codeEdit = codeEdit;
    this.labelTop = labelTop;
    this.labelMiddle = labelMiddle;
    this.labelBottom = labelBottom;
    this.labelFooter = labelFooter;
  }

  @Override
  public final LinearLayoutCompat getRoot() {
    return rootView;
  }
}
