package app.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.material.navigation.NavigationView;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.pop.PopFuncUsePerm;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.AiImageVideoInspirationActivity;
import com.prilabex.deepstorypostai.ui.AiInspirationPicSingActivity;
import com.prilabex.deepstorypostai.ui.AiViDuImgVideoActivity;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.widgets.CustomSeekBar;
import com.prilabex.libaippt.pop.PopPowerPointRename;

import adapter.PptTemplateAdapter;
import app.camera2.CameraRequest;
import app.camera2.MultiCallback;
import app.tasks.MediaPeriodInfo;
import app.tasks.PlayerState;
import app.ui.dispatch.Presenter;
import cameracore.ListenerRegistry;
import capture.CaptureFutureHolder;
import app.drm.ColorUtils2;
import app.drm.DrmUtils;
import dispatch.CharacteristicsReader;
import extractor.SearchSeeker;
import extractor.StreamMetadata;
import futures.FutureAdapter;
import interop.CharacteristicsSource;
import mediautil.Constants;
import mediautil.DrmEvents;
import render.ExecutorHolder;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * One class serves many callback interfaces. Methods that switch on kind pick behaviour by it. The
 * others ignore kind and cast owner to one fixed type, so an instance must be built with an owner
 * matching the interface it is used through.
 */
public final class ListenerAdapter implements HistoryZLVideoObserver.SessionCallback, CharacteristicsSource, FutureAdapter.Resolver, CameraRequest.InfoListener, InputConnectionCompat.OnCommitContentListener, DrmEvents.DrmEventListener, SearchSeeker.TimestampConverter, FileUtils.DownloadCallback, PopFuncUsePerm.PermissionCallback, androidx.activity.result.ActivityResultCallback, CustomSeekBar.SeekListener, PopPowerPointRename.RenameCallback, PptTemplateAdapter.TemplateSelectListener {

    public final int kind;
    public final Object owner;

    public ListenerAdapter(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        return InputConnectionCompat.a((View) this.owner, inputContentInfoCompat, i, bundle);
    }

    @Override // futures.FutureAdapter.Resolver
    public final String attachCompleter(FutureAdapter.ObserverEntryRef observerEntryRef) {
        // Each case stores the completer or hands it to an executor, then returns a label for the
        // future. Case 3's label includes the registry and the uptime of the fetch.
        switch (this.kind) {
            case 2:
                ((CaptureFutureHolder) this.owner).completer = observerEntryRef;
                return "CaptureCompleteFuture";
            case 3:
                ListenerRegistry listenerRegistry = (ListenerRegistry) this.owner;
                listenerRegistry.getClass();
                ColorUtils2.executor().execute(new androidx.appcompat.app.q_2(listenerRegistry, 7, observerEntryRef));
                return listenerRegistry + " [fetch@" + SystemClock.uptimeMillis() + "]";
            default:
                Presenter presenter = (Presenter) this.owner;
                presenter.executor.execute(new CompletionListener(presenter, 8, observerEntryRef));
                return "AudioSource-release";
        }
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 7:
                MediaPeriodInfo mediaPeriodInfo = (MediaPeriodInfo) this.owner;
                androidx.media3.common.p_2.b_2 playerListener = (androidx.media3.common.p_2.b_2) obj;
                int i = PlayerState.UNSET;
                playerListener.l(mediaPeriodInfo.isLoading);
                playerListener.t(mediaPeriodInfo.isLoading);
                return;
            default:
                PlayerState playerState = (PlayerState) this.owner;
                ((androidx.media3.common.p_2.b_2) obj).b0(playerState.mediaMetadata);
                return;
        }
    }

    @Override // app.camera2.CameraRequest.InfoListener
    public final void setListener(CameraRequest.Info listener) {
        ((ExecutorHolder) this.owner).latestInfo = listener;
    }

    @Override
    public final Object getCharacteristic(CameraCharacteristics.Key key) {
        return ((CharacteristicsReader) this.owner).get(key);
    }

    @Override
    public final long toFrameIndex(long j) {
        StreamMetadata streamMetadata = (StreamMetadata) this.owner;
        // Turns microseconds into a sample index, clamped to [0, totalSamples - 1]. Example:
        // sampleRate 44100 and j = 500000 give 22050, and a negative j gives 0.
        return Constants.clamp((j * streamMetadata.sampleRate) / 1000000L, 0L, streamMetadata.totalSamples - 1L);
    }

    @Override
    public final void e(Object obj) {
        int i2 = 0;
        switch (this.kind) {
            case 14:
                AiViDuImgVideoActivity aiViDuImgVideoActivity = (AiViDuImgVideoActivity) this.owner;
                Map map = (Map) obj;
                int i4 = AiViDuImgVideoActivity.DEFAULT_VALUE7;
                aiViDuImgVideoActivity.getClass();
                Set keySet = map.keySet();
                // On API 33 and up only READ_MEDIA_IMAGES matters. A denial records it and keeps
                // looking, a grant clicks the button and returns. If the key is absent, nothing
                // happens.
                if (Build.VERSION.SDK_INT >= 33) {
                    Iterator it = keySet.iterator();
                    while (it.hasNext()) {
                        String str2 = (String) it.next();
                        if (str2.equals("android.permission.READ_MEDIA_IMAGES")) {
                            Boolean bool = (Boolean) map.get(str2);
                            if (bool == null || !bool.booleanValue()) {
                                AppPrefs.setStorePermissionDenied();
                                continue;
                            }
                            // pickSourceType 1 and 2 pick the first and second buttons. Any other
                            // value picks the third.
                            int i5 = aiViDuImgVideoActivity.pickSourceType;
                            if (i5 == 1) {
                                aiViDuImgVideoActivity.binding.firstPickButton.performClick();
                                return;
                            } else if (i5 == 2) {
                                aiViDuImgVideoActivity.binding.secondPickButton.performClick();
                                return;
                            } else {
                                aiViDuImgVideoActivity.binding.thirdPickButton.performClick();
                                return;
                            }
                        }
                    }
                    return;
                }
                Iterator it2 = keySet.iterator();
                while (it2.hasNext()) {
                    String str3 = (String) it2.next();
                    Boolean bool2 = (Boolean) map.get(str3);
                    if ((str3.equals("android.permission.READ_EXTERNAL_STORAGE") || str3.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && bool2 != null && bool2.booleanValue()) {
                        i2++;
                    }
                }
                // Map keys are unique, so reaching 2 needs both storage permissions granted. One
                // missing or denied records a denial.
                if (i2 != 2) {
                    AppPrefs.setStorePermissionDenied();
                    return;
                }
                int i6 = aiViDuImgVideoActivity.pickSourceType;
                if (i6 == 1) {
                    aiViDuImgVideoActivity.binding.firstPickButton.performClick();
                    return;
                } else if (i6 == 2) {
                    aiViDuImgVideoActivity.binding.secondPickButton.performClick();
                    return;
                } else {
                    aiViDuImgVideoActivity.binding.thirdPickButton.performClick();
                    return;
                }
            default:
                DallaVoMakeActivity dallaVoMakeActivity = (DallaVoMakeActivity) this.owner;
                ActivityResult activityResult = (ActivityResult) obj;
                int i3 = DallaVoMakeActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(dallaVoMakeActivity, "this$0");
                dallaVoMakeActivity.showLoading();
                String str = UserManage.getUserBean().dallaVoFuncTestCharVideoPath;
                // Without a saved test video path, loading is hidden and a toast is shown, with
                // nothing saved.
                if (TextUtils.isEmpty(str)) {
                    dallaVoMakeActivity.hideLoading();
                    Toast.makeText(dallaVoMakeActivity, "请初始化口播视频调试", 0).show();
                    return;
                } else {
                    Bitmap thumbnail = VideoManager.getInstance().getThumbnail(str);
                    String imagePath = DrmUtils.toStringBuilder(FileUtils.getDirPath(dallaVoMakeActivity, "ai_person")).append(File.separator).append("img_func_test.png").toString();
                    Objects.toString(thumbnail);
                    // A null thumbnail saves nothing. Either way loading is hidden right after,
                    // without waiting for any callback.
                    if (thumbnail != null) {
                        FileUtils.saveBitmap(thumbnail, new MultiCallback(dallaVoMakeActivity, str), imagePath);
                    }
                    dallaVoMakeActivity.hideLoading();
                    return;
                }
        }
    }

    public final void addImagePath(String str) {
        ((AiImageVideoInspirationActivity) this.owner).inspirationData.getResult().getThreeImgPhonePath().add(str);
    }

    @Override
    public final void onPermissionGranted() {
        AiInspirationPicSingActivity aiInspirationPicSingActivity = (AiInspirationPicSingActivity) this.owner;
        int i = AiInspirationPicSingActivity.ZERO;
        aiInspirationPicSingActivity.startGenerate();
    }

    public final void draw(Canvas canvas) {
        NavigationView.f((NavigationView) this.owner, canvas);
    }
}
