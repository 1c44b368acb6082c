package com.prilabex.libaimusic;

import static com.prilabex.libaimusic.MusicNovelFlow.page;
import static com.prilabex.libaimusic.MusicNovelFlow.tap;
import static com.prilabex.libaimusic.MusicNovelFlow.type;
import static com.prilabex.libaimusic.MusicNovelFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.libaimusic.ui.AiMusicPlayActivity;
import com.prilabex.libaimusic.ui.fragment.AiMusicFragment;
import com.prilabex.libaimusic.ui.fragment.AiMusicHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The AI music job (一键成曲), from the home card: an idea is written, the AI writes the words
 * (streamed from the chat service), the song is made (two tracks, polled until done) and found in
 * the music works, where one of them is chosen in 管理 and deleted and the other opens in the player;
 * the pager's 全选 then deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest {

    @Test
    public void aSongIsMadeFromAnIdeaAndPlayedFromTheWorks() {
        AppDriver app = MusicNovelFlow.home();
        MusicNovelFlow.setPaid();
        MusicNovelFlow.setPhone("13800138000");
        app.click("一键成曲");
        AiBoxMusicActivity box = app.waitForActivity(AiBoxMusicActivity.class, 5000);
        AiMusicFragment input = page(box, AiMusicFragment.class);
        app.waitFor(1500);
        // A tap on an inspiration label fills its idea in.
        app.click("给家人写首歌");
        waitUntil(app, 10000, "the label's idea", () -> input.inputText.getText().toString().endsWith("和她一起喝茶】"));

        // Idea mode with words (the page's start state): the idea goes to the words page.
        type(app, input.inputText, "我想为我的女朋友写一首情歌，她叫韩梅梅");
        tap(app, input.actionButton);
        AiMusicScriptAnswerActivity words = app.waitForActivity(AiMusicScriptAnswerActivity.class, 15000);

        // The words are typed out, checked (report_task) and given a name.
        waitUntil(app, 60000, "the AI words", () -> words.binding.etScriptContent.printFinished
                && words.binding.etScriptContent.length() >= 200 && !words.recordId.isEmpty());
        String title = words.binding.etInputMusicName.getText().toString();

        // The song starts and the music works page opens in place of the words page; it lists
        // both tracks and polls them until they are done.
        tap(app, words.binding.containerBornMusic);
        AiBoxHistoryPagerActivity works = app.waitForActivity(AiBoxHistoryPagerActivity.class, 20000);
        AiMusicHistoryFragment list = MusicNovelFlow.waitForPage(app, works, AiMusicHistoryFragment.class);
        waitUntil(app, 60000, "both tracks made", () -> {
            int done = 0;
            for (AiMusicListEntity track : list.adapter.items) {
                if (track.getIsSuccess()) {
                    done++;
                }
            }
            return done >= 2;
        });
        // The works' 管理: a tap on a row chooses it, 删除 and its confirm delete it; the other track stays.
        int keptId = list.adapter.items.get(1).music_id;
        tap(app, works.editButton);
        tap(app, list.recyclerView.getChildAt(0));
        app.click("删除").click("确定");
        waitUntil(app, 10000, "the chosen track deleted", () -> list.adapter.items.size() == 1);
        assertEquals(keptId, list.adapter.items.get(0).music_id);
        AiMusicListEntity first = list.adapter.items.get(0);
        if (!title.isEmpty()) {
            assertEquals(title, first.musicName);
        }

        tap(app, list.recyclerView.getChildAt(0));
        AiMusicPlayActivity player = app.waitForActivity(AiMusicPlayActivity.class, 5000);
        waitUntil(app, 15000, "the song's name in the player", () -> MusicNovelFlow.shows(app, first.musicName));
        assertTrue(player.binding.aiMusicControl.isShown());
        // ⋯ → 删除 asks before deleting, naming no kind of work.
        tap(app, player.imgToolMore);
        app.click("tv_delete");
        assertNotNull("the confirm names no kind", app.find("确定删除吗？删除后无法恢复"));
        app.click("tv_remind_cancel");

        // The personal centre: 管理 shows on 一键成曲, which lists the song, also after the empty 动漫视频 hid it.
        while (!(app.top() instanceof MainActivity)) {
            app.back();
        }
        app.click("id_0415").waitFor(3000);
        assertNull("管理 on the empty 动漫视频", app.find("管理"));
        app.click("一键成曲").waitFor(3000);
        assertNotNull("管理 on 一键成曲", app.find("管理"));

        // The works pager from the music page's history icon: 管理 → 全选 → 删除 → 确定 deletes every song.
        app.back();
        app.click("一键成曲").waitForActivity(AiBoxMusicActivity.class, 5000);
        app.click("img_music_history");
        AiBoxHistoryPagerActivity pager = app.waitForActivity(AiBoxHistoryPagerActivity.class, 10000);
        AiMusicHistoryFragment songs = MusicNovelFlow.waitForPage(app, pager, AiMusicHistoryFragment.class);
        waitUntil(app, 10000, "the song listed", () -> songs.adapter.items.size() == 1);
        tap(app, pager.editButton);
        app.click("全选").click("删除").click("确定");
        waitUntil(app, 10000, "every song deleted", () -> songs.adapter.items.isEmpty());
        // On the empty AI宣传片 tab the same taps delete nothing and the pager stays.
        app.click("AI宣传片").waitFor(3000);
        tap(app, pager.editButton);
        app.click("全选").click("删除").click("确定");
        assertEquals(pager, app.top());
    }
}
