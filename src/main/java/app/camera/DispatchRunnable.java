package app.camera;

import android.app.Activity;
import android.text.InputFilter;
import android.util.Log;
import android.view.Surface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import audio.AudioInput;
import audio.AudioInputException;
import cameraimpl.CaptureCallbackBase;
import cameraimpl.ImageReaderProxy;
import capture.CaptureTask;
import kotlin.jvm.internal.Intrinsics;
import com.tormetra.libaitrailer.mgr.TrailerVoiceManage;
import com.tormetra.libaitrailer.pop.PopTrailerVoiceConfigure;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.AiStoryBoardHistoryEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.IdeaThemeAdapter;
import com.prilabex.deepstorypostai.manage.BgmVoiceManage;
import com.prilabex.deepstorypostai.pop.PopFrameCreateDynamicDescribe;
import com.prilabex.deepstorypostai.pop.PopVoiceConfigure;
import com.prilabex.deepstorypostai.ui.PersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.PicDownloadCallback;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardHistoryActivity;
import com.prilabex.deepstorypostai.ui.fragments.IdeaThemeFragment;
import com.prilabex.deepstorypostai.ui.fragments.InspirationPopup;
import com.prilabex.deepstorypostai.widgets.AiBoxPicStyleConfigWidget;
import common.CommonUtils;
import compat.CameraAvailabilityCompat;
import concurrent.FutureAdapter;
import core.CameraLogger;
import events.StreamEvent;
import extractor.SeekIndex;
import futures.FutureUtils;
import layout.LayoutHelper;
import media.MediaTask;
import mediautil.MediaUtil;
import messages.StreamMessage;
import player.PlayerController;
import processing.ImageProcessor;
import rendering.VideoEventListener;
import source.ProgressivePeriod;
import source.ProgressiveSource;
import strictmode.PolicyViolation;
import strictmode.StrictModePolicies;
import stream.StreamClient;
import stream.StreamTask;
import surface.SurfaceRenderer;
import video.EncoderSession;
import video.VideoRecorder;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

/** Runs one of several posted actions; {@code kind} selects the action. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Argument order is (target, kind, argument), unlike CallbackAdapter, which takes (kind,
     * target). Each kind expects fixed runtime types for target and argument, and a mismatch fails
     * with ClassCastException inside run().
     */
    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int i = this.kind;
        // These defaults are read only by kind 12, where a non-live period keeps dataType 1.
        boolean live = false;
        int dataType = 1;
        switch (i) {
            case 0:
                ActivityToastRunnable control = (ActivityToastRunnable) this.target;
                CaptureCallbackBase removedCallback = (CaptureCallbackBase) this.argument;
                ActivityToastRunnable.CaptureCallbackSet callbackSet = control.captureCallbacks;
                // Remove the callback from both collections so they stay in step; a callback left
                // in only one of them would be orphaned.
                callbackSet.callbacks.remove(removedCallback);
                callbackSet.callbackExecutors.remove(removedCallback);
                return;
            case 1:
                ActivityToastRunnable control2 = (ActivityToastRunnable) this.target;
                FutureAdapter.Completer completer = (FutureAdapter.Completer) this.argument;
                long r = control2.updateSessionConfig();
                // The completer receives the outcome of the future built around the value returned
                // by updateSessionConfig(). The transform runs on the direct executor, so it runs
                // on whichever thread completes that future.
                FutureUtils.propagateTransform(true, FutureAdapter.getFuture(new SessionUpdateResolver(control2, r)), completer, CommonUtils.directExecutor());
                return;
            case 2:
                CaptureSessionImpl sessionImpl = (CaptureSessionImpl) this.target;
                CameraSession session = (CameraSession) this.argument;
                // Throw NullPointerException before dispatching if no state callback is set.
                Objects.requireNonNull(sessionImpl.stateCallback);
                sessionImpl.stateCallback.onSessionFinished(session);
                return;
            case 3:
                CameraAvailabilityCompat.CallbackWrapper wrapper = (CameraAvailabilityCompat.CallbackWrapper) this.target;
                String cameraId = (String) this.argument;
                wrapper.callback.onCameraAvailable(cameraId);
                return;
            case 4:
                ((CaptureTask) this.target).setCompleter((FutureAdapter.Completer) this.argument);
                return;
            case 5:
                androidx.camera.core.d_2 imageReader = (androidx.camera.core.d_2) this.target;
                ImageReaderProxy.OnImageAvailableListener imageListener = (ImageReaderProxy.OnImageAvailableListener) this.argument;
                // getClass() here throws NullPointerException when the target is null, before the
                // listener is called.
                imageReader.getClass();
                imageListener.onImageAvailable(imageReader);
                return;
            case 6:
                ImageProcessor processor = (ImageProcessor) this.target;
                androidx.camera.core.c_2 image = (androidx.camera.core.c_2) this.argument;
                Objects.requireNonNull(processor.getCallback());
                Objects.requireNonNull(image);
                return;
            case 7:
                SurfaceRenderer renderer = (SurfaceRenderer) this.target;
                SurfaceRenderer.RenderRequest request = (SurfaceRenderer.RenderRequest) this.argument;
                renderer.pendingRequests.add(request);
                return;
            case 8:
                EncoderSession encoderSession = (EncoderSession) this.target;
                Surface surface = (Surface) this.argument;
                encoderSession.surfaceListener.onSurfaceUpdate(surface);
                return;
            case 9:
                AudioInput.Callback audioCallback = (AudioInput.Callback) this.target;
                Throwable th = (Throwable) this.argument;
                VideoRecorder.AudioCallback recorderCallback = (VideoRecorder.AudioCallback) audioCallback;
                // This fails with NullPointerException if the callback is null, before anything is
                // logged.
                recorderCallback.getClass();
                // Every error is logged, but only an AudioInputException is passed on to the
                // recorder through val$a; any other throwable stops at the log.
                CameraLogger.error("Recorder", "Error occurred after audio source started.", th);
                if (th instanceof AudioInputException) {
                    recorderCallback.val$a.accept(th);
                    return;
                }
                return;
            case 10:
                String fragmentName = (String) this.target;
                PolicyViolation violation = (PolicyViolation) this.argument;
                StrictModePolicies.Policy policy = StrictModePolicies.defaultPolicy;
                Intrinsics.checkNotNullParameter(violation, "$violation");
                // This case never returns normally: the violation is rethrown after logging, so it
                // ends the thread that runs this runnable.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                throw violation;
            case 11:
                PlayerController.PendingUpdate update = (PlayerController.PendingUpdate) this.target;
                PlayerController controller = (PlayerController) this.argument;
                controller.applyUpdate(update.key, update.value);
                return;
            case 12:
                ProgressivePeriod period = (ProgressivePeriod) this.target;
                SeekIndex seekIndex = (SeekIndex) this.argument;
                // When icyHeaders is present, the delivered seek index is replaced with a
                // non-seekable one, but durationUs and the refresh below still read the delivered
                // index.
                period.seekMap = period.icyHeaders == null ? seekIndex : new SeekIndex.NonSeekable(-9223372036854775807L);
                period.durationUs = seekIndex.getDurationUs();
                // The period counts as live only when its length is -1 and the index reports
                // -9223372036854775807 as its duration; live periods use data type 7, others 1.
                if (period.length == -1 && seekIndex.getDurationUs() == -9223372036854775807L) {
                    live = true;
                }
                period.isLive = live;
                if (live) {
                    dataType = 7;
                }
                period.dataType = dataType;
                ProgressivePeriod.Listener periodListener = period.listener;
                ((ProgressiveSource) periodListener).onSourceInfoRefreshed(period.durationUs, seekIndex.isSeekable(), period.isLive);
                // A period that is already prepared only gets the refresh above;
                // maybeFinishPrepare runs only while it is unprepared.
                if (period.prepared) {
                    return;
                }
                period.maybeFinishPrepare();
                return;
            case 13:
                ((MediaTask) this.target).getClass();
                throw null;
            case 14:
                VideoEventListener.EventDispatcher dispatcher = (VideoEventListener.EventDispatcher) this.target;
                androidx.media3.common.z_2 videoEvent = (androidx.media3.common.z_2) this.argument;
                VideoEventListener eventListener = dispatcher.listener;
                int sdkInt = MediaUtil.sdkInt;
                eventListener.onVideoEvent(videoEvent);
                return;
            case 15:
                TrailerVoiceManage trailerVoiceManage = (TrailerVoiceManage) this.target;
                List list = (List) this.argument;
                PopTrailerVoiceConfigure popConfigure = trailerVoiceManage.popConfigure;
                // If the popup is gone or the list is null, nothing changes. An empty list shows
                // the empty view instead of the content.
                if (popConfigure != null && list != null) {
                    if (!list.isEmpty()) {
                        // Keep the speech settings of the voice that is already selected.
                        BgmVoiceEntity entity = null;
                        for (BgmVoiceEntity voice : (List<BgmVoiceEntity>) list) {
                            BgmVoiceEntity current = popConfigure.currentVoice;
                            // Match by id only. The new list entry takes over the emotion, pitch
                            // and speed that were set on the current voice.
                            if (current == null || voice.id != current.id) {
                                continue;
                            }
                            voice.speechEmotion = current.speechEmotion;
                            voice.speechPitch = current.speechPitch;
                            voice.speechSpeed = current.speechSpeed;
                            entity = voice;
                            break;
                        }
                        // If no entry matches the current voice, select the first one; the list is
                        // known to be non-empty at this point.
                        if (entity == null) {
                            entity = (BgmVoiceEntity) list.get(0);
                        }
                        // The current voice is set before the adapter list and the info refresh,
                        // so both already see the chosen entity.
                        popConfigure.setCurrentVoice(entity);
                        popConfigure.voiceAdapter.setList(list);
                        popConfigure.refreshVoiceInfo();
                        popConfigure.voiceAdapter.setSelected(entity);
                        popConfigure.handler.postDelayed(new androidx.appcompat.widget.b1_2(19, popConfigure), 300L);
                        TrailerVoiceManage voiceManage = (TrailerVoiceManage) popConfigure.voiceManage;
                        voiceManage.getClass();
                        int id = entity.id;
                        // The voice is loaded for the entity that was actually selected, whether
                        // it was a match or the first-item fallback.
                        voiceManage.api.loadVoice(id, voiceManage);
                        return;
                    }
                    // Visibility 4 is INVISIBLE, so the content keeps its space. The loading view
                    // is GONE (8) and the empty view VISIBLE (0).
                    popConfigure.contentLayout.setVisibility(4);
                    popConfigure.loadingView.setVisibility(8);
                    popConfigure.emptyView.setVisibility(0);
                }
                return;
            case 16:
                StreamTask streamTask = (StreamTask) this.target;
                StreamEvent streamEvent = (StreamEvent) this.argument;
                ((StreamClient.Handler) streamTask).handleEvent(streamEvent);
                return;
            case 17:
                StreamTask streamTask2 = (StreamTask) this.target;
                StreamMessage streamMessage = (StreamMessage) this.argument;
                ((StreamClient.Handler) streamTask2).handleMessage(streamMessage);
                return;
            case 18:
                ((EditText) this.target).setFilters((InputFilter[]) this.argument);
                return;
            case 19:
                BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity) this.target;
                ImageView imageView = (ImageView) this.argument;
                // This resets the entry to "not playing" and puts the play icon back on its view.
                bgmVoiceEntity.isPlay = false;
                imageView.setImageResource(R.drawable.tv_player_play);
                return;
            case 20:
                BgmVoiceManage bgmVoiceManage = (BgmVoiceManage) this.target;
                List list2 = (List) this.argument;
                PopVoiceConfigure popVoiceConfigure = bgmVoiceManage.popConfigure;
                // If no popup is open, the delivered list is dropped.
                if (popVoiceConfigure != null) {
                    popVoiceConfigure.setVoiceList(list2);
                    return;
                }
                return;
            case 21:
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText((Activity) this.target, (String) this.argument, 0).show();
                return;
            case 22:
                PopFrameCreateDynamicDescribe.DescribeCallback describeCallback = (PopFrameCreateDynamicDescribe.DescribeCallback) this.target;
                describeCallback.this$0.f();
                Objects.requireNonNull(describeCallback.this$0);
                return;
            case 23:
                PicDownloadCallback picDownloadCallback = (PicDownloadCallback) this.target;
                FileOpenUtils.openFile(picDownloadCallback.context, (String) this.argument, "image/*");
                return;
            case 24:
                ((PersonalCenterActivity) this.target).vipInfoWidget.setVipInfo((UserInfoEntity) this.argument);
                return;
            case 25:
                VipPayActivity vipPayActivity = (VipPayActivity) this.target;
                boolean paid = VipPayActivity.paySucceeded;
                vipPayActivity.getClass();
                return;
            case 26:
                AiChangeBoardHistoryActivity aiChangeBoardHistoryActivity = (AiChangeBoardHistoryActivity) this.target;
                AiStoryBoardHistoryEntity aiStoryBoardHistoryEntity = (AiStoryBoardHistoryEntity) this.argument;
                // Only the GIF preview remains visible; the image, play button and video container
                // are hidden before the GIF is loaded.
                aiChangeBoardHistoryActivity.gifPreview.setVisibility(0);
                aiChangeBoardHistoryActivity.binding.previewImage.setVisibility(8);
                aiChangeBoardHistoryActivity.binding.previewPlay.setVisibility(8);
                aiChangeBoardHistoryActivity.videoContainer.setVisibility(8);
                aiChangeBoardHistoryActivity.gifPreview.load(aiStoryBoardHistoryEntity.url);
                aiChangeBoardHistoryActivity.binding.useButton.setText("使用动图");
                return;
            case 27:
                IdeaThemeFragment ideaThemeFragment = (IdeaThemeFragment) this.target;
                List list3 = (List) this.argument;
                int columnCount = IdeaThemeFragment.columnCount;
                // Every delivery builds a new adapter with this fragment as listener, replacing
                // any previous one.
                ideaThemeFragment.themeAdapter = new IdeaThemeAdapter(ideaThemeFragment.fragmentActivity);
                ideaThemeFragment.themeAdapter.listener = ideaThemeFragment;
                ideaThemeFragment.themeAdapter.setList(list3);
                LayoutHelper.setLinearLayout(1, ideaThemeFragment.recyclerView);
                ideaThemeFragment.recyclerView.setAdapter(ideaThemeFragment.themeAdapter);
                // This ends the pull-to-refresh indicator once the themes are shown.
                ideaThemeFragment.refreshLayout.setRefreshing(false);
                ideaThemeFragment.stateView.setVisibility(8);
                // The themes are added to UserManage.ideaThemes without clearing it first, so each
                // delivery adds to what earlier ones left there.
                UserManage.ideaThemes.addAll(list3);
                return;
            case 28:
                InspirationPopup inspirationPopup = (InspirationPopup) this.target;
                AiBaiduChatStreamResult chatResult = (AiBaiduChatStreamResult) this.argument;
                int defaultType = InspirationPopup.DEFAULT_TYPE;
                inspirationPopup.hideLoading();
                inspirationPopup.typingRunnable = new InspirationPopup.AiPopupTypingRunnable(inspirationPopup);
                // The print callback is attached and the typing runnable posted only for the first
                // result; later results are only appended to the buffer.
                if (inspirationPopup.printCallback == null) {
                    inspirationPopup.printCallback = new InspirationPopup.TypingPrintCallback(inspirationPopup);
                    inspirationPopup.binding.typewriterView.setOnPrintCallback(inspirationPopup.printCallback);
                    // Remove any pending post of this runnable before posting it, so it is queued
                    // at most once.
                    inspirationPopup.handler.removeCallbacks(inspirationPopup.typingRunnable);
                    inspirationPopup.handler.post(inspirationPopup.typingRunnable);
                }
                inspirationPopup.chatBuffer.append(chatResult);
                inspirationPopup.chatBuffer.startPrint();
                return;
            default:
                // Any kind not listed above lands here, so this branch handles the failed style
                // query.
                AiBoxPicStyleConfigWidget.VideoStyleCallback styleCallback = (AiBoxPicStyleConfigWidget.VideoStyleCallback) this.target;
                IOException exception = (IOException) this.argument;
                styleCallback.getClass();
                Objects.toString(exception);
                // The failure is reported with the exception message, which may be null.
                UserManage.reportError("query_video_style_v2", exception.getMessage());
                // Fall back to the built-in style list when the request fails.
                styleCallback.this$0.selectedIndex = 0;
                // The built-in style list must not be empty, because index 0 is read from the
                // adapter's data below.
                styleCallback.this$0.styleAdapter.setList(VideoStyleEnum.getVideoStyleList());
                styleCallback.this$0.styleAdapter.selectedIndex = styleCallback.this$0.selectedIndex;
                styleCallback.this$0.styleAdapter.refresh();
                styleCallback.this$0.selectedStyle = styleCallback.this$0.styleAdapter.data.get(styleCallback.this$0.selectedIndex);
                styleCallback.this$0.styleText.setText(styleCallback.this$0.context.getString(R.string.box_call_tip_video_style, styleCallback.this$0.selectedStyle.videoStyleStr));
                // The fallback style is saved as the user's choice as well as being shown.
                UserManage.saveVideoStyle(styleCallback.this$0.selectedStyle);
                return;
        }
    }
}
