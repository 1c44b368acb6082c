/*
 * Routes three callback interfaces to a screen held in owner: onActivityResult branches on kind,
 * using kind 14 for a multi-permission request result on the image-to-video screen and every other
 * kind for an activity result on the talking-video maker screen, while addImagePath and
 * onPermissionGranted ignore kind and always cast owner to their own screen type. The caller must
 * pair each kind with an owner of the matching class, or the cast throws ClassCastException.
 */
package app.camera;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.pop.PopFuncUsePerm;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.AiImageVideoInspirationActivity;
import com.prilabex.deepstorypostai.ui.AiInspirationPicSingActivity;
import com.prilabex.deepstorypostai.ui.AiViDuImgVideoActivity;
import com.prilabex.libaiperson.DallaVoMakeActivity;

import app.camera2.MultiCallback;
import app.drm.DrmUtils;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ListenerAdapter implements PopFuncUsePerm.PermissionCallback, androidx.activity.result.ActivityResultCallback, FileUtils.DownloadCallback {

    /**
     * 14 selects the permission branch of onActivityResult; any other value selects the default
     * branch.
     */
    public final int kind;
    public final Object owner;

    public ListenerAdapter(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Counts granted storage permissions in the pre-Android 13 path.
        int i2 = 0;
        switch (this.kind) {
            case 14:
                AiViDuImgVideoActivity aiViDuImgVideoActivity = (AiViDuImgVideoActivity) this.owner;
                Map map = (Map) obj;
                aiViDuImgVideoActivity.getClass();
                Set keySet = map.keySet();
                // Android 13 and later check only READ_MEDIA_IMAGES: a denial records it and keeps
                // scanning, a grant re-clicks the add button that started the pick, and a map
                // without that key returns without recording anything.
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
                            // pickSourceType 1 re-clicks the left button, 2 the middle one, and
                            // any other value the right one.
                            int i5 = aiViDuImgVideoActivity.pickSourceType;
                            if (i5 == 1) {
                                aiViDuImgVideoActivity.binding.leftAddButton.performClick();
                                return;
                            } else if (i5 == 2) {
                                aiViDuImgVideoActivity.binding.middleAddButton.performClick();
                                return;
                            } else {
                                aiViDuImgVideoActivity.binding.rightAddButton.performClick();
                                return;
                            }
                        }
                    }
                    return;
                }
                // Older versions need both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE
                // granted; map keys are unique, so the count reaches 2 only then, e.g. read
                // granted and write denied gives 1, records a denial and clicks nothing.
                Iterator it2 = keySet.iterator();
                while (it2.hasNext()) {
                    String str3 = (String) it2.next();
                    Boolean bool2 = (Boolean) map.get(str3);
                    if ((str3.equals("android.permission.READ_EXTERNAL_STORAGE") || str3.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && bool2 != null && bool2.booleanValue()) {
                        i2++;
                    }
                }
                if (i2 != 2) {
                    AppPrefs.setStorePermissionDenied();
                    return;
                }
                int i6 = aiViDuImgVideoActivity.pickSourceType;
                if (i6 == 1) {
                    aiViDuImgVideoActivity.binding.leftAddButton.performClick();
                    return;
                } else if (i6 == 2) {
                    aiViDuImgVideoActivity.binding.middleAddButton.performClick();
                    return;
                } else {
                    aiViDuImgVideoActivity.binding.rightAddButton.performClick();
                    return;
                }
            default:
                // Default branch: the result object is only cast and its contents are not read;
                // the work is rebuilding a test image from the user's stored test video path.
                DallaVoMakeActivity dallaVoMakeActivity = (DallaVoMakeActivity) this.owner;
                ActivityResult activityResult = (ActivityResult) obj;
                int i3 = DallaVoMakeActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(dallaVoMakeActivity, "this$0");
                dallaVoMakeActivity.showLoading();
                String str = UserManage.getUserBean().dallaVoFuncTestCharVideoPath;
                // An empty or null path hides the loading indicator and shows a toast asking for
                // the test video to be set up first.
                if (TextUtils.isEmpty(str)) {
                    dallaVoMakeActivity.hideLoading();
                    Toast.makeText(dallaVoMakeActivity, "请初始化口播视频调试", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The video's thumbnail is saved as img_func_test.png in the ai_person
                    // directory and MultiCallback receives the save result along with the video
                    // path; a null thumbnail skips the save, and loading is hidden in either case.
                    Bitmap thumbnail = VideoManager.getInstance().getThumbnail(str);
                    String imagePath = DrmUtils.toStringBuilder(FileUtils.getDirPath(dallaVoMakeActivity, "ai_person")).append(File.separator).append("img_func_test.png").toString();
                    Objects.toString(thumbnail);
                    if (thumbnail != null) {
                        FileUtils.saveBitmap(thumbnail, new MultiCallback(dallaVoMakeActivity, str), imagePath);
                    }
                    dallaVoMakeActivity.hideLoading();
                    return;
                }
        }
    }


    /** kind 12: one of the picture-to-video inspiration's three pictures is downloaded ("" on failure). */
    @Override
    public final void addImagePath(String str) {
        ((AiImageVideoInspirationActivity) this.owner).detail.getResult().getThreeImgPhonePath().add(str);
    }

    @Override
    public final void onPermissionGranted() {
        // Starts generation on the single-picture inspiration screen whatever kind holds.
        AiInspirationPicSingActivity aiInspirationPicSingActivity = (AiInspirationPicSingActivity) this.owner;
        int i = AiInspirationPicSingActivity.ZERO;
        aiInspirationPicSingActivity.startGenerate();
    }
}
