/*
 * Gives typed access to one video-history page layout. Besides the fields named after the layout's
 * views, it builds final alias fields so the page's other code can reach the same views by role.
 * The constructor derives the aliases from its arguments instead of taking them as parameters.
 * getRoot returns the root ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.widgets.AiBoxVideoView;

import app.layoutbinding.EmptyStateBinding;
import androidx.viewbinding.ViewBinding;

public final class VideoPageBinding implements ViewBinding {
  @NonNull
  public final AiBoxVideoView videoView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A nested binding rather than a view; its own getRoot supplies the view stored in progressBar.
   */
  @NonNull
  public final EmptyStateBinding includeLayout;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ConstraintLayout previewContainer;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final LinearLayoutCompat bottomBar;

  @NonNull
  public final LinearLayoutCompat actionBar;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView regenerateText;

  @NonNull
  public final TextView statusText;
  @NonNull
  public final ConstraintLayout rootView;

  /*
   * The views above under the names the history page's dispatchers use: the result button
   * (useButton, actionText), the status text (progressText), the generating/failed panel that
   * covers the preview (previewPlay) and the empty-state include (progressBar).
   */
  public final TextView useButton;
  public final TextView actionText;
  public final TextView progressText;
  public final View previewPlay;
  public final View progressBar;


  /**
   * includeLayout is dereferenced during construction, so a null one throws NullPointerException
   * before the binding exists.
   */
  public VideoPageBinding(ConstraintLayout root, AiBoxVideoView videoView, ConstraintLayout contentLayout,
      EmptyStateBinding includeLayout, ConstraintLayout emptyLayout, ConstraintLayout previewContainer,
      ImageView previewImage, LinearLayoutCompat bottomBar, LinearLayoutCompat actionBar, RecyclerView recordList,
      TextView backText, TextView confirmText, TextView regenerateText, TextView statusText) {
    this.rootView = root;
    this.videoView = videoView;
    this.contentLayout = contentLayout;
    this.includeLayout = includeLayout;
    this.emptyLayout = emptyLayout;
    this.previewContainer = previewContainer;
    this.previewImage = previewImage;
    this.bottomBar = bottomBar;
    this.actionBar = actionBar;
    this.recordList = recordList;
    this.backText = backText;
    this.confirmText = confirmText;
    this.regenerateText = regenerateText;
    this.statusText = statusText;
    // useButton and actionText both reference confirmText, so a listener or text set through any
    // of the three names lands on the one view.
    this.useButton = this.actionText = confirmText;
    this.progressText = statusText;
    this.previewPlay = emptyLayout;
    // progressBar receives the include's root view, not a ProgressBar. Callers who need the
    // include's inner views must go through includeLayout.
    this.progressBar = includeLayout.getRoot();
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
