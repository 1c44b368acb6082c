/*
 * Serves two screens from one class, and kind chooses which one. As a bitmap-save callback, kind 3
 * expects an AiViDuImgVideoActivity owner and an ImgCheckEntity. An empty path or a missing file
 * posts the activity's ToastFailRunnable; any other path is stored on the entity before
 * downloadRemoteImage runs. Every other kind expects a DallaVoMakeActivity owner and a String
 * source URL, and posts a FilterApplyTask for the saved image to the UI thread. As a
 * preview-confirm listener, it removes the previewed character from the activity's adapter and
 * dismisses the preview popup.
 */
package app.camera2;

import android.text.TextUtils;

import com.prilabex.baselib.pop.PopCornerVideoPreview;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.AiViDuImgVideoActivity;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.entities.DallaVoCharacterEntity;
import com.prilabex.libaiperson.entities.DallaVoQueryCharEntity;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;

import app.callbacks.StartupHelper;
import kotlin.jvm.internal.Intrinsics;
import razerdp.basepopup.BasePopupWindow;
import tasks.FilterApplyTask;
import voice.AiPersonRvAdapter;

public final class MultiCallback implements FileUtils.BitmapSaveCallback, PopCornerVideoPreview.OnPreviewConfirmListener {
    /**
     * Chooses the onSaved branch: 3 for the image-check screen, and any other value for the
     * character screen (the two-argument constructor uses 4).
     */
    public final int kind;
    /**
     * Typed Object because its real type depends on kind and on which method runs; a mismatch
     * fails with ClassCastException at the cast.
     */
    public final Object text;
    public final Object owner;

    /**
     * Builds a character-screen callback; kind 4 sends onSaved to the default branch with
     * sourceUrl as the source.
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
        // Kotlin null checks; "this$0" and "$itemData" are only the names shown in the exception
        // message.
        Intrinsics.checkNotNullParameter(dallaVoMakeActivity, "this$0");
        Intrinsics.checkNotNullParameter(dallaVoCharacterEntity, "$itemData");
        AiPersonRvAdapter adapter = dallaVoMakeActivity.rvAdapter;
        if (adapter == null) {
            // throwUninitializedPropertyAccessException always throws; the following throw null
            // only marks the path as ended for the compiler.
            Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
            throw null;
        }
        String string = dallaVoCharacterEntity.taskId;
        Intrinsics.checkNotNullExpressionValue(string, "taskId");
        int indexOf = adapter.indexOfTaskId(string);
        // Only positions greater than 0 lead to removal; a result of 0 or below leaves the list
        // and the popup unchanged.
        if (indexOf > 0) {
            AiPersonRvAdapter adapter2 = dallaVoMakeActivity.rvAdapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
                throw null;
            }
            adapter2.removeItem(indexOf);
            // The popup is dismissed only after a removal, and only when one exists.
            BasePopupWindow basePopupWindow = dallaVoMakeActivity.popPreview;
            if (basePopupWindow != null) {
                basePopupWindow.dismiss();
            }
        }
    }

    @Override
    public final void onSaved(String imgPath) {
        switch (kind) {
            case 3: {
                AiViDuImgVideoActivity aiViDuImgVideoActivity = (AiViDuImgVideoActivity) owner;
                ImgCheckEntity imgCheckEntity = (ImgCheckEntity) text;
                aiViDuImgVideoActivity.getClass();
                // An empty path or a file that StartupHelper.fileExists rejects sends the failure
                // runnable to the UI thread, and imgCheckEntity.imgPath keeps its old value.
                if (TextUtils.isEmpty(imgPath) || !StartupHelper.fileExists(imgPath)) {
                    aiViDuImgVideoActivity.runOnUiThread(new AiViDuImgVideoActivity.ToastFailRunnable(aiViDuImgVideoActivity, imgCheckEntity));
                    return;
                }
                imgCheckEntity.imgPath = imgPath;
                aiViDuImgVideoActivity.downloadRemoteImage();
                return;
            }
            default: {
                String string = (String) text;
                DallaVoMakeActivity dallaVoMakeActivity = (DallaVoMakeActivity) owner;
                int flag = DallaVoMakeActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(dallaVoMakeActivity, "this$0");
                // The query entity gets the fixed taskId "Debug", a success result, the saved
                // image path and the source URL; the character entity, built with 2, takes the
                // same taskId and both URLs.
                DallaVoQueryCharEntity dallaVoQueryCharEntity = new DallaVoQueryCharEntity();
                dallaVoQueryCharEntity.taskId = "Debug";
                dallaVoQueryCharEntity.setResultSuccess();
                dallaVoQueryCharEntity.pic_url = imgPath;
                dallaVoQueryCharEntity.sourceUrl = string;
                DallaVoCharacterEntity dallaVoCharacterEntity = new DallaVoCharacterEntity(2);
                dallaVoCharacterEntity.taskId = dallaVoQueryCharEntity.taskId;
                dallaVoCharacterEntity.pic_url = imgPath;
                dallaVoCharacterEntity.sourceUrl = string;
                // FilterApplyTask gets code 11 together with the activity and both entities, and
                // runs on the activity's UI thread.
                dallaVoMakeActivity.runOnUiThread(new FilterApplyTask(dallaVoMakeActivity, dallaVoCharacterEntity, dallaVoQueryCharEntity, 11));
                return;
            }
        }
    }
}
