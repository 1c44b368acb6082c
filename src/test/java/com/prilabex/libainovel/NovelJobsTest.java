package com.prilabex.libainovel;

import static com.prilabex.libaimusic.MusicNovelFlow.page;
import static com.prilabex.libaimusic.MusicNovelFlow.tap;
import static com.prilabex.libaimusic.MusicNovelFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.ui.NovelVideoSuccessFragment;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.AiVideoAnswerActivity;
import com.prilabex.deepstorypostai.ui.AiVideoMakeResultActivity;
import com.prilabex.deepstorypostai.ui.AiVideoPlayActivity;
import com.prilabex.deepstorypostai.ui.AiVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.fragments.HistoryZLVideoFragment;
import com.prilabex.deepstorypostai.ui.fragments.VideoHistoryFragment;
import com.prilabex.deepstorypostai.ui.fragments.VideoListFragment2;
import com.prilabex.deepstorypostai.ui.fragments.VideoListFragment3;
import com.prilabex.deepstorypostai.ui.fragments.VideoManageFragment;
import com.prilabex.deepstorypostai.story.StoryJobsTest;
import com.prilabex.libaimusic.MusicNovelFlow;
import com.prilabex.libainovel.fragments.AiNovelMainFragment;
import com.prilabex.libainovel.fragments.MixVideoHistoryFragment;
import com.prilabex.libainovel.fragments.NovelAllChannelFragment;
import com.prilabex.libainovel.fragments.TweetAllChannelFragment;
import com.prilabex.libainovel.fragments.TweetHistoryFragment;
import com.prilabex.libainovel.manage.NovelManage;
import com.prilabex.libainovel.ui.AiNovelMainActivity;
import com.prilabex.libainovel.ui.NovelDetailActivity;
import com.prilabex.libainovel.ui.TweetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sytevo.HomeTab;

/**
 * The novel tweet jobs (小说推文), from the home novel entry: browse the shelf by channel, open the
 * command-tweet list, open a book's page (introduction, video and mix histories), make a story
 * video and a mix video of the book and see them made on the book's page.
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
        // The channel pages' pager may still be settling (its first page partly off the screen).
        waitUntil(app, 5000, "the book on the screen", () -> {
            android.view.View book = app.find(name);
            int[] at = new int[2];
            if (book != null) {
                book.getLocationOnScreen(at);
            }
            return book != null && at[0] >= 0;
        });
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

    /** The row of the task in a book's history list, or null. */
    static VideoDetailEntity row(List<VideoDetailEntity> items, String taskId) {
        for (VideoDetailEntity item : items) {
            if (taskId.equals(item.taskId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * From the book's page (on the tab the video is made for), the make button's reminder opens
     * the story maker for the book; its text is the book's, and making it opens the works page.
     * Returns the made task's id.
     */
    static String makeVideoOf(AppDriver app, NovelDetailActivity detail, boolean mix) {
        tap(app, detail.binding.tvMakeBtn);
        app.click("tv_make_video");
        AiVideoAnswerActivity maker = app.waitForActivity(AiVideoAnswerActivity.class, 5000);
        assertEquals(detail.book.id, maker.getIntent().getIntExtra("bookId", 0));
        assertEquals(mix, maker.getIntent().getBooleanExtra("isMix", !mix));
        app.waitFor(2000);
        // A mix offers its three picture sizes, a video the five.
        assertEquals(mix ? 3 : 5, maker.sizeAdapter.getItemCount());
        // A mix's points badge counts the script at the user's characters per point (the stand-in's: 50, or 100 abbreviated).
        String points = ((android.widget.TextView) app.find("tv_points_count")).getText().toString();
        assertTrue(points, !mix || Integer.parseInt(points) > 0 && Integer.parseInt(points) <= (maker.getScriptText().length() + 49) / 50);
        app.click("answer_make_video").waitFor(3000);
        app.waitForActivity(AiBoxHistoryPagerActivity.class, 10000);
        return maker.currentTask.taskID;
    }

    @Test
    public void aVideoMadeOfABookIsListedOnItsPageUntilDone() {
        AppDriver app = MusicNovelFlow.home();
        MusicNovelFlow.setPaid();
        novelPage(app);
        NovelDetailActivity detail = openBook(app, "锦绣良缘");
        String taskId = makeVideoOf(app, detail, false);
        // The works page's tab of the book's tweet type (口令推文) lists the video being made (its loading popup then
        // closes).
        app.click("口令推文");
        VideoHistoryFragment commands = MusicNovelFlow.waitForPage(app, app.top(), VideoHistoryFragment.class);
        waitUntil(app, 10000, "the book's video on the works page",
                () -> commands.currentVideo != null && taskId.equals(commands.currentVideo.taskId));
        app.waitFor(1000);

        // Back from the works page to the book: its video page lists the video and follows its
        // progress until it is made; then the made-video popup shows and the polling stops.
        app.back();
        app.click("视频记录");
        TweetHistoryFragment videos = MusicNovelFlow.waitForPage(app, detail, TweetHistoryFragment.class);
        waitUntil(app, 40000, "the made video on the book's page", () -> row(videos.adapter.items, taskId) != null
                && row(videos.adapter.items, taskId).taskStatus == 100);
        MusicNovelFlow.waitForPage(app, detail, NovelVideoSuccessFragment.class);
        app.waitFor(3000);
        assertFalse(NovelManage.scheduleHandler.hasMessages(NovelManage.MSG_SCHEDULE));
        // The made-video popup lists the video as a row a finger taps; the popup closes; the video's row opens its page, whose full-screen button plays it.
        app.click("container_success").click("img_page_close").click("视频记录").click("container_success");
        app.waitForActivity(AiVideoScheduleActivity.class, 5000);
        app.click("schedule_fullscreen");
        AiVideoPlayActivity player = app.waitForActivity(AiVideoPlayActivity.class, 5000);
        assertEquals(taskId, player.taskId);
        // A load that fails shows the failed page; its 重试 hides it and loads the video again.
        player.onLoadFailed("checkUrlError");
        app.waitFor(300).click("重试");
        assertEquals(android.view.View.GONE, player.downloadFailedView.getVisibility());
        // Back on its page, the delete control and the confirm's 确定 delete the record: the page closes and says so.
        AiVideoScheduleActivity page = (AiVideoScheduleActivity) app.back().top();
        app.click("schedule_more").click("确定");
        waitUntil(app, 10000, "the page closed", () -> page.isFinishing() || page.isDestroyed());
        assertTrue(app.waitFor(500).toasts().contains("记录已删除"));
    }

    @Test
    public void aMixVideoMadeOfABookShowsDoneOnItsMixPage() {
        AppDriver app = MusicNovelFlow.home();
        MusicNovelFlow.setPaid();
        novelPage(app);
        NovelDetailActivity book = openBook(app, "龙王归来");
        book.binding.tabLayout.getTabAt(NovelDetailActivity.TAB_MIX).select();
        // On the mix page (混剪记录) the make button makes a mix video of the book.
        String taskId = makeVideoOf(app, book, true);

        // Into the book again: its mix page follows the mix video until its record shows it made.
        app.back().back();
        NovelDetailActivity detail = openBook(app, "龙王归来");
        detail.binding.tabLayout.getTabAt(NovelDetailActivity.TAB_MIX).select();
        MixVideoHistoryFragment mixes = MusicNovelFlow.waitForPage(app, detail, MixVideoHistoryFragment.class);
        waitUntil(app, 40000, "the made mix video, its record saved done", () -> row(mixes.historyAdapter.items, taskId) != null
                && row(mixes.historyAdapter.items, taskId).mixTaskStatus == 100 && UserManage.findTaskById(taskId).getIsMixSuccess());
        // The made-video popup closes; the mix video's row opens its result page, whose play button plays it.
        app.click("img_page_close");
        tap(app, mixes.requireView().findViewById(R.id.container_success));
        AiVideoMakeResultActivity result = app.waitForActivity(AiVideoMakeResultActivity.class, 5000);
        waitUntil(app, 5000, "the result page's answer", () -> result.scheduleEntity != null);
        app.click("播放");
        assertEquals(taskId, app.waitForActivity(AiVideoPlayActivity.class, 5000).taskId);
        // Back on it, 保存到相册 saves it; 重新生成 opens the story maker on the mix video's script.
        org.robolectric.Shadows.shadowOf(result.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        org.robolectric.Robolectric.setupContentProvider(com.prilabex.baselib.FakeGallery.class, "media");
        app.back().click("保存到相册");
        waitUntil(app, 10000, "the mix video saved", () -> app.toasts().contains("视频已保存至相册"));
        app.click("重新生成");
        assertEquals(taskId, app.waitForActivity(AiVideoAnswerActivity.class, 5000).getIntent().getStringExtra("taskID"));
        // The centre's 混剪视频 tab (where the mix pages send the user) lists it, below the card of a video being made.
        AiPersonalCenterActivity.start(HomeTab.AI_MIX_VIDEO.id);
        HistoryZLVideoFragment works = MusicNovelFlow.waitForPage(app, app.waitForActivity(AiPersonalCenterActivity.class, 5000),
                HistoryZLVideoFragment.class);
        waitUntil(app, 10000, "the made mix video in the centre's 混剪视频 list", () -> row(works.videoAdapter.items, taskId) != null
                && works.binding.list.getChildCount() > 0 && works.binding.list.getChildAt(0).getHeight() > 0);
        // Listed once, with its length; its row, on the screen, opens its result page.
        app.waitFor(2000);
        assertEquals(1, works.videoAdapter.items.stream().filter(v -> taskId.equals(v.taskId)).count());
        assertTrue(MusicNovelFlow.shows(app, "00:00:30"));
        app.click("titleTxt");
        assertEquals(taskId, app.waitForActivity(AiVideoMakeResultActivity.class, 5000).getIntent().getStringExtra("taskID"));
        // Its book's tweet type, 直链推文, lists it too, with no card of a video being made; its row opens its result page.
        app.back().click("直链推文");
        VideoManageFragment links = MusicNovelFlow.waitForPage(app, app.top(), VideoManageFragment.class);
        waitUntil(app, 10000, "the mix video in 直链推文", () -> row(links.adapter.items, taskId) != null
                && links.binding.recyclerView.getChildCount() > 0 && links.binding.recyclerView.getChildAt(0).getHeight() > 0);
        assertFalse(links.binding.progressBar.isShown());
        app.click("titleTxt");
        assertEquals(taskId, app.waitForActivity(AiVideoMakeResultActivity.class, 5000).getIntent().getStringExtra("taskID"));
    }

    /** The centre's 混剪视频 tab, turned to the sub-tab tab: the mix's row is on the screen (口令推文: with no card of a mix being made) and opens its result page. */
    static void listedUnder(AppDriver app, String tab, String taskId) {
        AiPersonalCenterActivity.start(HomeTab.AI_MIX_VIDEO.id);
        MusicNovelFlow.waitForPage(app, app.waitForActivity(AiPersonalCenterActivity.class, 5000), HistoryZLVideoFragment.class);
        app.click(tab);
        com.prilabex.deepstorypostai.adapters.VideoDetailAdapter2 adapter;
        android.view.ViewGroup list;
        android.view.View card;
        if (tab.equals("口令推文")) {
            VideoListFragment3 page = MusicNovelFlow.waitForPage(app, app.top(), VideoListFragment3.class);
            adapter = page.videoAdapter;
            list = page.binding.list;
            card = page.binding.progressBar;
        } else {
            VideoListFragment2 page = MusicNovelFlow.waitForPage(app, app.top(), VideoListFragment2.class);
            adapter = page.adapter;
            list = page.binding.list;
            card = null;
        }
        waitUntil(app, 40000, "the mix in " + tab, () -> row(adapter.items, taskId) != null && list.getChildCount() > 0
                && list.getChildAt(0).getHeight() > 0 && (card == null || !card.isShown()));
        app.click("titleTxt");
        assertEquals(taskId, app.waitForActivity(AiVideoMakeResultActivity.class, 5000).getIntent().getStringExtra("taskID"));
    }

    @Test
    public void mixVideosOfACommandBookAndOfOwnScriptAreListedUnderTheirTweetTypes() {
        AppDriver app = MusicNovelFlow.home();
        MusicNovelFlow.setPaid();
        novelPage(app);
        NovelDetailActivity book = openBook(app, "斗破星河");
        book.binding.tabLayout.getTabAt(NovelDetailActivity.TAB_MIX).select();
        listedUnder(app, "口令推文", makeVideoOf(app, book, true));
        // A mix of the user's own script (the story page's 混剪 tab) is listed under 原创推文.
        MusicNovelFlow.setPaid();
        AiVideoAnswerActivity story = StoryJobsTest.openScript(app);
        app.type("answer_script_edit", StoryJobsTest.SCRIPT).click("answer_mix_tab").waitFor(2000);
        // 做同款 under the second sub-style's preview (古风) picks it for the mix.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0));
        app.click("item_title#2").waitFor(1000).click("tv_make_same");
        assertEquals("12", story.binding.mixVideoStyle.getMixStyleTagArr()[1]);
        app.click("answer_make_video").waitFor(3000);
        app.waitForActivity(AiBoxHistoryPagerActivity.class, 10000);
        listedUnder(app, "原创推文", story.currentTask.taskID);
    }
}
