package com.prilabex.libaipicenhance;

import static com.prilabex.libaipicsing.SingEnhanceFlow.page;
import static com.prilabex.libaipicsing.SingEnhanceFlow.tap;
import static com.prilabex.libaipicsing.SingEnhanceFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.WatermarkCallback;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.libaipicenhance.ui.SyroLinPicDetailActivity;
import com.prilabex.libaipicenhance.viewmodel.EnhanceSubmitCallback;
import com.prilabex.libaipicsing.SingEnhanceFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import syrolin.MellaZoHistoryFragment;
import syrolin.SyroLinFragment;

/**
 * The picture-enhance jobs from the program's start: the home tile opens the enhance page; an
 * unpaid upload goes to the paywall; a paid one is audited, sent to the enhance API and followed
 * in the history until done, when its point is deducted (the stand-in user has none, so the record
 * ends failed and the points offer shows); a stored record opens in the detail page, which saves
 * it with the watermark and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PicEnhanceJobsTest {

    @Before
    public void allowPhotos() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    static SyroLinFragment openEnhance(AppDriver app) {
        app.click("图像增强");
        SyroLinActivity page = app.waitForActivity(SyroLinActivity.class, 5000);
        return page(page, SyroLinFragment.class);
    }

    static List<SyroLinDbEntity> records() {
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        return DbMigrationHelper.daoSession.syroLinDbEntityDao.loadAll();
    }

    /** A record as the page keeps one, with the given state; pictures are written when named. */
    static SyroLinDbEntity store(String status, String normal, String enhanced, long ageMillis) {
        SyroLinDbEntity entity = new SyroLinDbEntity();
        entity.token = "t" + System.nanoTime();
        entity.status = status;
        entity.addTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - ageMillis));
        entity.normalFilePath = normal;
        entity.filePath = enhanced;
        records();
        DbMigrationHelper.daoSession.syroLinDbEntityDao.insert(entity);
        return entity;
    }

    @Test
    public void unpaidUploadGoesToThePaywall() {
        AppDriver app = SingEnhanceFlow.home();
        SyroLinFragment enhance = openEnhance(app);

        tap(app, enhance.uploadClickView);

        app.waitForActivity(VipPayActivity.class, 5000);
    }

    @Test
    public void paidPictureIsEnhancedFollowedAndItsPointDeducted() {
        AppDriver app = SingEnhanceFlow.home();
        SyroLinFragment enhance = openEnhance(app);
        SingEnhanceFlow.setPaid();

        tap(app, enhance.uploadClickView);
        SingEnhanceFlow.pickPicture(app, "blurry", Color.rgb(120, 120, 160));
        waitUntil(app, 10_000, "the picture audited", () -> enhance.currentImagePath != null);
        // The object store's SDK has no stand-in: its success hands on the stored picture's url.
        new EnhanceSubmitCallback(enhance.enhanceViewModel).onSuccess("https://media.example/files/upload/blurry.jpg");

        AiBoxHistoryPagerActivity pager = app.waitForActivity(AiBoxHistoryPagerActivity.class, 20_000);
        MellaZoHistoryFragment history = page(pager, MellaZoHistoryFragment.class);
        waitUntil(app, 30_000, "the enhanced picture's deduction answered",
                () -> !history.adapter.data.isEmpty() && history.adapter.data.get(0).getIsBornFailed());
        assertTrue(history.adapter.data.get(0).message.contains("点数不足"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("点数不足"));
    }

    @Test
    public void storedPictureIsShownSavedWithWatermarkAndDeleted() {
        AppDriver app = SingEnhanceFlow.home();
        SyroLinActivity page = app.click("图像增强").waitForActivity(SyroLinActivity.class, 5000);
        SyroLinDbEntity stored = store("Done", SingEnhanceFlow.photo(page, "before", Color.GRAY).getPath(),
                SingEnhanceFlow.photo(page, "after", Color.WHITE).getPath(), 0);

        tap(app, page.historyButton);
        AiBoxHistoryPagerActivity pager = app.waitForActivity(AiBoxHistoryPagerActivity.class, 10_000);
        MellaZoHistoryFragment history = page(pager, MellaZoHistoryFragment.class);
        waitUntil(app, 10_000, "the stored record listed", () -> history.adapter.indexOfToken(stored.token) >= 0);
        RecyclerView list = history.recyclerView;
        list.scrollToPosition(history.adapter.indexOfToken(stored.token));
        app.settle();
        tap(app, list.findViewHolderForAdapterPosition(history.adapter.indexOfToken(stored.token)).itemView);

        SyroLinPicDetailActivity detail = app.waitForActivity(SyroLinPicDetailActivity.class, 5000);
        assertEquals("before and after are compared", View.VISIBLE, detail.comparisonView.getVisibility());
        app.click("linear_save");
        waitUntil(app, 20_000, "the watermarked copy",
                () -> new File(WatermarkCallback.addWatermarkSuffix(stored.filePath)).length() > 0);

        app.click("img_more");
        app.click("tv_tool_delete");
        app.click("tv_correct");

        // Stops here: the list drops the row through the resumed history page, which under Robolectric the
        // pager's scroll to it never settles into (see README).
        app.waitForActivity(AiBoxHistoryPagerActivity.class, 5000);
        assertNull(DbMigrationHelper.daoSession.syroLinDbEntityDao.load(stored._id));
    }
}
