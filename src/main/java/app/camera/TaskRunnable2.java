package app.camera;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Looper;
import android.util.Range;
import android.view.Surface;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.camera.view.PreviewView$a;
import androidx.core.util.Consumer;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import app.activity.AppBootstrap;
import app.adapter.PicSingWorksAdapter;
import app.callbacks.CommonHelpers;
import app.camera2.ActionQueue;
import app.camera2.CameraRequest;
import app.camera2.CaptureError;
import app.camera2.CaptureUseCase;
import app.camera2.SurfaceRequestResult;
import app.capture.CaptureRequestProcessor;
import app.drawing.callback.ListenerSet;
import app.drm.DrmUtils;
import app.elements.MarkupElement;
import app.listeners.PicDeepAiInputCallback;
import app.markup.CodeNode;
import app.markup2.ElementProcessor;
import app.markup2.ViewBinderBase;
import app.media.DrmSessionPool;
import app.media.ScreenRenderer;
import app.observer.ObservableValue;
import app.preview.SurfaceReleaseAction;
import app.reporting.ErrorReporter;
import app.session.SessionConfig;
import app.session.StateObserver;
import app.session.StateSnapshot;
import app.stream.StreamCallback;
import app.sync.PendingTaskGate;
import app.tasks.PlayerEvent;
import app.util.Constants;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.WatermarkCallback;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.baselib.pop.PopIllegalReport.UploadCallback;
import com.prilabex.baselib.pop.PopInputIllegalReminder;
import com.prilabex.baselib.ui.MellaZoDanceRestoreActivity;
import com.prilabex.baselib.ui.MellaZoDanceRestoreActivity.DanceRestoreCallback;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;
import dispatch.DeviceHolder;
import dispatch.SessionHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

// Runs one of several deferred actions, selected by opcode, on a target and an argument.
public final class TaskRunnable2 implements Runnable {
    public final int opcode;
    public final Object target;
    public final Object argument;

    /**
     * Note the parameter order: the target comes before the opcode.
     */
    public TaskRunnable2(Object target, int opcode, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The opcode decides which types target and argument are cast to. A mismatched pair throws
        // ClassCastException when the task runs, not when it is constructed.
        switch (this.opcode) {
            case 0:
                ((StateObserver) this.target).onStateChanged((StateSnapshot) this.argument);
                break;
            case 1:
                ((SessionConfig.ErrorListener) this.target).onError();
                break;
            case 2:
                TrackedSession session = (TrackedSession) this.target;
                CameraSession cameraSession = (CameraSession) this.argument;
                CameraSessionTracker cameraSessionTracker = session.tracker;
                // Both sets are updated under the tracker lock, and the close callbacks run after
                // the lock is released, so they never run while the lock is held.
                synchronized (cameraSessionTracker.lock) {
                    cameraSessionTracker.activeSessions.remove(session);
                    cameraSessionTracker.closingSessions.remove(session);
                }
                session.onClosed(cameraSession);
                // A missing state callback throws here, but only after the session has been
                // dropped from the tracker and notified.
                Objects.requireNonNull(session.stateCallback);
                session.stateCallback.onSessionClosed(cameraSession);
                break;
            case 3:
                SessionHolder.SessionReadyListener sessionListener = (SessionHolder.SessionReadyListener) this.target;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.argument;
                sessionListener.callback.onConfigureFailed(cameraCaptureSession);
                break;
            case 4:
                DeviceHolder.DeviceOpenListener deviceListener = (DeviceHolder.DeviceOpenListener) this.target;
                CameraDevice cameraDevice = (CameraDevice) this.argument;
                deviceListener.callback.onDisconnected(cameraDevice);
                break;
            case 5:
                androidx.camera.core.e_2 first = (androidx.camera.core.e_2) this.target;
                androidx.camera.core.e_2 second = (androidx.camera.core.e_2) this.argument;
                CaptureUseCase.Defaults defaults = CaptureUseCase.DEFAULTS;
                first.a();
                // The first item is always required; the second is optional and skipped when null.
                if (second != null) {
                    second.a();
                    break;
                }
                break;
            case 6:
                Consumer<SurfaceRequestResult> consumer = (Consumer) this.target;
                Surface surface = (Surface) this.argument;
                Range<Integer> range = CameraRequest.DEFAULT_RANGE;
                // The request is always answered with result code 4 and the given surface.
                consumer.accept(new SurfaceRequestResult(4, surface));
                break;
            case 7:
                CaptureRequestProcessor processor = (CaptureRequestProcessor) this.target;
                CaptureError error = (CaptureError) this.argument;
                boolean hasCallback = processor.getCallback() != null;
                boolean hasHandler = processor.getErrorHandler() != null;
                // Exactly one of the two may be set. Having both or neither throws. Only the
                // handler path passes the error on; with just the callback set, nothing is
                // dispatched.
                if (!hasCallback || hasHandler) {
                    if (!hasHandler || hasCallback) {
                        throw new IllegalStateException("One and only one callback is allowed.");
                    }
                    ActionQueue.ActionHandler handler = processor.getErrorHandler();
                    Objects.requireNonNull(handler);
                    handler.onError(error);
                } else {
                    Objects.requireNonNull(processor.getCallback());
                }
                break;
            case 8:
                StreamCallback streamCallback = (StreamCallback) this.target;
                SessionConfig.Builder builder = (SessionConfig.Builder) this.argument;
                // getClass() throws if the callback is null, before anything is removed from the
                // builder.
                streamCallback.getClass();
                // The callback is removed from both the capture callbacks and the state callbacks.
                builder.captureConfig.callbacks.remove(streamCallback);
                builder.stateCallbacks.remove(streamCallback);
                break;
            case 9:
                ListenerSet.ListenerMap listenerMap = (ListenerSet.ListenerMap) this.target;
                ObservableValue.ObserverEntryRef observerEntryRef = (ObservableValue.ObserverEntryRef) this.argument;
                observerEntryRef.dispatch(listenerMap.value);
                break;
            case 10:
                ListenerSet.ErrorCallback errorCallback = (ListenerSet.ErrorCallback) this.target;
                MediaCodec.CodecException codecException = (MediaCodec.CodecException) this.argument;
                ListenerSet listenerSet = errorCallback.outer;
                int stateIndex = ArrayIndexHelper.indexOf(listenerSet.state);
                // States 0, 7 and 8 ignore codec errors
                if (stateIndex != 0 && stateIndex != 7 && stateIndex != 8) {
                    // The non-ignored states 1 to 6 all report the codec error with code 1. Any
                    // index outside 0 to 8 is treated as a broken state and throws.
                    if (stateIndex != 1 && stateIndex != 2 && stateIndex != 3 && stateIndex != 4 && stateIndex != 5 && stateIndex != 6) {
                        throw new IllegalStateException(DrmUtils.toStringBuilder("Unknown state: ").append(CommonHelpers.playerStateName(listenerSet.state)).toString());
                    }
                    listenerSet.getClass();
                    listenerSet.notifyError(1, codecException.getMessage(), codecException);
                    break;
                }
                break;
            case 11:
                ((PreviewView$a) this.target).this$0.k.a((CameraRequest) this.argument);
                break;
            case 12:
                androidx.camera.view.f_2 textureView = (androidx.camera.view.f_2) this.target;
                CameraRequest request = (CameraRequest) this.argument;
                CameraRequest cameraRequest = textureView.h;
                // The pending request is cleared only if it is the same instance that finished. A
                // newer request stays in place.
                if (cameraRequest != null && cameraRequest == request) {
                    textureView.h = null;
                    textureView.g = null;
                }
                androidx.camera.view.c_2.a_2 releaseListener = textureView.l;
                if (releaseListener != null) {
                    ((SurfaceReleaseAction) releaseListener).release();
                    // The listener is cleared after it runs, so a second completion does not
                    // release it twice.
                    textureView.l = null;
                    break;
                }
                break;
            case 13:
                ErrorReporter.EventTrackerTask task = (ErrorReporter.EventTrackerTask) this.target;
                PlayerEvent playerEvent = (PlayerEvent) this.argument;
                task.getClass();
                // The empty block waits until no other thread holds the event's monitor before the
                // event is reported.
                synchronized (playerEvent) {
                }
                ErrorReporter errorReporter = task.reporter;
                int apiLevel = Constants.API_LEVEL;
                errorReporter.report(playerEvent);
                break;
            case 14:
                DrmSessionPool.PreacquiredReference reference = (DrmSessionPool.PreacquiredReference) this.target;
                androidx.media3.common.h_2 format = (androidx.media3.common.h_2) this.argument;
                DrmSessionPool sessionPool = reference.outer;
                // A session is acquired only while the pool has a nonzero prepare count and this
                // reference is not yet released. Only then is the reference added to the pool's
                // list.
                if (sessionPool.prepareCount != 0 && !reference.released) {
                    Looper looper = sessionPool.playbackLooper;
                    Objects.requireNonNull(looper);
                    reference.session = sessionPool.acquireSession(looper, reference.eventDispatcher, format, false);
                    reference.outer.references.add(reference);
                    break;
                }
                break;
            case 15:
                ScreenRenderer.RenderParams params = (ScreenRenderer.RenderParams) this.target;
                ((ScreenRenderer) this.argument).onResponse(params.request, params.response);
                break;
            case 16:
                PendingTaskGate gate = (PendingTaskGate) this.target;
                Runnable runnable = (Runnable) this.argument;
                synchronized (gate.lock) {
                    if (!gate.closed) {
                        // The count only runs the action when it reaches exactly zero; for
                        // example, a gate created with a count of 3 runs the action on the third
                        // call. A count below zero records a failure instead and the action is not
                        // run. A closed gate ignores the call entirely.
                        long remaining = gate.pendingCount - 1;
                        gate.pendingCount = remaining;
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized (gate.lock) {
                                    gate.failure = illegalStateException;
                                }
                                break;
                            } else {
                                gate.markDone();
                                try {
                                    // The action runs while this thread still holds the gate lock;
                                    // the nested synchronized blocks below re-enter the same
                                    // monitor. An IllegalStateException is stored as it is, and
                                    // any other Exception is wrapped in one, so the recorded
                                    // failure is always an IllegalStateException.
                                    runnable.run();
                                    break;
                                } catch (IllegalStateException stateException) {
                                    synchronized (gate.lock) {
                                        gate.failure = stateException;
                                        break;
                                    }
                                } catch (Exception exception) {
                                    IllegalStateException wrapped = new IllegalStateException(exception);
                                    synchronized (gate.lock) {
                                        gate.failure = wrapped;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 18:
                DrmUtils.checkCast(this.target);
                throw null;
            case 19:
                SphericalGLSurfaceView glView = (SphericalGLSurfaceView) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                // The previous texture and surface are captured before being replaced. They are
                // released only after every listener has been handed the new surface.
                SurfaceTexture oldTexture = glView.g;
                Surface oldSurface = glView.h;
                Surface newSurface = new Surface(surfaceTexture);
                glView.g = surfaceTexture;
                glView.h = newSurface;
                Iterator<SphericalGLSurfaceView.b_2> it = glView.a.iterator();
                while (it.hasNext()) {
                    it.next().z(newSurface);
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                    break;
                }
                break;
            case 20:
                PicSingWorksAdapter adapter = (PicSingWorksAdapter) this.target;
                List<CalnoVikHistoryItemEntity> list = (List) this.argument;
                adapter.getClass();
                List<AiTrailerSelectEntity> trailerSelectList = UserManage.getLastTrailerSet().getTrailerSelectList();
                if (trailerSelectList.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        CalnoVikHistoryItemEntity calnoVikHistoryItemEntity = list.get(i);
                        for (AiTrailerSelectEntity aiTrailerSelectEntity : trailerSelectList) {
                            // Entity ids are compared as strings against the selected trailer ids.
                            // Each history item is checked against every selected entry.
                            if (String.valueOf(calnoVikHistoryItemEntity.id).equals(aiTrailerSelectEntity.id)) {
                                calnoVikHistoryItemEntity.checked = true;
                                list.set(i, calnoVikHistoryItemEntity);
                            }
                        }
                    }
                }
                // The updated list is handed on as opcode 17 through the adapter's handler.
                adapter.handler.post(new DispatchRunnable2(adapter, 17, list));
                break;
            case 21:
                AiChangeTrailerBoardListActivity activity = (AiChangeTrailerBoardListActivity) this.target;
                String message = (String) this.argument;
                int flag = AiChangeTrailerBoardListActivity.DEFAULT_FLAG;
                activity.getClass();
                Toast.makeText(activity, message, 0).show();
                // The loading view is hidden (GONE) and the error view is shown (VISIBLE). This
                // activity handles the retry click.
                activity.binding.loadingView.setVisibility(8);
                activity.binding.errorView.setVisibility(0);
                activity.binding.retryButton.setOnClickListener(activity);
                break;
            case 22:
                ElementProcessor elementProcessor = (ElementProcessor) this.target;
                MarkupElement element = (MarkupElement) this.argument;
                ((ViewBinderBase.ViewBinder) elementProcessor).handleElement(element);
                break;
            case 23:
                ElementProcessor codeProcessor = (ElementProcessor) this.target;
                CodeNode codeNode = (CodeNode) this.argument;
                ((ViewBinderBase.ViewBinder) codeProcessor).handleCode(codeNode);
                break;
            case 24:
                WatermarkCallback watermark = (WatermarkCallback) this.target;
                String inputPath = (String) this.argument;
                watermark.getClass();
                String watermarkPath = FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "watermark") + "/watermark.png";
                File file = new File(watermarkPath);
                // The watermark image is written only once and reused after that. If writing
                // fails, the error is only printed and the command below still runs.
                if (!file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeResource(AppBootstrap.getCurrentActivity().getResources(), R.mipmap.water_mark);
                    try (FileOutputStream stream = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String outputPath = WatermarkCallback.addWatermarkSuffix(inputPath);
                // The command is split on single spaces, so both paths must not contain spaces.
                // The watermark is scaled to 129x36, drawn 10 pixels from the top-left corner, and
                // the audio is copied unchanged.
                FFmpegCommand.runCmd((("ffmpeg -i " + inputPath + " -i " + watermarkPath + " -filter_complex [1:v]scale=129:36[wm];[0:v][wm]overlay=10:10 -c:a copy ") + outputPath).split(" "), watermark);
                break;
            case 25:
                UploadCallback uploadCallback = (UploadCallback) this.target;
                Uri uri = (Uri) this.argument;
                ImageView imageView = uploadCallback.report.uploadViews.get(uploadCallback.report.pickIndex);
                ImageLoader.loadRoundedImage(uploadCallback.report.context, imageView, uri, 14.0f);
                PopIllegalReport popIllegalReport = uploadCallback.report;
                int index = popIllegalReport.pickIndex;
                // Picking into slot 0 or 1 reveals the next slot, so there are at most three
                // slots. The list must hold at least pickIndex + 2 views when pickIndex is below
                // 2.
                if (index < 2) {
                    popIllegalReport.uploadViews.get(index + 1).setVisibility(0);
                }
                Toast.makeText(uploadCallback.report.context, "上传成功", 0).show();
                break;
            case 26:
                DanceRestoreCallback restoreCallback = (DanceRestoreCallback) this.target;
                String path = (String) this.argument;
                MellaZoDanceRestoreActivity mellaZoDanceRestoreActivity = restoreCallback.activity;
                int value = MellaZoDanceRestoreActivity.DEFAULT_VALUE2;
                mellaZoDanceRestoreActivity.loadPhoto(path);
                break;
            case 27:
                PopInputIllegalReminder popInputIllegalReminder = new PopInputIllegalReminder((Dialog) this.target);
                popInputIllegalReminder.setContent((String) this.argument);
                popInputIllegalReminder.showPopup();
                break;
            case 28:
                PicDeepAiInputCallback inputCallback = (PicDeepAiInputCallback) this.target;
                inputCallback.inputView.inputText.setText((String) this.argument);
                break;
            default:
                // Unlisted opcodes, including 17, end here; throwing null raises a
                // NullPointerException.
                DrmUtils.checkCast(this.target);
                throw null;
        }
    }
}
