/*
 * Robolectric tests that start the app from the home screen, reach the music page and drive it
 * through its views, then check the latest toast and the top activity. wordsFromIdea is the shared
 * path to the words page, and it only returns once the AI words are fully printed. The file-name
 * test does not start the app; it calls the static helpers of MusicProgressManage directly.
 */
package com.prilabex.libaimusic;

import static com.prilabex.libaimusic.MusicNovelFlow.page;
import static com.prilabex.libaimusic.MusicNovelFlow.tap;
import static com.prilabex.libaimusic.MusicNovelFlow.type;
import static com.prilabex.libaimusic.MusicNovelFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.libaimusic.mgr.MusicProgressManage;
import com.prilabex.libaimusic.ui.fragment.AiMusicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Rules the music job rests on: making a song is a paid use (a user without quota goes to the pay
 * page), the words must have 200 characters, an idea at most 100, and the names of saved songs.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicRulesTest {

    /** Opens the words page from an idea (words are free three times a day) and waits for them. */
    private static AiMusicScriptAnswerActivity wordsFromIdea(AppDriver app) {
        app.click("一键成曲");
        AiBoxMusicActivity box = app.waitForActivity(AiBoxMusicActivity.class, 5000);
        AiMusicFragment input = page(box, AiMusicFragment.class);
        app.waitFor(1500);
        type(app, input.inputText, "今天我非常开心，因为刮彩票中奖了");
        tap(app, input.actionButton);
        AiMusicScriptAnswerActivity words = app.waitForActivity(AiMusicScriptAnswerActivity.class, 15000);
        // Waiting for at least 200 printed characters means any later refusal comes from text the
        // test typed itself.
        waitUntil(app, 60000, "the AI words", () -> words.binding.etScriptContent.printFinished
                && words.binding.etScriptContent.length() >= 200);
        return words;
    }

    @Test
    public void makingASongWithoutQuotaOpensThePayPage() {
        AppDriver app = MusicNovelFlow.home();
        AiMusicScriptAnswerActivity words = wordsFromIdea(app);

        tap(app, words.binding.containerBornMusic);

        app.waitForActivity(VipPayActivity.class, 5000);
    }

    @Test
    public void wordsUnder200CharactersAreNotMadeIntoASong() {
        AppDriver app = MusicNovelFlow.home();
        // Points are set so the quota check passes and only the 200-character rule can stop the
        // song.
        MusicNovelFlow.setPaid();
        AiMusicScriptAnswerActivity words = wordsFromIdea(app);
        type(app, words.binding.etScriptContent, "太短的歌词\n只有两行");

        tap(app, words.binding.containerBornMusic);

        assertEquals("生成歌曲至少需要200字哦", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof AiMusicScriptAnswerActivity);
    }

    @Test
    public void ideasOver100CharactersAreNotSent() {
        AppDriver app = MusicNovelFlow.home();
        MusicNovelFlow.setPaid();
        app.click("一键成曲");
        AiBoxMusicActivity box = app.waitForActivity(AiBoxMusicActivity.class, 5000);
        AiMusicFragment input = page(box, AiMusicFragment.class);
        StringBuilder idea = new StringBuilder();
        // Each append adds 11 characters, so after 9 appends the idea has 99 characters and the
        // tenth makes it 110, the first length over 100.
        while (idea.length() <= 100) {
            idea.append("我想写一首关于大海的歌");
        }
        type(app, input.inputText, idea.toString());

        tap(app, input.actionButton);

        assertEquals("您输入的内容已超出限制", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof AiBoxMusicActivity);
    }

    @Test
    public void savedSongsAreNamedFromTheTitle() {
        // Spaces, the hyphen and "!" are stripped from the title, and the id follows after an
        // underscore. A title with nothing left falls back to 未命名歌曲, which keeps "_3" but drops
        // the id of -1.
        assertEquals("夏天的歌_7", MusicProgressManage.buildFileName(7, "夏天 的-歌!"));
        assertEquals("未命名歌曲", MusicProgressManage.buildFileName(-1, ""));
        assertEquals("未命名歌曲_3", MusicProgressManage.buildFileName(3, "!!!"));
        // The suffix is the text after the URL's final dot, without the dot.
        assertEquals("mp3", MusicProgressManage.getFileSuffix("https://media.example/files/result/1.mp3"));
    }
}
