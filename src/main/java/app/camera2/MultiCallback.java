package app.camera2;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;

import androidx.camera.view.TextureViewImpl;
import androidx.media3.common.FlagSet;

import com.prilabex.baselib.pop.PopCornerVideoPreview;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.AiViDuImgVideoActivity;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.entities.DallaVoCharacterEntity;
import com.prilabex.libaiperson.entities.DallaVoQueryCharEntity;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;

import java.util.concurrent.atomic.AtomicReference;

import app.callbacks.DrmSession;
import callbacks.SessionTracker;
import app.callbacks.StartupHelper;
import kotlin.jvm.internal.Intrinsics;
import app.drm.ColorUtils2;
import events.DrmEvents;
import futures.FutureAdapter;
import razerdp.basepopup.BasePopupWindow;
import tasks.FilterApplyTask;
import video.ResultConsumer;
import voice.CharacterAdapter;

/**
 * Several callbacks share one class: kind picks the branch, and owner and text are cast to what
 * that branch needs, so a mismatched pair throws ClassCastException.
 */
public final class MultiCallback implements FutureAdapter.Attacher, DrmEvents.FinishedListener, FileUtils.BitmapSaveCallback, PopCornerVideoPreview.OnPreviewConfirmListener {
    public final int kind;
    public final Object text;
    public final Object owner;

    /**
     * Kind 4 shortcut: owner is the activity and text the source URL read by the default branch of
     * onImagePicked.
     */
    public MultiCallback(DallaVoMakeActivity activity, String sourceUrl) {
        this.kind = 4;
        this.text = sourceUrl;
        owner = activity;
    }

    public MultiCallback(Object owner, int kind, Object text) {
        this.kind = kind;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onPreviewConfirm() {
        // onPreviewConfirm ignores kind and always expects an DallaVoMakeActivity owner and an
        // DallaVoCharacterEntity text.
        DallaVoMakeActivity dallaVoMakeActivity = (DallaVoMakeActivity) owner;
        DallaVoCharacterEntity dallaVoCharacterEntity = (DallaVoCharacterEntity) text;
        int flag = DallaVoMakeActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(dallaVoMakeActivity, "this$0");
        Intrinsics.checkNotNullParameter(dallaVoCharacterEntity, "$itemData");
        CharacterAdapter adapter = dallaVoMakeActivity.rvAdapter;
        // A null rvAdapter ends in an exception here, not in a later NullPointerException.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
            throw null;
        }
        String string = dallaVoCharacterEntity.taskId;
        Intrinsics.checkNotNullExpressionValue(string, "taskId");
        int indexOf = adapter.indexOfTask(string);
        if (indexOf > 0) {
            CharacterAdapter adapter2 = dallaVoMakeActivity.rvAdapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
                throw null;
            }
            adapter2.removeItem(indexOf);
            BasePopupWindow basePopupWindow = dallaVoMakeActivity.popPreview;
            // popPreview may be null, so the call is made only when it is set.
            if (basePopupWindow != null) {
                basePopupWindow.dismiss();
            }
        }
    }

    @Override
    public final void onSaved(String imgPath) {
        // Kind 3 fills an image check entity; every other kind builds a finished character entry
        // from the picked image.
        switch (kind) {
            case 3: {
                AiViDuImgVideoActivity aiViDuImgVideoActivity = (AiViDuImgVideoActivity) owner;
                ImgCheckEntity imgCheckEntity = (ImgCheckEntity) text;
                int value = AiViDuImgVideoActivity.DEFAULT_VALUE7;
                aiViDuImgVideoActivity.getClass();
                // A blank path or a missing file reports failure on the UI thread and leaves
                // imgCheckEntity untouched.
                if (TextUtils.isEmpty(imgPath) || !StartupHelper.fileExists(imgPath)) {
                    aiViDuImgVideoActivity.runOnUiThread(new AiViDuImgVideoActivity.ToastFailRunnable(aiViDuImgVideoActivity, imgCheckEntity));
                    return;
                }
                // The path is stored on the entity before downloadRemoteImage is called.
                imgCheckEntity.imgPath = imgPath;
                aiViDuImgVideoActivity.downloadRemoteImage();
                return;
            }
            default: {
                String string = (String) text;
                DallaVoMakeActivity dallaVoMakeActivity = (DallaVoMakeActivity) owner;
                int flag = DallaVoMakeActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(dallaVoMakeActivity, "this$0");
                DallaVoQueryCharEntity dallaVoQueryCharEntity = new DallaVoQueryCharEntity();
                dallaVoQueryCharEntity.taskId = "Debug";
                dallaVoQueryCharEntity.setResultSuccess();
                dallaVoQueryCharEntity.pic_url = imgPath;
                dallaVoQueryCharEntity.sourceUrl = string;
                // The character entity copies the query's task id, picture and source so the two
                // entries agree.
                DallaVoCharacterEntity dallaVoCharacterEntity = new DallaVoCharacterEntity(2);
                dallaVoCharacterEntity.taskId = dallaVoQueryCharEntity.taskId;
                dallaVoCharacterEntity.pic_url = imgPath;
                dallaVoCharacterEntity.sourceUrl = string;
                dallaVoMakeActivity.runOnUiThread(new FilterApplyTask(dallaVoMakeActivity, dallaVoCharacterEntity, dallaVoQueryCharEntity, 11));
                return;
            }
        }
    }

    @Override
    public final String describe(FutureAdapter.ObserverEntryRef ref) {
        // Kind 0 stores ref and names it "<text>-Surface"; other kinds pass the Surface to the
        // texture view's request.
        switch (kind) {
            case 0: {
                AtomicReference<FutureAdapter.ObserverEntryRef> atomicReference = (AtomicReference) owner;
                String name = (String) this.text;
                atomicReference.set(ref);
                return name + "-Surface";
            }
            default: {
                TextureViewImpl textureViewImpl = (TextureViewImpl) owner;
                Surface surface = (Surface) this.text;
                textureViewImpl.getClass();
                CameraLog.debug("TextureViewImpl", "Surface set on Preview.");
                // ref is handed on inside a ResultConsumer together with the main executor.
                textureViewImpl.h.b(surface, ColorUtils2.mainExecutor(), new ResultConsumer(1, ref));
                // The return value only describes the call, e.g. "provideSurface[request=...
                // surface=...]".
                StringBuilder append = new StringBuilder("provideSurface[request=").append(textureViewImpl.h).append(" surface=");
                append.append(surface).append("]");
                return append.toString();
            }
        }
    }

    @Override
    public final void onTracksChanged(Object filter, FlagSet flags) {
        DrmSession drmSession = (DrmSession) filter;
        SessionTracker tracker = (SessionTracker) owner;
        SparseArray<DrmSession.SessionBuilder> sparseArray = tracker.builders;
        // Sized to flags up front; keys are appended in flag order.
        SparseArray<DrmSession.SessionBuilder> sparseArray2 = new SparseArray<>(flags.size());
        for (int i = 0; i < flags.size(); i++) {
            int key = flags.get(i);
            DrmSession.SessionBuilder sessionBuilder = sparseArray.get(key);
            // Every key in flags must have a builder in tracker.builders; a missing one throws
            // NullPointerException here.
            sessionBuilder.getClass();
            sparseArray2.append(key, sessionBuilder);
        }
        drmSession.onEventsFinished();
    }

}
