package dispatch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.text.TextUtils;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.camera.view.PreviewView;
import androidx.core.util.Preconditions;

import app.base.BaseRecyclerAdapter;
import async.CompletionResult;
import audio.AudioInput;
import audioevents.AudioCallback;
import beauty.BeautyPipeline;
import app.activity.AppBootstrap;
import camerabase.ImageSource;
import camerabase.ResultConsumer;
import camerabase.ResultValue;
import app.camera2.ActionQueue;
import cameracore.CameraLog;
import app.camera2.ImageReaderAdapter;
import elements.ViewElement;
import encoder.CancelableResult;
import encoder.EncoderCore;
import filters.ColorFilter;
import filters.ImageInput;
import filters.LevelFilter;
import filters.MatrixFilter;
import futures.FutureBridge;
import imagecapture.CaptureCallback;
import imagecapture.CaptureHolder;
import imagecapture.CaptureRegistry;
import imagecapture.CaptureState;
import imaging.ImageSaveTask;
import app.intro.AttributionInitCallback;
import intro.IntroController;
import app.user.JsonParser;
import app.markup2.ElementProcessor;
import app.markup2.ViewBinderBase;
import player.MultiArgTask;
import player.PlaybackException;
import player.PlaybackMessage;
import app.tasks.PlaybackUpdate;
import app.tasks.PlayerEvent;
import playerevents.ErrorReporter;
import playerutil.Logger;
import rendering.ScreenRenderer;
import results.ResultProcessor;
import session.SessionDispatcher;
import dispatch.SessionHolder;
import app.drm.MainThreadChecker;
import viewmodel.AiPersonCorrectViewModel;

import com.tormetra.libaitrailer.mgr.AiTrailerManager;
import com.tormetra.libaitrailer.widgets.AiTrailerBgmVoiceSelectWidget;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.StoryBoardImgBean;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.BitmapCompressUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.AiFuncTestVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.MellaZoExampleDetailActivity;
import com.prilabex.deepstorypostai.ui.AiVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.PicExampleDownloadCallback;
import com.prilabex.libaimusic.AiMusicScriptAnswerActivity;
import com.prilabex.libaimusic.ScriptScrollRunnable;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.RecordMeiyanVideoActivity;
import com.prilabex.libaiperson.entities.AiMarkedWordsEntity;
import com.prilabex.libaiperson.ui.DallaVoCorrectActivity;
import com.prilabex.libaiperson.vm.AiPersonCorrectViewModel$startCharacterTask$1;
import com.prilabex.libaipicmosaic.MellaZoMosaicActivity;
import com.prilabex.libaippt.ui.AiPowerPointAnswerActivity;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Runs one deferred action chosen by kind. The types of target and arg depend on kind, and each
 * case casts them, so a mismatched pair fails with ClassCastException. There is no case 6, so kind
 * 6 and any kind above 28 fall through to the default branch.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchTask(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ResultConsumer) this.target).accept((ResultValue) this.arg);
                return;
            case 1:
                ((Surface) this.target).release();
                ((SurfaceTexture) this.arg).release();
                return;
            case 2: {
                SessionHolder.SessionReadyListener listener = (SessionHolder.SessionReadyListener) this.target;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.arg;
                SessionDispatcher.dispatch(listener.owner, cameraCaptureSession);
                return;
            }
            case 3: {
                ImageReaderAdapter adapter = (ImageReaderAdapter) this.target;
                ImageSource.ListenerRecord listenerRecord = (ImageSource.ListenerRecord) this.arg;
                listenerRecord.onImage(adapter);
                return;
            }
            case 4: {
                CaptureHolder holder = (CaptureHolder) this.target;
                ActionQueue.ActionRequest actionRequest = (ActionQueue.ActionRequest) this.arg;
                // Nothing happens for an aborted capture, so a late final result after an abort is
                // dropped.
                CaptureState state = (CaptureState) holder.state;
                MainThreadChecker.check();
                if (!state.aborted) {
                    // Here the capture future must already be done. If a final result arrives
                    // before the image, this throws IllegalStateException.
                    Preconditions.checkState(state.captureFuture.isDone(),
                            "onImageCaptured() must be called before onFinalResult()");
                    state.markComplete();
                    CaptureCallback callback = state.callback;
                    // The next step is handed to the callback's own executor, not run on the main
                    // thread checked above.
                    callback.getExecutor().execute(new DeferredTask(callback, 5, actionRequest));
                }
                return;
            }
            case 5: {
                CaptureRegistry registry = (CaptureRegistry) this.target;
                CaptureState capture = (CaptureState) this.arg;
                registry.captures.remove(capture);
                return;
            }
            case 7: {
                AudioInput source = (AudioInput) this.target;
                AudioCallback callback = (AudioCallback) this.arg;
                // Ordinals 0 and 1 can take a new callback, and 2 throws. Any other ordinal leaves
                // the source untouched.
                int state = StateOrdinals.ordinal(source.state);
                if (state != 0 && state != 1) {
                    if (state == 2) {
                        throw new AssertionError("AudioSource is released");
                    }
                } else if (source.callback != callback) {
                    source.setCallback(callback);
                }
                return;
            }
            case 8: {
                AudioInput source = (AudioInput) this.target;
                FutureBridge.ResultSink completer = (FutureBridge.ResultSink) this.arg;
                try {
                    int state = StateOrdinals.ordinal(source.state);
                    // Only a configured or started source still holds resources to free
                    if (state == 0 || state == 1) {
                        // The callback is detached before the stream and recorder are freed.
                        source.setCallback(null);
                        source.stream.release();
                        source.recorder.release();
                        source.stopSending();
                        source.setState(3);
                    }
                    // The completer is always settled: with null on success, even if the source
                    // was already past state 1, or with the thrown error.
                    completer.set(null);
                } catch (Throwable th2) {
                    completer.setException(th2);
                }
                return;
            }
            case 9: {
                EncoderCore.ByteBufferInput input = (EncoderCore.ByteBufferInput) this.target;
                Future future = (CompletionResult) this.arg;
                // A cancel that fails means the future has already finished, which the
                // precondition checks. The buffer it produced is then cancelled instead.
                if (!future.cancel(true)) {
                    Preconditions.checkState(future.isDone());
                    try {
                        ((CancelableResult) future.get()).cancel();
                        return;
                    } catch (ExecutionException | InterruptedException | CancellationException e10) {
                        // A failure here is only logged, so cancelling never throws to the caller.
                        CameraLog.warn(input.encoder.tag, "Unable to cancel the input buffer: " + e10);
                    }
                }
                return;
            }
            case 10: {
                PreviewView.e_2 previewCallback = (PreviewView.e_2) this.target;
                ((SurfaceTexture) this.arg).getTimestamp();
                previewCallback.a();
                return;
            }
            case 11: {
                PlaybackUpdate update = (PlaybackUpdate) this.target;
                PlaybackMessage message = (PlaybackMessage) this.arg;
                try {
                    // This empty block takes the message's monitor. It waits for any thread still
                    // holding that lock, and whatever that thread wrote before releasing it is
                    // visible to the handler.
                    synchronized (message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        // The message is marked processed even when the handler throws, so nothing
                        // waiting on it stays blocked.
                        message.markAsProcessed(true);
                    }
                    return;
                } catch (PlaybackException e11) {
                    Logger.w("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e11);
                    // The checked failure is rethrown unchecked, because run() cannot declare it.
                    throw new RuntimeException(e11);
                }
            }
            case 12: {
                ErrorReporter.EventTrackerTask task = (ErrorReporter.EventTrackerTask) this.target;
                String message = (String) this.arg;
                ErrorReporter reporter = task.reporter;
                reporter.report(message);
                return;
            }
            case 13: {
                ScreenRenderer.RenderParams params = (ScreenRenderer.RenderParams) this.target;
                ((ScreenRenderer) this.arg).writeData(params.first, params.second);
                return;
            }
            case 14: {
                ResultProcessor.ResultCallback callback = (ResultProcessor.ResultCallback) this.target;
                PlayerEvent event = (PlayerEvent) this.arg;
                ResultProcessor processor = callback.processor;
                processor.onEvent(event);
                return;
            }
            case 15: {
                BgmVoiceEntity item = (BgmVoiceEntity) this.target;
                ImageView imageView = (ImageView) this.arg;
                // Reset the item's play flag along with its icon, so the two stay in step.
                item.isPlay = false;
                imageView.setImageResource(com.prilabex.baselib.R.mipmap.listen_play);
                return;
            }
            case 16: {
                Bitmap roleBimap = (Bitmap) this.target;
                String thumbnaiPath = (String) this.arg;
                synchronized (AiTrailerManager.class) {
                    Executors.newCachedThreadPool().submit(new ImageSaveTask(thumbnaiPath, roleBimap, null, 6));
                }
                return;
            }
            case 17: {
                AiTrailerBgmVoiceSelectWidget widget = (AiTrailerBgmVoiceSelectWidget) this.target;
                BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity) this.arg;
                String description = bgmVoiceEntity.description;
                widget.bgmText.setText(description);
                LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
                // The chosen entry is also saved as the last trailer setting, so it outlives this
                // widget.
                lastTrailerSet.setBgmId(bgmVoiceEntity.id);
                lastTrailerSet.setBgmName(bgmVoiceEntity.description);
                UserManage.saveLastTrailerSet(lastTrailerSet);
                return;
            }
            case 18: {
                ElementProcessor processor = (ElementProcessor) this.target;
                ViewElement element = (ViewElement) this.arg;
                ((ViewBinderBase.ElementBinder) processor).bind(element);
                return;
            }
            case 19: {
                AiFuncTestVideoScheduleActivity activity = (AiFuncTestVideoScheduleActivity) this.target;
                VideoScheduleBean schedule = (VideoScheduleBean) this.arg;
                // 0 is View.VISIBLE.
                activity.loadingView.setVisibility(0);
                activity.runOnUiThread(new androidx.activity.d_2(23, activity));
                List<StoryBoardImgBean> storyboardImgListResps = schedule.storyboardImgListResps;
                int totalStoryboardNum = schedule.totalStoryboardNum;
                activity.loadClipView.setSchedule(schedule);
                String videoSize = schedule.videoSize;
                float dimension = activity.getResources().getDimension(R.dimen.dp_360);
                float dimension2 = activity.getResources().getDimension(R.dimen.dp_270);
                // videoSize is expected as "width*height". The asterisk is escaped because split
                // takes a regex.
                String[] split = videoSize.split("\\*");
                float ratio = (float) CommonUtils.toInt(split[0]) / CommonUtils.toInt(split[1]);
                // Only exact float ratios match. A 1080*1920 size gives 0.5625 and 1920*1080 gives
                // 1.7777778. Any other ratio keeps the 360dp by 270dp defaults.
                if (ratio == 0.5625f) {
                    dimension = (dimension2 / 16.0f) * 9.0f;
                } else if (ratio == 1.7777778f) {
                    dimension2 = (dimension / 16.0f) * 9.0f;
                } else if (ratio == 1.0f) {
                    dimension = dimension2;
                } else if (ratio == 0.75f) {
                    // For 0.75 the width becomes three quarters of the height, so 270dp gives
                    // 202.5dp.
                    dimension = (dimension2 / 4.0f) * 3.0f;
                }
                ViewGroup.LayoutParams layoutParams = activity.videoView.getLayoutParams();
                layoutParams.width = (int) dimension;
                layoutParams.height = (int) dimension2;
                activity.loadClipView.setOnScrollSelectListener(activity);
                boolean isOver = CommonUtils.toBigDecimal(schedule.isOver).intValue() == 1;
                int size = schedule.storyboardImgListResps.size();
                if (isOver) {
                    // While generation runs, show the number of the next scene: three finished
                    // images give 4.
                    activity.infoText.setText(String.format(Locale.CHINA, "第%s幕生成中",
                            Integer.valueOf(storyboardImgListResps.size() + 1)));
                }
                // The totalStoryboardNum > 0 test keeps an empty list from matching a total of 0.
                // Because this runs after the previous text, it wins once every storyboard is
                // done.
                if (totalStoryboardNum > 0 && size == totalStoryboardNum) {
                    activity.infoText.setText("视频合成中");
                }
                activity.loadClipView.start();
                return;
            }
            case 20: {
                PicExampleDownloadCallback callback = (PicExampleDownloadCallback) this.target;
                String path = (String) this.arg;
                MellaZoExampleDetailActivity activity = callback.activity;
                activity.onDownloadResult(path);
                return;
            }
            case 21: {
                AiVideoScheduleActivity activity = (AiVideoScheduleActivity) this.target;
                VideoScheduleBean schedule = (VideoScheduleBean) this.arg;
                String videoPathUrl;
                if (UserManage.isMytiaoshiChannel()) {
                    videoPathUrl = schedule.videoUrl;
                } else {
                    videoPathUrl = UserManage.getTaskBean(activity.taskId).getVideoPathUrl();
                }
                String videoSize = schedule.videoSize;
                int height;
                int width;
                // Without a stored size, the video's thumbnail gives the dimensions. An http path
                // is loaded remotely, and anything else is treated as local.
                if (TextUtils.isEmpty(videoSize)) {
                    VideoManager videoManager = VideoManager.getInstance();
                    Bitmap thumbnail;
                    if (videoPathUrl.startsWith("http")) {
                        thumbnail = videoManager.loadThumbnail(videoPathUrl);
                    } else {
                        thumbnail = videoManager.getThumbnail(videoPathUrl);
                    }
                    if (thumbnail == null) {
                        // If no thumbnail can be had, a 1440 by 1080 landscape size is assumed.
                        width = 1440;
                        height = 1080;
                    } else {
                        width = thumbnail.getWidth();
                        height = thumbnail.getHeight();
                    }
                } else {
                    String[] split = videoSize.split("\\*");
                    width = CommonUtils.toInt(split[0]);
                    height = CommonUtils.toInt(split[1]);
                }
                float ratio = (float) width / height;
                ViewGroup.LayoutParams layoutParams = activity.videoView.getLayoutParams();
                int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
                int dimension = (int) activity.getResources().getDimension(R.dimen.dp_270);
                // -1 is MATCH_PARENT. Landscape fills the screen width: 1920*1080 on a 1080px-wide
                // screen gives a ratio of 1.7777778 and a height of 607px. Portrait fills the
                // height, and its width is 270dp times the ratio.
                if (ratio > 1.0f) {
                    layoutParams.width = -1;
                    layoutParams.height = (int) (widthPixels / ratio);
                } else {
                    layoutParams.width = (int) (dimension * ratio);
                    layoutParams.height = -1;
                }
                // Playback setup is posted to the UI thread with the resolved URL.
                activity.runOnUiThread(new MultiArgTask(activity, schedule, videoPathUrl, 10));
                return;
            }
            case 22: {
                AttributionInitCallback callback = (AttributionInitCallback) this.target;
                callback.activity.hideLoading();
                callback.activity.refresh();
                return;
            }
            case 23: {
                IntroController.Fade.FadeListener listener = (IntroController.Fade.FadeListener) this.target;
                AlphaAnimation animation = (AlphaAnimation) this.arg;
                ((LinearLayout) listener.fade.controller.binding.guideLayout).setVisibility(0);
                ((LinearLayout) listener.fade.controller.binding.guideLayout).startAnimation(animation);
                return;
            }
            case 24: {
                AiMusicScriptAnswerActivity activity = (AiMusicScriptAnswerActivity) this.target;
                String content = (String) this.arg;
                // Cut the lyrics out of the answer, dropping the song parameter section
                int indexOf = content.indexOf("歌词：");
                String lyrics;
                // The marker with a colon is tried first, and the skip of 3 covers its colon. The
                // bare marker skips only 2 characters. If neither is found, the whole answer is
                // used.
                if (indexOf >= 0) {
                    String substring = content.substring(indexOf + 3);
                    // The heading form of the parameter section is checked before the plain form,
                    // so the "### " prefix is cut off too.
                    int indexOf2 = substring.indexOf("### 歌曲参数");
                    if (indexOf2 >= 0) {
                        lyrics = substring.substring(0, indexOf2).trim();
                    } else {
                        int indexOf3 = substring.indexOf("歌曲参数");
                        if (indexOf3 >= 0) {
                            lyrics = substring.substring(0, indexOf3).trim();
                        } else {
                            lyrics = substring.trim();
                        }
                    }
                } else {
                    int indexOf2 = content.indexOf("歌词");
                    if (indexOf2 >= 0) {
                        String substring = content.substring(indexOf2 + 2);
                        int indexOf3 = substring.indexOf("### 歌曲参数");
                        if (indexOf3 >= 0) {
                            lyrics = substring.substring(0, indexOf3).trim();
                        } else {
                            int indexOf4 = substring.indexOf("歌曲参数");
                            if (indexOf4 >= 0) {
                                lyrics = substring.substring(0, indexOf4).trim();
                            } else {
                                lyrics = substring.trim();
                            }
                        }
                    } else {
                        lyrics = content.trim();
                    }
                }
                // A second pass strips any parameter section still left after the marker, with a
                // full-width colon, an ASCII colon or no colon. Unlike the cuts above, this cut is
                // not trimmed.
                int indexOf3 = lyrics.indexOf("歌曲参数：");
                int indexOf4 = lyrics.indexOf("歌曲参数:");
                if (indexOf3 >= 0) {
                    lyrics = lyrics.substring(0, indexOf3);
                } else if (indexOf4 >= 0) {
                    lyrics = lyrics.substring(0, indexOf4);
                } else {
                    int indexOf5 = lyrics.indexOf("歌曲参数");
                    if (indexOf5 >= 0) {
                        lyrics = lyrics.substring(0, indexOf5);
                    }
                }
                activity.binding.lyricsView.setTextNow(lyrics);
                // Scrolling starts 300 ms after the text is set.
                activity.uiHandler.postDelayed(new ScriptScrollRunnable(activity, 1), 300L);
                activity.binding.actionLayout.setVisibility(0);
                activity.binding.useLayout.setVisibility(0);
                return;
            }
            case 25: {
                DallaVoMakeActivity activity = (DallaVoMakeActivity) this.target;
                String message = (String) this.arg;
                activity.hideLoading();
                JsonParser jsonParser = new JsonParser();
                AiMarkedWordsEntity aiMarkedWords;
                // An empty reply falls back to the built-in word list.
                if (TextUtils.isEmpty(message)) {
                    Object fromJson = jsonParser.fromJson(AiMarkedWordsEntity.class,
                            "{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[\"\u76f4\u64ad\u5e26\u8d27\",\"\u54a8\u8be2\u64ad\u62a5\",\"\u6559\u80b2\u8bb2\u89e3\",\"\u54c1\u724c\u8425\u9500\u5ba3\u4f20\",\"\u5ba2\u670d\u4e92\u52a8\",\"\u77ed\u89c6\u9891\u5185\u5bb9\u521b\u4f5c\",\"\u91d1\u878d\u7406\u8d22\u987e\u95ee\",\"\u5065\u5eb7\u77e5\u8bc6\u79d1\u666e\",\"\u4f53\u80b2\u8d5b\u4e8b\u89e3\u8bf4\",\"\u516c\u76ca\u5ba3\u4f20\u6587\u6848\"]}");
                    aiMarkedWords = (AiMarkedWordsEntity) fromJson;
                } else {
                    Object fromJson2 = jsonParser.fromJson(AiMarkedWordsEntity.class, message);
                    aiMarkedWords = (AiMarkedWordsEntity) fromJson2;
                }
                Integer code = aiMarkedWords.getCode();
                // Only code 1 counts as success. Any other code, including a missing one, also
                // shows the built-in list.
                if (code != null && code.intValue() == 1) {
                    BaseRecyclerAdapter baseRecyclerAdapter = activity.rvWordsAdapter;
                    List<String> result = aiMarkedWords.getResult();
                    baseRecyclerAdapter.replaceItems(result);
                } else {
                    // Fall back to the built-in word list
                    Object fromJson3 = jsonParser.fromJson(AiMarkedWordsEntity.class,
                            "{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[\"\u76f4\u64ad\u5e26\u8d27\",\"\u54a8\u8be2\u64ad\u62a5\",\"\u6559\u80b2\u8bb2\u89e3\",\"\u54c1\u724c\u8425\u9500\u5ba3\u4f20\",\"\u5ba2\u670d\u4e92\u52a8\",\"\u77ed\u89c6\u9891\u5185\u5bb9\u521b\u4f5c\",\"\u91d1\u878d\u7406\u8d22\u987e\u95ee\",\"\u5065\u5eb7\u77e5\u8bc6\u79d1\u666e\",\"\u4f53\u80b2\u8d5b\u4e8b\u89e3\u8bf4\",\"\u516c\u76ca\u5ba3\u4f20\u6587\u6848\"]}");
                    AiMarkedWordsEntity defaultWords = (AiMarkedWordsEntity) fromJson3;
                    BaseRecyclerAdapter baseRecyclerAdapter = activity.rvWordsAdapter;
                    List<String> result = defaultWords.getResult();
                    baseRecyclerAdapter.replaceItems(result);
                }
                return;
            }
            case 26: {
                RecordMeiyanVideoActivity activity = (RecordMeiyanVideoActivity) this.target;
                Bitmap bitmap = (Bitmap) this.arg;
                // The pipeline is built only on first use and reused on later calls.
                if (activity.pipeline == null) {
                    activity.pipeline = new BeautyPipeline(activity.getApplicationContext(), activity.glConfig);
                }
                BeautyPipeline beautyPipeline = activity.pipeline;
                ImageInput imageInput = beautyPipeline.imageInput;
                if (imageInput != null) {
                    imageInput.bitmap = bitmap;
                    imageInput.hasBitmap = true;
                }
                ColorFilter colorFilter = beautyPipeline.colorFilter;
                if (colorFilter != null) {
                    colorFilter.strength = 1.0f;
                }
                // The stored beauty progress is a 0 to 100 value, scaled here to 0 to 1: 50
                // becomes 0.5.
                float beautyProgress = UserManage.getUserBean().beautyProgress / 100.0f;
                BeautyPipeline currentPipeline = activity.pipeline;
                ImageInput imageInput2 = currentPipeline.imageInput;
                if (imageInput2 != null) {
                    imageInput2.beautyLevel = beautyProgress;
                }
                LevelFilter levelFilter = currentPipeline.levelFilter;
                if (levelFilter != null) {
                    levelFilter.level = 1.0f;
                }
                MatrixFilter matrixFilter = currentPipeline.matrixFilter;
                if (matrixFilter != null) {
                    float[] matrix = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
                            0.0f, 0.0f, 1.0f};
                    matrixFilter.matrix = matrix;
                    float[] identityMat = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
                            0.0f, 0.0f, 1.0f};
                    // 4x4 matrix product: matrix * identityMat
                    float[] fArr = new float[16];
                    // Both operands are the identity, so the product is the identity again. The
                    // filter ends up with a fresh array equal to the first one.
                    for (int row = 0; row < 4; row++) {
                        for (int col = 0; col < 4; col++) {
                            int offset = row * 4;
                            float sum = matrix[offset] * identityMat[col];
                            sum = matrix[offset + 1] * identityMat[col + 4] + sum;
                            sum = matrix[offset + 2] * identityMat[col + 8] + sum;
                            fArr[offset + col] = matrix[offset + 3] * identityMat[col + 12] + sum;
                        }
                    }
                    matrixFilter.matrix = fArr;
                }
                return;
            }
            case 27: {
                DallaVoCorrectActivity activity = (DallaVoCorrectActivity) this.target;
                String url = (String) this.arg;
                AiPersonCorrectViewModel dallaVoCorrectViewModel = activity.dallaVoCorrectViewModel;
                File file = new File(url);
                AppBootstrap.getCurrentActivity();
                // The form carries the app code, the encrypted common info as "param", and the
                // file under its own name. The reply is delivered to the view model's callback.
                String encryptedCommonInfo = AttributionManager.encryptedCommonInfo();
                RequestBody fileBody = RequestBody.Companion.create(file,
                        MediaType.Companion.get("multipart/form-data"));
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .addFormDataPart("appCode", "YOUR_APP_CODE");
                MultipartBody body = builder.addFormDataPart("param", encryptedCommonInfo)
                        .addFormDataPart("file", file.getName(), fileBody).build();
                DataService.Companion.postEnqueue(body, "https://app.example/papp/submithumanfigure",
                        new AiPersonCorrectViewModel$startCharacterTask$1(dallaVoCorrectViewModel));
                return;
            }
            case 28: {
                MellaZoMosaicActivity activity = (MellaZoMosaicActivity) this.target;
                String picPath = (String) this.arg;
                Bitmap adjustBitmap = BitmapCompressUtils.compress(BitmapFactory.decodeFile(picPath));
                // The output name is fixed, so each save replaces the previous mosaic picture.
                String savePath = FileUtils.getDirPath(activity, "ai_pic_mosaic").concat(File.separator)
                        .concat("ai_normal_mosaic_pic.png");
                FileUtils.saveBitmap(adjustBitmap, new MellaZoMosaicActivity.SaveCallback(activity), savePath);
                return;
            }
            default: {
                AiPowerPointAnswerActivity activity = (AiPowerPointAnswerActivity) this.target;
                AiBaiduChatStreamResult result = (AiBaiduChatStreamResult) this.arg;
                activity.hideLoading();
                // The print callback is created and installed only once per activity, so repeated
                // stream results share it.
                if (activity.printerListener == null) {
                    AiPowerPointAnswerActivity.PrinterListener printerListener =
                            activity.printerListener = new AiPowerPointAnswerActivity.PrinterListener(activity);
                    activity.answerBinding.printer.setOnPrintCallback(printerListener);
                }
                // Each streamed chunk is appended and flushed at once, then the print tick is
                // handled.
                activity.answerBinding.printer.fullText.append(result.result);
                activity.answerBinding.printer.startPrint();
                activity.handlePrintTick();
                return;
            }
        }
    }
}
