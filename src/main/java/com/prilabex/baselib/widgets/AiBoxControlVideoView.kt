/*
 * Plays one video inside an inflated layout that also holds a first-frame image, a play icon and a
 * volume control. loadVideo picks a cached file or a stream for the source, then either starts it
 * or shows the first frame and play icon, depending on autoPlay and the user's saved played flag.
 * Taps go through onClick to play or pausePlayback, which keep the private playing field and that
 * saved flag in step. The MediaPlayer callbacks then set the volume once prepared, loop or rewind
 * at completion, and report errors.
 */
package com.prilabex.baselib.widgets

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnErrorListener
import android.media.MediaPlayer.OnPreparedListener
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.TaskRunnable
import com.prilabex.baselib.R
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.utils.CommonUtils
import com.prilabex.baselib.utils.FileUtils
import com.prilabex.baselib.utils.ThresholdChecker
import com.prilabex.libpicdance.ui.FuncTestAnimMakeActivity
import app.layoutbinding.VolumeControlBinding
import views.ViewFinder
import java.io.File

class AiBoxControlVideoView : FrameLayout, OnPreparedListener, OnCompletionListener,
    OnErrorListener, View.OnClickListener {

    val viewBinding: VolumeControlBinding
    /**
     * Tracks whether the view treats its video as running. It decides whether a tap on the video
     * pauses or plays, and loadVideo sets it from the same condition that decides autostart.
     */
    private var playing: Boolean = false
    val videoView: VideoView
    private val volumeControl: AiBoxVolumeControl
    @JvmField
    val imgPlay: ImageView
    @JvmField
    val imgFirstFrame: ImageView
    @JvmField
    var looping: Boolean = false
    /**
     * hideRunnable is posted on this main-looper handler with a 400 ms delay by play and
     * onPrepared, and cancelled by play and loadVideo.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set in onPrepared, so it stays null until the first source is prepared.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Copied from loadVideo and read in onPrepared to choose the volume.
     */
    private var audioEnabled: Boolean = false
    var onVideoPlayedCallback: OnVideoPlayedListener? = null
    /** Set by a page that plays its video on every load, whatever the saved played flag says. */
    @JvmField
    var autoPlay: Boolean = false

    /**
     * Reads VideoView.isPlaying directly, so it reflects the player, not the playing field. The
     * JVM name gives Java callers getIsVideoPlay.
     */
    @get:JvmName("getIsVideoPlay")
    val isVideoPlay: Boolean
        get() = videoView.isPlaying


    /**
     * Has no methods; a listener set on onVideoPlayedCallback is only used by being cast in play
     * and loadVideo.
     */
    interface OnVideoPlayedListener {

    }

    companion object {

        /**
         * Starts or resumes the given view and hides the play icon. If the player already reports
         * playing, it calls resume. Otherwise it starts playback, records in the saved user bean
         * that a video has been played, and asks the callback to stop all audio; the callback is
         * cast to FuncTestAnimMakeActivity, so it must be one. The hide task is re-posted 400 ms
         * ahead on each call.
         */
        @JvmStatic
        fun play(view: AiBoxControlVideoView) {
            view.handler.removeCallbacks(view.hideRunnable)
            view.handler.postDelayed(view.hideRunnable, 400)
            view.playing = true
            view.imgPlay.setVisibility(View.GONE)
            if (view.isVideoPlay) {
                view.videoView.resume()
            } else {
                view.videoView.start()
                UserManage.getUserBean().hadIsVideoPlay = true
                UserManage.saveUserBean()
                view.onVideoPlayedCallback?.run { (this as FuncTestAnimMakeActivity).stopAllAudioPlay() }
            }
        }

    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Inflates without attaching and adds the root itself afterwards, so the four child views are
     * found and bound before the root joins this frame.
     */
    init {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_ai_box_control_video_view, this, false)
        // Manual view binding: a missing child view aborts with its resource name
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
        }
        val aiVolume = ViewFinder.findChildViewById(R.id.ai_volume, v) as AiBoxVolumeControl?
            ?: throw missingView(R.id.ai_volume)
        val firstFrame = ViewFinder.findChildViewById(R.id.img_first_frame, v) as ImageView?
            ?: throw missingView(R.id.img_first_frame)
        val playIcon = ViewFinder.findChildViewById(R.id.img_play, v) as ImageView?
            ?: throw missingView(R.id.img_play)
        val video = ViewFinder.findChildViewById(R.id.video_view, v) as VideoView?
            ?: throw missingView(R.id.video_view)
        val rootLayout = v as ConstraintLayout
        viewBinding = VolumeControlBinding(rootLayout, aiVolume, firstFrame, playIcon, video)
        videoView = video
        imgPlay = playIcon
        imgFirstFrame = firstFrame
        volumeControl = aiVolume
        // Taps on the first-frame image and on the video both go to onClick.
        imgFirstFrame.setOnClickListener(this)
        videoView.setOnClickListener(this)
        addView(rootLayout)
    }

    /**
     * Sets the source and the autostart state for one video. Without a network it returns after
     * resetting the volume icon and cancelling the hide task, even for a local path. An empty path
     * only stops current playback.
     */
    fun loadVideo(pathOrUrl: String, audioEnabled: Boolean) {
        volumeControl.setImageResource(R.mipmap.pay_audio)
        handler.removeCallbacks(hideRunnable)
        this.audioEnabled = audioEnabled
        if (!CommonUtils.isNetworkAvailable(context)) {
            return
        }
        val videoView = this.videoView
        if (TextUtils.isEmpty(pathOrUrl)) {
            if (videoView.isPlaying) {
                videoView.stopPlayback()
            }
            return
        }
        // A video the view treats as running is paused before its source is replaced.
        if (playing) {
            videoView.pause()
        } else if (videoView.isPlaying()) {
            videoView.start()
        }
        // A URL whose file already sits in download_resources, under the name derived from the
        // URL, plays from disk once ThresholdChecker accepts that file. Otherwise it streams from
        // the network, and no download is started here.
        if (pathOrUrl.startsWith("https") || pathOrUrl.startsWith("http")) {
            val downloadPath =
                FileUtils.getDirPath(videoView.context, "download_resources")
            val fileName = FileUtils.getFileName(pathOrUrl)
            val videoFile = File(downloadPath, fileName)
            if (ThresholdChecker.isAboveThreshold(videoFile.path)) {
                videoView.setVideoPath(videoFile.path)
            } else {
                videoView.setVideoURI(Uri.parse(pathOrUrl))
            }
        } else {
            videoView.setVideoPath(pathOrUrl)
        }


        // The listeners are attached after the source is set, so they handle this video's
        // callbacks.
        videoView.setOnPreparedListener(this)
        videoView.setOnCompletionListener(this)
        videoView.setOnErrorListener(this)

        // autoPlay overrides the saved flag. When neither is set, the first frame and play icon
        // stay visible until a tap calls play.
        if (autoPlay || UserManage.getUserBean().hadIsVideoPlay) {
            videoView.start()
            // 停止所有正在播放的音频播放
            onVideoPlayedCallback?.run { (this as FuncTestAnimMakeActivity).stopAllAudioPlay() }
        } else {
            imgFirstFrame.setVisibility(VISIBLE)
            imgPlay.setVisibility(VISIBLE)
        }
        // This follows whether autoplay started, so the first tap on the video pauses a running
        // video and starts one that was not started.
        playing = autoPlay || UserManage.getUserBean().hadIsVideoPlay
    }


    /**
     * Pauses and clears the saved played flag, so a later loadVideo waits for a tap unless
     * autoPlay is set.
     */
    fun pausePlayback() {
        videoView.pause()
        imgPlay.setVisibility(VISIBLE)
        playing = false
        UserManage.getUserBean().hadIsVideoPlay = false
        UserManage.saveUserBean()
    }

    /**
     * The first-frame image always plays. The video itself toggles on the playing field, so a tap
     * while it runs pauses it.
     */
    override fun onClick(v: View) {
        if (v === imgFirstFrame) {
            play(this)
        } else if (v === videoView) {
            if (playing) {
                pausePlayback()
            } else {
                play(this)
            }
        }
    }

    private val hideRunnable = TaskRunnable(13, this)

    /**
     * With looping on, a completed video restarts with the first frame hidden, unless the network
     * is gone, in which case it stays at its end. Otherwise it rewinds to 0 and shows the first
     * frame and play icon again; the playing field is left as it was.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        if (looping) {
            if (!CommonUtils.isNetworkAvailable(context)) {
                return
            }
            imgFirstFrame.setVisibility(GONE)
            videoView.start()

        } else {
            videoView.seekTo(0)
            imgFirstFrame.setVisibility(VISIBLE)
            imgPlay.setVisibility(VISIBLE)
        }
    }

    /**
     * Only the what code goes into the report; extra is not sent.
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
     * Shares the prepared player with the volume control. It then sets both channels to 1 when
     * audio is enabled and to 0 otherwise, turning the control's audio state on only in the first
     * case. The hide task follows 400 ms later.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        mediaPlayer = mp
        volumeControl.mediaPlayer = mp
        var l = 0f
        if (audioEnabled) {
            volumeControl.setAudioOn(true)
            l = 1f
        }
        mp?.setVolume(l, l)
        handler.postDelayed(hideRunnable, 400)
    }
}
