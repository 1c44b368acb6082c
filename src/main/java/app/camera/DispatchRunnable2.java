/*
 * Packs a target object, an integer type and a payload, and on run() casts both to the classes the
 * chosen case expects before acting on UI state: adapter lists, popups, toasts, image views,
 * progress text, video view size and a storyboard list. Each case reads only its own target and
 * payload, so the type given to the constructor must match the objects passed, or run() fails with
 * a ClassCastException. Several cases hand follow-up work to the UI thread or to a view's queue
 * through other runnables instead of doing it inline. Any type without its own case falls to the
 * storyboard-list branch.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;


import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.mgr.StoryboardPictureManageV2;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.pop.PopCommentStarReminder;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.baselib.pop.PopIllegalReport.ImageUploadCallback;
import com.prilabex.baselib.pop.PopOppoCommentReminder;
import com.prilabex.baselib.utils.AppCommentHelper;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.AiFuncTestVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.AiMixVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.TakePhotoCallback;
import com.prilabex.deepstorypostai.ui.UiActionTask;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;

import app.adapter.PicSingWorksAdapter;
import app.base.BaseRecyclerAdapter;
import app.camera2.ActionRunnable;
import androidx.camera.core.ImageCaptureException;
import app.listeners.DeepAiInputCallback;

import java.util.List;
import java.util.Locale;

// Runs one deferred action, chosen by type, on target with payload.
public final class DispatchRunnable2 implements Runnable {

    /**
     * Data for the chosen case, such as a list, string, view, entity or exception; its real class
     * depends on type.
     */
    public final Object payload;
    /**
     * Object the action works on; it is cast in run() to the class that the case for type expects.
     */
    public final Object target;
    /**
     * Selects the branch in run(): 17, 20 and 22 to 28 have their own case, and every other value
     * takes the storyboard-list branch.
     */
    public final int type;

    /**
     * Only stores the three values; nothing is cast or read until run() is called.
     */
    public DispatchRunnable2(Object obj, int i, Object payload) {
        this.type = i;
        this.target = obj;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int i = this.type;
        boolean z = true;
        AiStoryBoardEntity aiStoryBoardEntity = null;
        int i2 = -1;
        // Local i starts as the type and is later reused in case 27 to hold the video width; the
        // switch has already read it by then.
        switch (i) {
            case 17:
                PicSingWorksAdapter picSingWorksAdapter = (PicSingWorksAdapter) this.target;
                List list = (List) this.payload;
                picSingWorksAdapter.getClass();
                // Throws if the list is null, so the adapter's items never become null here; the
                // same list object is stored, not a copy.
                Intrinsics.checkNotNullParameter(list, "<set-?>");
                picSingWorksAdapter.items = list;
                return;
            case 20:
                ImageUploadCallback imageUploadCallback = (ImageUploadCallback) this.target;
                String str2 = (String) this.payload;
                PopIllegalReport popIllegalReport = imageUploadCallback.report;
                // Loads the uploaded image URL into the slot at pickIndex with a 14.0f corner
                // radius.
                ImageLoader.loadRoundedImage(popIllegalReport.context, popIllegalReport.uploadViews.get(popIllegalReport.pickIndex), str2, 14.0f);
                PopIllegalReport popIllegalReport2 = imageUploadCallback.report;
                int i7 = popIllegalReport2.pickIndex;
                // Reveals the next upload slot only while one remains: pickIndex 0 shows slot 1, 1
                // shows slot 2, and 2 shows nothing, so at most three slots appear.
                if (i7 < 2) {
                    popIllegalReport2.uploadViews.get(i7 + 1).setVisibility(View.VISIBLE);
                }
                Toast.makeText(imageUploadCallback.report.context, "上传成功", Toast.LENGTH_SHORT).show();
                return;
            case 22:
                AppCommentHelper appCommentHelper = (AppCommentHelper) this.target;
                Application application = (Application) this.payload;
                appCommentHelper.getClass();
                // Oppo devices get a reminder popup with its texts rewritten and its source set to
                // "_star"; every other device gets the plain star reminder.
                if (AppCommentHelper.isOppoDevice()) {
                    PopOppoCommentReminder popOppoCommentReminder = new PopOppoCommentReminder(application);
                    popOppoCommentReminder.contentText.setText("给五星好评\n解锁VIP功能");
                    popOppoCommentReminder.goButton.setText("去评分免费领");
                    popOppoCommentReminder.cancelButton.setText("以后花钱买");
                    popOppoCommentReminder.source = "_star";
                    popOppoCommentReminder.showPopupWindow();
                    return;
                }
                new PopCommentStarReminder(application).showPopupWindow();
                return;
            case 23:
                DeepAiInputCallback deepAiInputCallback = (DeepAiInputCallback) this.target;
                String str4 = (String) this.payload;
                // Writes the payload string into the nested input view's text field, replacing
                // what was there.
                deepAiInputCallback.inputView.inputView.setText(str4);
                return;
            case 24:
                BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity) this.target;
                ImageView view = (ImageView) this.payload;
                // Marks the entity as playing before switching the icon to the stop image, keeping
                // the model and the view in step.
                bgmVoiceEntity.isPlay = true;
                view.setImageResource(R.drawable.icon_voice_stop);
                return;
            case 25:
                AiFuncTestVideoScheduleActivity aiFuncTestVideoScheduleActivity = (AiFuncTestVideoScheduleActivity) this.target;
                VideoScheduleBean videoScheduleBean = (VideoScheduleBean) this.payload;
                // Hides the controls and queues action 28 on the UI thread, then hands the
                // schedule to the clip view and registers the activity for its seek events.
                aiFuncTestVideoScheduleActivity.controlGroup.setVisibility(View.GONE);
                aiFuncTestVideoScheduleActivity.runOnUiThread(new ActionRunnable(28, aiFuncTestVideoScheduleActivity));
                aiFuncTestVideoScheduleActivity.clipView.setSchedule(videoScheduleBean);
                aiFuncTestVideoScheduleActivity.clipView.setOnVideoSeekCallback(aiFuncTestVideoScheduleActivity);
                return;
            case 26:
                AiMixVideoScheduleActivity aiMixVideoScheduleActivity = (AiMixVideoScheduleActivity) this.target;
                String str5 = (String) this.payload;
                aiMixVideoScheduleActivity.getClass();
                // Parses the payload through BigDecimal and divides it by UserManage.limit1000c;
                // if the parsed value equals that divisor, percent is 1 and the text reads "1.0%".
                // Locale.CHINA keeps the decimal separator a dot.
                float floatValue = CommonUtils.toBigDecimal(str5).floatValue();
                float percent = floatValue / UserManage.limit1000c;
                aiMixVideoScheduleActivity.effectProgressBar.updateProgress(percent);
                aiMixVideoScheduleActivity.statusText.setText(String.format(Locale.CHINA, "%.1f", Float.valueOf(percent)) + "%");
                return;
            case 27:
                AiMixVideoScheduleActivity aiMixVideoScheduleActivity2 = (AiMixVideoScheduleActivity) this.target;
                MixVideoScheduleEntity mixVideoScheduleEntity = (MixVideoScheduleEntity) this.payload;
                aiMixVideoScheduleActivity2.getClass();
                // When UserManage.isMytiaoshiChannel() is true the URL comes from the entity;
                // otherwise it comes from the stored task found by taskId.
                String str6 = UserManage.isMytiaoshiChannel() ? mixVideoScheduleEntity.videoUrl : UserManage.findTaskById(aiMixVideoScheduleActivity2.taskId).getVideoPathUrl();
                String str7 = mixVideoScheduleEntity.videoSize;
                // Width and height come from the entity's videoSize text when it is present,
                // otherwise from a thumbnail of the video.
                if (TextUtils.isEmpty(str7)) {
                    VideoManager videoManager = VideoManager.getInstance();
                    // Paths starting with "http" use loadThumbnail, all others getThumbnail.
                    Bitmap loadThumbnail = str6.startsWith("http") ? videoManager.loadThumbnail(str6) : videoManager.getThumbnail(str6);
                    // Without a thumbnail the size falls back to 1440 by 1080.
                    if (loadThumbnail == null) {
                        i = 1440;
                        i2 = 1080;
                    } else {
                        int width = loadThumbnail.getWidth();
                        i2 = loadThumbnail.getHeight();
                        i = width;
                    }
                } else {
                    // videoSize is split on a literal asterisk, so "1920*1080" gives width 1920
                    // and height 1080.
                    String[] split = str7.split("\\*");
                    i = CommonUtils.toInt(split[0]);
                    i2 = CommonUtils.toInt(split[1]);
                }
                // Aspect ratio is width over height, computed in float so that 720 by 1280 gives
                // 0.5625 instead of 0.
                float f = (float) i / i2;
                ViewGroup.LayoutParams layoutParams = aiMixVideoScheduleActivity2.videoView.getLayoutParams();
                int i11 = aiMixVideoScheduleActivity2.getResources().getDisplayMetrics().widthPixels;
                int dimension = (int) aiMixVideoScheduleActivity2.getResources().getDimension(R.dimen.dp_270);
                // A ratio above 1 fills the width (-1 is MATCH_PARENT) and sets the height to
                // screen width over ratio, so 1920 by 1080 on a 1080-pixel-wide screen gets height
                // 607; otherwise the height fills and the width is the dp_270 dimension times the
                // ratio. A ratio of exactly 1 takes the second branch.
                if (f > 1.0f) {
                    layoutParams.width = -1;
                    layoutParams.height = (int) (i11 / f);
                } else {
                    layoutParams.width = (int) (dimension * f);
                    layoutParams.height = -1;
                }
                // Further work for the entity and the chosen URL is queued on the UI thread as
                // ArgsDispatchRunnable type 7.
                aiMixVideoScheduleActivity2.runOnUiThread(new ArgsDispatchRunnable(aiMixVideoScheduleActivity2, mixVideoScheduleEntity, str6, 7));
                return;
            case 28:
                TakePhotoCallback takePhotoCallback = (TakePhotoCallback) this.target;
                // Shows a short toast with a fixed prefix followed by the capture exception's
                // message.
                Toast.makeText(takePhotoCallback.activity, "拍照失败: " + ((ImageCaptureException) this.payload).getMessage(), Toast.LENGTH_SHORT).show();
                return;
            default:
                AiChangeBoardListActivityV2 aiChangeBoardListActivityV2 = (AiChangeBoardListActivityV2) this.target;
                List list2 = (List) this.payload;
                // Content replaces the loading view before any branch, so it is shown even when
                // the activity then finishes.
                aiChangeBoardListActivityV2.binding.contentView.setVisibility(View.VISIBLE);
                aiChangeBoardListActivityV2.binding.loadingView.setVisibility(View.GONE);
                AiStoryBoardEntity bornFrame = StoryboardPictureManageV2.getBornFrame();
                // A null or empty list means the storyboard is gone: after a toast, any saved born
                // frame is cleared for its own task and the screen closes.
                if (list2 == null || list2.isEmpty()) {
                    Toast.makeText(aiChangeBoardListActivityV2, "该视频分镜已不存在", Toast.LENGTH_SHORT).show();
                    if (bornFrame != null) {
                        StoryboardPictureManageV2.saveBornFrame(null, bornFrame.videoTaskId);
                    }
                    aiChangeBoardListActivityV2.finish();
                    return;
                }
                // A saved born frame applies only when it belongs to this task; its sort is
                // 1-based, so sort 3 selects index 2.
                if (bornFrame != null && bornFrame.videoTaskId.equals(aiChangeBoardListActivityV2.taskId)) {
                    int i12 = bornFrame.sort - 1;
                    aiChangeBoardListActivityV2.adapter.selectedIndex = i12;
                    // If the entry at that index is no longer marked born, the saved born frame
                    // for this task is cleared, but the selection stays.
                    if (!((AiStoryBoardEntity) list2.get(i12)).getIsBorn()) {
                        StoryboardPictureManageV2.saveBornFrame(null, aiChangeBoardListActivityV2.taskId);
                    }
                }
                // Stamps every entity with this activity's task id before the list reaches the
                // adapter.
                for (int i13 = 0; i13 < list2.size(); i13++) {
                    ((AiStoryBoardEntity) list2.get(i13)).videoTaskId = aiChangeBoardListActivityV2.taskId;
                }
                // Selection uses adapter.selectedIndex, which is the born frame's index when it
                // was set above and otherwise whatever the adapter already held.
                aiChangeBoardListActivityV2.selectedEntity = (AiStoryBoardEntity) list2.get(aiChangeBoardListActivityV2.adapter.selectedIndex);
                aiChangeBoardListActivityV2.adapter.replaceItems(list2);
                // UiActionTask 9 is posted to the recycler view's queue, so it runs after this
                // method has handed over the new items.
                aiChangeBoardListActivityV2.recyclerView.post(new UiActionTask(9, aiChangeBoardListActivityV2));
                aiChangeBoardListActivityV2.showFrame(aiChangeBoardListActivityV2.selectedEntity);
                // Both searches run over the freshly replaced items: this one for the entity being
                // modified, the loop below for the first frame-changed one.
                AiStoryBoardEntity aiStoryBoardEntity2 = aiChangeBoardListActivityV2.adapter.findModifyingEntity();
                BaseRecyclerAdapter baseRecyclerAdapter = aiChangeBoardListActivityV2.adapter;
                // First entity whose frame was changed, if any.
                for (int i14 = 0; i14 < baseRecyclerAdapter.items.size(); i14++) {
                    AiStoryBoardEntity aiStoryBoardEntity3 = (AiStoryBoardEntity) baseRecyclerAdapter.items.get(i14);
                    if (aiStoryBoardEntity3.getIsFrameChanged()) {
                        aiStoryBoardEntity = aiStoryBoardEntity3;
                        break;
                    }
                }
                // An entity being modified shows the generating state and queries its schedule;
                // with none, a frame-changed entity shows the adjust-done state, and otherwise the
                // generating state is shown.
                if (aiStoryBoardEntity2 == null) {
                    if (aiStoryBoardEntity == null) {
                        aiChangeBoardListActivityV2.showGeneratingState();
                        return;
                    } else {
                        aiChangeBoardListActivityV2.showAdjustDoneState();
                        return;
                    }
                } else {
                    aiChangeBoardListActivityV2.showGeneratingState();
                    // The query gets the modify task id, the modify type and the sort, with the
                    // activity passed as the last argument.
                    StoryboardPictureManageV2.queryModifySchedule(aiStoryBoardEntity2.modifyTaskId, aiStoryBoardEntity2.modifyType2, aiStoryBoardEntity2.sort, aiChangeBoardListActivityV2);
                    return;
                }
        }
    }
}
