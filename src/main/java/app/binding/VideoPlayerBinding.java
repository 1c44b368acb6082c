/*
 * Binds one of two layouts under a shared set of field names. The first constructor takes a player
 * VideoView and a points view; the second takes a seek bar, a download failure page and the
 * platform VideoView. Because one name holds different widgets per layout, several fields are
 * typed as View or ViewGroup; errorPage, for example, is a ConstraintLayout in the first form and
 * an AiBoxVideoSeekBar in the second. The first constructor also fills a second set of alias
 * fields over the same view objects, and getRoot returns the root for both forms.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.widgets.AiBoxDownloadFailedPageView;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;

import xyz.doikki.videoplayer.player.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoPlayerBinding implements ViewBinding {
  public final View contentView;

  public final View iconFullscreen;

  public final View iconMute;

  public final ImageView iconNext;

  public final ImageView iconPause;

  public final ImageView iconPlay;

  public final ImageView iconPrev;

  public final ConstraintLayout bottomBar;

  public final ConstraintLayout controlPanel;

  public final View errorPage;

  /**
   * Holds a points view in the first form and a download failure page in the second, so both must
   * be FrameLayout subclasses.
   */
  public final FrameLayout pointsView;

  public final View qualityText;

  public final View speedText;

  public final View spaceFooter;

  public final TextView timeText;

  public final TextView titleText;

  public final ConstraintLayout topBar;

  /**
   * The first form stores the player VideoView here as a plain ViewGroup, so callers that need its
   * player methods must cast it.
   */
  public final ViewGroup videoView;
  @NonNull
  public final ConstraintLayout rootView;


  /**
   * The alias assignments at the end give a second name to ten views that are already stored, for
   * example backButton for iconPlay and makeButton for speedText, so setting a listener through
   * either name affects the same widget.
   */
  public VideoPlayerBinding(ConstraintLayout rootView, AiBoxPointsView pointsView,
      View contentView, ConstraintLayout controlPanel,
      ConstraintLayout topBar, ImageView iconPlay, ImageView iconPause,
      ImageView iconNext, ImageView iconPrev, ImageView iconMute,
      ImageView iconFullscreen, VideoView videoView, TextView titleText,
      ConstraintLayout bottomBar, ConstraintLayout errorPage,
      TextView timeText, Space spaceFooter, TextView speedText,
      TextView qualityText) {
    this.rootView = rootView;
    this.pointsView = pointsView;
    this.contentView = contentView;
    this.controlPanel = controlPanel;
    this.topBar = topBar;
    this.iconPlay = iconPlay;
    this.iconPause = iconPause;
    this.iconNext = iconNext;
    this.iconPrev = iconPrev;
    this.iconMute = iconMute;
    this.iconFullscreen = iconFullscreen;
    this.videoView = videoView;
    this.titleText = titleText;
    this.bottomBar = bottomBar;
    this.errorPage = errorPage;
    this.timeText = timeText;
    this.spaceFooter = spaceFooter;
    this.speedText = speedText;
    this.qualityText = qualityText;
    this.statusBarSpace = spaceFooter;
    this.backButton = iconPlay;
    this.coverImage = iconPause;
    this.deleteButton = iconNext;
    this.pictureImage = iconPrev;
    this.soundButton = iconMute;
    this.uploadLayout = controlPanel;
    this.pictureLayout = topBar;
    this.makeButton = speedText;
    this.tipView = qualityText;
  }

  /**
   * The picture-to-picture inspiration page's names for the views of the first constructor: status
   * bar space, back, cover, delete, picked picture, sound, upload area, picture area, make button,
   * tip. Null after the other constructor.
   */
  public Space statusBarSpace;
  public ImageView backButton;
  public ImageView coverImage;
  public ImageView deleteButton;
  public ImageView pictureImage;
  public ImageView soundButton;
  public ConstraintLayout uploadLayout;
  public ConstraintLayout pictureLayout;
  public TextView makeButton;
  public TextView tipView;

  /**
   * Second layout: the same fields take different widgets, such as a LinearLayout in videoView, a
   * ProgressBar in speedText and the platform VideoView in qualityText.
   */
  public VideoPlayerBinding(ConstraintLayout rootView,
      AiBoxVideoSeekBar errorPage, AiBoxDownloadFailedPageView pointsView,
      ConstraintLayout controlPanel, ConstraintLayout topBar,
      ConstraintLayout bottomBar, ImageView iconPlay,
      ImageView iconPause, ImageView iconNext, ImageView iconPrev,
      LinearLayout iconMute, LinearLayout iconFullscreen,
      LinearLayout videoView, ProgressBar speedText, TextView titleText,
      TextView timeText, android.widget.VideoView qualityText,
      View contentView, View spaceFooter) {
    this.rootView = rootView;
    this.errorPage = errorPage;
    this.pointsView = pointsView;
    this.controlPanel = controlPanel;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.iconPlay = iconPlay;
    this.iconPause = iconPause;
    this.iconNext = iconNext;
    this.iconPrev = iconPrev;
    this.iconMute = iconMute;
    this.iconFullscreen = iconFullscreen;
    this.videoView = videoView;
    this.speedText = speedText;
    this.titleText = titleText;
    this.timeText = timeText;
    this.qualityText = qualityText;
    this.contentView = contentView;
    this.spaceFooter = spaceFooter;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
