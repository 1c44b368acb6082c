/*
 * Three tests start the app from home through SingEnhanceFlow and seed the enhance records
 * directly with PicEnhanceJobsTest.store. Each then checks what the user would see: a toast with
 * the picker not opened, a stale record's status changed in the DAO and in the history adapter, or
 * the detail page's comparison view hidden. Waits go through SingEnhanceFlow.waitUntil and tap,
 * which run the app's looper between checks.
 */
package com.prilabex.libaipicenhance;

import static com.prilabex.libaipicsing.SingEnhanceFlow.page;
import static com.prilabex.libaipicsing.SingEnhanceFlow.tap;
import static com.prilabex.libaipicsing.SingEnhanceFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.view.View;

import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.libaipicenhance.ui.SyroLinPicDetailActivity;
import com.prilabex.libaipicsing.SingEnhanceFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import syrolin.MellaZoHistoryFragment;
import syrolin.SyroLinFragment;

/**
 * Rules the enhance jobs rest on: one picture is made at a time, a job older than two hours is
 * given up as failed when the history looks at it, and a record whose original picture is gone
 * shows only the enhanced one.
 */
@RunWith(RobolectricTestRunner.class)
public class PicEnhanceRulesTest {

    @Test
    public void aPictureInTheMakingBlocksANewUpload() {
        AppDriver app = SingEnhanceFlow.home();
        SyroLinFragment enhance = PicEnhanceJobsTest.openEnhance(app);
        // An in-progress "Doing" record with empty picture paths is stored before the tap, so the
        // upload check finds a picture in the making.
        PicEnhanceJobsTest.store("Doing", "", "", 0);
        // The user is made paid so that the upload is not stopped by the quota check; any refusal
        // must then come from the job in progress.
        SingEnhanceFlow.setPaid();

        tap(app, enhance.uploadClickView);

        assertEquals("有正在生成中的图片，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Besides the exact toast text, the picker must not be on top, so the refusal happens
        // before the picker is opened.
        assertFalse(app.top() instanceof SelectPictureActivity);
    }

    @Test
    public void aJobOlderThanTwoHoursEndsFailed() {
        AppDriver app = SingEnhanceFlow.home();
        SyroLinActivity page = app.click("图像增强").waitForActivity(SyroLinActivity.class, 5000);
        // The last argument is three hours in milliseconds (3*60*60*1000 = 10,800,000), past the
        // two-hour limit, so this record counts as stale.
        SyroLinDbEntity stale = PicEnhanceJobsTest.store("Doing", "", "", 3 * 60 * 60 * 1000L);

        tap(app, page.historyButton);

        AiBoxHistoryPagerActivity pager = app.waitForActivity(AiBoxHistoryPagerActivity.class, 10_000);
        MellaZoHistoryFragment history = page(pager, MellaZoHistoryFragment.class);
        // The status is polled in the database, because the failure is written only once the
        // history has looked at the record while the app runs.
        waitUntil(app, 10_000, "the stale job failed",
                () -> "Failed".equals(DbMigrationHelper.daoSession.syroLinDbEntityDao.load(stale._id).status));
        // The row found by the record's token must also carry the failed flag, so the list shows
        // the failure and not only the stored record.
        assertEquals(true, history.adapter.data.get(history.adapter.indexOfToken(stale.token)).getIsBornFailed());
    }

    @Test
    public void aRecordWithoutItsOriginalShowsOnlyTheEnhancedPicture() {
        AppDriver app = SingEnhanceFlow.home();
        SyroLinActivity page = app.click("图像增强").waitForActivity(SyroLinActivity.class, 5000);
        // The original path points at a gone.jpg in the cache that is never written, while the
        // enhanced path is a real one-colour JPEG from SingEnhanceFlow.photo.
        SyroLinDbEntity stored = PicEnhanceJobsTest.store("Done", page.getCacheDir() + "/gone.jpg",
                SingEnhanceFlow.photo(page, "kept", Color.WHITE).getPath(), 0);

        tap(app, page.historyButton);
        AiBoxHistoryPagerActivity pager = app.waitForActivity(AiBoxHistoryPagerActivity.class, 10_000);
        MellaZoHistoryFragment history = page(pager, MellaZoHistoryFragment.class);
        // Both the adapter index and a bound view holder are required, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out yet, and
        // the next line taps that holder.
        waitUntil(app, 10_000, "the stored record shown", () -> history.adapter.indexOfToken(stored.token) >= 0
                && history.recyclerView.findViewHolderForAdapterPosition(history.adapter.indexOfToken(stored.token)) != null);
        tap(app, history.recyclerView.findViewHolderForAdapterPosition(history.adapter.indexOfToken(stored.token)).itemView);

        SyroLinPicDetailActivity detail = app.waitForActivity(SyroLinPicDetailActivity.class, 5000);
        // With no original file to compare against, the comparison view must be GONE rather than
        // merely invisible.
        assertEquals(View.GONE, detail.comparisonView.getVisibility());
    }
}
