package app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.util.Range;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.util.Supplier;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import camconfig.CaptureRequestConfig;
import cameraimpl.CaptureConfig;
import cameraimpl.DeferredSurface;
import cameraimpl.MutableConfig;
import cameraimpl.ReadOnlyConfig;
import com.google.android.material.search.SearchView;
import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.pop.PopFeedbackWindow;
import com.prilabex.baselib.pop.PopFuncUsePerm;
import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxFuncTestVideoUploadView;
import com.prilabex.deepstorypostai.pop.PopDispatchRunnable;
import com.prilabex.deepstorypostai.ui.AiInspirationBannerVideoActivity;
import com.prilabex.deepstorypostai.ui.CalnoVikDanceInspirationActivity;
import com.prilabex.deepstorypostai.ui.TakePhotoActivity;
import com.prilabex.deepstorypostai.ui.fragments.ChatRecordFragment;
import com.prilabex.deepstorypostai.ui.fragments.OpenSettingsClickListener;
import com.prilabex.deepstorypostai.ui.fragments.PermissionTipDismissListener;
import com.prilabex.deepstorypostai.ui.test.AiInspirationImaToVideoTestActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxLikeStateLandWidget;
import com.prilabex.libaimusic.mgr.ActivityDownloadCallback;
import com.prilabex.libaimusic.mgr.LoadingPopHolder;
import com.prilabex.libaimusic.mgr.MusicProgressManage;
import com.prilabex.libaimusic.widgets.AiMusicControlWidget;
import common.CommonUtils;
import concurrent.FutureAdapter;
import core.CameraOperationException;
import encoding.VideoEncoder;
import app.gallery.FeedbackAdapter;
import app.activity.AppBootstrap;
import mediautil.ListenerList;
import photo.PhotoCallbackHolder;
import playerimpl.PlaybackInfo;
import playerimpl.PlayerImpl;
import source.MediaLoader;
import tosapi.RequestExecutor;
import tosclient.TosRequestHandler;
import tosclient.TosResponse;
import request.info.RequestInfo;
import tosmodel.UploadOutput;
import video.EncoderSession;
import video.TaskRunnable;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import razerdp.basepopup.BasePopupWindow;

/** Shared callback object; {@code kind} selects which target the callbacks act on. */
public final class CallbackAdapter implements FutureAdapter.Resolver, Supplier, ListenerList.Event, MediaLoader.Callback, OnApplyWindowInsetsListener, FeedbackAdapter.Listener, PopFuncUsePerm.PermissionCallback, FileUtils.UploadCallback, ActivityResultCallback, AiBoxFuncTestVideoUploadView.OnUploadListener, PopFeedbackWindow.FeedbackCallback, RequestExecutor.ResponseParser {
    /**
     * This selects the branch in attachCompleter, onActivityResult and invoke; the other callbacks
     * ignore it and always cast target to one fixed type.
     */
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * This builds an UploadOutput from the response headers. The request id and id-2 are read
     * straight from the headers map under lower-cased names, while the other fields go through
     * response.header().
     */
    public final UploadOutput parseResponse(TosResponse response) {
        TosRequestHandler requestHandler = (TosRequestHandler) this.target;
        requestHandler.getClass();
        // callbackResult comes from the response body, not from a header.
        String callbackResult = CommonUtils.readString(response.body, "callbackResult");
        UploadOutput output = new UploadOutput();
        String requestId = response.headers.get("X-Tos-Request-Id".toLowerCase());
        String id2 = response.headers.get("X-Tos-Id-2".toLowerCase());
        int statusCode = response.statusCode;
        Map<String, String> headers = response.headers;
        output.requestInfo = new RequestInfo(statusCode, requestId, id2, headers);
        output.etag = response.header("ETag");
        output.versionId = response.header("X-Tos-Version-Id");
        output.hashCrc64ecma = response.header("x-tos-hash-crc64ecma");
        output.sseCustomerAlgorithm = response.header("X-Tos-Server-Side-Encryption-Customer-Algorithm");
        output.sseCustomerKeyMd5 = response.header("X-Tos-Server-Side-Encryption-Customer-Key-MD5");
        output.sseCustomerKey = response.header("X-Tos-Server-Side-Encryption-Customer-Key");
        output.serverSideEncryption = response.header("x-tos-server-side-encryption");
        output.sseKmsKeyId = response.header("x-tos-server-side-encryption-kms-key-id");
        output.callbackResult = callbackResult;
        return output;
    }

    @Override
    public final void onResult(String str, boolean z) {
        AiBoxLikeStateLandWidget aiBoxLikeStateLandWidget = (AiBoxLikeStateLandWidget) this.target;
        // Only a true result is acted on: action "2", "2" is reported and the like state is set to
        // 2 for the current video.
        if (z) {
            aiBoxLikeStateLandWidget.presenter.reportAction(str, "2", "2", aiBoxLikeStateLandWidget.videoId);
            aiBoxLikeStateLandWidget.setLikeState(2, aiBoxLikeStateLandWidget.videoId);
            return;
        }
        int defaultState = AiBoxLikeStateLandWidget.DEFAULT_STATE;
        aiBoxLikeStateLandWidget.getClass();
    }

    @Override
    public final void onUploadFinished(String str, Boolean bool) {
        CalnoVikDanceInspirationActivity calnoVikDanceInspirationActivity = (CalnoVikDanceInspirationActivity) this.target;
        // The upload result is passed on through the activity's handler, so the follow-up work
        // runs on that handler's thread, not in this callback.
        calnoVikDanceInspirationActivity.handler.post(new TaskRunnable(calnoVikDanceInspirationActivity, bool, str, 10));
    }

    @Override
    public final String attachCompleter(FutureAdapter.Completer completer) {
        // The returned string is only a tag describing the future; completion goes through the
        // stored or wired completer.
        switch (this.kind) {
            case 0:
                CapturePipeline.PreCaptureTask preCaptureTask = (CapturePipeline.PreCaptureTask) this.target;
                MeteringControl meteringControl = preCaptureTask.cameraControl.meteringControl;
                // With metering inactive, the completer fails at once. The pipeline is marked as
                // precapture-triggered either way.
                if (meteringControl.isActive) {
                    // Submit a single request that triggers the auto-exposure precapture sequence.
                    CaptureConfig.Builder builder = new CaptureConfig.Builder();
                    builder.templateType = meteringControl.template;
                    // The single request is sent to the surfaces of the repeating request.
                    builder.useRepeatingSurface = true;
                    MutableConfig config = MutableConfig.create();
                    CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
                    // A value of 1 for CONTROL_AE_PRECAPTURE_TRIGGER is
                    // CONTROL_AE_PRECAPTURE_TRIGGER_START.
                    Integer num = 1;
                    config.insertOption(CaptureRequestConfig.optionFor(key), num);
                    builder.addOptions(new CaptureRequestConfig(ReadOnlyConfig.from(config)));
                    // The completer is completed from this capture callback once the submitted
                    // request's capture is reported.
                    builder.addCaptureCallback(new CompletingCaptureCallback(completer));
                    meteringControl.cameraControl.submitCaptureRequests(Collections.singletonList(builder.build()));
                } else {
                    completer.setException(new CameraOperationException("Camera is not active."));
                }
                preCaptureTask.pipeline.preCaptureTriggered = true;
                return "AePreCapture";
            case 1:
                DeferredSurface deferredSurface = (DeferredSurface) this.target;
                // The completer is stored under the surface's lock, so other code that reads it
                // under the same lock sees it.
                synchronized (deferredSurface.lock) {
                    deferredSurface.terminationCompleter = completer;
                }
                return "DeferrableSurface-termination(" + deferredSurface + ")";
            case 2:
                EncoderSession encoderSession = (EncoderSession) this.target;
                encoderSession.releasedCompleter = completer;
                return "ReleasedFuture " + encoderSession;
            default:
                AtomicReference atomicReference = (AtomicReference) this.target;
                Range<Long> range = VideoEncoder.DEFAULT_RANGE;
                // The completer goes into the shared reference, so any holder of that reference
                // can complete the future.
                atomicReference.set(completer);
                return "mReleasedFuture";
        }
    }

    @Override
    public final Object get() {
        // The value is the density-scaled minimum fling velocity, boxed as an Integer.
        return Integer.valueOf(((ViewConfiguration) this.target).getScaledMinimumFlingVelocity());
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            // This handles the camera permission result. A null result fails when it is unboxed.
            case 13:
                ChatRecordFragment chatFragment = (ChatRecordFragment) this.target;
                Boolean bool = (Boolean) result;
                BasePopupWindow basePopupWindow = chatFragment.permissionPopup;
                // When permissionPopup exists, f() is called on it before the result is acted on.
                if (basePopupWindow != null) {
                    basePopupWindow.dismiss();
                }
                if (bool.booleanValue()) {
                    // The permission can be granted on a device with no camera at all, so the
                    // feature is checked before the capture screen opens.
                    if (!chatFragment.fragmentActivity.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                        Toast.makeText(chatFragment.fragmentActivity, "该设备没有相机", 0).show();
                        return;
                    }
                    Activity activity = chatFragment.fragmentActivity;
                    int requestCode = TakePhotoActivity.REQUEST_CODE;
                    // The fragment is stored in a static holder before TakePhotoActivity starts,
                    // because the activity is started with startActivity, which returns no result.
                    PhotoCallbackHolder.callback = chatFragment;
                    activity.startActivity(new Intent(activity, TakePhotoActivity.class));
                    return;
                }
                Context context = chatFragment.requireContext();
                PopReminder popReminder = new PopReminder(context);
                popReminder.setContent("需要相机权限才能拍照", new OpenSettingsClickListener(chatFragment, popReminder, context), new PermissionTipDismissListener(chatFragment, popReminder));
                popReminder.showPopupWindow();
                // The denial is recorded in preferences after the reminder offering the settings
                // screen is shown.
                AppPrefs.markCameraDenied();
                return;
            // Every kind other than 13 is handled here as the music widget's permission result.
            default:
                AiMusicControlWidget aiMusicControlWidget = (AiMusicControlWidget) this.target;
                Boolean bool2 = (Boolean) result;
                int defaultState = AiMusicControlWidget.DEFAULT_STATE;
                aiMusicControlWidget.getClass();
                if (bool2.booleanValue()) {
                    // The holder is created once, on first use; the second null check inside the
                    // lock stops two threads from both creating it.
                    if (LoadingPopHolder.instance == null) {
                        synchronized (LoadingPopHolder.class) {
                            if (LoadingPopHolder.instance == null) {
                                LoadingPopHolder.instance = new LoadingPopHolder();
                            }
                        }
                    }
                    LoadingPopHolder loadingPopHolder = LoadingPopHolder.instance;
                    int musicId = aiMusicControlWidget.musicId;
                    loadingPopHolder.getClass();
                    Log.d("wdc", "saveMusicToPhone");
                    AiMusicListEntity music = MusicProgressManage.findMusic(musicId);
                    // An unknown music id does nothing; otherwise a popup is shown on the current
                    // activity's UI thread and the audio is downloaded into its "ai_music"
                    // directory.
                    if (music != null) {
                        Activity current = AppBootstrap.getCurrentActivity();
                        current.runOnUiThread(new PopDispatchRunnable(loadingPopHolder, 19, current));
                        Activity downloadActivity = AppBootstrap.getCurrentActivity();
                        FileUtils.downloadFile(music.audioUrl, FileUtils.getDirPath(downloadActivity, "ai_music"), new ActivityDownloadCallback(loadingPopHolder, downloadActivity));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        SearchView.e((SearchView) this.target, windowInsetsCompat);
        // The insets are returned unchanged, so they still reach the rest of the hierarchy.
        return windowInsetsCompat;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            // Kind 5 sends the playback state derived from the PlaybackInfo target; every other
            // kind sends the player's currentState.
            case 5:
                ((androidx.media3.common.p_2.b_2) obj).k0(PlayerImpl.playbackStateOf((PlaybackInfo) this.target));
                return;
            default:
                ((androidx.media3.common.p_2.b_2) obj).I(((PlayerImpl) this.target).currentState);
                return;
        }
    }

    @Override
    public final void onSubmit(String str) {
        ((AiInspirationImaToVideoTestActivity) this.target).videoUrl = str;
    }

    @Override
    public final void onRetry() {
        AiInspirationBannerVideoActivity aiInspirationBannerVideoActivity = (AiInspirationBannerVideoActivity) this.target;
        int defaultType = AiInspirationBannerVideoActivity.DEFAULT_TYPE;
        aiInspirationBannerVideoActivity.reloadVideo();
    }
}
