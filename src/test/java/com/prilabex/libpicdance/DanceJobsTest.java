package com.prilabex.libpicdance;

import static com.prilabex.libpicdance.DanceMosaicFlow.page;
import static com.prilabex.libpicdance.DanceMosaicFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import app.pic.dance.LoadingDialogHolder;
import app.pic.dance.ZaltaRelManager;

import com.prilabex.baselib.ui.MellaZoDanceRestoreActivity;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;
import com.prilabex.libpicdance.ui.MellaZoDanceMakeActivity;
import com.prilabex.libpicdance.ui.MellaZoDancePlayActivity;
import com.prilabex.libpicdance.ui.fragment.DanceHistoryFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The picture-dance job from the program's start: the home tile, the make page with its styles,
 * a photo picked and cropped, the make button, the history following the task on the stand-in,
 * the player; not paying sends the user to the paywall, at making and at saving.
 */
@RunWith(RobolectricTestRunner.class)
public class DanceJobsTest {

    @Before
    public void allowPhotosAndPlayback() {
        DanceMosaicFlow.allowPhotosAndPlayback();
    }

    /** From home, the 照片跳舞 tile; the page is ready once the dance styles arrived. */
    static MellaZoDanceMakeActivity openMaker(AppDriver app) {
        app.click("照片跳舞");
        MellaZoDanceMakeActivity maker = DanceMosaicFlow.reach(app, MellaZoDanceMakeActivity.class);
        DanceMosaicFlow.pause(app, 20_000, "the dance styles", () -> !maker.groupAdapter.items.isEmpty());
        return maker;
    }

    /** The add-photo area: picker, then the crop page, whose picture comes back to the make page. */
    static void choosePicture(AppDriver app, MellaZoDanceMakeActivity maker, String name, int color) {
        app.click("linear_add_picture");
        SelectPictureActivity picker = DanceMosaicFlow.pickPicture(app, name, 720, 1280, color);
        MellaZoDanceRestoreActivity crop = DanceMosaicFlow.reach(app, MellaZoDanceRestoreActivity.class);
        // A moment for the crop area to be laid out: what it shows is saved at its size.
        app.waitFor(300);
        app.click("tv_correct_restore");
        DanceMosaicFlow.handBack(app, crop, picker);
        DanceMosaicFlow.handBack(app, picker, maker);
        assertFalse("the cropped photo is the dance picture", maker.picPath.isEmpty());
        assertTrue(maker.bornButton.isEnabled());
    }

    /** The task the make page kept for the history (with the photo it was made from). */
    static String submittedTask() {
        String kept = AppPrefs.getPreferences().getString("ai_pic_dance_source_pic_path", "");
        try {
            return new JSONObject(kept).getString("taskId");
        } catch (JSONException e) {
            throw new AssertionError("no dance task kept: " + kept);
        }
    }

    /** Position of the task in the history once its video is made, else -1. */
    static int made(DanceHistoryFragment history, String taskId) {
        List<ZaltaRelHistoryEntity> items = history.adapter == null ? List.of() : history.adapter.items;
        for (int i = 0; i < items.size(); i++) {
            if (taskId.equals(items.get(i).taskId) && items.get(i).getIsSuccess()) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void danceWithoutPaidUseGoesToThePaywall() {
        AppDriver app = DanceMosaicFlow.home();
        MellaZoDanceMakeActivity maker = openMaker(app);
        choosePicture(app, maker, "girl", Color.rgb(200, 120, 90));
        DanceMosaicFlow.setUnpaid();

        app.click("tv_click_born");

        app.waitForActivity(VipPayActivity.class, 5000);
    }

    @Test
    public void danceIsMadeFollowedInHistoryAndPlayedAndSavingNeedsPaidUse() {
        AppDriver app = DanceMosaicFlow.home();
        MellaZoDanceMakeActivity maker = openMaker(app);
        // A dance card (once the cards are laid out) opens its preview; 使用模版 takes that dance.
        app.waitFor(1000);
        app.click("click_view#2");
        app.click("使用模版");
        choosePicture(app, maker, "boy", Color.rgb(90, 140, 200));
        DanceMosaicFlow.setPaid();

        app.click("tv_click_born");

        // The task goes to the dance history, which follows it until the video is made.
        AiBoxHistoryPagerActivity pager = app.waitForActivity(AiBoxHistoryPagerActivity.class, 20_000);
        String taskId = submittedTask();
        DanceHistoryFragment history = page(app, pager, DanceHistoryFragment.class);
        waitUntil(app, 60_000, "the made dance in history", () -> made(history, taskId) >= 0);
        DanceMosaicFlow.tapRow(app, history.binding.recyclerView, made(history, taskId));
        MellaZoDancePlayActivity player = app.waitForActivity(MellaZoDancePlayActivity.class, 10_000);
        // The style taken in the preview.
        assertEquals("蹦迪舞", player.titleText.getText().toString());
        // A tap on the video hides the toolbars; a second shows them again, with the play button.
        app.click("view_click").waitFor(1000).click("view_click");
        assertTrue(player.resumeImage.isShown());

        // Paid, a save whose download fails (the copy downloaded before is gone, the network down) takes its
        // loading view down and says so.
        new java.io.File(ZaltaRelManager.findRecordByTaskId(player.historyEntity.taskId).localServiceDancePath).delete();
        String video = player.historyEntity.videoUrl;
        player.historyEntity.videoUrl = "https://unreachable.invalid/dance.mp4";
        app.click("linear_save");
        waitUntil(app, 10_000, "the failed save said", () -> app.toasts().contains("视频保存失败，请稍后重试"));
        assertFalse(app.waitFor(500).toasts().toString(), LoadingDialogHolder.instance.loadingView.isShowing());
        player.historyEntity.videoUrl = video;

        DanceMosaicFlow.setUnpaid();
        app.click("linear_save");

        app.waitForActivity(VipPayActivity.class, 5000);
        // The personal centre's 照片跳舞 tab lists it in its scrolling page too: a tap on its row opens it.
        while (!(app.top() instanceof MainActivity)) {
            app.back();
        }
        app.click("id_0415").waitFor(1000).click("照片跳舞").waitFor(2000).click("img_normal_pic");
        app.waitForActivity(MellaZoDancePlayActivity.class, 10_000);
    }
}
