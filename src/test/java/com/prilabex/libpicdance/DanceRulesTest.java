package com.prilabex.libpicdance;

import static com.prilabex.libpicdance.DanceJobsTest.choosePicture;
import static com.prilabex.libpicdance.DanceJobsTest.made;
import static com.prilabex.libpicdance.DanceJobsTest.openMaker;
import static com.prilabex.libpicdance.DanceJobsTest.submittedTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;

import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.libpicdance.ui.MellaZoDanceMakeActivity;
import com.prilabex.libpicdance.ui.fragment.DanceHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules picture dance rests on: one dance at a time per user. A second one sent while the first
 * is still being made is refused; the reminder shown instead leads to the history.
 */
@RunWith(RobolectricTestRunner.class)
public class DanceRulesTest {

    @Before
    public void allowPhotos() {
        DanceMosaicFlow.allowPhotosAndPlayback();
    }

    @Test
    public void aSecondDanceWhileOneIsMadeIsRefusedAndTheReminderLeadsToHistory() {
        AppDriver app = DanceMosaicFlow.home();
        MellaZoDanceMakeActivity first = openMaker(app);
        choosePicture(app, first, "first", Color.rgb(120, 200, 120));
        DanceMosaicFlow.setPaid();
        app.click("tv_click_born");
        // Until the second make, the app's clock stands still, so the history's polling does
        // not finish the first task meanwhile.
        AiBoxHistoryPagerActivity shown = DanceMosaicFlow.reach(app, AiBoxHistoryPagerActivity.class);
        String running = submittedTask();
        DanceHistoryFragment list = DanceMosaicFlow.page(app, shown, DanceHistoryFragment.class);
        DanceMosaicFlow.pause(app, 20_000, "the running dance in history", () -> list.adapter != null
                && list.adapter.items.stream().anyMatch(item -> running.equals(item.taskId)));
        DanceMosaicFlow.back(app);
        DanceMosaicFlow.reach(app, MainActivity.class);

        MellaZoDanceMakeActivity second = openMaker(app);
        choosePicture(app, second, "second", Color.rgb(200, 200, 80));
        DanceMosaicFlow.setPaid();
        app.click("tv_click_born");

        DanceMosaicFlow.pause(app, 20_000, "the making reminder", () -> app.find("tv_click_check") != null);
        assertSame("still on the make page", second, app.top());
        assertEquals("no second task kept", running, submittedTask());
        app.click("tv_click_check");
        AiBoxHistoryPagerActivity pager = app.waitForActivity(AiBoxHistoryPagerActivity.class, 10_000);
        DanceHistoryFragment history = DanceMosaicFlow.page(app, pager, DanceHistoryFragment.class);
        DanceMosaicFlow.waitUntil(app, 60_000, "the first dance made", () -> made(history, running) >= 0);
    }
}
