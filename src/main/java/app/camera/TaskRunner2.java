package app.camera;

import app.drm.DrmUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Preconditions;

import com.google.android.material.textfield.TextInputLayout;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.tormetra.libaitrailer.widgets.AiTrailerBgmVoiceSelectWidget;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopInputIllegalReminder;
import com.prilabex.baselib.pop.trailers.PopSelectVideoMaterial;
import com.prilabex.baselib.ui.WebPageActivity$PageClient;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.NetworkUtils;
import com.prilabex.baselib.widgets.AiBoxFuncTestVideoUploadView;
import com.prilabex.baselib.widgets.AiBoxFuncTestVideoUploadView$UploadCallback;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.pop.TextInputPop;
import com.prilabex.deepstorypostai.pop.TextInputPop$ResultCallback;
import com.prilabex.deepstorypostai.ui.AiMixVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.ScheduleTipTask;
import com.prilabex.deepstorypostai.ui.ScheduleViewTask;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import app.adapter.ZaltaRelWorksAdapter;
import app.activity.AppBootstrap;
import camera2.PostedTask;
import camera2.SessionCallbacks;
import camerabase.ObservableSource;
import camerabase.ObservableValue;
import cameracore.ConfigRegistry;
import cameracore.DebugLog;
import cameracore.ItemNameListener;
import cameracore.OutputSurface;
import capture.CaptureHolder;
import capture.CaptureRequestProcessor;
import capture.PendingCapture;
import encoding.EncoderCallbacks;
import encoding.SurfaceEncoder;
import encoding.VideoEncoder;
import handlers.MessageHandler;
import payments.PointsPurchase;
import processing.PreviewController;
import processing.PreviewSession;
import processing.SurfaceCloseHandler;
import recording.ExecutorHolder;
import recording.VideoSource;
import streaming.StreamInfo;
import app.drm.MainThreadChecker;
import tracking.ErrorReporter;

/**
 * One Runnable class serves many small callbacks. taskType picks how target and payload are cast,
 * so a mismatched pair fails with ClassCastException only when run() executes. Types with no case
 * of their own, 7 included, fall to the default branch, which expects the personal-center activity
 * and a UserInfoEntity.
 */
public final class TaskRunner2 implements Runnable {
    public final Object target;
    public final Object payload;
    public final int taskType;


    public TaskRunner2(Object target, int taskType, Object param) {
        this.taskType = taskType;
        this.target = target;
        this.payload = param;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                final CaptureController controller = (CaptureController) target;
                String key = (String) payload;
                controller.debugLog("Use case " + key + " INACTIVE", null);
                // The key is marked inactive before the session is rebuilt, so
                // updateCaptureSession already sees the new state.
                controller.useCaseState.markInactive(key);
                controller.updateCaptureSession();
                break;
            }
            case 1: {
                final CaptureController controller = (CaptureController) target;
                List cameraUseCases = (List) payload;
                try {
                    controller.addUseCases(cameraUseCases);
                } finally {
                    // The decrement sits in finally so the use count is balanced even when
                    // addUseCases throws. Without it the counter would stay raised.
                    controller.useCountTracker.decrement();
                }
                break;
            }
            case 2: {
                final SessionCallbacks.StateCallbackAdapter adapter = (SessionCallbacks.StateCallbackAdapter) target;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) payload;
                adapter.stateCallback.onClosed(cameraCaptureSession);
                break;
            }
            case 3: {
                final ConfigRegistry.Subscriber subscriber = (ConfigRegistry.Subscriber) target;
                final ConfigRegistry.Change change = (ConfigRegistry.Change) payload;
                subscriber.notifyChange(change);
                break;
            }
            case 4: {
                final CaptureHolder holder = (CaptureHolder) target;
                androidx.camera.core.c_2 imageProxy = (androidx.camera.core.c_2) payload;
                final PendingCapture pendingCapture = (PendingCapture) holder.pendingCapture;
                // This step must run on the main thread. The check comes before any
                // pending-capture state is read.
                MainThreadChecker.checkMainThread();
                // An aborted capture drops the image proxy here and never forwards it.
                if (!pendingCapture.aborted) {
                    // The final result is accepted only after the image capture future is done.
                    // Otherwise an IllegalStateException is thrown with that message.
                    Preconditions.checkState(pendingCapture.captureFuture.isDone(), "onImageCaptured() must be called before onFinalResult()");
                    // The capture is marked finished before the image is handed off, so the
                    // hand-off always follows the state change.
                    pendingCapture.markFinished();
                    final CaptureRequestProcessor requestProcessor = pendingCapture.requestProcessor;
                    // Delivery runs on the request processor's own executor, not inline on the
                    // main thread.
                    requestProcessor.getExecutor().execute(new DispatchRunnable(requestProcessor, 6, imageProxy));
                }
                break;
            }
            case 5: {
                final ObservableValue.ListenerEntry listenerEntry = (ObservableValue.ListenerEntry) target;
                ObservableValue.Result result = (ObservableValue.Result) payload;
                // A listener deactivated after this task was posted receives nothing, even though
                // its result already exists.
                if (listenerEntry.active.get()) {
                    Throwable error = result.error;
                    // A result carries either an error or a value. A null error delivers the value
                    // through onNewData, and any error goes to onError instead.
                    if (error == null) {
                        final ObservableSource.Observer observer = listenerEntry.observer;
                        if (error != null) {
                            throw new IllegalStateException("Result contains an error. Does not contain a value.");
                        }
                        observer.onNewData(result.value);
                    } else {
                        Preconditions.checkNotNull(error);
                        listenerEntry.observer.onError(result.error);
                    }
                }
                break;
            }
            case 6: {
                final PreviewController previewController = (PreviewController) target;
                final OutputSurface outputSurface = (OutputSurface) payload;
                // The surface is requested with the controller's executor and a close handler
                // bound to this controller and this output.
                final Surface surface = outputSurface.getSurface(previewController.executor, new SurfaceCloseHandler(previewController, outputSurface));
                final PreviewSession session = previewController.renderer;
                // The session is initialised and its thread checked before its surface map is
                // touched.
                session.ensureInitialized(true);
                session.checkThread();
                // A surface that is already registered keeps its existing mapping. Only new
                // surfaces get DEFAULT_OUTPUT.
                if (!session.surfaces.containsKey(surface)) {
                    session.surfaces.put(surface, PreviewSession.DEFAULT_OUTPUT);
                }
                // The output-to-surface link is recorded on every call, including repeats for the
                // same surface.
                previewController.outputSurfaces.put(outputSurface, surface);
                break;
            }
            case 8: {
                ExecutorHolder executorHolder = (ExecutorHolder) target;
                VideoSource.State state = (VideoSource.State) payload;
                // The previous state is read before it is overwritten so a real transition can be
                // told apart from a repeat. A repeat is only logged.
                final VideoSource.State previous = executorHolder.videoSourceState;
                executorHolder.videoSourceState = state;

                if (previous != state) {
                    DebugLog.d("Recorder", "Video source has transitioned to state: " + state);
                    // On INACTIVE with no pending recording, the holder resets through
                    // resetIfReady(false). Otherwise the inactive state is flagged for later, and
                    // an unfinished active recording is stopped with code 4.
                    if (state == VideoSource.State.INACTIVE) {
                        if (executorHolder.pendingRecording == null) {
                            executorHolder.resetIfReady(false);
                        } else {
                            executorHolder.sourceInactivePending = true;
                            ExecutorHolder.RecordingHandle activeRecording = executorHolder.activeRecording;
                            if (activeRecording != null && !activeRecording.isFinished()) {
                                executorHolder.stopRecording(executorHolder.activeRecording, 4, null);
                            }
                        }
                    } else if (state == VideoSource.State.ACTIVE_NON_STREAMING) {
                        // The encoder is released only when the non-streaming timeout was still
                        // pending and cancel succeeded. A timeout that already ran or was already
                        // cancelled leaves the encoder to that path.
                        final Future timeout = executorHolder.nonStreamingTimeout;
                        if (timeout != null && timeout.cancel(false)) {
                            VideoEncoder encoder = executorHolder.videoEncoder;
                            if (encoder != null) {
                                ExecutorHolder.releaseEncoder(encoder);
                            }
                        }
                    }
                } else {
                    DebugLog.d("Recorder", "Video source transitions to the same state: " + state);
                }
                break;
            }
            case 9: {
                // Only the entry's key is used, as the observer. The entry's value plays no part.
                final Map.Entry entry = (Map.Entry) target;
                final StreamInfo.Status status = (StreamInfo.Status) payload;
                ((ObservableSource.Observer) entry.getKey()).onNewData(status);
                break;
            }
            case 10: {
                StreamInfo.Status status = (StreamInfo.Status) payload;
                ((ObservableSource.Observer) target).onNewData(status);
                break;
            }
            case 11: {
                final MediaFormat mediaFormat = (MediaFormat) payload;
                final EncoderCallbacks encoderCallbacks = (EncoderCallbacks) target;
                // The format change is posted as a new task through the callbacks rather than
                // delivered inline.
                encoderCallbacks.post(new FormatChangeTask(5, mediaFormat));
                break;
            }
            case 12: {
                ((SurfaceEncoder.InputSurface.SurfaceCallback) target).onSurfaceCreated((Surface) payload);
                break;
            }
            case 13: {
                final ResourcesCompat.FontCallback listener = (ResourcesCompat.FontCallback) target;
                ResourcesCompat.FontCallback.b(listener, (Typeface) payload);
                break;
            }
            case 14: {
                var task = (ErrorReporter.EventTrackerTask) target;
                final ErrorReporter listener = task.reporter;
                listener.reportError((Exception) payload);
                break;
            }
            case 15: {
                final androidx.window.layout.t_2.b_2 callback = (androidx.window.layout.t_2.b_2) target;
                final androidx.window.layout.z_2 layoutInfo = (androidx.window.layout.z_2) payload;
                callback.c.accept(layoutInfo);
                break;
            }
            case 16: {
                final com.google.android.material.datepicker.d_2 watcher = (com.google.android.material.datepicker.d_2) target;
                final String str = (String) payload;
                TextInputLayout textInputLayout = watcher.a;
                DateFormat dateFormat = watcher.c;
                Context context = textInputLayout.getContext();
                String string = context.getString(com.google.android.material.R.string.mtrl_picker_invalid_format);
                // Spaces in the expected format and in the example date become non-breaking spaces
                // (U+00A0), so neither wraps across lines inside the error text.
                String format = String.format(context.getString(com.google.android.material.R.string.mtrl_picker_invalid_format_use), str.replace(' ', '\u00a0'));
                long timeInMillis = com.google.android.material.datepicker.g0_2.h().getTimeInMillis();
                String format2 = dateFormat.format(new Date(timeInMillis)).replace(' ', '\u00a0');
                // The error has three lines: the invalid-format message, the expected format, and
                // an example formatted from the current time.
                textInputLayout.setError(string + "\n" + format + "\n" + String.format(context.getString(com.google.android.material.R.string.mtrl_picker_invalid_format_example), format2));
                watcher.a();
                break;
            }
            case 17: {
                final ZaltaRelWorksAdapter zaltaRelWorksAdapter = (ZaltaRelWorksAdapter) target;
                final List list = (List) payload;
                // A work is marked checked when its taskId, as a string, equals the id of an entry
                // in the saved trailer selection. For example, taskId 42 matches id "42". Works
                // without a match keep their current flag, and an empty selection skips the scan.
                final List trailerSelectList = UserManage.getLastTrailerSet().getTrailerSelectList();
                if (trailerSelectList.size() > 0) {
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        final ZaltaRelHistoryEntity zaltaRelHistoryEntity = (ZaltaRelHistoryEntity) list.get(i2);
                        final Iterator iterator = trailerSelectList.iterator();
                        while (iterator.hasNext()) {
                            if (String.valueOf(zaltaRelHistoryEntity.taskId).equals(((AiTrailerSelectEntity) iterator.next()).id)) {
                                zaltaRelHistoryEntity.checked = true;
                                list.set(i2, zaltaRelHistoryEntity);
                            }
                        }
                    }
                }
                // The updated list is applied through the adapter's handler, not from this task.
                zaltaRelWorksAdapter.handler.post(new PostedTask(zaltaRelWorksAdapter, 15, list));
                break;
            }
            case 18: {
                BgmVoiceEntity this_bgm = (BgmVoiceEntity) target;
                ImageView imageView = (ImageView) payload;
                // The play flag and the icon change together here, so the entity and the view stay
                // in step.
                this_bgm.isPlay = true;
                imageView.setImageResource(com.prilabex.baselib.R.mipmap.listen_timeout);
                break;
            }
            case 19: {
                final AiChangeTrailerBoardListActivity activity = (AiChangeTrailerBoardListActivity) target;
                final String info = (String) payload;
                activity.dismissLoading();
                Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
                break;
            }
            case 20: {
                final AiTrailerBgmVoiceSelectWidget widget = (AiTrailerBgmVoiceSelectWidget) target;
                final BgmVoiceEntity voice = (BgmVoiceEntity) payload;

                final String description = voice.description;
                widget.voiceNameText.setText(description);

                // Every field of the chosen voice is copied into the last trailer settings and
                // saved, so the choice persists along with its emotion, pitch and speed.
                final LastTrailerSetEntity trailerSet = UserManage.getLastTrailerSet();
                trailerSet.setVoiceId(voice.id);
                trailerSet.setVoiceName(voice.description);
                trailerSet.speechEmotion = voice.speechEmotion;
                trailerSet.speechPitch = voice.speechPitch;
                trailerSet.speechSpeed = voice.speechSpeed;
                UserManage.saveLastTrailerSet(trailerSet);
                break;
            }
            case 21: {
                MessageHandler this_order = (MessageHandler) target;
                String str = (String) payload;
                this_order.handle(str);
                break;
            }
            case 22: {
                PopSelectVideoMaterial material = (PopSelectVideoMaterial) target;
                Bitmap bitmap = (Bitmap) payload;
                ImageLoader.loadImage(material.context, material.coverImage, bitmap, true);
                break;
            }
            case 23: {
                final WebPageActivity$PageClient pageClient = (WebPageActivity$PageClient) target;
                final WebResourceError webResourceError = (WebResourceError) payload;
                // The toast shows a fixed prefix followed by the WebView's error description.
                Toast.makeText(pageClient.this$0, DrmUtils.toStringBuilder("\u52a0\u8f7d\u5931\u8d25 onReceivedError = ").append((Object) webResourceError.getDescription()).toString(), Toast.LENGTH_SHORT).show();
                break;
            }
            case 24: {
                final Activity currentActivity = (Activity) target;
                final String display = (String) payload;
                final PopInputIllegalReminder popInputIllegalReminder = new PopInputIllegalReminder(currentActivity);
                popInputIllegalReminder.setContent(display);
                popInputIllegalReminder.showPopupWindow();
                break;
            }
            case 25: {
                final PointsPurchase.ResultHandler resultHandler = (PointsPurchase.ResultHandler) target;
                final Activity activity = (Activity) payload;
                // Only a successful purchase shows a toast. Failure shows nothing here.
                if (resultHandler.succeeded) {
                    Toast.makeText(activity, "\u70b9\u6570\u8d2d\u4e70\u6210\u529f", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 26: {
                final AiBoxFuncTestVideoUploadView$UploadCallback uploadCallback = (AiBoxFuncTestVideoUploadView$UploadCallback) target;
                final String message = (String) payload;
                final AiBoxFuncTestVideoUploadView this$0 = uploadCallback.this$0;
                this$0.updateUploadState(message);
                break;
            }
            case 27: {
                final TextInputPop$ResultCallback resultCallback = (TextInputPop$ResultCallback) target;
                final String name = (String) payload;
                final TextInputPop.OnTextListener listener2 = resultCallback.this$0.textListener;
                // With no listener set, the entered text is dropped. A listener that is not an
                // ItemNameListener fails the cast.
                if (listener2 != null) {
                    ((ItemNameListener) listener2).onTextEntered(name);
                }
                break;
            }
            case 28: {
                final AiMixVideoScheduleActivity ac = (AiMixVideoScheduleActivity) target;
                final MixVideoScheduleEntity mixVideoScheduleEntity = (MixVideoScheduleEntity) payload;
                // The schedule view is made visible before its UI task is queued.
                ac.scheduleView.setVisibility(View.VISIBLE);
                ac.runOnUiThread(new ScheduleViewTask(ac, 0));

                final String videoSize = mixVideoScheduleEntity.videoSize;
                // The video box starts at the dp_360 by dp_270 dimensions and is reshaped below
                // from the reported size.
                float n2 = ac.getResources().getDimension(R.dimen.dp_360);
                float height2 = ac.getResources().getDimension(R.dimen.dp_270);
                // videoSize is "width*height", and "*" is escaped because split takes a regex. For
                // example, "720*1280" gives 0.5625, so width becomes 270/16*9 = 151.875 in dp_270
                // units. "1280*720" gives 1.7777778, so height becomes 360/16*9 = 202.5. Ratios
                // other than these four keep the default box.
                final String[] split = videoSize.split("\\*");
                float n3 = (float) CommonUtils.toInt(split[0]) / CommonUtils.toInt(split[1]);
                if (n3 == 0.5625f) {
                    n2 = ((height2 / 16.0f) * 9.0f);
                } else if (n3 == 1.7777778f) {
                    height2 = ((n2 / 16.0f) * 9.0f);
                } else if (n3 == 1.0f) {
                    n2 = height2;
                } else if (n3 == 0.75f) {
                    n2 = (height2 / 4.0f * 3.0f);
                }
                final ViewGroup.LayoutParams layoutParams = ac.videoContainer.getLayoutParams();
                // The int casts truncate, so 151.875 becomes 151 pixels.
                layoutParams.width = (int) n2;
                layoutParams.height = (int) height2;
                final int scheduleStatus = mixVideoScheduleEntity.aiMontageScheduleVO.scheduleStatus;
                // Statuses 0 and 1 show the same text. Every other status starts the rotating
                // tips.
                if (scheduleStatus == 0) {
                    ac.statusText.setText("生成字幕中");
                } else if (scheduleStatus == 1) {
                    ac.statusText.setText("生成字幕中");
                } else {
                    if (ac.statusTasks == null) {
                        ac.statusTasks = new HashMap<>();
                    }
                    ArrayList anotherAry = ac.progressTips;
                    // Status 3 cycles finalTips, and all other statuses cycle progressTips.
                    if (scheduleStatus == 3) {
                        anotherAry = ac.finalTips;
                    }
                    // one cached task per status, so a repeated status does not post a second loop
                    Runnable task = ac.statusTasks.get(scheduleStatus);
                    if (task == null) {
                        task = new ScheduleTipTask(ac, anotherAry);
                        ac.statusTasks.put(scheduleStatus, task);
                    }
                    // From API 29, hasCallbacks stops a task already queued from being posted
                    // twice. Below 29, tipsStarted is shared by all statuses, so only the first
                    // call posts a task, after removing any queued copy.
                    if (Build.VERSION.SDK_INT >= 29) {
                        if (!ac.handler.hasCallbacks(task)) {
                            ac.handler.post(task);
                        }
                    } else {
                        if (!ac.tipsStarted) {
                            ac.handler.removeCallbacks(task);
                            ac.handler.post(task);
                        }
                        ac.tipsStarted = true;
                    }
                }
                break;
            }
            default: {
                final AiPersonalCenterActivity this_controller = (AiPersonalCenterActivity) target;
                UserInfoEntity userInfoEntity = (UserInfoEntity) payload;
                // VIP state and points come from UserManage, not from the entity passed in.
                final boolean isVip = UserManage.isVip();
                final int jiFen = UserManage.getPoints();
                if (isVip) {
                    //vip
                    this_controller.vipBadge.setVisibility(View.VISIBLE);
                    this_controller.binding.vipInfoLayout.setVisibility(View.VISIBLE);
                    String vipExpireTime = userInfoEntity.getVipExpireTime();
                    if (!vipExpireTime.isEmpty()) {
                        this_controller.binding.vipExpireText.setVisibility(View.VISIBLE);
                        // Only the text before the first space of the expiry time is shown. For
                        // vipType 5 the text is set and then hidden.
                        final String s = vipExpireTime.split(" ")[0];
                        int vipType = userInfoEntity.vipType;
                        Context context = AppBootstrap.app;
                        String period = context.getString(R.string.ai_vip_period, s);
                        this_controller.binding.vipExpireText.setText(period);
                        if (vipType == 5) {
                            this_controller.binding.vipExpireText.setVisibility(View.GONE);
                        }
                    }
                    this_controller.showPoints(userInfoEntity);
                } else {
                    //not vip
                    this_controller.binding.vipExpireText.setVisibility(View.GONE);
                    this_controller.vipBadge.setVisibility(View.GONE);
                    this_controller.binding.vipInfoLayout.setVisibility(View.GONE);
                    // For a non-VIP user, points are shown only when positive. Zero or fewer shows
                    // pointsView and hides pointsLayout.
                    if (jiFen > 0) {
                        this_controller.showPoints(userInfoEntity);
                    } else {
                        //没有积分的情况
                        this_controller.pointsView.setVisibility(View.VISIBLE);
                        this_controller.pointsLayout.setVisibility(View.GONE);
                    }
                }
                final int networkType = NetworkUtils.getNetworkType();
                // Network types -1 and 1 take the not-logged-in view. Every other type shows the
                // logged-in state.
                if (networkType == -1 || networkType == 1) {
                    this_controller.showNotLoggedIn();
                } else {
                    this_controller.loginButton.setEnabled(false);
                    if (UserManage.getLoginInfo().loginWay == 0) {
                        String phoneNum = userInfoEntity.phoneNum;
                        if (phoneNum.isEmpty()) {
                            this_controller.userNameText.setVisibility(View.INVISIBLE);
                            this_controller.binding.userNameLayout.setVisibility(View.GONE);
                        } else {
                            this_controller.userNameText.setVisibility(View.VISIBLE);
                            this_controller.binding.userNameLayout.setVisibility(View.VISIBLE);
                            // The number is masked as its first 3 characters, four asterisks, then
                            // everything from index 7. For example, "12345678901" becomes
                            // "123****8901".
                            final String string2 = phoneNum.substring(0, 3) + "****" + userInfoEntity.phoneNum.substring(7);
                            this_controller.userNameText.setText(string2);
                        }
                        if (UserManage.isVip()) {
                            this_controller.avatarImage.setImageResource(R.mipmap.head);
                        } else {
                            this_controller.avatarImage.setImageResource(R.mipmap.head_normal);
                        }
                    } else {
                        this_controller.userNameText.setVisibility(View.VISIBLE);
                        this_controller.binding.userNameLayout.setVisibility(View.VISIBLE);
                        this_controller.userNameText.setText(userInfoEntity.nickName);
                        // An empty or null headUrl falls back to the default avatar chosen by VIP
                        // state.
                        if (!TextUtils.isEmpty(userInfoEntity.headUrl)) {
                            // 头像
                            ImageLoader.loadImage(this_controller, this_controller.avatarImage, userInfoEntity.headUrl, false);
                        } else {
                            if (UserManage.isVip()) {
                                this_controller.avatarImage.setImageResource(R.mipmap.head);
                            } else {
                                this_controller.avatarImage.setImageResource(R.mipmap.head_normal);
                            }
                        }
                    }
                    this_controller.loginStateText.setText("已登录");
                }
                // The points view is refreshed on every path, whatever the network or VIP state.
                this_controller.pointsView.refresh();
            }
        }
    }
}
