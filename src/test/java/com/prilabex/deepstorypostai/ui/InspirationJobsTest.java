package com.prilabex.deepstorypostai.ui;

import static com.prilabex.libaimusic.MusicNovelFlow.page;
import static com.prilabex.libaimusic.MusicNovelFlow.waitForPage;
import static com.prilabex.libaimusic.MusicNovelFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.FakeGallery;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.boardchange.AiDrawingActivity;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.deepstorypostai.ui.fragments.FragmentsJobsTest;
import com.prilabex.libaimusic.MusicNovelFlow;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.prilabex.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.prilabex.libpicdance.DanceMosaicFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import imgvideo.history.AiImgVideoHistoryFragment;

/**
 * The gameplay demos' pages from the program's start: home's gameplay list opens a group's demos,
 * a tap on a demo opens the page of its function, a photo of the gallery goes in through the
 * picker; unpaid, making opens the VIP page; with points (set by the test), the task is made and
 * listed where its sibling job lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class InspirationJobsTest {

    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        FakeGallery.clear();
        Robolectric.setupContentProvider(FakeGallery.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /** From home, a demo of the group (homeKey) opens the group's demos; the demo's tap opens its page. */
    static <T extends Activity> T openDemo(AppDriver app, String homeKey, String demo, Class<T> cls) {
        app.click(homeKey);
        InspirationPlayDemoActivity demos = app.waitForActivity(InspirationPlayDemoActivity.class, 5000);
        waitUntil(app, 10_000, "the group's demos", () -> demos.binding.iconB.getChildCount() > 0);
        app.click(demo);
        T page = app.waitForActivity(cls, 5000);
        // The demo's detail comes from the stand-in.
        app.waitFor(1500);
        return page;
    }

    /** A new photo in the gallery, put on the page through the picker (and its crop page, if it has one). */
    static void putPhoto(AppDriver app, String key, String name, boolean crop) {
        FakeGallery.add(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg", Color.rgb(200, 140, 90));
        app.click(key);
        SelectPictureActivity picker = app.waitForActivity(SelectPictureActivity.class, 5000);
        waitUntil(app, 10_000, "the gallery in the picker", () -> ((RecyclerView) picker.binding.divider).getChildCount() > 0);
        app.click("view_click_check");
        app.click("tv_correct_select");
        if (crop) {
            app.waitFor(500);
            app.click("tv_correct_restore");
        }
        app.waitFor(1500);
    }

    /** Unpaid, the make button opens the VIP page; back from it, the page stays as it was. */
    static void unpaidGoesToTheVipPage(AppDriver app, Activity page) {
        DanceMosaicFlow.setUnpaid();
        app.click("做同款");
        app.waitForActivity(VipPayActivity.class, 5000);
        app.back();
        app.waitForActivity(page.getClass(), 5000);
        // A moment before the next tap (the page takes no second tap within half a second).
        app.waitFor(1000);
    }

    /** Whether the image-to-video history lists a made video of the prompt. */
    static boolean videoMade(AiImgVideoHistoryFragment history, String prompt) {
        List<AiImgVideoHistoryEntity.ListDTO> items = history.adapter == null ? List.of() : history.adapter.items;
        for (AiImgVideoHistoryEntity.ListDTO item : items) {
            if (prompt.equals(item.prompt) && item.getIsBornSuccess()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void twoPictureDemoMakesItsVideo() {
        AppDriver app = MusicNovelFlow.home();
        AiInspirationBannerVideoV2Activity page = openDemo(app, "单图生成", "双图互动", AiInspirationBannerVideoV2Activity.class);
        putPhoto(app, "上传照片", "left", false);
        putPhoto(app, "上传照片", "right", false);
        // The picked photo shows with its delete, which takes it off; a photo is picked again.
        app.click("id_03df");
        assertEquals(View.VISIBLE, page.binding.leftAddLayout.getVisibility());
        putPhoto(app, "上传照片", "left", false);
        unpaidGoesToTheVipPage(app, page);
        // This page makes for a logged-in user only (else it opens the login page).
        MusicNovelFlow.setPhone("13800138000");
        DanceMosaicFlow.setPaid();

        app.click("做同款");

        AiBoxHistoryPagerActivity pager = app.waitForActivity(AiBoxHistoryPagerActivity.class, 20_000);
        AiImgVideoHistoryFragment history = waitForPage(app, pager, AiImgVideoHistoryFragment.class);
        waitUntil(app, 60_000, "the two-picture video made", () -> videoMade(history, page.gamePlayDetail.prompts));
    }

    @Test
    public void threePictureDemoMakesItsVideo() {
        AppDriver app = MusicNovelFlow.home();
        AiViDuImgVideoActivity page = openDemo(app, "单图生成", "三图融合", AiViDuImgVideoActivity.class);
        putPhoto(app, "上传照片", "dog", false);
        putPhoto(app, "上传照片", "ball", false);
        putPhoto(app, "上传照片", "lawn", false);
        unpaidGoesToTheVipPage(app, page);
        DanceMosaicFlow.setPaid();

        app.click("做同款");
        // The ratio sheet comes first; its make button sends the task.
        app.click("tv_make_video_btn");

        AiBoxHistoryPagerActivity pager = app.waitForActivity(AiBoxHistoryPagerActivity.class, 20_000);
        AiImgVideoHistoryFragment history = waitForPage(app, pager, AiImgVideoHistoryFragment.class);
        waitUntil(app, 60_000, "the three-picture video made", () -> videoMade(history, page.playDetail.prompts));
    }

    @Test
    public void singingDemoMakesItsVideo() {
        AppDriver app = MusicNovelFlow.home();
        AiInspirationPicSingActivity page = openDemo(app, "item_home_tv", "照片唱歌", AiInspirationPicSingActivity.class);
        putPhoto(app, "上传照片", "singer", true);
        unpaidGoesToTheVipPage(app, page);
        DanceMosaicFlow.setPaid();

        app.click("做同款");

        AiBoxHistoryPagerActivity pager = app.waitForActivity(AiBoxHistoryPagerActivity.class, 20_000);
        CalnoVikHistoryFragment history = waitForPage(app, pager, CalnoVikHistoryFragment.class);
        waitUntil(app, 60_000, "the singing video made", () -> history.adapter != null && !history.adapter.items.isEmpty()
                && ((CalnoVikHistoryItemEntity) history.adapter.items.get(0)).getIsSuccess());
    }

    @Test
    public void wordsDemoDrawsItsPicture() {
        AppDriver app = MusicNovelFlow.home();
        AiInspirationWordsToPicActivity page = openDemo(app, "item_home_tv", "文生图", AiInspirationWordsToPicActivity.class);
        String prompt = page.gameDetail.prompts;
        DanceMosaicFlow.setPaid();

        app.click("做同款");

        // The drawing page opens with the demo's prompt and draws it.
        DrawingFragment drawing = page(app.waitForActivity(AiDrawingActivity.class, 5000), DrawingFragment.class);
        app.waitFor(1000);
        assertEquals(prompt, drawing.binding.promptEdit.getText().toString());
        app.click("id_048d");
        waitUntil(app, 30_000, "the drawn picture", () -> FragmentsJobsTest.shownPicture(drawing, prompt) != null);
        // The demo's page closed as the drawing opened; from the demos again, unpaid.
        app.back();
        app.click("文生图");
        unpaidGoesToTheVipPage(app, app.waitForActivity(AiInspirationWordsToPicActivity.class, 5000));
    }

    @Test
    public void pictureDemoDrawsFromThePhoto() {
        AppDriver app = MusicNovelFlow.home();
        AiInspirationPicToPicActivity page = openDemo(app, "item_home_tv", "图生图", AiInspirationPicToPicActivity.class);
        putPhoto(app, "上传照片", "garden", false);
        String prompt = page.detailEntity.prompts;
        DanceMosaicFlow.setPaid();

        app.click("做同款");

        // The drawing page opens with the photo and the demo's prompt, and draws from the photo.
        DrawingFragment drawing = page(app.waitForActivity(AiDrawingActivity.class, 5000), DrawingFragment.class);
        app.waitFor(1000);
        assertEquals(page.choicePic, drawing.pickedPicPath);
        app.click("id_048d");
        waitUntil(app, 30_000, "the picture drawn from the photo", () -> FragmentsJobsTest.shownPicture(drawing, prompt) != null);
        app.back();
        app.click("图生图");
        AiInspirationPicToPicActivity again = app.waitForActivity(AiInspirationPicToPicActivity.class, 5000);
        putPhoto(app, "上传照片", "pond", false);
        unpaidGoesToTheVipPage(app, again);
    }
}
