package androidx.activity;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.c1_2;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.os.TraceCompat;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Preconditions;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import com.tormetra.libaitrailer.AiTrailerMakeActivity;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.tormetra.libaitrailer.pop.PopUploadMaterial;
import com.prilabex.baselib.base.BaseBindVmActivity;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopVoiceWidget;
import com.prilabex.baselib.ui.VideoPlayActivity;
import com.prilabex.baselib.widgets.AiBoxPicChatVoiceButton;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.baselib.widgets.LoadingPopView;
import com.prilabex.deepstorypostai.manage.AiScriptFunctionManage$1;
import com.prilabex.deepstorypostai.pop.PopCountLimitRemind;
import com.prilabex.deepstorypostai.ui.AiFuncTestVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;

import playback.AppHolder;
import playback.PlaybackItem;

import java.nio.ByteBuffer;
import java.util.List;

import request.ExtendedRequestBuilder;

import camera.CaptureController;
import camera.SessionHandle;

import app.camera2.KeyRequestBuilder;

import app.aitask.SimpleStringCallback;
import app.aitask.StringViewModel;

import app.listeners.AudioPlayProgressListener;

import com.prilabex.baselib.utils.AttributionManager;

import com.prilabex.deepstorypostai.manage.ExternalVideoManage;

import preview.PreviewController;

import okhttp3.MultipartBody;
import okhttp3.Request;

import core.FragmentScheduleListener;
import com.prilabex.baselib.R;

/**
 * Runs one of many unrelated tasks, chosen by the action id in a. The object in b must match the
 * type that id's case casts to, or run() throws ClassCastException.
 */
public final class j_2 implements Runnable {
    public final int a;
    public final Object b;

    /**
     * The id and target are fixed at construction, so one instance always repeats the same action
     * on the same object.
     */
    public j_2(int actionId, Object target) {
        this.a = actionId;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0: {
                ComponentActivity.e_2 o = (ComponentActivity.e_2) b;
                // The stored runnable runs at most once: o.b is cleared after it finishes, so a
                // later dispatch does nothing. If the runnable throws, o.b stays set.
                Runnable runnable = o.b;
                if (runnable != null) {
                    runnable.run();
                    o.b = null;
                }
                return;
            }
            case 1: {
                ((c1_2) b).a();
                return;
            }
            case 2: {
                CaptureController.StateWatcher.DelayedAction o = (CaptureController.StateWatcher.DelayedAction) b;
                // A cancelled action returns here, before the state check, so a stale timer never
                // trips the precondition below.
                if (o.cancelled) {
                    return;
                }

                // The controller must be in state 7 when this fires. Any other state throws
                // IllegalStateException.
                Preconditions.checkState(o.parent.controller.state == 7);
                if (o.parent.shouldRetry()) {
                    o.parent.controller.retryNow(true);
                } else {
                    o.parent.controller.retryLater(true);
                }
                return;
            }
            case 3: {
                SessionHandle o = (SessionHandle) b;
                // The handle passes itself as the argument to its own finish call.
                o.finish(o);
                return;
            }
            case 4: {
                ((androidx.camera.core.e_2) b).a();
                return;
            }
            case 5: {
                CaptureController.StateObserver o = (CaptureController.StateObserver) (FragmentScheduleListener.Observer) b;
                // Resumes only from state 4. In every other state the callback is ignored.
                if (o.controller.state == 4) {
                    o.controller.tryResume();
                }
                return;
            }
            case 6: {
                PreviewController o = (PreviewController) b;
                // The stopped flag is set before dispatch(), so the dispatch already sees it.
                o.stopped = true;
                o.dispatch();
                return;
            }

            case 7: {
                KeyRequestBuilder o = (ExtendedRequestBuilder) b;
                ExtendedRequestBuilder.Defaults defaults = ExtendedRequestBuilder.DEFAULTS;
                o.reset();
                return;
            }
            case 8: {
                androidx.emoji2.text.k_2.b_2 loader = (androidx.emoji2.text.k_2.b_2) b;
                // Checked under loader.d because h can be cleared from another thread. A null
                // callback means nobody waits for the fonts, so nothing is loaded.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    FontsContractCompat.FontInfo fontInfo = loader.d();
                    int resultCode = fontInfo.getResultCode();
                    if (resultCode == 2) {
                        // only acquires the lock
                        synchronized (loader.d) {
                        }
                    }
                    // Every code other than 0, including 2, throws here and goes to the catch
                    // below, which reports it to the callback.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }

                    Typeface typeface;
                    androidx.emoji2.text.m_2 repo;
                    try {
                        // Trace sections nest. Each finally closes one, so begin and end stay
                        // paired even when building the repo throws.
                        TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.a;
                        typeface = FontsContractCompat.buildTypeface(context, null, new FontsContractCompat.FontInfo[]{fontInfo});
                        ByteBuffer buffer = TypefaceCompatUtil.mmap(loader.a, null, fontInfo.getUri());
                        // Both the typeface and the mapped buffer are required. A missing one is
                        // reported as a failure, not as an empty repo.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            TraceCompat.beginSection("EmojiCompat.MetadataRepo.create");
                            repo = new androidx.emoji2.text.m_2(typeface, androidx.emoji2.text.l_2.a(buffer));
                        } finally {
                            TraceCompat.endSection();
                        }
                    } finally {
                        TraceCompat.endSection();
                    }

                    synchronized (loader.d) {
                        // The callback is read again under the lock because it may have been
                        // cleared during loading. A cleared callback drops the finished repo.
                        androidx.emoji2.text.f_2.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.b(repo);
                        }
                    }
                    // loader.b() runs on both the success and the failure path.
                    loader.b();
                    return;
                } catch (Throwable throwable) {
                    synchronized (loader.d) {
                        androidx.emoji2.text.f_2.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.a(throwable);
                        }
                    }
                    loader.b();
                    return;
                }

            }
            case 9: {
                ((concurrent.CompletableTask) b).complete(null);
                return;
            }

            case 10: {
                PlaybackItem o = (PlaybackItem) b;
                // A released item never gets onReady.
                if (!o.released) {
                    AppHolder.Callback callback = o.callback;
                    callback.onReady(o);
                }
                return;
            }
            case 11: {
                SphericalGLSurfaceView o = (SphericalGLSurfaceView) b;
                Surface surface = o.h;
                // Listeners are told only when a surface exists. Then g and the surface are
                // released and both fields are nulled, so running again is harmless.
                if (surface != null) {
                    for (SphericalGLSurfaceView.b_2 listener : o.a) {
                        listener.o();
                    }
                }
                if (o.g != null) {
                    o.g.release();
                }

                if (surface != null) {
                    surface.release();
                }
                o.g = null;
                o.h = null;
                return;
            }
            case 12: {
                androidx.profileinstaller.c_2.b((Context) b, new profiling.ProfileCallback(), androidx.profileinstaller.c_2.a, false);
                return;
            }
            case 13: {
                ((toggle.StateToggle) b).apply(true);
                return;
            }
            case 14: {
                AiTrailerMakeActivity o = (AiTrailerMakeActivity) b;
                int i = AiTrailerMakeActivity.DEFAULT_VALUE;
                Toast.makeText(o, "要生成的宣传片内容不合规,请进行修改", Toast.LENGTH_SHORT).show();
                return;
            }
            case 15: {
                AiTrailerMakeActivity activity = ((trailer.MakeActivityCallback) b).activity;
                new PopUploadMaterial(activity).showPopupWindow();
                return;
            }
            case 16: {
                TrailerManage.uploadFrames((List) b);
                return;
            }


            case 17: {
                boolean[] conditions = (boolean[]) b;
                // Sets the first flag in the shared array, so the array needs at least one
                // element.
                conditions[0] = true;
                return;
            }
            case 18: {
                BaseBindVmActivity o = (BaseBindVmActivity) b;
                int i = BaseBindVmActivity.DEFAULT_VALUE;
                LoadingPopView loadingPopView = o.loadingPopView;
                // When loadingPopView is null, this path always ends by throwing after Intrinsics.l is
                // called.
                if (loadingPopView != null) {
                    loadingPopView.showPopupWindow();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                    throw null;
                }
            }
            case 19: {
                PopVoiceWidget o = (PopVoiceWidget) b;
                o.cancelLayout.setBackgroundTintList(ColorStateList.valueOf(o.d.getColor(R.color.color_white_FFF)));
                o.cancelIcon.setImageTintList(ColorStateList.valueOf(o.d.getColor(R.color.color_black_333)));
                return;
            }
            case 20: {
                VideoPlayActivity played = (VideoPlayActivity) b;
                View mFastProgressLayout = played.fastProgressLayout;
                if (mFastProgressLayout != null) {
                    mFastProgressLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 21: {
                StringViewModel stringViewModel = (StringViewModel) b;
                try {
                    // Any exception while building or enqueuing posts null to firstResult, so
                    // observers still get a result. Failures after enqueue go to
                    // SimpleStringCallback.
                    String str = AttributionManager.encryptedCommonInfo();
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    builder.addFormDataPart("appCode", "deepstory");
                    builder.addFormDataPart("param", str);
                    MultipartBody multipartBody = builder.build();
                    Request build = new Request.Builder().url("https://app.example/papp/aifunctiontab").post(multipartBody).build();
                    // enqueue is asynchronous, so run() returns before the response arrives.
                    DataService.getOkHttpClient().newCall(build).enqueue(new SimpleStringCallback(stringViewModel));
                } catch (Exception e) {
                    stringViewModel.firstResult.postValue(null);
                    e.printStackTrace();
                }
                return;
            }
            case 22: {
                AudioPlayProgressListener audioPlayProgressListener = (AudioPlayProgressListener) b;
                audioPlayProgressListener.playView.setPlaying(false);
                return;
            }
            case 23: {
                AiBoxPicChatVoiceButton picChatVoiceButton = (AiBoxPicChatVoiceButton) b;
                picChatVoiceButton.audioRecordUtils.stopRecordAudio();
                return;
            }
            case 24: {
                AiBoxVideoView iv = (AiBoxVideoView) b;
                int defaultValue = AiBoxVideoView.DEFAULT_VALUE;
                iv.imgFirstFrame.setVisibility(View.GONE);

                return;
            }
            case 25: {
                AiScriptFunctionManage$1 manage$1 = (AiScriptFunctionManage$1) b;
                Toast.makeText(manage$1.manage.view.getViewContext(), "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            case 26: {
                ExternalVideoManage videoManage = (ExternalVideoManage) b;
                videoManage.permissionTipWindow.f();
                return;
            }
            case 27: {
                PopCountLimitRemind limitRemind = ((PopCountLimitRemind) b);
                int defaultValue = PopCountLimitRemind.DEFAULT_VALUE;
                limitRemind.dismiss();
                return;
            }
            case 28: {
                AiFuncTestVideoScheduleActivity testActivity = (AiFuncTestVideoScheduleActivity) b;
                int defaultValue = AiFuncTestVideoScheduleActivity.DEFAULT_VALUE;
                // The time text is refreshed before the list call.
                testActivity.updateTimeText();
                testActivity.clipView.listView.g0(0);
                return;
            }
            // Every id not listed, including negative ids and ids above 28, lands here and needs
            // an AiPersonalCenterActivity.
            default: {
                AiPersonalCenterActivity activity = (AiPersonalCenterActivity) b;
                activity.cancelButton.setVisibility(View.VISIBLE);
                activity.manageButton.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }
}
