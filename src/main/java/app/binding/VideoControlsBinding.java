/*
 * Binds three video-control layouts into one type; the constructors fix variant at 1, 2 and 0.
 * Each stores its arguments under shared names whose concrete types change with variant: options,
 * for instance, is a plain View, the platform VideoView or a RadioGroup. Only the variant-0
 * constructor also sets the drawing-page aliases, each a second reference to one of its generic
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;

import androidx.viewbinding.ViewBinding;

public final class VideoControlsBinding implements ViewBinding {
  // Which of the merged layouts this binding was built from.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View controlBar;

  @NonNull
  public final ImageView imgA;

  @NonNull
  public final ImageView imgB;

  @NonNull
  public final View img;

  @NonNull
  public final View material;

  @NonNull
  public final View options;

  @NonNull
  public final TextView label;

  @NonNull
  public final View divider;

  /**
   * Variant 1: img is a ConstraintLayout, material a RecyclerView and options a plain View.
   */
  public VideoControlsBinding(ConstraintLayout rootView, ConstraintLayout controlBar, ConstraintLayout img,
      ImageView imgA, ImageView imgB, RecyclerView material, TextView label, View divider, View options) {
    variant = 1;
    this.rootView = rootView;
    this.controlBar = controlBar;
    this.img = img;
    this.imgA = imgA;
    this.imgB = imgB;
    this.material = material;
    this.label = label;
    this.divider = divider;
    this.options = options;
  }

  /**
   * Every branch returns rootView.
   */
  public final ConstraintLayout getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * Variant 2: controlBar is the custom seek bar, material is an ImageView and options is the
   * platform VideoView, so options plays video here rather than grouping choices.
   */
  public VideoControlsBinding(ConstraintLayout rootView, AiBoxVideoSeekBar controlBar, ConstraintLayout img,
      ImageView imgA, ImageView imgB, TextView label, ImageView material, VideoView options, View divider) {
    variant = 2;
    this.rootView = rootView;
    this.controlBar = controlBar;
    this.img = img;
    this.imgA = imgA;
    this.imgB = imgB;
    this.label = label;
    this.material = material;
    this.options = options;
    this.divider = divider;
  }

  public VideoControlsBinding(ConstraintLayout rootView, FrameLayout controlBar, ImageView imgA, ImageView imgB,
      RadioButton img, RadioButton material, RadioGroup options, TextView label, View divider) {
    // Variant 0: controlBar is a FrameLayout, img and material are RadioButtons and options is a
    // RadioGroup.
    variant = 0;
    this.rootView = rootView;
    this.controlBar = controlBar;
    this.imgA = imgA;
    this.imgB = imgB;
    this.img = img;
    this.material = material;
    this.options = options;
    this.label = label;
    this.divider = divider;
    // Each alias takes the same object as a generic field: fragmentContainer is controlBar,
    // backButton imgA, selectButton imgB, the mode buttons img and material, modeGroup options and
    // selectAllText label.
    this.fragmentContainer = controlBar;
    this.backButton = imgA;
    this.selectButton = imgB;
    this.firstModeButton = img;
    this.secondModeButton = material;
    this.modeGroup = options;
    this.selectAllText = label;
  }

  /** The drawing page's names for the views of this (its) constructor; null in the other variants. */
  public FrameLayout fragmentContainer;
  public ImageView backButton;
  public ImageView selectButton;
  public RadioButton firstModeButton;
  public RadioButton secondModeButton;
  public RadioGroup modeGroup;
  public TextView selectAllText;
}
