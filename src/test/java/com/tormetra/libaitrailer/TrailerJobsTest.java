package com.tormetra.libaitrailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.TextUtils;

import com.prilabex.baselib.FakeGallery;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.deepstorypostai.ui.fragments.FragmentsJobsTest;
import com.prilabex.deepstorypostai.ui.fragments.MellaZoSelectFragment;
import com.prilabex.deepstorypostai.ui.trailer.AiTrailerBornActivity;
import com.prilabex.deepstorypostai.ui.trailer.AiTrailerMakeResultActivity;
import com.prilabex.deepstorypostai.ui.trailer.AiTrailerVideoPlayActivity;
import com.prilabex.deepstorypostai.ui.trailer.AiTrailerWorksSelectActivity;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;
import com.prilabex.libaimusic.MusicNovelFlow;
import com.prilabex.libselector.SelectorActivity;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.tormetra.libaitrailer.ui.AiImgVideoWorksFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sytevo.HomeTab;

/**
 * The AI trailer jobs from the program's start: write a script (or have the AI write it), go on
 * to the material page, pick a material from the user's AI works, and make the trailer from a
 * picked picture; an unpaid user is sent to the paywall instead.
 */
@RunWith(RobolectricTestRunner.class)
public class TrailerJobsTest {

    /**
     * The trailers made from the test's script on this device (the works list also keeps the
     * account's trailers the stand-in already holds).
     */
    static List<TrailerTaskEntity> madeTasks() {
        List<TrailerTaskEntity> made = new java.util.ArrayList<>();
        for (TrailerTaskEntity t : DbMigrationHelper.getDaoSession().trailerTaskDao.loadAll()) {
            if (TrailerFlow.SCRIPT.equals(t.scriptContent)) {
                made.add(t);
            }
        }
        return made;
    }

    @Test
    public void writtenScriptOpensTheMaterialPageWhereAnAiWorkIsPicked() {
        // A drawing (the new user's free one of the day) and a text video are the user's AI works.
        AppDriver app = MusicNovelFlow.home();
        MellaZoDbDataEntity drawn = FragmentsJobsTest.draw(app, "一只在樱花树下打盹的橘猫");
        while (!(app.top() instanceof MainActivity)) {
            app.back();
        }
        String prompt = "海上日出，金色的光洒在渔船上" + System.nanoTime() % 100000;
        TrailerFlow.makeTextVideo(app, prompt);
        TrailerFlow.openMaker(app);
        app.type("ai_printer", TrailerFlow.SCRIPT);
        app.click("tv_upload").waitFor(2000);
        AiTrailerBornActivity born = app.waitForActivity(AiTrailerBornActivity.class, 10000);
        assertEquals(TrailerFlow.SCRIPT, UserManage.getLastTrailerSet().getTrailerScript());
        assertFalse(UserManage.getLastTrailerSet().isAiScript);
        // Help popup -> upload choices -> 从AI作品中选择: a tab per kind of AI work, the first
        // (the user's videos) shown; the made video is picked and confirmed.
        app.click("iv_help");
        app.click("tv_ok");
        app.click("linear_works_upload");
        AiTrailerWorksSelectActivity works = app.waitForActivity(AiTrailerWorksSelectActivity.class, 5000);
        assertEquals(HomeTab.trailerWorksPageTabList.size(), works.tabLayout.getTabCount());
        AiImgVideoWorksFragment videos = MusicNovelFlow.waitForPage(app, works, AiImgVideoWorksFragment.class);
        MusicNovelFlow.waitUntil(app, 10000, "the user's videos", () -> app.find("view_check_area") != null);
        AiImgVideoHistoryEntity.ListDTO made = (AiImgVideoHistoryEntity.ListDTO) videos.adapter.items.get(0);
        assertEquals(prompt, made.prompt);
        app.click("view_check_area");
        MusicNovelFlow.waitUntil(app, 10000, "the pick", () -> works.sharedViewModel.selectList.size() == 1);
        // The AI绘图 tab lists the drawing: 预览 shows it in a popup, its picture area picks it.
        app.click("AI绘图");
        MellaZoSelectFragment pictures = MusicNovelFlow.waitForPage(app, works, MellaZoSelectFragment.class);
        MusicNovelFlow.waitUntil(app, 5000, "the drawing's row", () -> pictures.recyclerView.getChildCount() == 1);
        app.click("preview_btn").click("img_pop_close");
        app.click("select_btn");
        MusicNovelFlow.waitUntil(app, 10000, "the picture's pick", () -> works.sharedViewModel.selectList.size() == 2);
        MusicNovelFlow.tap(app, works.confirmButton);
        assertTrue(app.top() == born);
        List<AiTrailerSelectEntity> picked = UserManage.getLastTrailerSet().getTrailerSelectList();
        assertEquals(2, picked.size());
        assertEquals(String.valueOf(made.id), picked.get(0).id);
        assertEquals(drawn.picFilePath, picked.get(1).picFilePath);
        // The material page lists both picks before its add button, and the trailer is made from them.
        assertEquals(3, born.adapter.items.size());
        assertEquals(String.valueOf(made.id), ((AiTrailerSelectEntity) born.adapter.items.get(0)).id);
        TrailerFlow.setPaid();
        app.click("btn_born");
        TrailerFlow.login(app, "13800138003");
        app.waitForActivity(AiTrailerBornActivity.class, 5000);
        TrailerFlow.setPaid();
        app.click("btn_born");
        MusicNovelFlow.waitUntil(app, 30000, "the trailer started from the picks", () -> madeTasks().size() == 1);
        String taskId = madeTasks().get(0).taskID;
        MusicNovelFlow.waitUntil(app, 30000, "the trailer made", () -> UserManage.findTrailerTaskById(taskId).getIsSuccess());
    }

    @Test
    public void shortScriptIsWrittenByTheAiFromItsIdea() {
        AppDriver app = TrailerFlow.home();
        AiTrailerMakeActivity maker = TrailerFlow.openMaker(app);
        app.type("ai_printer", "海边渔村");
        app.click("tv_upload");
        // Below limit100 characters the page offers the AI writer, with the text as its idea.
        app.click("tv_use_ai_born");
        app.click("AI生成").waitFor(8000);
        // The writer is sent the idea in the page's prompt; the stand-in answers a prompt with
        // "收到：" and the prompt, streamed in pieces: the script holds all of them.
        String template = UserManage.getIncantation(68).getIncantation();
        String written = "收到：" + (TextUtils.isEmpty(template) ? "海边渔村" : String.format(template, "海边渔村"));
        assertEquals(written, maker.getInputText());
        LastTrailerSetEntity set = UserManage.getLastTrailerSet();
        assertTrue(set.isAiScript);
        assertEquals("海边渔村", set.getAiIdeaContent());
        assertEquals(written, set.getTrailerScript());
        // A voice confirmed in the voice popup shows on the page and stays for the next trailer.
        app.click("tv_voice_selector").waitFor(1000).click("磁性男声").click("tv_correct_use");
        assertEquals("磁性男声", maker.bgmVoiceWidget.voiceNameText.getText().toString());
        // 背景音乐 lists the music (after 无背景音); the one checked and confirmed shows on the page.
        app.click("tv_bgm_selector");
        MusicNovelFlow.waitUntil(app, 5000, "the music list", () -> app.find("热血燃曲") != null);
        app.click("cb_bgm_select#3").click("tv_bgm_continue").waitFor(500);
        assertEquals("热血燃曲", maker.bgmVoiceWidget.bgmText.getText().toString());
        app.back();
        assertEquals("磁性男声", TrailerFlow.openMaker(app).bgmVoiceWidget.voiceNameText.getText().toString());
        assertEquals(12, UserManage.getLastTrailerSet().getVoiceId());
    }

    @Test
    public void unpaidUserIsSentToThePaywallFromTheMaterialPage() {
        AppDriver app = TrailerFlow.home();
        TrailerFlow.openMaker(app);
        app.type("ai_printer", TrailerFlow.SCRIPT);
        app.click("tv_upload").waitFor(2000);
        // The material page's back arrow returns to the script; 立即生成 there sends the unpaid user to pay.
        app.waitForActivity(AiTrailerBornActivity.class, 10000);
        app.click("iv_back");
        app.waitForActivity(AiTrailerMakeActivity.class, 5000);
        app.click("tv_upload").waitFor(2000);
        AiTrailerBornActivity born = app.waitForActivity(AiTrailerBornActivity.class, 10000);
        // With no material 立即生成 takes no tap; a picked picture enables it.
        app.click("立即生成").waitFor(500);
        assertTrue(app.top() == born);
        app.click("iv_help").click("tv_ok").click("linear_album_upload");
        TrailerFlow.pickPicture(app, "material1");
        app.click("立即生成");
        app.waitForActivity(VipPayActivity.class, 5000);
        assertTrue(DbMigrationHelper.getDaoSession().trailerTaskDao.loadAll().isEmpty());
    }

    @Test
    public void paidUserMakesATrailerFromAPickedPicture() {
        AppDriver app = TrailerFlow.home();
        TrailerFlow.setPaid();
        TrailerFlow.openMaker(app);
        app.type("ai_printer", TrailerFlow.SCRIPT);
        app.click("tv_upload").waitFor(2000);
        AiTrailerBornActivity born = app.waitForActivity(AiTrailerBornActivity.class, 10000);
        // Help popup -> upload choices -> the album: two gallery pictures are picked in its grid and come back to the
        // page; 完成 does nothing before a pick.
        FakeGallery.clear();
        Robolectric.setupContentProvider(FakeGallery.class, "media");
        FakeGallery.add(born.getCacheDir(), "material1.jpg", Color.RED);
        FakeGallery.add(born.getCacheDir(), "material2.jpg", Color.BLUE);
        app.click("iv_help");
        app.click("tv_ok");
        app.click("linear_album_upload");
        app.click("完成(0/20)");
        app.waitForActivity(SelectorActivity.class, 1000);
        app.click("FrameLayout").click("FrameLayout#2").click("完成(2/20)").waitFor(1500);
        assertEquals(2, UserManage.getLastTrailerSet().getTrailerSelectList().size());
        // Making a trailer needs a signed-in user: the login page comes first.
        app.click("btn_born");
        TrailerFlow.login(app, "13800138001");
        app.waitForActivity(AiTrailerBornActivity.class, 5000);
        TrailerFlow.setPaid();
        // Generate: upload, picture check, start_task; the reply saves the task and closes the page.
        app.click("btn_born").waitFor(8000);
        List<TrailerTaskEntity> tasks = madeTasks();
        assertEquals("no trailer task was started: " + app.screen(), 1, tasks.size());
        assertTrue(born.isFinishing() || app.top() != born);
        assertNotNull(tasks.get(0).taskID);
        // The works pages open on the trailer tab; a second trailer made from the page is listed above the first, and
        // the progress card leaves once it is made.
        MusicNovelFlow.waitUntil(app, 30000, "the trailer made", () -> UserManage.findTrailerTaskById(tasks.get(0).taskID).getIsSuccess());
        while (!(app.top() instanceof MainActivity)) {
            app.back();
        }
        TrailerFlow.openMaker(app);
        app.type("ai_printer", TrailerFlow.SCRIPT);
        app.click("tv_upload").waitFor(2000);
        app.waitForActivity(AiTrailerBornActivity.class, 10000);
        app.click("iv_help").click("tv_ok").click("linear_album_upload");
        TrailerFlow.pickPicture(app, "material2");
        TrailerFlow.setPaid();
        app.click("btn_born").waitFor(8000);
        TrailerListFragment list = trailerTab(app.waitForActivity(AiBoxHistoryPagerActivity.class, 5000));
        MusicNovelFlow.waitUntil(app, 60000, "both trailers' rows, the newest made", () -> list.binding.list.getChildCount() >= 2
                && ((VideoDetailEntity) list.adapter.items.get(0)).isSuccess());
        assertEquals(madeTasks().get(1).taskID, ((VideoDetailEntity) list.adapter.items.get(0)).taskId);
        assertEquals(madeTasks().get(0).taskID, ((VideoDetailEntity) list.adapter.items.get(1)).taskId);
        assertEquals(list.adapter.getItemCount(), list.binding.list.getChildCount());
        assertFalse(list.binding.cardLayout.isShown() || list.binding.titleText.isShown() || list.binding.progressView.isShown());
        // 管理: a tap on the older row (its cover) chooses it; 删除, 确定 delete it, the newer stays listed (here and in the centre).
        String deleted = madeTasks().get(0).taskID;
        app.click("id_03e4").waitFor(1000).click("cover_manage#2").click("tv_delete").click("确定");
        MusicNovelFlow.waitUntil(app, 10000, "the chosen trailer deleted", () -> !taskIds(list).contains(deleted));
        assertEquals(madeTasks().get(1).taskID, taskIds(list).get(0));
        // The personal centre's AI宣传片 tab lists them in its scrolling page too: a row's 调整 opens its frames.
        while (!(app.top() instanceof MainActivity)) {
            app.back();
        }
        app.click("id_0415").waitFor(1000).click("AI宣传片").waitFor(2000);
        TrailerListFragment centre = MusicNovelFlow.waitForPage(app, app.top(), TrailerListFragment.class);
        MusicNovelFlow.waitUntil(app, 5000, "the centre's trailers", () -> taskIds(centre).equals(taskIds(list)));
        app.click("tv_change_frame");
        app.waitForActivity(AiChangeTrailerBoardListActivity.class, 5000);
    }

    /** One made trailer: its player's controls shown again bring back the play button; deleting it shows the empty list. */
    @Test
    public void theOnlyTrailerPlaysAndDeletingItShowsTheEmptyList() {
        AppDriver app = TrailerFlow.home();
        TrailerFlow.setPaid();
        TrailerFlow.openMaker(app);
        app.type("ai_printer", TrailerFlow.SCRIPT);
        app.click("tv_upload").waitFor(2000);
        app.waitForActivity(AiTrailerBornActivity.class, 10000);
        app.click("iv_help").click("tv_ok").click("linear_album_upload");
        TrailerFlow.pickPicture(app, "material1");
        app.click("btn_born");
        TrailerFlow.login(app, "13800138005");
        app.waitForActivity(AiTrailerBornActivity.class, 5000);
        TrailerFlow.setPaid();
        app.click("btn_born").waitFor(8000);
        AiBoxHistoryPagerActivity pager = app.waitForActivity(AiBoxHistoryPagerActivity.class, 5000);
        TrailerListFragment list = trailerTab(pager);
        MusicNovelFlow.waitUntil(app, 60000, "the trailer's row, made", () -> list.adapter.items.size() == 1
                && ((VideoDetailEntity) list.adapter.items.get(0)).isSuccess());
        list.itemActionListener.onItemClick((VideoDetailEntity) list.adapter.items.get(0));
        AiTrailerMakeResultActivity result = app.settle().waitForActivity(AiTrailerMakeResultActivity.class, 5000);
        MusicNovelFlow.waitUntil(app, 10000, "the play area", () -> result.binding.playLayout.isShown());
        MusicNovelFlow.tap(app, result.binding.playLayout);
        AiTrailerVideoPlayActivity player = app.waitForActivity(AiTrailerVideoPlayActivity.class, 5000);
        // The host's video view never prepares a stream: its player reports ready, as a device's does.
        org.robolectric.shadows.ShadowVideoView video = org.robolectric.Shadows.shadowOf(player.videoView);
        MusicNovelFlow.waitUntil(app, 10000, "the video set up", () -> video.getOnPreparedListener() != null);
        video.getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        app.settle();
        assertTrue(player.playPauseButton.isShown());
        // A tap on the video hides the controls, a second shows them again with the play button.
        MusicNovelFlow.tap(app, player.binding.controlsToggle);
        assertFalse(player.playPauseButton.isShown());
        AppDriver.runLooper(600);
        MusicNovelFlow.tap(app, player.binding.controlsToggle);
        assertTrue(player.playPauseButton.isShown());
        while (app.top() != pager) {
            app.back();
        }
        assertFalse(list.binding.emptyGroup.isShown());
        // 管理: its row chosen, 删除, 确定; the reloaded list is empty and says so.
        app.click("id_03e4").waitFor(1000).click("cover_manage").click("tv_delete").click("确定");
        MusicNovelFlow.waitUntil(app, 10000, "the trailer deleted", () -> list.adapter.items.isEmpty());
        app.waitFor(1000);
        assertEquals(android.view.View.VISIBLE, list.binding.emptyGroup.getVisibility());
    }

    static List<String> taskIds(TrailerListFragment list) {
        List<String> ids = new java.util.ArrayList<>();
        for (Object row : list.adapter.items) ids.add(((VideoDetailEntity) row).taskId);
        return ids;
    }

    static TrailerListFragment trailerTab(AiBoxHistoryPagerActivity works) {
        return (TrailerListFragment) works.pagerAdapter.fragments.get(works.pagerAdapter.findPositionById(HomeTab.AI_TRAILER.id));
    }

    @Test
    public void finishedTrailerShowsOnItsResultPage() {
        AppDriver app = TrailerFlow.home();
        TrailerFlow.setPaid();
        TrailerFlow.openMaker(app);
        app.type("ai_printer", TrailerFlow.SCRIPT);
        app.click("tv_upload").waitFor(2000);
        app.waitForActivity(AiTrailerBornActivity.class, 10000);
        app.click("iv_help");
        app.click("tv_ok");
        app.click("linear_album_upload");
        TrailerFlow.pickPicture(app, "material1");
        app.click("btn_born");
        TrailerFlow.login(app, "13800138002");
        app.waitForActivity(AiTrailerBornActivity.class, 5000);
        TrailerFlow.setPaid();
        app.click("btn_born").waitFor(8000);
        TrailerTaskEntity task = madeTasks().get(0);
        // The started trailer opens the works pages on the trailer tab; a tap on the trailer's row
        // opens its result page.
        TrailerListFragment list = trailerTab(app.waitForActivity(AiBoxHistoryPagerActivity.class, 5000));
        VideoDetailEntity row = new VideoDetailEntity();
        row.taskId = task.taskID;
        list.itemActionListener.onItemClick(row);
        AiTrailerMakeResultActivity result = app.settle().waitForActivity(AiTrailerMakeResultActivity.class, 5000);
        // While the trailer is made the page shows its progress and checks it each second (main
        // looper clock); the progress query goes to the stand-in once the interval its last reply
        // named (1 s) has passed, and each query moves the stand-in's task one step on.
        long end = System.currentTimeMillis() + 20000;
        while (result.binding.playLayout.getVisibility() != android.view.View.VISIBLE
                && System.currentTimeMillis() < end) {
            app.waitFor(500);
        }
        assertTrue(UserManage.findTrailerTaskById(task.taskID).getIsSuccess());
        assertEquals(android.view.View.VISIBLE, result.binding.playLayout.getVisibility());
        assertEquals(TrailerFlow.SCRIPT, result.binding.scriptView.getText().toString());
        // Its play area opens the player on it; back on the works page, the row's 调整 opens its frames.
        MusicNovelFlow.tap(app, result.binding.playLayout);
        AiTrailerVideoPlayActivity player = app.waitForActivity(AiTrailerVideoPlayActivity.class, 5000);
        assertEquals(task.taskID, player.taskId);
        assertTrue(TrailerFlow.SCRIPT.startsWith(player.titleView.getText().toString()));
        app.back().back();
        app.click("tv_change_frame");
        AiChangeTrailerBoardListActivity board = app.waitForActivity(AiChangeTrailerBoardListActivity.class, 5000);
        MusicNovelFlow.waitUntil(app, 10000, "the trailer's frames", () -> board.frameAdapter.getItemCount() == 1);
        // A material audit that fails (its request's error) shows its message on the board.
        com.tormetra.libaitrailer.mgr.TrailerManage.notifyBoardResult(0, "审核失败，请稍后重试", null);
        assertTrue(app.waitFor(300).toasts().contains("审核失败，请稍后重试"));
        // The board names the trailer's music and voice; a frame replaced by an uploaded picture enables 去生成.
        assertEquals("舒缓钢琴", board.binding.aiBoxBgmVoiceSelect.bgmText.getText().toString());
        assertEquals("温柔女声", board.binding.aiBoxBgmVoiceSelect.voiceNameText.getText().toString());
        app.click("tv_upload_frame");
        TrailerFlow.pickPicture(app, "material2");
        MusicNovelFlow.waitUntil(app, 12000, "the replaced frame", () -> board.binding.btnGenerate.isEnabled());
        assertFalse(board.loadingPopView.isShowing());
        // A picture the audit refuses (its upload's URL ends in its file's suffix, here a risk word) shows the
        // violation and ends the loading.
        app.click("tv_upload_frame");
        TrailerFlow.pickPicture(app, "refused.违禁词");
        MusicNovelFlow.waitUntil(app, 12000, "the refused frame", () -> board.binding.violationLayout.isShown());
        MusicNovelFlow.waitUntil(app, 3000, "the loading ended", () -> !board.loadingPopView.isShowing());
    }
}
