package com.prilabex.deepstorypostai.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.base.BaseBindFragment
import com.prilabex.baselib.widgets.AiBoxVideoSeekBar
import com.prilabex.deepstorypostai.ui.trailer.AiTrailerVideoPlayActivity
import com.prilabex.libaiperson.ui.DallaVoPlayActivity
import com.prilabex.libaipicsing.widgets.CalnoVikModeUploadWidget
import voice.AiPersonRvAdapter

/*
 * The names ViewActionRunnable's steps read, on the pages and widgets that hold those things under
 * other names. Only ViewActionRunnable uses them.
 */

// Step 0 (video play page): its tip is the loading layout.
internal val AiVideoPlayActivity.tipView: View get() = binding.loadingLayout

// Step 1 (video schedule page, video not available): the closest views the page has.
internal val AiVideoScheduleActivity.videoContainer: View get() = videoView
internal val AiVideoScheduleActivity.progressView: View get() = ratioProgressView
internal val AiVideoScheduleActivity.controlBar: View get() = binding.seekGroup
internal val AiVideoScheduleActivity.downloadButton: View get() = binding.saveButton
internal val AiVideoScheduleActivity.shareButton: View get() = binding.sendButton
internal val AiVideoScheduleActivity.failedView: View get() = binding.hintView
internal val AiVideoScheduleActivity.retryButton: View get() = binding.tipView

// Steps 9 and 19 (trailer and person video pages, back to the start): their controls.
internal val AiTrailerVideoPlayActivity.playButton: ImageView get() = playPauseButton
internal val AiTrailerVideoPlayActivity.progressRunnable: Runnable get() = progressUpdater
internal val AiTrailerVideoPlayActivity.hideControlsRunnable: Runnable get() = hideControlsTask
internal val AiTrailerVideoPlayActivity.isControlsShown: Boolean get() = controlsVisible
internal val AiTrailerVideoPlayActivity.progressTracker: AiBoxVideoSeekBar get() = seekBar

internal val DallaVoPlayActivity.playButton: ImageView get() = playPauseButton
internal val DallaVoPlayActivity.progressRunnable: Runnable get() = progressUpdater
internal val DallaVoPlayActivity.hideControlsRunnable: Runnable get() = hideControlsTask
internal val DallaVoPlayActivity.isControlsShown: Boolean get() = controlsVisible
internal val DallaVoPlayActivity.progressTracker: AiBoxVideoSeekBar get() = seekBar
internal fun DallaVoPlayActivity.showControls(animated: Boolean) = showToolbars(animated)

/** The seek bar follows the play position (ms). */
internal fun AiBoxVideoSeekBar.update(position: Long) = setProgressTime(position)

// Step 13: a fragment's host activity.
internal val BaseBindFragment<*>.mContext: Context get() = fragmentActivity

// Step 16 (person page): the chosen character.
internal val AiPersonRvAdapter.currentItem get() = getSelectedItem()

// Step 24 (picture-sing upload widget, back to the upload button).
internal val CalnoVikModeUploadWidget.uploadingView: View get() = loadGroup
internal val CalnoVikModeUploadWidget.progressText: View get() = loadGroup
internal val CalnoVikModeUploadWidget.uploadButton: View get() = uploadGroup
