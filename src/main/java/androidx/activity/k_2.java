package androidx.activity;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.ColorStateList;
import android.media.MediaCodec;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.search.SearchView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.tormetra.libaitrailer.AiTrailerMakeActivity;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.prilabex.baselib.base.BaseBindVmActivity;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.pop.PopPictureDetails;
import com.prilabex.baselib.pop.PopVoiceWidget;
import com.prilabex.baselib.ui.VideoPlayActivity;
import com.prilabex.baselib.ui.WebPageActivity$PageClient;
import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.widgets.AiBoxDownloadFailedItemView;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxVoiceButton;
import com.prilabex.deepstorypostai.manage.AiScriptFunctionManage$2;
import com.prilabex.deepstorypostai.manage.MixVideoTaskManager;
import com.prilabex.deepstorypostai.pop.PersonSearchCallback;

import java.util.LinkedHashSet;
import java.util.List;

import app.camera.ArrayIndexHelper;
import app.camera.CameraSession;
import camera.CameraStateHolder;
import camera.SessionTracker$Config;

import app.camera2.CameraRequest;
import capture.LogUtil;

import callback.CodecController;
import callback.EncoderTask;

import app.listeners.DeepReadTextCallback;

import dialog.DialogTask;

import app.ui.dispatch.Presenter;
import app.ui.dispatch.AudioBufferStream;
import dispatch.BufferStream;

import drag.DragHelper;

import razerdp.basepopup.BasePopupWindow;
import com.prilabex.baselib.R;

/**
 * Same id-based dispatch as j_2. Ids outside 0–28 go to the default branch, which expects a
 * PersonSearchCallback.
 */
public final class k_2 implements Runnable {
    public final int a_6;
    public final Object b;

    public k_2(int actionId, Object obj) {
        this.a_6 = actionId;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (a_6) {
            case 0: {
                l_2.a((l_2) b);
                return;
            }
            case 1: {
                ((CameraStateHolder.Task) b).perform();
                return;
            }
            case 2: {
                LinkedHashSet<CameraSession> sessions = (LinkedHashSet<CameraSession>) b;
                int defaultValue = SessionTracker$Config.DEFAULT_VALUE;
                // LinkedHashSet keeps insertion order, so sessions are told they finished in the
                // order they were added.
                for (CameraSession cameraSession : sessions) {
                    cameraSession.getCallback().onSessionFinished(cameraSession);
                }
                return;
            }
            case 3: {
                CameraRequest request = (CameraRequest) b;
                // cancel(true) may interrupt the task if it is already running.
                request.future.cancel(true);
                return;
            }
            case 4: {
                ((preview.PreviewRenderer.Task) b).execute();
                return;
            }
            case 5: {
                Presenter p = (Presenter) b;
                // State 0 does nothing. State 1 is set to 1 and then onStopped is called. State 2
                // only logs, because a released source ignores stop. Other indices do nothing.
                switch (ArrayIndexHelper.indexOf(p.state)) {
                    case 0:
                        break;
                    case 1:
                        p.setState(1);
                        p.onStopped();
                        break;
                    case 2:
                        LogUtil.warn("AudioSource", "AudioSource is released. Calling stop() is a no-op.");
                        break;
                }
                return;
            }
            case 6: {
                AudioBufferStream s = (AudioBufferStream) b;
                try {
                    // declares the checked exception for the catch below
                    if (false) {
                        throw (BufferStream.StreamException) null;
                    }
                    s.source.start();
                    // source.start() runs on every dispatch. getAndSet makes sure startReading
                    // runs only once. A StreamException is rethrown unchecked.
                    if (!s.started.getAndSet(true)) {
                        s.startReading();
                    }
                } catch (BufferStream.StreamException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
            case 7: {
                CodecController l = (CodecController) b;
                // Acts only if the codec is still waiting. timeoutTask is cleared before the codec
                // stops, and the waiting flag is reset after it.
                if (l.waitingForTimestamp) {
                    LogUtil.warn(l.tag, "The data didn't reach the expected timestamp before timeout, stop the codec.");
                    l.timeoutTask = null;
                    l.stopCodec();

                    l.waitingForTimestamp = false;
                }
                return;
            }
            case 8: {
                ((EncoderTask) b).execute();
                return;
            }
            case 9: {
                ContentLoadingProgressBar bar = (ContentLoadingProgressBar) b;
                ContentLoadingProgressBar.d(bar);
                return;
            }
            case 10: {
                ((androidx.emoji2.text.k_2.b_2) b).c();
                return;
            }
            case 11: {
                MediaCodec mediaCodec = (MediaCodec) b;
                mediaCodec.start();
                return;
            }
            case 12: {
                ((DialogTask) b).perform();
                return;
            }
            case 13: {
                SearchView s = (SearchView) b;
                // Focus leaves s.j first, then moves to s.t when it exists, before the final x_2
                // call.
                s.j.clearFocus();
                View v = s.t;
                if (v != null) {
                    v.requestFocus();
                }
                com.google.android.material.internal.x_2.f(s.j, s.z);
                return;
            }
            case 14: {
                SideSheetBehavior.c_2 c = (SideSheetBehavior.c_2) b;
                // c.b is cleared on every run, before either branch is taken.
                c.b = false;
                SideSheetBehavior s = c.this$0;
                DragHelper dragHelper = s.i;
                // While dragging is active, c.a is called again with the same value. Otherwise s.y
                // is called only when s.h is 2. In any other case nothing more happens.
                if (dragHelper != null && dragHelper.isActive()) {
                    c.a(c.a);
                } else if (s.h == 2) {
                    s.y(c.a);
                }
                return;
            }
            case 15: {
                AiTrailerMakeActivity activity = (AiTrailerMakeActivity) b;
                // The follow-up task is delayed by 300 ms on contentView.
                activity.contentView.postDelayed(new trailer.ActivityTask(activity, 1), 300L);
                return;
            }
            case 16: {
                TrailerManage.uploadFrames((List) b);
                return;
            }
            case 17: {
                BaseBindVmActivity o = (BaseBindVmActivity) b;
                int defaultValue = BaseBindVmActivity.DEFAULT_VALUE;
                BasePopupWindow loadingPopView = o.loadingPopView;
                // When loadingPopView is null, this path always throws after Intrinsics.l is called.
                if (loadingPopView != null) {
                    loadingPopView.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                    throw null;
                }
            }
            case 18: {
                PopPictureDetails o = (PopPictureDetails) b;
                int defaultMode = PopPictureDetails.defaultMode;
                ImageLoader.loadImage(o.d, o.imageView, o.ratio, true);
                return;
            }
            case 19: {
                PopVoiceWidget o = (PopVoiceWidget) b;
                // 设置背景颜色
                o.cancelLayout.setBackgroundTintList(ColorStateList.valueOf(o.d.getColor(R.color.color_black_333)));
                // 设置 ImageView 颜色
                o.cancelIcon.setImageTintList(ColorStateList.valueOf(o.d.getColor(R.color.color_gray_979797)));
                return;
            }
            case 20: {
                VideoPlayActivity played = (VideoPlayActivity) b;
                played.downloadFailedView.setVisibility(View.GONE);
                return;
            }
            case 21: {
                WebPageActivity$PageClient client = (WebPageActivity$PageClient) b;
                client.activity.hideLoading();
                return;
            }
            case 22: {
                AudioRecordUtils audioRecordUtils = (AudioRecordUtils) b;
                audioRecordUtils.stopRecordAudio();
                return;
            }
            case 23: {
                AiBoxPointsView l = (AiBoxPointsView) b;
                l.loading = false;
                l.contentView.setVisibility(View.VISIBLE);
                l.loadingView.setVisibility(View.GONE);
                return;
            }
            case 24: {
                AiBoxVoiceButton voiceButton = (AiBoxVoiceButton) b;
                // The popup is shown even when already recording. The recording flag only stops a
                // second recorder start.
                voiceButton.voicePopup.y();
                if (voiceButton.recording) {
                    return;
                }
                // A fresh getInstance lookup on each start replaces any recorder the button held
                // before.
                voiceButton.audioRecordUtils = AudioRecordUtils.getInstance(voiceButton.getContext());
                voiceButton.audioRecordUtils.startRecordAudio();
                voiceButton.recording = true;
                return;
            }
            case 25: {
                DeepReadTextCallback s = (DeepReadTextCallback) b;
                s.widget.setImageResource(R.mipmap.home_voice);
                return;
            }
            case 26: {
                AiBoxDownloadFailedItemView v = (AiBoxDownloadFailedItemView) b;
                v.setVisibility(View.GONE);
                return;
            }
            case 27: {
                AiScriptFunctionManage$2 manage$2 = (AiScriptFunctionManage$2) b;
                Toast.makeText(manage$2.manage.view.getViewContext(), "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            case 28: {
                TaskEntity task = (TaskEntity) b;
                MixVideoTaskManager.requestSchedule(task);
                return;
            }
            default: {
                // Default branch with no return: it falls off the end of the switch.
                PersonSearchCallback searchCallback = (PersonSearchCallback) b;
                searchCallback.person.searchingView.setVisibility(View.GONE);
                searchCallback.person.resultView.setVisibility(View.VISIBLE);
            }
        }
    }
}
