package com.prilabex.deepstorypostai.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.ui.AiVideoAnswerActivity;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.deepstorypostai.ui.AiVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.AiVideoPlayActivity;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.deepstorypostai.ui.fragments.VideoHistoryFragment2;
import com.prilabex.libaimusic.MusicNovelFlow;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Story-to-video from the program's start: home, the story script screen (a written script),
 * make the video (the works page opens and the task is followed until it is made); and the
 * storyboard of a made video.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryJobsTest {

    public static final String SCRIPT = "从前有一座山，山上有一座庙。庙里住着一个老和尚和一个小和尚。"
            + "每天清晨，老和尚都会给小和尚讲一个故事。故事里有勇敢的少年、善良的姑娘，还有一只会说话的狐狸。";

    public static AppDriver home() {
        return AppDriver.home();
    }

    /** The user has points to spend (test code only): without them making a video opens the pay page. */
    static void setPaid() {
        UserManage.getUserBean().userPoints = 1000;
        UserManage.saveUserBean();
    }

    /** The story script screen as the home routes it (IApplication.openVideoAnswer). */
    public static AiVideoAnswerActivity openScript(AppDriver app) {
        ((IApplication) app.top().getApplication()).openVideoAnswer(0, false);
        AiVideoAnswerActivity answer = app.waitForActivity(AiVideoAnswerActivity.class, 5000);
        app.waitFor(2000);
        return answer;
    }

    @Test
    public void aWrittenScriptBecomesAMadeVideo() {
        AppDriver app = home();
        setPaid();
        AiVideoAnswerActivity answer = openScript(app);
        app.type("answer_script_edit", SCRIPT).waitFor(2000);
        // The recommendation for the script fills the background sound and voice.
        assertNotNull(answer.bgmVoiceWidget.getVoiceEntity());
        app.click("answer_make_video").waitFor(3000);
        // Making starts: the script screen closes on the works page, where the video is listed.
        app.waitForActivity(AiBoxHistoryPagerActivity.class, 10000);
        assertTrue(answer.isFinishing() || answer.isDestroyed());
        String taskId = answer.currentTask.taskID;
        TaskEntity task = UserManage.findTaskById(taskId);
        assertNotNull("the task is kept on the device", task);
        // A tab tapped turns the pager to its page, whose views are then on the screen and take taps.
        app.click("AI宣传片").waitFor(1000);
        assertTrue(app.find("还没有宣传片作品").getGlobalVisibleRect(new android.graphics.Rect()));
        app.click("一键成片").waitFor(1000);
        // The works page's story list (一键成片 / 全部作品) shows the video being made: 查看进度 opens its progress page.
        app.click("查看进度");
        app.waitForActivity(AiVideoScheduleActivity.class, 5000);
        app.back();
        // Polls of the stand-in move the video on; it ends made with its address.
        app.waitFor(20000);
        task = UserManage.findTaskById(taskId);
        assertTrue("not made: " + task.schedule, task.videoUrl != null && task.videoUrl.endsWith(".mp4"));
        // Back from it goes to the personal centre's story works (全部作品): made, the video is listed there with its
        // title and cover.
        VideoHistoryFragment2 list = MusicNovelFlow.page(app.top(), VideoHistoryFragment2.class);
        MusicNovelFlow.waitUntil(app, 10000, "the made video in the list", () -> list.adapter.items.stream().anyMatch(
                v -> taskId.equals(v.taskId) && v.videoCover != null && !v.videoCover.isEmpty() && MusicNovelFlow.shows(app, v.title)));
        // The made video's row opens its page, whose full-screen button plays it.
        app.click("id_0110");
        AiVideoScheduleActivity page = app.waitForActivity(AiVideoScheduleActivity.class, 5000);
        app.click("schedule_fullscreen");
        assertEquals(taskId, app.waitForActivity(AiVideoPlayActivity.class, 5000).taskId);
        // Back on its page, 保存到相册 first downloads the video (no local copy yet); the next tap saves it to the album.
        org.robolectric.Shadows.shadowOf(page.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        org.robolectric.Robolectric.setupContentProvider(com.prilabex.baselib.FakeGallery.class, "media");
        app.back().click("保存到相册");
        MusicNovelFlow.waitUntil(app, 10000, "the video downloaded", () -> UserManage.findTaskById(taskId).videoPath != null);
        app.click("保存到相册");
        MusicNovelFlow.waitUntil(app, 10000, "the video saved", () -> app.toasts().contains("视频已保存至相册"));
        try (android.database.Cursor newest = page.getContentResolver().query(
                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, null)) {
            assertTrue(newest.moveToFirst() && newest.getString(0).contains("/DCIM/"));
        }
        // Its full-screen page's 保存 saves that copy (as long as the stand-in says the video is) without a new download.
        String copy = UserManage.findTaskById(taskId).videoPath;
        app.click("schedule_fullscreen").waitForActivity(AiVideoPlayActivity.class, 5000);
        app.click("vplay_download");
        MusicNovelFlow.waitUntil(app, 10000, "the video saved from the full-screen page", () -> app.toasts().contains("视频已保存至相册"));
        assertEquals(copy, UserManage.findTaskById(taskId).videoPath);
        app.back().back();
        // The like guide over the list is tapped away; 管理, the row's select area, 删除 and the confirm's 确定 delete it:
        // the list, asked again of the stand-in, has it no more.
        app.waitFor(2000).click("GuideView");
        app.click("管理").click("id_0b4a").click("删除").click("确定");
        MusicNovelFlow.waitUntil(app, 10000, "the video deleted", () -> app.find("id_0110") == null && app.find("暂无作品") != null);
    }

    @Test
    public void anEmptyScriptTakesAnIdeaFromInspiration() {
        AppDriver app = home();
        AiVideoAnswerActivity answer = openScript(app);
        // With no script, making asks for one: the reminder shows its message, and 去修改 opens 灵感.
        app.click("answer_make_video").waitFor(1000);
        assertNotNull(app.find("故事内容太短了，请补充后再生成视频"));
        app.click("去修改").waitFor(2000);
        app.click("一个关于勇气的冒险故事").click("tvEndUnderLineExpand").waitFor(5000);
        // The AI writes the script from the idea once, and the page goes on taking taps.
        assertTrue(answer.scriptInput.getText().toString().contains("一个关于勇气的冒险故事"));
        assertEquals(1, app.toasts().stream().filter("剧本生成完毕"::equals).count());
        // Emptied again, 去修改 -> 随机灵感 fills 灵感's script with the AI's answer to a whole prompt (no template left).
        app.type("answer_script_edit", "").click("answer_make_video").waitFor(1000);
        app.click("去修改").waitFor(2000);
        String random = ((android.widget.TextView) app.click("随机灵感").waitFor(5000).find("scriptInput")).getText().toString();
        assertTrue(random, !random.isEmpty() && !random.contains("%s"));
        // Over a text typed in its field, 随机灵感 warns that the text goes; after 是 the idea takes its place, whole.
        app.type("scriptInput", "小猫在花园里追蝴蝶").click("随机灵感").click("是").waitFor(5000);
        assertEquals(random, ((android.widget.TextView) app.find("scriptInput")).getText().toString());
        app.back().back();
        app.waitForActivity(MainActivity.class, 5000);
    }

    @Test
    public void anIdeaOverTheLimitOnlyBySpacesIsCutToTheLimit() {
        AppDriver app = home();
        openScript(app);
        app.click("answer_make_video").waitFor(1000);
        app.click("去修改").waitFor(2000);
        // Spaces don't count toward 灵感's limit; a text over it only by them is cut to the limit itself, not one past it.
        android.widget.TextView idea = (android.widget.TextView) app.find("scriptInput");
        app.type("scriptInput", "山".repeat(UserManage.pageSize - 10) + " ".repeat(20)).click("tvEndUnderLineExpand");
        assertEquals(UserManage.pageSize, idea.getText().length());
    }

    @Test
    public void aBusyScriptServiceShowsItsMessage() {
        AppDriver app = home();
        openScript(app);
        // The AI script service answers that it is busy (error_code 18): the page shows its message.
        okhttp3.Response busy = new okhttp3.Response.Builder()
                .request(new okhttp3.Request.Builder().url("https://chat.example/").build())
                .protocol(okhttp3.Protocol.HTTP_1_1).code(200).message("OK")
                .body(okhttp3.ResponseBody.create("{\"error_code\":18}", null)).build();
        new com.prilabex.deepstorypostai.manage.AiScriptFunctionManage$1(
                com.prilabex.deepstorypostai.manage.AiScriptFunctionManage.getInstance(),
                new java.util.ArrayList<>(), new com.google.gson.Gson()).onResponse(null, busy);
        assertTrue(app.waitFor(500).toasts().contains("当前时段使用人数较多，请稍后重试"));
    }

    @Test
    public void anOverLongScriptKeepsItsEditorOpenUntilShortened() {
        AppDriver app = home();
        AiVideoAnswerActivity answer = openScript(app);
        // In the editor (编辑), a script over the limit is not taken: close leaves it open with the text, and says so.
        String tooLong = "山".repeat(UserManage.maxCacheCount + 1);
        app.click("answer_edit").type("etPopScript", tooLong).click("scriptCloseButton");
        assertTrue(app.toasts().contains("您输入的剧本内容过长，请修改"));
        android.view.View editor = app.find("etPopScript");
        assertNotNull("the editor closed, its text lost", editor);
        assertEquals(tooLong, ((android.widget.TextView) editor).getText().toString());
        // Shortened, close takes it onto the page.
        app.type("etPopScript", SCRIPT).click("scriptCloseButton");
        assertNull(app.find("etPopScript"));
        assertEquals(SCRIPT, answer.scriptInput.getText().toString());
    }

    @Test
    public void aMadeVideoListsItsStoryboard() {
        AppDriver app = home();
        setPaid();
        AiVideoAnswerActivity answer = openScript(app);
        app.type("answer_script_edit", SCRIPT).waitFor(2000);
        app.click("answer_make_video").waitFor(3000);
        app.waitForActivity(AiBoxHistoryPagerActivity.class, 10000);
        app.waitFor(20000);
        AiChangeBoardListActivityV2.launch(app.top(), answer.currentTask.taskID);
        AiChangeBoardListActivityV2 board = app.waitForActivity(AiChangeBoardListActivityV2.class, 5000);
        app.waitFor(3000);
        // The storyboard page loads the made video's detail (its voice and background sound). It
        // stops here: the page asks for its frame list only after a progress, edit or upload
        // report, so no frames are listed on opening (README).
        assertNotNull(board.taskDetail);
        assertEquals(answer.currentTask.taskID, board.taskId);
        // Back on the works page, its edit icon, the video's select area, 删除 and the confirm delete the video.
        app.back();
        app.waitForActivity(AiBoxHistoryPagerActivity.class, 5000);
        app.waitFor(2000).click("id_03e4").click("id_0b4a").click("删除").click("确定");
        MusicNovelFlow.waitUntil(app, 10000, "the video deleted", () -> app.find("id_0110") == null && app.find("暂无作品") != null);
    }
}
