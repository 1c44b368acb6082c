package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.widgets.AiBoxVideoView;

import app.layoutbinding.EmptyStateBinding;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a single layout through one constructor, so every field always has its declared type.
 */
public final class VideoPageBinding implements ViewBinding {
  @NonNull
  public final AiBoxVideoView video;

  @NonNull
  public final ConstraintLayout leftPanel;

  /**
   * Typed EmptyStateBinding rather than a widget class; its views are reached through that type.
   */
  @NonNull
  public final EmptyStateBinding progressView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final LinearLayoutCompat bottomBar;

  @NonNull
  public final LinearLayoutCompat actionBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;
  @NonNull
  public final ConstraintLayout rootView;


  /**
   * The arguments after root match field order, and all thirteen fields are set here.
   */
  public VideoPageBinding(ConstraintLayout root, AiBoxVideoView video, ConstraintLayout leftPanel,
      EmptyStateBinding progressView, ConstraintLayout toolbar, ConstraintLayout topBar, ImageView cover,
      LinearLayoutCompat bottomBar, LinearLayoutCompat actionBar, RecyclerView list, TextView label1,
      TextView label2, TextView title, TextView subtitle) {
    this.rootView = root;
    this.video = video;
    this.leftPanel = leftPanel;
    this.progressView = progressView;
    this.toolbar = toolbar;
    this.topBar = topBar;
    this.cover = cover;
    this.bottomBar = bottomBar;
    this.actionBar = actionBar;
    this.list = list;
    this.label1 = label1;
    this.label2 = label2;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
