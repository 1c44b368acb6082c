/*
 * Plays a video in a layout that holds only a video view and a first-frame image, with no play
 * controls. loadVideo and playTaskVideo each pick a disk copy or a network stream for the source.
 * When streaming, they also start a download so a later load can use the file, and playTaskVideo
 * records the downloaded path on the task in the database. The MediaPlayer callbacks keep the
 * prepared player for seeking, set the volume and loop completed videos. loadThumbnail fills the
 * first-frame image and caches remote images in the same way.
 */
package com.prilabex.baselib.widgets

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnErrorListener
import android.media.MediaPlayer.OnInfoListener
import android.media.MediaPlayer.OnPreparedListener
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import androidx.activity.j_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.anim.base.PlayerListener
import app.callbacks.CommonHelpers
import app.callbacks.StartupHelper
import com.prilabex.baselib.R
import com.prilabex.baselib.mgr.ActivityStackManage
import com.prilabex.baselib.mgr.DbMigrationHelper
import com.prilabex.baselib.mgr.DownloadManager
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.utils.CommonUtils
import com.prilabex.baselib.utils.FileUtils
import com.prilabex.baselib.utils.ImageLoader
import com.prilabex.baselib.utils.ThresholdChecker
import com.prilabex.baselib.utils.ViewSizeUtils
import app.layoutbinding.VideoPlayerBinding2
import views.ViewFinder
import java.io.File

/**
 * 仅播放视频的简单封装
 */
class AiBoxVideoView : FrameLayout, OnPreparedListener, OnCompletionListener,
    OnErrorListener, OnInfoListener {

    val viewBinding: VideoPlayerBinding2
    @JvmField
    val videoView: VideoView
    @JvmField
    val imgFirstFrame: ImageView
    /**
     * Set only when loadVideo autostarts. While true, a new load pauses the current video before
     * switching the source.
     */
    private var playing: Boolean = false
    /**
     * When false, onPrepared does not post hideRunnable; playTaskVideo always clears it.
     */
    private var autoHideControls: Boolean = false
    private var audioEnabled: Boolean = false
    /**
     * Reset to null on every load and set again in onPrepared; seekToPosition checks it to choose
     * how to seek.
     */
    var mediaPlayer: MediaPlayer? = null
    var pathOrUrl: String = ""
    /**
     * Disk path for the current URL source: the download_resources path in loadVideo, or the
     * task's stored or newly downloaded path in playTaskVideo.
     */
    var videoFilePath: String = ""
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Private and never assigned elsewhere in this class, so onCompletion restarts every video
     * that ends while the network is up, unless a caller's completion listener replaced this one.
     */
    private var looping = true

    @get:JvmName("getIsVideoPlay")
    val isVideoPlay: Boolean
        get() = videoView.isPlaying

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_ai_camera_video_view, this, false)
        // Manual view binding: a missing child view aborts with its resource name
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
        }
        val firstFrame = ViewFinder.findChildViewById(R.id.img_first_frame, v) as ImageView?
            ?: throw missingView(R.id.img_first_frame)
        val video = ViewFinder.findChildViewById(R.id.video_view, v) as VideoView?
            ?: throw missingView(R.id.video_view)
        val rootLayout = v as ConstraintLayout
        viewBinding = VideoPlayerBinding2(rootLayout, firstFrame, video)
        videoView = video
        imgFirstFrame = firstFrame
        addView(rootLayout)
    }

    /**
     * The defaults hide controls, autostart and mute, so a Java call with only a path behaves like
     * playVideo. A given playCompleteListener replaces this view's own onCompletion, so looping
     * stops for that video.
     */
    @JvmOverloads
    fun loadVideo(
        pathOrUrl: String,
        autoHideControls: Boolean = true,
        autoPlay: Boolean = true,
        audioEnabled: Boolean = false,
        playCompleteListener: MediaPlayer.OnCompletionListener? = null,
    ) {
        handler.removeCallbacks(hideRunnable)
        // Cleared so that seekToPosition uses the VideoView until the new source is prepared.
        mediaPlayer = null
        this.pathOrUrl = pathOrUrl
        this.autoHideControls = autoHideControls
        this.audioEnabled = audioEnabled
        // Without a network nothing is loaded, and an empty path only stops what is playing.
        if (!CommonUtils.isNetworkAvailable(context)) {
            return
        }
        val videoView = this.videoView
        if (pathOrUrl.isEmpty()) {
            if (videoView.isPlaying) {
                videoView.stopPlayback()
            }
            return
        }

        if (playing) {
            videoView.pause()
        } else if (videoView.isPlaying) {
            videoView.start()
        }

        // When ThresholdChecker accepts the cached file, it plays from disk. Otherwise it streams
        // the URL and downloads it to the same path in the background, with no work in the
        // callbacks, so a later load of the same URL can use the file.
        if (pathOrUrl.startsWith("https") || pathOrUrl.startsWith("http")) {
            val downloadPath =
                FileUtils.getDirPath(videoView.context, "download_resources")
            val fileName = FileUtils.getFileName(pathOrUrl)
            val videoFile = File(downloadPath, fileName)
            videoFilePath = videoFile.path
            if (ThresholdChecker.isAboveThreshold(videoFilePath)) {
                videoView.setVideoPath(videoFilePath)
            } else {
                videoView.setVideoURI(Uri.parse(pathOrUrl))
                DownloadManager.getInstance().download(
                    pathOrUrl,
                    "${downloadPath}/${fileName}",
                    object : PlayerListener {
                        override fun onStart() {

                        }

                        override fun onProgress(progress: Int) {
                        }

                        override fun onTrack(outPath: String) {

                        }
                    })
            }
        } else {
            videoView.setVideoPath(pathOrUrl)
        }


        videoView.setOnPreparedListener(this)
        videoView.setOnCompletionListener(playCompleteListener ?: this)
        videoView.setOnErrorListener(this)

        // Without autoPlay, playing keeps its old value and the caller must start playback, for
        // example with resumePlayback.
        if (autoPlay) {
            videoView.start()
            playing = true
        }
    }

    fun getVideoView(): VideoView = videoView

    fun getImgFirstFrame(): ImageView = imgFirstFrame

    /**
     * Same as loadVideo with its defaults: auto-hide, autostart and muted.
     */
    fun playVideo(pathOrUrl: String){
        loadVideo(pathOrUrl)
    }

    /** Shows a dynamic frame (its URL or path): playVideo. */
    fun load(pathOrUrl: String) = playVideo(pathOrUrl)

    /**
     * Loads a task's video with sound and no auto-hide, and never starts it, so the caller must
     * start playback. For a URL, the task's stored videoPath is used when it names an existing
     * file. Otherwise the URL streams while a download runs, and when the download finishes the
     * output path is written to the task and saved. Caller listeners replace this view's
     * completion and info handling.
     */
    fun playTaskVideo(
        pathOrUrl: String,
        taskId: String,
        playCompleteListener: MediaPlayer.OnCompletionListener?,
        onInfoListener: OnInfoListener?
    ) {
        handler.removeCallbacks(hideRunnable)
        mediaPlayer = null
        this.pathOrUrl = pathOrUrl
        autoHideControls = false
        audioEnabled = true
        if (!CommonUtils.isNetworkAvailable(context)) {
            return
        }
        val videoView = this.videoView
        if (pathOrUrl.isEmpty()) {
            if (videoView.isPlaying) {
                videoView.stopPlayback()
            }
            return
        }

        if (playing) {
            videoView.pause()
        } else if (videoView.isPlaying) {
            videoView.start()
        }

        if (pathOrUrl.startsWith("https") || pathOrUrl.startsWith("http")) {
            val downloadPath =
                FileUtils.getDirPath(videoView.context, "download_resources")
            val fileName = FileUtils.getFileName(pathOrUrl)
            // This task object is kept for onTrack, where its videoPath is updated and the row is
            // saved.
            val task = UserManage.findTaskById(taskId)
            val taskVideoPath = UserManage.findTaskById(taskId).videoPath
            if (!TextUtils.isEmpty(taskVideoPath) && StartupHelper.fileExists(taskVideoPath)) {
                videoFilePath = task.videoPath
                videoView.setVideoPath(videoFilePath)
            } else {

                videoView.setVideoURI(Uri.parse(pathOrUrl))
                DownloadManager.getInstance().download(
                    pathOrUrl,
                    "${downloadPath}/${fileName}",
                    object : PlayerListener {
                        override fun onStart() {
                        }

                        override fun onProgress(progress: Int) {
                        }

                        override fun onTrack(outPath: String) {
                            videoFilePath = outPath
                            task.videoPath = outPath
                            // Opens the writable database and builds the DAO session only when
                            // none exists yet, so the update below has a session to use.
                            if (null == DbMigrationHelper.daoSession) {
                                val db = StartupHelper.openWritableDb(
                                    ActivityStackManage.getInstance().application
                                )
                                DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(db)
                            }
                            DbMigrationHelper.daoSession.taskEntityDao
                                .update(task)
                        }
                    })
            }
        } else {
            // A local path plays as given, with no task lookup.
            videoView.setVideoPath(pathOrUrl)
        }


        videoView.setOnPreparedListener(this)
        videoView.setOnCompletionListener(playCompleteListener ?: this)
        videoView.setOnInfoListener(onInfoListener ?: this)
        videoView.setOnErrorListener(this)
    }

    /**
     * Hands this view, its container and the reference width and height to
     * ViewSizeUtils.adjustViewAspect.
     */
    fun attachTo(
        containerView: ConstraintLayout,
        referWidth: Int,
        referHeight: Int
    ) {
        ViewSizeUtils.adjustViewAspect(
            containerView,
            this,
            referWidth,
            referHeight,
            true
        )
    }

    /** seekToPosition under the name the schedule pages call. */
    fun seekTo(position: Int) = seekToPosition(position)

    /**
     * position is in milliseconds. Before onPrepared, or below API 26, it seeks through the
     * VideoView. With a prepared player on API 26 and up, it uses SEEK_CLOSEST, which lands on the
     * nearest frame rather than a sync frame.
     */
    fun seekToPosition(position: Int) {
        val mediaPlayer = this.mediaPlayer
        if (null == mediaPlayer) {
            videoView.seekTo(position)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(position.toLong(), MediaPlayer.SEEK_CLOSEST)
            } else {
                videoView.seekTo(position)
            }
        }

    }

    /**
     * Shows the first-frame image and loads any value into it. A String starting with http is
     * looked up in ai_video_clip under its URL-derived file name and loaded from disk when
     * present. Otherwise the download to that file starts and the image loads from the URL
     * meanwhile, so only a later call uses the cached copy. Other values go to ImageLoader
     * unchanged.
     */
    fun loadThumbnail(any: Any) {
        imgFirstFrame.setVisibility(VISIBLE)
        if (any is String && any.startsWith("http")) {
            val downloadPath = FileUtils.getDirPath(context, "ai_video_clip")
            val fileName = FileUtils.getFileName(any)
            val file = File(downloadPath, fileName)
            if (file.exists()) {
                ImageLoader.loadImage(context, imgFirstFrame, file, true)
                return
            }
            DownloadManager.getInstance().download(any, "${downloadPath}/${fileName}", object : PlayerListener {
                override fun onStart() {
                }
                override fun onProgress(progress: Int) {
                }

                override fun onTrack(outPath: String) {

                }
            })
            ImageLoader.loadImage(context, imgFirstFrame, any, true)
        } else {
            ImageLoader.loadImage(context, imgFirstFrame, any, true)
        }
    }

    /**
     * If the player already reports playing, it resumes; otherwise the hide task is posted 400 ms
     * ahead. start runs in both cases, and the playing field is not changed.
     */
    fun resumePlayback() {
        if (isVideoPlay) {
            videoView.resume()
        } else {
            handler.postDelayed(hideRunnable, 400)
        }
        videoView.start()
    }

    private val hideRunnable = j_2(24, this)


    /**
     * Used only when no caller completion listener was passed. While offline, the video stays at
     * its end.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        if (looping) {
            if (!CommonUtils.isNetworkAvailable(context)) {
                return
            }
            videoView.start()
        }
    }

    /**
     * Reports only the what code; extra is not sent.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // 返回true时表示已处理此错误 不会显示默认提示框
        UserManage.reportRequestErrorDetail(
            "AiBoxVideoView-onError",
            "AiBoxVideoView onError intercept",
            "&what=$what"
        )
        return true
    }

    /**
     * Keeps the player for seekToPosition and sets both channels to 1 with audio enabled, 0
     * otherwise. It posts the hide task only for loads that asked for auto-hide.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        mediaPlayer = mp
        var l = 0f
        if (audioEnabled) {
            l = 1f
        }
        mp?.setVolume(l, l)
        if (autoHideControls) {
            handler.postDelayed(hideRunnable, 400)
        }
    }

    /**
     * Marks every info event as handled and acts on none; playTaskVideo uses it when no info
     * listener is given.
     */
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        return true
    }
}
