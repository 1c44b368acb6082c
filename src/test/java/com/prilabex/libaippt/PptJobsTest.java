package com.prilabex.libaippt;

import static com.prilabex.libaimusic.MusicNovelFlow.page;
import static com.prilabex.libaimusic.MusicNovelFlow.tap;
import static com.prilabex.libaimusic.MusicNovelFlow.type;
import static com.prilabex.libaimusic.MusicNovelFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.libaimusic.MusicNovelFlow;
import com.prilabex.libaippt.entities.AiAnswerPptEntity;
import com.prilabex.libaippt.entities.AiPPTTaskEntity;
import com.prilabex.libaippt.ui.AiPPTShowActivity;
import com.prilabex.libaippt.ui.AiPowerPointAnswerActivity;
import com.prilabex.libaippt.ui.PowerPointImageDetailActivity;
import com.prilabex.libaippt.ui.PowerPointWebActivity;
import com.prilabex.libaippt.ui.fragment.AiPPTHistoryFragment;
import com.prilabex.libaippt.ui.fragment.PowerPointFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The AI PPT job (一键PPT), from the home tool: a topic and a template are chosen, the AI writes
 * the outline (streamed, then put in chapters by the PPT host), the PPT is made and found in the
 * PPT history, where it opens in the preview, is renamed there and played as a slide show.
 */
@RunWith(RobolectricTestRunner.class)
public class PptJobsTest {

    @Test
    public void aPptIsMadeFromATopicAndOpenedFromTheHistory() {
        AppDriver app = MusicNovelFlow.home();
        app.click("一键PPT");
        AiPowerPointActivity box = app.waitForActivity(AiPowerPointActivity.class, 5000);
        PowerPointFragment start = page(box, PowerPointFragment.class);
        waitUntil(app, 15000, "the templates", () -> !start.listAdapter.items.isEmpty());

        type(app, start.binding.inputEdit, "职业生涯规划");
        tap(app, start.binding.makeButton);
        AiPowerPointAnswerActivity answer = app.waitForActivity(AiPowerPointAnswerActivity.class, 15000);
        waitUntil(app, 60000, "the outline", () -> answer.answerBinding.contentLayout.isShown());
        AiAnswerPptEntity cover = answer.outlineCache.get(0);
        assertTrue(cover.is_cover);
        assertEquals("职业生涯规划", cover.title);
        assertTrue("chapters", answer.outlineCache.size() > 1);

        tap(app, answer.answerBinding.makeButton);
        AiBoxHistoryPagerActivity works = app.waitForActivity(AiBoxHistoryPagerActivity.class, 15000);
        // The pager adds its pages with its first layout.
        waitUntil(app, 5000, "the PPT history page", () -> {
            try {
                return page(works, AiPPTHistoryFragment.class) != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        AiPPTHistoryFragment history = page(works, AiPPTHistoryFragment.class);
        waitUntil(app, 30000, "the PPT made", () -> !history.adapter.items.isEmpty() && history.adapter.items.get(0).isSuccess());
        AiPPTTaskEntity made = history.adapter.items.get(0);
        assertEquals("职业生涯规划", made.title);

        // The first row of the PPT list (other works pages use the same row id), once the list has
        // shown the new state (its rows are bound again on a later frame).
        app.waitFor(1000);
        waitUntil(app, 5000, "the PPT row", () -> history.requireView().findViewById(R.id.click_zone_view) != null);
        tap(app, history.requireView().findViewById(R.id.click_zone_view));
        PowerPointWebActivity preview = app.waitForActivity(PowerPointWebActivity.class, 5000);
        assertTrue(shadowOf(preview.binding.webView).getLastLoadedUrl().contains("taskId=" + made.taskId));

        tap(app, preview.binding.moreImage);
        waitUntil(app, 5000, "the more menu", () -> app.find("tv_rename") != null);
        app.click("tv_rename");
        waitUntil(app, 5000, "the rename popup", () -> app.find("et_input_rename") != null);
        app.type("et_input_rename", "我的职业规划");
        app.click("tv_rename_correct");
        waitUntil(app, 15000, "the new name", () -> "我的职业规划".equals(preview.binding.titleText.getText().toString()));

        // 图片 lists the PPT's pages as pictures.
        tap(app, preview.binding.imagesText);
        PowerPointImageDetailActivity pages = app.waitForActivity(PowerPointImageDetailActivity.class, 5000);
        assertEquals(made.imgUrls.length, pages.pageList.getAdapter().getItemCount());
        app.back();
        tap(app, preview.binding.playText);
        AiPPTShowActivity show = app.waitForActivity(AiPPTShowActivity.class, 5000);
        assertTrue(shadowOf(show.binding.webView).getLastLoadedUrl().startsWith(AiPPTShowActivity.OFFICE_VIEWER));

        // The personal centre (home's avatar): 管理 shows on 一键PPT, which lists the PPT, where 删除 with none chosen
        // says so; not on the empty 动漫视频 and 混剪视频, also once a page opened over the centre (设置) is closed.
        while (!(app.top() instanceof MainActivity)) {
            app.back();
        }
        app.click("id_0415").waitFor(3000);
        assertNull("管理 on the empty 动漫视频", app.find("管理"));
        app.click("一键PPT").waitFor(3000);
        app.click("管理").click("删除");
        assertTrue(app.toasts().contains("请选择需要删除的记录"));
        app.click("取消").click("混剪视频").waitFor(3000);
        assertNull("管理 on the empty 混剪视频", app.find("管理"));
        app.click("设置").waitFor(1000).back().waitFor(3000);
        assertNull("管理 on the empty 混剪视频 after 设置", app.find("管理"));
    }
}
