/*
 * Gathers the views of several related layouts under one set of field names, so callers can reach
 * topBar, for example, without knowing which layout was inflated. Each field is typed as a plain
 * View because one name holds different widgets per layout: topBar is an AiBoxTopBarView in
 * variant 4, an ImageView in variant 3 and an AiBoxPrinterEditText in variant 2. The general
 * constructor takes the variant from its caller, while the three typed constructors set 4, 3 and 2
 * themselves.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.baselib.widgets.AiBoxTopBarView;
import com.prilabex.baselib.widgets.AiComparisonImageView;

import androidx.viewbinding.ViewBinding;

public final class ComparisonBinding implements ViewBinding {
  // Which layout this binding was built from.
  public final int variant;

  public final ConstraintLayout rootLayout;

  public final View comparisonView;

  public final View footerImage;

  public final View groupPanel;

  public final View headerImage;

  public final View hintText;

  public final View infoPanel;

  public final View progressBar;

  public final View statusText;

  public final View topBar;

  /**
   * The caller picks the variant number, and every argument is stored unchanged, so code that
   * casts a field back to a specific widget type must know which layout that number stands for.
   */
  public ComparisonBinding(ConstraintLayout rootView, View comparisonView,
      View topBar, View groupPanel, LinearLayout infoPanel,
      View headerImage, ViewGroup footerImage, View progressBar,
      View statusText, View hintText, int variant) {
    this.variant = variant;
    this.rootLayout = rootView;
    this.comparisonView = comparisonView;
    this.topBar = topBar;
    this.groupPanel = groupPanel;
    this.infoPanel = infoPanel;
    this.headerImage = headerImage;
    this.footerImage = footerImage;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.hintText = hintText;
  }

  /**
   * Every branch returns the same root, so the result does not depend on variant.
   */
  public final ConstraintLayout getRoot() {
    switch (variant) {
      case 0:
        return rootLayout;
      case 1:
        return rootLayout;
      case 2:
        return rootLayout;
      case 3:
        return rootLayout;
      default:
        return rootLayout;
    }
  }

  /**
   * Variant 4: comparisonView is the comparison image widget, topBar the top bar widget,
   * groupPanel a Group, and infoPanel, headerImage and footerImage are text views.
   */
  public ComparisonBinding(ConstraintLayout rootView,
      AiComparisonImageView comparisonView, AiBoxTopBarView topBar,
      Group groupPanel, TextView infoPanel, TextView headerImage,
      TextView footerImage, View hintText, View progressBar,
      View statusText) {
    this.variant = 4;
    this.rootLayout = rootView;
    this.comparisonView = comparisonView;
    this.topBar = topBar;
    this.groupPanel = groupPanel;
    this.infoPanel = infoPanel;
    this.headerImage = headerImage;
    this.footerImage = footerImage;
    this.hintText = hintText;
    this.progressBar = progressBar;
    this.statusText = statusText;
  }

  /**
   * Variant 3: here headerImage is the Group and groupPanel is an image, the reverse of variant 4,
   * and comparisonView is a nested ConstraintLayout.
   */
  public ComparisonBinding(ConstraintLayout rootView, ImageView topBar,
      Group headerImage, ImageView groupPanel, ImageView footerImage,
      LinearLayout infoPanel, ProgressBar progressBar,
      TextView statusText, TextView hintText,
      ConstraintLayout comparisonView) {
    this.variant = 3;
    this.rootLayout = rootView;
    this.topBar = topBar;
    this.groupPanel = groupPanel;
    this.headerImage = headerImage;
    this.footerImage = footerImage;
    this.infoPanel = infoPanel;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.hintText = hintText;
    this.comparisonView = comparisonView;
  }

  /**
   * Variant 2: topBar holds the printer edit text, and groupPanel, headerImage and footerImage
   * hold check boxes, so code reading groupPanel must cast it to CheckBox for this layout.
   */
  public ComparisonBinding(ConstraintLayout rootView,
      AiBoxPrinterEditText topBar, CheckBox groupPanel,
      CheckBox headerImage, CheckBox footerImage,
      ConstraintLayout comparisonView, LinearLayout infoPanel,
      LottieAnimationView progressBar, TextView statusText,
      TextView hintText) {
    this.variant = 2;
    this.rootLayout = rootView;
    this.topBar = topBar;
    this.groupPanel = groupPanel;
    this.headerImage = headerImage;
    this.footerImage = footerImage;
    this.comparisonView = comparisonView;
    this.infoPanel = infoPanel;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.hintText = hintText;
  }
}
