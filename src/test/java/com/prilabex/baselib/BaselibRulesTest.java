/*
 * Checks the usage limits and guards of the base library. Most tests set VIP status in AppPrefs
 * and points on the saved user bean, then call UserManage and AiFuncGuard directly and assert
 * counts, flags and which page comes up. Other tests open the picture picker through the drawing
 * page, and one builds a schema-version-2 database by hand and opens it through DbMigrationHelper.
 * The last two run an upload task and an audio extraction task on the test thread, with missing
 * input files, to see what their callbacks receive.
 */
package com.prilabex.baselib;

import static com.prilabex.libaimusic.MusicNovelFlow.page;
import static com.prilabex.libaimusic.MusicNovelFlow.tap;
import static com.prilabex.libaimusic.MusicNovelFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.db.greendao.DaoSession;
import com.prilabex.baselib.db.greendao.MellaZoDbDataEntityDao;
import com.prilabex.baselib.db.greendao.TrailerTaskEntityDao;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.AudioExtractTask;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.TosUploadTask;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.deepstorypostai.ui.boardchange.AiDrawingActivity;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.libaimusic.MusicNovelFlow;
import com.prilabex.libaipicenhance.viewmodel.EnhanceSubmitCallback;
import com.prilabex.libaipicenhance.viewmodel.SyroLinViewModel;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callbacks.CommonHelpers;
import sytevo.HomeTab;
import sytevo.SyteVoType;

/**
 * Rules the base library's jobs rest on: the free daily allowance of each kind of user
 * (getFuncDailyLimit), when a use is refused (canUseFunc: true means blocked), where a refused use
 * is sent (consumeOrRoute: the pay page, or buying points for a VIP), the picker refusing GIFs, the
 * stored works kept over a database upgrade, and a failed upload or audio extraction reported as a
 * failure.
 */
@RunWith(RobolectricTestRunner.class)
public class BaselibRulesTest {

    /** A VIP (membership bought), set by the test alone, without points. */
    private static void setVip() {
        // Writes the user_vip preference that isVip reads, as the VIP test's assertion shows.
        // commit writes it synchronously.
        AppPrefs.getPreferences().edit().putInt("user_vip", 1).commit();
    }

    private static void setPoints(int points) {
        // Points live on the user bean, which is saved so that later reads of the bean see them.
        UserManage.getUserBean().userPoints = points;
        UserManage.saveUserBean();
    }

    @Test
    public void aFreeUserHasSmallDailyAllowancesAndNoneForPaidFunctions() {
        assertFalse(UserManage.isVip());
        assertEquals(2, UserManage.getFuncDailyLimit(HomeTab.AI_CHAT.id));
        assertEquals(2, UserManage.getFuncDailyLimit(HomeTab.AI_TOOL.id));
        assertEquals(1, UserManage.getFuncDailyLimit(HomeTab.AI_DRAWING.id));
        assertEquals(3, UserManage.getFuncDailyLimit(UserManage.funcIdBlessing));
        // A limit of 0 means no free use, so canUseFunc reports such a function as blocked from
        // the start, as the music check below shows.
        assertEquals(0, UserManage.getFuncDailyLimit(HomeTab.AI_MUSIC.id));
        assertEquals(0, UserManage.getFuncDailyLimit(HomeTab.AI_PIC_DANCE.id));
        assertEquals(0, UserManage.getFuncDailyLimit(HomeTab.AI_IMG_VIDEO.id));
    }

    @Test
    public void aVipHasNoDailyLimitExceptChatAndTools() {
        setVip();
        assertTrue(UserManage.isVip());
        assertEquals(150, UserManage.getFuncDailyLimit(HomeTab.AI_CHAT.id));
        assertEquals(150, UserManage.getFuncDailyLimit(HomeTab.AI_TOOL.id));
        // -1 is the no-limit value. For a VIP only chat and tools keep a cap, 150 a day.
        assertEquals(-1, UserManage.getFuncDailyLimit(HomeTab.AI_DRAWING.id));
        assertEquals(-1, UserManage.getFuncDailyLimit(HomeTab.AI_MUSIC.id));
    }

    @Test
    public void aFreeUserIsBlockedOnceTheFreeUsesAreSpent() {
        assertFalse(UserManage.canUseFunc(HomeTab.AI_DRAWING.id));
        UserManage.recordFuncUse(HomeTab.AI_DRAWING.id);
        // Drawing's limit is 1. Before any use canUseFunc is false (allowed); after one recorded
        // use it is true (blocked).
        assertTrue(UserManage.canUseFunc(HomeTab.AI_DRAWING.id));

        // Chat and tools share one allowance of two.
        UserManage.recordFuncUse(HomeTab.AI_CHAT.id);
        // One chat use leaves tools open at 1 of 2. One tools use then blocks chat at 2 of 2,
        // which shows the count is shared.
        assertFalse(UserManage.canUseFunc(HomeTab.AI_TOOL.id));
        UserManage.recordFuncUse(HomeTab.AI_TOOL.id);
        assertTrue(UserManage.canUseFunc(HomeTab.AI_CHAT.id));

        // A paid function has no free use at all.
        assertTrue(UserManage.canUseFunc(HomeTab.AI_MUSIC.id));
    }

    @Test
    public void aVipPaysPaidFunctionsWithPoints() {
        setVip();
        // A VIP with no points is blocked on drawing even though its limit is -1, while chat,
        // capped at 150, is open. With 10 points, both drawing and music are allowed.
        assertTrue(UserManage.canUseFunc(HomeTab.AI_DRAWING.id));
        assertFalse(UserManage.canUseFunc(HomeTab.AI_CHAT.id));
        setPoints(10);
        assertFalse(UserManage.canUseFunc(HomeTab.AI_DRAWING.id));
        assertFalse(UserManage.canUseFunc(HomeTab.AI_MUSIC.id));
    }

    @Test
    public void aRefusedFreeUserIsSentToThePayPage() {
        AppDriver app = MusicNovelFlow.home();

        // consumeOrRoute returns true when the use is refused and a page is opened. The pay page
        // gets the reason as its title and the function id in KEY_PAGE_FROM.
        assertTrue(AiFuncGuard.consumeOrRoute(HomeTab.AI_MUSIC.id));
        app.settle();

        VipPayActivity pay = app.waitForActivity(VipPayActivity.class, 5000);
        assertEquals("免费次数已用尽", pay.getIntent().getStringExtra("PAY_PAGE_TITLE"));
        assertEquals(HomeTab.AI_MUSIC.id, pay.getIntent().getIntExtra("KEY_PAGE_FROM", 0));
    }

    @Test
    public void aRefusedVipIsOfferedPointsAndAUserWithPointsGoesOn() {
        AppDriver app = MusicNovelFlow.home();
        setVip();

        assertTrue(AiFuncGuard.consumeOrRoute(HomeTab.AI_DRAWING.id));
        app.settle();
        assertNotNull("the points offer", app.find("rv_goods"));
        // A refused VIP sees the points offer, rv_goods, while MainActivity stays on top; no other
        // activity is started.
        assertTrue(app.top() instanceof MainActivity);

        setPoints(10);
        // With 10 points the guard returns false, the use goes on and nothing new is opened.
        assertFalse(AiFuncGuard.consumeOrRoute(HomeTab.AI_DRAWING.id));
        app.settle();
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void thePickerRefusesGifs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        FakeGallery.clear();
        Robolectric.setupContentProvider(FakeGallery.class, "media");
        // This gallery holds only the GIF, so adapter position 0 below is that GIF.
        FakeGallery.add(RuntimeEnvironment.getApplication().getCacheDir(), "moving.gif", Color.GREEN);
        AppDriver app = MusicNovelFlow.home();
        MusicNovelFlow.homePage(app).navigateToTool(SyteVoType.DRAWING);
        DrawingFragment drawing = page(app.waitForActivity(AiDrawingActivity.class, 5000), DrawingFragment.class);
        tap(app, drawing.binding.addPictureButton);
        SelectPictureActivity picker = app.waitForActivity(SelectPictureActivity.class, 5000);
        RecyclerView grid = (RecyclerView) picker.binding.divider;
        waitUntil(app, 10000, "the gallery in the grid", () -> grid.findViewHolderForAdapterPosition(0) != null);

        tap(app, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_click_check));

        assertEquals("暂不支持上传gif格式的素材", ShadowToast.getTextOfLatestToast());
        // Checking the GIF is refused with a toast and leaves confirm disabled, so nothing can be
        // handed back.
        assertFalse(picker.confirmButton.isEnabled());
    }

    @Test
    public void anUpgradeFromAnOlderSchemaKeepsTheStoredPicturesAndTrailers() {
        // An install of schema version 2, one drawn picture and one trailer task stored.
        Application application = RuntimeEnvironment.getApplication();
        // The file name is the one DbMigrationHelper opens, so the upgrade below runs on this
        // file.
        File file = application.getDatabasePath("ai_box_db_record.db");
        file.getParentFile().mkdirs();
        // try-with-resources closes the database before the helper opens it again and reads the
        // stored version.
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            MellaZoDbDataEntityDao.createTable(new StandardDatabase(old));
            TrailerTaskEntityDao.createTable(new StandardDatabase(old));
            // Tables come from the DAOs' own createTable, and the rows are written through a
            // session on this raw database, so they match what the DAOs read.
            DaoSession stored = CommonHelpers.createDaoSession(old);
            MellaZoDbDataEntity picture = new MellaZoDbDataEntity();
            picture._id = 7L;
            picture.picUrl = "https://media.example/files/born/7.png";
            stored.mellaZoDbDataEntityDao.insert(picture);
            TrailerTaskEntity trailer = new TrailerTaskEntity();
            trailer.id = 3L;
            trailer.scriptTitle = "海边的夏天";
            stored.trailerTaskDao.insert(trailer);
            // The version is set after the rows are in, so the upgrade starts from stored data.
            old.setVersion(2);
        }

        // The app opens it as it does on first use, which upgrades it.
        assertEquals("https://media.example/files/born/7.png", DbMigrationHelper.getMellaZoDbDataEntity(7).getPicUrl());
        assertEquals("海边的夏天", DbMigrationHelper.getDaoSession().trailerTaskDao.load(3L).getScriptTitle());
    }

    @Test
    public void aFailedUploadReachesACallbackThatHearsOnlySuccessAndFailure() {
        SyroLinViewModel enhance = new SyroLinViewModel();
        List<Object> results = new ArrayList<>();
        // observeForever records every value set on enhanceResult without needing a lifecycle
        // owner.
        enhance.enhanceResult.observeForever(results::add);

        // The picture to enhance is gone before its upload: the enhance ends with no result.
        new TosUploadTask(new EnhanceSubmitCallback(enhance), "key", "secret", "/no/such/picture.png", "images/", "token", false).run();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one null is expected: the failure reports once, and no other value is set.
        assertEquals(Collections.singletonList(null), results);
    }

    @Test
    public void anAudioExtractionThatFailsReportsNoAudio() {
        // ffmpeg finds no video to take the audio from: the caller hears an empty path (no audio), not nothing.
        List<String> paths = new ArrayList<>();
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        String out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "extract_audio.mp3").getPath();
        // The task runs on the test thread with paths::add as its listener, so its report is
        // already in the list when run returns.
        new AudioExtractTask(VideoManager.getInstance(), out, "/no/such/video.mp4", activity, paths::add).run();
        // One empty string rather than an empty list means the failure is still reported.
        assertEquals(Collections.singletonList(""), paths);
    }
}
