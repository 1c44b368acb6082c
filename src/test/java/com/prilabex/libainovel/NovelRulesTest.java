/*
 * Runs four Robolectric checks. Two drive the app from home through the novel page into a book's
 * detail page and tap its publish button, then assert where the tap leads. One feeds raw reply
 * strings straight to the parser. One binds a mix-video history adapter by hand to test a row's
 * check state across rebinds. The UI checks get their driver from MusicNovelFlow.home() and reach
 * the book through NovelJobsTest's helpers.
 */
package com.prilabex.libainovel;

import static com.prilabex.libaimusic.MusicNovelFlow.tap;
import static com.prilabex.libaimusic.MusicNovelFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.prilabex.baselib.entities.ResponseDataEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.libaimusic.MusicNovelFlow;
import com.prilabex.libainovel.ui.NovelDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.base.BaseViewHolder;
import app.novel.history.MixVideoHistoryAdapter;

import parsing.ResponseParser;

/**
 * Rules the novel jobs rest on: publishing a book is a novel-tweet use (no quota: the pay page),
 * a book with no finished video asks for one to be made first, and the reply envelope the pages
 * read (normal only with code 1).
 */
@RunWith(RobolectricTestRunner.class)
public class NovelRulesTest {

    @Test
    public void publishingWithoutQuotaOpensThePayPage() {
        AppDriver app = MusicNovelFlow.home();
        NovelJobsTest.novelPage(app);
        NovelDetailActivity detail = NovelJobsTest.openBook(app, "斗破星河");

        // The user here is neither paid nor given a phone, unlike the next test, so the tap meets
        // the quota check.
        tap(app, detail.binding.tvBtnIncome);

        // Waiting for the pay page is this test's only check.
        app.waitForActivity(VipPayActivity.class, 5000);
    }

    @Test
    public void publishingABookWithoutAVideoAsksToMakeOne() {
        AppDriver app = MusicNovelFlow.home();
        // Paid use and a phone number come first, so the tap gets past the quota check to the
        // check for a finished video.
        MusicNovelFlow.setPaid();
        MusicNovelFlow.setPhone("13800138000");
        NovelJobsTest.novelPage(app);
        NovelDetailActivity detail = NovelJobsTest.openBook(app, "山河剑歌");
        // Gives the detail page two seconds to load the book before the tap.
        app.waitFor(2000);

        tap(app, detail.binding.tvBtnIncome);

        // The reminder is found by its view id name, and the test waits up to five seconds for it.
        waitUntil(app, 5000, "the make-video reminder", () -> app.find("tv_make_video") != null);
        // The reminder shows over the detail page; the tap leads to no other page.
        assertTrue(app.top() instanceof NovelDetailActivity);
    }

    @Test
    public void aReplyIsNormalOnlyWithCode1() {
        // With code 1, result keeps the raw JSON text of the array rather than a parsed list.
        ResponseDataEntity ok = ResponseParser.parse("{\"code\":1,\"msg\":\"success\",\"result\":[{\"id\":101}]}");
        assertTrue(ok.isNormal);
        assertEquals("[{\"id\":101}]", ok.result);

        // A code other than 1, an empty string and text that is not JSON all come back as an
        // entity that is not normal; none of them throws.
        assertFalse(ResponseParser.parse("{\"code\":0,\"msg\":\"书籍不存在\",\"result\":null}").isNormal);
        assertFalse(ResponseParser.parse("").isNormal);
        assertFalse(ResponseParser.parse("not json").isNormal);
    }

    @Test
    public void aMixVideoUncheckedAfterSelectAllStaysUncheckedWhenItsRowIsDrawnAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MixVideoHistoryAdapter adapter = new MixVideoHistoryAdapter(activity, null);
        VideoDetailEntity kept = new VideoDetailEntity();
        kept.taskId = "1";
        kept.mixTaskStatus = 100;
        VideoDetailEntity other = new VideoDetailEntity();
        other.taskId = "2";
        other.mixTaskStatus = 100;
        adapter.replaceItems(new ArrayList<>(Arrays.asList(kept, other)));
        // Select mode is turned on before setAllChecked, so that both videos start checked.
        adapter.selectMode = true;
        adapter.setAllChecked(true);
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Position 0 is the video with task id "1", the one that gets unchecked.
        adapter.onBindViewHolder(row, 0);

        // A click on the check area flips this video from checked to unchecked.
        row.getView(R.id.view_check_area).performClick();
        assertFalse(kept.checked);
        // The row is drawn again (a scroll): the video the user unchecked stays out of the delete.
        adapter.onBindViewHolder(row, 0);

        assertFalse(kept.checked);
        // The rebind must not reapply select-all: only the clicked video drops out, and the other
        // stays checked.
        assertTrue(other.checked);
    }
}
