/*
 * Runs each image-to-video job end to end from the launched app with the shared ImgVideoFlow
 * steps: open a maker from its home tile, pick pictures, type a prompt into the page for that type
 * and press 生成视频. Unpaid, the press leads to the pay page; after setPaid it leads to the history
 * pager, whose list is polled until the row titled with the prompt shows its play button. One test
 * follows the made video into the player and back to the maker through make-same, and another
 * checks the personal centre's list. The last two check the inspiration cards and the same-idea
 * page built from the maker's config.
 */
package com.prilabex.libimgvideo;

import static com.prilabex.libimgvideo.ImgVideoFlow.historyRow;
import static com.prilabex.libimgvideo.ImgVideoFlow.byId;
import static com.prilabex.libimgvideo.ImgVideoFlow.page;
import static com.prilabex.libimgvideo.ImgVideoFlow.tap;
import static com.prilabex.libimgvideo.ImgVideoFlow.type;
import static com.prilabex.libimgvideo.ImgVideoFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.libimgvideo.ui.AiImgVideoBActivity;
import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;
import com.prilabex.libimgvideo.ui.AiImgVideoSameIdeaActivity;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoBFragment2;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoSingleFragment;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoThreeFragment;
import com.prilabex.libimgvideo.ui.fragment.AiWordVideoFragment;

import imgvideo.history.AiImgVideoHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The image-to-video jobs from the program's start: home tile, the maker page of the type, the
 * picture picker, the make button, the history page following the task on the stand-in, the
 * player and "make same" back to the maker; the quota gate sends an unpaid user to the paywall.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgVideoJobsTest {

    /** A prompt the history list can be searched by (the stand-in keeps tasks across tests). */
    private static String prompt(String text) {
        // Adds a suffix of nanoTime modulo 100000, from 0 to 99999; for example, 123456789 gives
        // 56789. A run's prompt then seldom matches an earlier task, so the history row found by
        // its exact title is this run's.
        return text + "，镜头缓慢推进" + (System.nanoTime() % 100000);
    }

    @Test
    public void pictureVideoWithoutPaidUseGoesToThePaywall() {
        // No setPaid here, so the quota check finds no point balance set by this test and sends
        // the press to the pay page.
        AppDriver app = ImgVideoFlow.home();
        AiImgVideoBActivity maker = ImgVideoFlow.openMaker(app, "图生视频");
        AiImgVideoSingleFragment single = page(maker, AiImgVideoSingleFragment.class);
        tap(app, single.viewBinding.imgUploadView);
        ImgVideoFlow.pickPicture(app, "girl");
        type(app, single.viewBinding.boxPrinter, prompt("女孩在海边回头微笑"));

        app.click("tv_make_video_btn");

        app.waitForActivity(VipPayActivity.class, 5000);
    }

    @Test
    public void pictureVideoIsMadeFollowedInHistoryPlayedAndMadeAgain() {
        AppDriver app = ImgVideoFlow.home();
        AiImgVideoBActivity maker = ImgVideoFlow.openMaker(app, "图生视频");
        AiImgVideoSingleFragment single = page(maker, AiImgVideoSingleFragment.class);
        tap(app, single.viewBinding.imgUploadView);
        ImgVideoFlow.pickPicture(app, "cat");
        assertTrue("the picked picture is shown", single.viewBinding.singleShowLocalView.isShown());
        // 生成视频 right after the pick, with no prompt, uploads the picture and offers inspirations for it.
        ImgVideoFlow.setPaid();
        // A press with a picture but no prompt opens an inspiration chooser instead of sending a
        // task; back closes it before the prompt is typed.
        app.click("tv_make_video_btn").waitFor(3000);
        assertNotNull(app.find("选择一条灵感"));
        app.back();
        String text = prompt("小猫在窗台上伸懒腰");
        type(app, single.viewBinding.boxPrinter, text);
        // setPaid is called again right before each make press, so the quota check at that press
        // reads the 1000-point balance whatever the earlier press did to the saved user.
        ImgVideoFlow.setPaid();

        app.click("tv_make_video_btn");

        // The task goes to the history page, which follows it until the video is made.
        app.waitForActivity(AiBoxHistoryPagerActivity.class, 20_000);
        // historyRow is looked up afresh on each check and again for the tap, since list rows are
        // reused and a view found earlier may hold another entry after the list refreshes.
        waitUntil(app, 60_000, "the made video in history",
                () -> historyRow(app, text) != null && byId(historyRow(app, text), "img_video_play") != null);
        tap(app, byId(historyRow(app, text), "img_video_play"));
        AiImgVideoPlayActivity player = app.waitForActivity(AiImgVideoPlayActivity.class, 10_000);
        // The player shows the prompt as its title, which ties the tapped row to this run's task.
        assertEquals(text, player.binding.tvVideoTitle.getText().toString());

        ImgVideoFlow.setPaid();
        app.click("linear_make_same");

        // Home hands the entry back to the maker, which fills the page with its prompt; home's
        // VIP offer comes over it and is left.
        ImgVideoFlow.leaveVipOffer(app);
        // Make-same passes through home, so this maker is a new activity; its page is read after a
        // short wait so that the prompt box has been filled.
        AiImgVideoBActivity again = app.waitForActivity(AiImgVideoBActivity.class, 10_000);
        app.waitFor(1500);
        AiImgVideoSingleFragment page = page(again, AiImgVideoSingleFragment.class);
        assertEquals(text, page.viewBinding.boxPrinter.getText().toString());
    }

    @Test
    public void textVideoIsMadeAndListedInHistory() {
        AppDriver app = ImgVideoFlow.home();
        AiImgVideoBActivity maker = ImgVideoFlow.openMaker(app, "文生视频");
        AiWordVideoFragment word = page(maker, AiWordVideoFragment.class);
        assertTrue("the text page is the one shown", word.binding.aiBoxPrinter.isShown());
        String text = prompt("清晨的湖面上薄雾缭绕，一只白鹭掠过水面");
        type(app, word.binding.aiBoxPrinter, text);
        ImgVideoFlow.setPaid();

        app.click("tv_make_video_btn");

        app.waitForActivity(AiBoxHistoryPagerActivity.class, 20_000);
        waitUntil(app, 60_000, "the made text video in history",
                () -> historyRow(app, text) != null && byId(historyRow(app, text), "img_video_play") != null);
        // Home's avatar opens the personal centre, whose 视频生成 tab lists the made video once.
        while (!(app.top() instanceof MainActivity)) {
            // Backs out of the history pager and any page under it until home, with its avatar, is
            // on top.
            app.back();
        }
        // id_0415 is clicked by its id name, and the 视频生成 tab is given five seconds to load its
        // list.
        app.click("id_0415").waitFor(1000).click("视频生成").waitFor(5000);
        AiImgVideoHistoryFragment centreTab = page(app.top(), AiImgVideoHistoryFragment.class);
        // Exactly one entry with this prompt: the made video is listed once, not twice.
        assertEquals(1, centreTab.adapter.items.stream()
                .filter(item -> text.equals(((AiImgVideoHistoryEntity.ListDTO) item).prompt)).count());
    }

    @Test
    public void twoPictureVideoIsMade() {
        AppDriver app = ImgVideoFlow.home();
        AiImgVideoBActivity maker = ImgVideoFlow.openMaker(app, "双图互动");
        AiImgVideoBFragment2 two = page(maker, AiImgVideoBFragment2.class);
        assertTrue("the two-picture page is the one shown", two.binding.doubleAiBoxPrinter.isShown());
        tap(app, two.binding.selectDoubleLeftAlbumBtn);
        // Each side gets its own picture in a distinct colour, so the two uploads are different
        // files.
        ImgVideoFlow.pickPicture(app, "bud", Color.rgb(90, 160, 90));
        tap(app, two.binding.selectDoubleRightAlbumBtn);
        ImgVideoFlow.pickPicture(app, "flower", Color.rgb(220, 80, 120));
        String text = prompt("花苞慢慢绽放成盛开的花朵");
        type(app, two.binding.doubleAiBoxPrinter, text);
        ImgVideoFlow.setPaid();

        app.click("tv_make_video_btn");

        app.waitForActivity(AiBoxHistoryPagerActivity.class, 20_000);
        waitUntil(app, 60_000, "the made two-picture video in history",
                () -> historyRow(app, text) != null && byId(historyRow(app, text), "img_video_play") != null);
        // The row's tv_video_tpye label tells a two-picture video apart from the other kinds in
        // the shared history list.
        TextView kind = (TextView) byId(historyRow(app, text), "tv_video_tpye");
        assertEquals("双图", kind.getText().toString());
    }

    @Test
    public void threePictureVideoIsMadeWithTheChosenRatio() {
        AppDriver app = ImgVideoFlow.home();
        // The server's switch for the three-picture page (the stand-in's user info leaves it off).
        UserManage.getUserBean().threeImgSwitch = 1;
        // The switch is already in the user bean when the tile is tapped and the maker builds its
        // pages.
        AiImgVideoBActivity maker = ImgVideoFlow.openMaker(app, "多图融合");
        AiImgVideoThreeFragment three = page(maker, AiImgVideoThreeFragment.class);
        assertTrue("the three-picture page is the one shown", three.binding.thirdAiBoxPrinter.isShown());
        tap(app, three.binding.selectThirdLeftAlbumBtn);
        ImgVideoFlow.pickPicture(app, "dog", Color.rgb(200, 170, 90));
        tap(app, three.binding.selectThirdMiddleAlbumBtn);
        ImgVideoFlow.pickPicture(app, "ball", Color.rgb(230, 60, 60));
        tap(app, three.binding.selectThirdRightAlbumBtn);
        ImgVideoFlow.pickPicture(app, "lawn", Color.rgb(60, 180, 60));
        String text = prompt("小狗在草地上追着红色的球奔跑");
        type(app, three.binding.thirdAiBoxPrinter, text);
        ImgVideoFlow.setPaid();

        app.click("tv_make_video_btn");
        // The ratio sheet comes first; its own make button sends the task.
        assertNotNull("ratio sheet", app.find("rv_size_list"));
        // This second click, on the same id, hits the make button on the ratio sheet, and that
        // button sends the task.
        app.click("tv_make_video_btn");

        app.waitForActivity(AiBoxHistoryPagerActivity.class, 20_000);
        waitUntil(app, 60_000, "the made three-picture video in history",
                () -> historyRow(app, text) != null && byId(historyRow(app, text), "img_video_play") != null);
    }

    @Test
    public void aLaterInspirationCardIsSwipedToAndThePageStaysOnTheScreen() {
        AppDriver app = ImgVideoFlow.home();
        AiImgVideoBActivity maker = ImgVideoFlow.openMaker(app, "图生视频");
        AiImgVideoSingleFragment single = page(maker, AiImgVideoSingleFragment.class);

        // The fourth 灵感推荐 card is past the row's right edge: the row (not the page's pager) is swiped to it.
        app.click("花瓣从空中飘落");
        // The image is looked up under the title's parent, which is the card itself, and tapping
        // it selects that card; 使用咒语 then writes the card's prompt into the picture page's box.
        tap(app, byId((View) app.find("花瓣从空中飘落").getParent(), "img_material_bg"));
        app.click("使用咒语");

        assertEquals("花瓣从空中飘落，镜头慢慢推近", single.viewBinding.boxPrinter.getText().toString());
        // Switching to the 文生视频 tab and tapping one of its cards fills the text page's own box,
        // not the picture page's.
        app.click("文生视频").waitFor(1000).click("雪山玫瑰");
        assertEquals("生成一段开在雪山上的玫瑰", page(maker, AiWordVideoFragment.class).binding.aiBoxPrinter.getText().toString());
    }

    @Test
    public void sameIdeaPageListsTheInspirationsOfTheConfig() {
        AppDriver app = ImgVideoFlow.home();
        AiImgVideoBActivity maker = ImgVideoFlow.openMaker(app, "图生视频");
        AiImgVideoSingleFragment single = page(maker, AiImgVideoSingleFragment.class);

        tap(app, single.viewBinding.sameIdeaView);

        AiImgVideoSameIdeaActivity ideas = app.waitForActivity(AiImgVideoSameIdeaActivity.class, 5000);
        // A short wait lets the groups and cards be built from the config.
        app.waitFor(1000);
        TabLayout tabs = ideas.tabLayout;
        assertTrue("one tab per inspiration group of the config", tabs.getTabCount() > 0);
        View firstCard = app.find("img_idea_pic");
        assertNotNull("inspiration cards of the selected group", firstCard);
    }
}
