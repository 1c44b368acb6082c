/*
 * Drives the PPT maker through the launched app with the shared MusicNovelFlow steps and checks
 * four rules. A used-up daily count sends the make button to the pay page, and a topic the host
 * refuses leaves the user on the start page with a toast. A PPT already being made turns the
 * answer page's make button into a reminder that leads to history. The first three tests reach the
 * start page from home through openPpt; the last builds the answer page on its own and feeds its
 * observer a JSON answer.
 */
package com.prilabex.libaippt;

import static com.prilabex.libaimusic.MusicNovelFlow.page;
import static com.prilabex.libaimusic.MusicNovelFlow.tap;
import static com.prilabex.libaimusic.MusicNovelFlow.type;
import static com.prilabex.libaimusic.MusicNovelFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.libaimusic.MusicNovelFlow;
import com.prilabex.libaippt.entities.AiAnswerPptEntity;
import com.prilabex.libaippt.ui.AiPowerPointAnswerActivity;
import com.prilabex.libaippt.ui.fragment.PowerPointFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ppt.callback.OutlineObserver;

/**
 * The rules the PPT job rests on: the daily topic quota (not VIP: the pay page), the host's check
 * of the topic, one PPT made at a time, and the outline levels ("*" cover, "**" chapter, "***"
 * section, "****" point).
 */
@RunWith(RobolectricTestRunner.class)
public class PptRulesTest {

    /**
     * Returns only once the template list has items, because each caller types and taps on the
     * page straight away.
     */
    private static PowerPointFragment openPpt(AppDriver app) {
        app.click("一键PPT");
        PowerPointFragment start = page(app.waitForActivity(AiPowerPointActivity.class, 5000), PowerPointFragment.class);
        waitUntil(app, 15000, "the templates", () -> !start.listAdapter.items.isEmpty());
        return start;
    }

    @Test
    public void whenTheDaysTopicsAreUsedUpTheMakeButtonLeadsToThePayPage() {
        AppDriver app = MusicNovelFlow.home();
        PowerPointFragment start = openPpt(app);
        // Writes a use count of 3 under the funcIdBlessing key and saves the user, so the check
        // behind the make button reads a count that is already used up.
        UserManage.getUserBean().funcUseCountMap.put(String.valueOf(UserManage.funcIdBlessing), 3);
        UserManage.saveUserBean();
        type(app, start.binding.inputEdit, "职业生涯规划");
        tap(app, start.binding.makeButton);
        app.waitForActivity(VipPayActivity.class, 5000);
    }

    @Test
    public void aTopicTheHostRefusesStaysOnTheStartPage() {
        AppDriver app = MusicNovelFlow.home();
        PowerPointFragment start = openPpt(app);
        type(app, start.binding.inputEdit, "违禁词汇报");
        tap(app, start.binding.makeButton);
        // The refusal shows only as a toast, so the wait compares the latest toast text; the
        // activity check after it proves that no answer page opened.
        waitUntil(app, 10000, "the host's answer", () -> "要生成的PPT内容不合规,请进行修改".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.top() instanceof AiPowerPointActivity);
    }

    @Test
    public void aSecondPptWhileOneIsMadeShowsTheReminderThatLeadsToHistory() {
        AppDriver app = MusicNovelFlow.home();
        // The saved task id, set before the start page opens, marks a PPT as being made; the topic
        // itself still goes through to the answer page.
        UserManage.getUserBean().making_ppt_taskId = "1";
        UserManage.saveUserBean();
        PowerPointFragment start = openPpt(app);
        type(app, start.binding.inputEdit, "自我介绍");
        tap(app, start.binding.makeButton);
        AiPowerPointAnswerActivity answer = app.waitForActivity(AiPowerPointAnswerActivity.class, 15000);
        // The answer page's make button is tapped only once the outline content is shown, which
        // can take up to a minute.
        waitUntil(app, 60000, "the outline", () -> answer.answerBinding.contentLayout.isShown());
        tap(app, answer.answerBinding.makeButton);
        waitUntil(app, 5000, "the making reminder", () -> app.find("tv_click_check") != null);
        // The reminder opens over the answer page instead of replacing it, so the same activity is
        // still on top.
        assertSame(answer, app.top());
        app.click("tv_click_check");
        app.waitForActivity(AiBoxHistoryPagerActivity.class, 10000);
    }

    @Test
    public void outlineLinesAreLevelledByTheirStars() {
        Intent intent = new Intent().putExtra(AiPowerPointAnswerActivity.KEY_CONTENT, "年度总结");
        AiPowerPointAnswerActivity answer = Robolectric.buildActivity(AiPowerPointAnswerActivity.class, intent).setup().get();
        // Of the six starred lines, "*年度总结" is the cover and the two "**" lines are chapters.
        // "***项目一" and "***项目二" fall under 工作回顾, and "****按期上线" falls under 项目一. That leaves three
        // top-level entries, and the stars are stripped from every title.
        new OutlineObserver(answer).onChanged("{\"code\":1,\"result\":{\"outline\":[\"*年度总结\",\"**工作回顾\","
                + "\"***项目一\",\"****按期上线\",\"***项目二\",\"**明年计划\"]}}");
        assertEquals(3, answer.outlineCache.size());
        AiAnswerPptEntity cover = answer.outlineCache.get(0);
        assertTrue(cover.is_cover);
        assertEquals("年度总结", cover.title);
        AiAnswerPptEntity review = answer.outlineCache.get(1);
        assertEquals("工作回顾", review.title);
        assertEquals(2, review.childEntities.size());
        assertEquals("按期上线", review.childEntities.get(0).childEntities.get(0).title);
        assertEquals("明年计划", answer.outlineCache.get(2).title);
        assertTrue(answer.answerBinding.contentLayout.isShown());
    }
}
