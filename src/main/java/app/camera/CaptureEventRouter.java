/*
 * Routes file-save results, PPT tab clicks, file-path results, permission results and video-path
 * picks to the screen held in target, casting it to the type each callback expects. Only onSaved
 * consults kind; every other method casts target straight to its one type, so a router whose
 * target is of another type fails with ClassCastException. The handlers either update fields and
 * views on the target or pass work on to its view model or UI handler.
 */
package app.camera;

import android.os.Build;
import android.text.TextUtils;

import android.view.View;
import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxFuncTestVideoUploadView;
import com.prilabex.deepstorypostai.ui.AiInspirationBannerVideoV2Activity;
import com.prilabex.deepstorypostai.ui.AiInspirationTiaoshiBannerVideoActivity;
import com.prilabex.deepstorypostai.ui.AiVideoInspirationActivity;
import com.prilabex.deepstorypostai.ui.test.AiInspirationImaToVideoTestActivity;
import com.prilabex.libaippt.R;
import com.prilabex.libaippt.pop.PopPowerPointContent;
import com.prilabex.libpicdance.viewmodel.MellaZoDanceViewModel;
import app.data.PptTabType;
import adapter.PptTabAdapter;
import video.ResultPostTask;

import java.util.Iterator;
import java.util.Map;

/**
 * Shared implementation of several single-method callbacks; {@code kind} selects which behaviour
 * applies to {@code target}.
 */
public final class CaptureEventRouter
        implements FileUtils.BitmapSaveCallback, ActivityResultCallback, FileUtils.PathCallback,
        FileUtils.FileCallback, AiBoxFuncTestVideoUploadView.OnVideoPathSelectedListener,
        PptTabAdapter.OnPptItemClickListener {
    /**
     * Only the value 12 is acted on, and only by onSaved.
     */
    public final int kind;
    /**
     * Screen or popup the callbacks act on; its runtime type must match the callback that is
     * invoked.
     */
    public final Object target;

    public CaptureEventRouter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onSaved(String p0) {
        int i = this.kind;
        if (i == 12) {
            AiInspirationBannerVideoV2Activity aiInspirationBannerVideoV2Activity = (AiInspirationBannerVideoV2Activity) this.target;
            int i2 = AiInspirationBannerVideoV2Activity.DEFAULT_VALUE6;
            // TextUtils.isEmpty treats both null and "" as no path.
            if (TextUtils.isEmpty(p0)) {
                // No path given: fall back to the first image
                MellaZoDanceViewModel mellaZoDanceViewModel = aiInspirationBannerVideoV2Activity.zaltaRelViewModel;
                String str = aiInspirationBannerVideoV2Activity.firstImagePath;
                int i3 = aiInspirationBannerVideoV2Activity.gamePlayDetail.styleId;
                mellaZoDanceViewModel.submitDanceTask(str, "", i3, 2, "");
                return;
            }
            AiInspirationBannerVideoV2Activity aiInspirationBannerVideoV2Activity2 = (AiInspirationBannerVideoV2Activity) this.target;
            // Both branches submit with the page's styleId, the fixed value 2 and empty strings,
            // and differ only in which image path is sent.
            aiInspirationBannerVideoV2Activity2.zaltaRelViewModel.submitDanceTask(p0, "", aiInspirationBannerVideoV2Activity2.gamePlayDetail.styleId, 2, "");
        }
        // Other kinds (a dance inspiration page adding the saved path to its three-image list)
        // are saved through no file: left out.
    }

    @Override
    public final void onItemClick(PptTabType p0) {
        PopPowerPointContent popPowerPointContent = (PopPowerPointContent) this.target;
        int i = PopPowerPointContent.DEFAULT_TYPE;
        // Tabs are matched by tabName rather than by identity; type becomes 1 for theme, 2 for
        // long text and 3 for outline. A tab matching none of the three leaves type, visibility
        // and texts unchanged.
        if (p0.tabName.equals(PptTabType.PPT_THEME.tabName)) {
            popPowerPointContent.type = 1;
            // Only the theme tab shows the word list; the other two use GONE, so the hidden list
            // takes no layout space.
            popPowerPointContent.callWordList.setVisibility(View.VISIBLE);
            popPowerPointContent.makeButton.setText(popPowerPointContent.getContext().getString(R.string.make_ppt_by_theme));
            popPowerPointContent.contentInput.setHint(popPowerPointContent.getContext().getString(R.string.string_et_hint_ppt_idea));
        } else if (p0.tabName.equals(PptTabType.PPT_LONG_TEXT.tabName)) {
            popPowerPointContent.type = 2;
            popPowerPointContent.callWordList.setVisibility(View.GONE);
            popPowerPointContent.makeButton.setText(popPowerPointContent.getContext().getString(R.string.make_ppt_by_long_text));
            popPowerPointContent.contentInput.setHint(popPowerPointContent.getContext().getString(R.string.string_et_hint_ppt_long_text));
        } else if (p0.tabName.equals(PptTabType.PPT_OUTLINE.tabName)) {
            popPowerPointContent.type = 3;
            popPowerPointContent.callWordList.setVisibility(View.GONE);
            popPowerPointContent.makeButton.setText(popPowerPointContent.getContext().getString(R.string.make_ppt_by_outline));
            popPowerPointContent.contentInput.setHint(popPowerPointContent.getContext().getString(R.string.string_et_hint_ppt_outline));
        }
        // The input is cleared on every click, including a click on an unrecognised tab.
        popPowerPointContent.contentInput.setText("");
    }

    @Override
    public final void onResult(String p0, Boolean p1) {
        AiVideoInspirationActivity aiVideoInspirationActivity = (AiVideoInspirationActivity) this.target;
        // The path and flag are posted to the activity's uiHandler instead of being handled here,
        // so the task runs on that handler's thread; 11 is passed to ResultPostTask unchanged.
        aiVideoInspirationActivity.uiHandler.post(new ResultPostTask(aiVideoInspirationActivity, p1, p0, 11));
    }

    @Override // ActivityResultCallback
    public final void onActivityResult(Object p0) {
        AiInspirationTiaoshiBannerVideoActivity aiInspirationTiaoshiBannerVideoActivity = (AiInspirationTiaoshiBannerVideoActivity) this.target;
        // The result is cast to a map from permission name to grant flag.
        Map<String, Boolean> map = (Map) p0;
        int none = AiInspirationTiaoshiBannerVideoActivity.NONE;
        Iterator<String> it = map.keySet().iterator();
        int i = 0;
        // On API 33 and above only READ_MEDIA_IMAGES is checked, and other keys in the map are
        // skipped.
        if (Build.VERSION.SDK_INT >= 33) {
            while (it.hasNext()) {
                String next = it.next();
                if (next.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean bool = map.get(next);
                    // A null or false grant records the denial and the loop goes on, so a map
                    // without this key leads to neither a click nor a denial.
                    if (bool != null && bool.booleanValue()) {
                        int i2 = aiInspirationTiaoshiBannerVideoActivity.mode;
                        // Modes 1 and 3 use the single pick area; any other mode picks the left
                        // area when pendingSlot is 1, else the right, and performClick runs that
                        // view's click listener.
                        if (i2 == 1 || i2 == 3) {
                            aiInspirationTiaoshiBannerVideoActivity.binding.singlePickLayout.performClick();
                            return;
                        } else if (aiInspirationTiaoshiBannerVideoActivity.pendingSlot == 1) {
                            aiInspirationTiaoshiBannerVideoActivity.binding.leftPickLayout.performClick();
                            return;
                        } else {
                            aiInspirationTiaoshiBannerVideoActivity.binding.rightPickLayout.performClick();
                            return;
                        }
                    }
                    AppPrefs.setStorePermissionDenied();
                }
            }
            return;
        }
        // Below API 33 both storage permissions must be granted
        while (it.hasNext()) {
            String next2 = it.next();
            Boolean bool2 = map.get(next2);
            // Map keys are unique, so the count reaches 2 only when both storage permissions are
            // present and true. Example: read true and write false give 1, so the denial is
            // recorded.
            if ((next2.equals("android.permission.READ_EXTERNAL_STORAGE") || next2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && bool2 != null && bool2.booleanValue()) {
                i++;
            }
        }
        if (i == 2) {
            int i3 = aiInspirationTiaoshiBannerVideoActivity.mode;
            if (i3 == 1 || i3 == 3) {
                aiInspirationTiaoshiBannerVideoActivity.binding.singlePickLayout.performClick();
                return;
            } else if (aiInspirationTiaoshiBannerVideoActivity.pendingSlot == 1) {
                aiInspirationTiaoshiBannerVideoActivity.binding.leftPickLayout.performClick();
                return;
            } else {
                aiInspirationTiaoshiBannerVideoActivity.binding.rightPickLayout.performClick();
                return;
            }
        }
        // Below API 33, any count other than 2, including that of an empty map, records a denial.
        AppPrefs.setStorePermissionDenied();
    }

    /**
     * Stores the selected path on the test activity as given, replacing any earlier value.
     */
    @Override
    public final void onPathSelected(String p0) {
        ((AiInspirationImaToVideoTestActivity) this.target).coverVideo2Path = p0;
    }

}
