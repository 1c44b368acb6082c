/*
 * Binds the views of several crop-page layouts into one type, and variant tells which layout
 * supplied them. The generic constructor takes variant from its caller and also fills
 * cropContainer, cropView and selectButton from body, frame and panel. The two typed constructors
 * fix variant at 3 and 2. getRoot returns rootView whichever constructor ran.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.theartofdev.edmodo.cropper.CropImageView;

import androidx.viewbinding.ViewBinding;

public final class CropPageBinding implements ViewBinding {
  // Which of the merged layouts this binding was built from.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View header;

  @NonNull
  public final View body;

  @NonNull
  public final View panel;

  @NonNull
  public final ViewGroup frame;

  @NonNull
  public final View footer;

  @NonNull
  public final View spacer;

  public CropPageBinding(ConstraintLayout rootView, View header, View body, View panel, ViewGroup frame,
      View footer, View spacer, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.header = header;
    this.body = body;
    this.panel = panel;
    this.frame = frame;
    this.footer = footer;
    this.spacer = spacer;
    // These aliases are plain second references to body, frame and panel, so a change made through
    // either name affects the same view.
    this.cropContainer = body;
    this.cropView = frame;
    this.selectButton = panel;
  }

  /**
   * The chat crop page's names for the views of the generic constructor: the crop area, the crop
   * view and the confirm text. Null after the typed constructors.
   */
  public View cropContainer;
  public ViewGroup cropView;
  public View selectButton;

  /**
   * All four branches return rootView, so the switch does not change the result.
   */
  public final ConstraintLayout getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      default:
        return rootView;
    }
  }

  public CropPageBinding(ConstraintLayout rootView, ConstraintLayout panel, FrameLayout frame, ImageView header,
      ImageView body, TextView footer, View spacer) {
    // Variant 3: header and body are ImageViews, footer is a TextView and frame is a FrameLayout.
    variant = 3;
    this.rootView = rootView;
    this.panel = panel;
    this.frame = frame;
    this.header = header;
    this.body = body;
    this.footer = footer;
    this.spacer = spacer;
  }

  public CropPageBinding(ConstraintLayout rootView, ConstraintLayout body, ConstraintLayout panel,
      CropImageView frame, ImageView header, Space spacer, TextView footer) {
    // Fixes variant at 2. Here frame is the cropping library's CropImageView, so callers that need
    // its crop methods must cast frame back to that type.
    variant = 2;
    this.rootView = rootView;
    this.body = body;
    this.panel = panel;
    this.frame = frame;
    this.header = header;
    this.spacer = spacer;
    this.footer = footer;
  }
}
