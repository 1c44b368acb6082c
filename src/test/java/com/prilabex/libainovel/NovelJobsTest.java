package com.prilabex.libainovel;

import static com.prilabex.libaimusic.MusicNovelFlow.page;
import static com.prilabex.libaimusic.MusicNovelFlow.tap;
import static com.prilabex.libaimusic.MusicNovelFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiVideoAnswerActivity;
import com.prilabex.libaimusic.MusicNovelFlow;
import com.prilabex.libainovel.fragments.AiNovelMainFragment;
import com.prilabex.libainovel.fragments.NovelAllChannelFragment;
import com.prilabex.libainovel.fragments.TweetAllChannelFragment;
import com.prilabex.libainovel.ui.AiNovelMainActivity;
import com.prilabex.libainovel.ui.NovelDetailActivity;
import com.prilabex.libainovel.ui.TweetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The novel tweet jobs (小说推文), from the home novel entry: browse the shelf by channel, open the
 * command-tweet list, open a book's page (introduction, video and mix histories) and start making
 * a story video of the book.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelJobsTest {

    /** Home -> novel entry -> the novel page with its first channel (all books) loaded. */
    static AiNovelMainActivity novelPage(AppDriver app) {
        tap(app, MusicNovelFlow.homePage(app).binding.novelEntry);
        AiNovelMainActivity novels = app.waitForActivity(AiNovelMainActivity.class, 5000);
        NovelAllChannelFragment all = MusicNovelFlow.waitForPage(app, novels, NovelAllChannelFragment.class);
        waitUntil(app, 15000, "the shelf", () -> all.adapter.items.size() > 0);
        return novels;
    }

    /** Opens the book named name from the shelf and waits for its page to be filled. */
    static NovelDetailActivity openBook(AppDriver app, String name) {
        app.click(name);
        NovelDetailActivity detail = app.waitForActivity(NovelDetailActivity.class, 5000);
        waitUntil(app, 15000, "the book", () -> detail.book != null);
        return detail;
    }

    @Test
    public void aBookOfTheShelfOpensWithItsPages() {
        AppDriver app = MusicNovelFlow.home();
        novelPage(app);

        NovelDetailActivity detail = openBook(app, "斗破星河");

        assertEquals("斗破星河", detail.binding.tvTitle.getText().toString());
        assertEquals("口令推文", detail.binding.tvPageTitle.getText().toString());
        assertEquals(3, detail.binding.tabLayout.getTabCount());
        waitUntil(app, 5000, "the introduction", () -> MusicNovelFlow.shows(app, detail.book.description));
    }

    @Test
    public void theCommandTweetPageListsCommandBooks() {
        AppDriver app = MusicNovelFlow.home();
        AiNovelMainActivity novels = novelPage(app);

        tap(app, page(novels, AiNovelMainFragment.class).binding.cKltw);

        TweetActivity tweets = app.waitForActivity(TweetActivity.class, 5000);
        assertEquals("口令推文", tweets.binding.tvPageTitle.getText().toString());
        TweetAllChannelFragment all = MusicNovelFlow.waitForPage(app, tweets, TweetAllChannelFragment.class);
        waitUntil(app, 15000, "the command books", () -> all.adapter.items.size() > 0);
        for (Object item : all.adapter.items) {
            assertEquals(1, ((BookEntity) item).tweetType);
        }
    }

    @Test
    public void makingAVideoOfABookOpensTheStoryMakerForIt() {
        AppDriver app = MusicNovelFlow.home();
        MusicNovelFlow.setPaid();
        novelPage(app);
        NovelDetailActivity detail = openBook(app, "锦绣良缘");

        tap(app, detail.binding.tvMakeBtn);
        app.click("tv_make_video");

        AiVideoAnswerActivity maker = app.waitForActivity(AiVideoAnswerActivity.class, 5000);
        assertEquals(detail.book.id, maker.getIntent().getIntExtra("bookId", 0));
        assertTrue(maker.getIntent().hasExtra("isMix"));
    }
}
