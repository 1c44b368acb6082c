package com.prilabex.baselib;

import static com.prilabex.libaimusic.MusicNovelFlow.page;
import static com.prilabex.libaimusic.MusicNovelFlow.tap;
import static com.prilabex.libaimusic.MusicNovelFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.deepstorypostai.ui.boardchange.AiDrawingActivity;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.libaimusic.MusicNovelFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sytevo.HomeTab;
import sytevo.SyteVoType;

/**
 * Rules the base library's jobs rest on: the free daily allowance of each kind of user
 * (getFuncDailyLimit), when a use is refused (canUseFunc: true means blocked), where a refused use
 * is sent (consumeOrRoute: the pay page, or buying points for a VIP), and the picker refusing GIFs.
 */
@RunWith(RobolectricTestRunner.class)
public class BaselibRulesTest {

    /** A VIP (membership bought), set by the test alone, without points. */
    private static void setVip() {
        AppPrefs.getPreferences().edit().putInt("user_vip", 1).commit();
    }

    private static void setPoints(int points) {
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
        assertEquals(-1, UserManage.getFuncDailyLimit(HomeTab.AI_DRAWING.id));
        assertEquals(-1, UserManage.getFuncDailyLimit(HomeTab.AI_MUSIC.id));
    }

    @Test
    public void aFreeUserIsBlockedOnceTheFreeUsesAreSpent() {
        assertFalse(UserManage.canUseFunc(HomeTab.AI_DRAWING.id));
        UserManage.recordFuncUse(HomeTab.AI_DRAWING.id);
        assertTrue(UserManage.canUseFunc(HomeTab.AI_DRAWING.id));

        // Chat and tools share one allowance of two.
        UserManage.recordFuncUse(HomeTab.AI_CHAT.id);
        assertFalse(UserManage.canUseFunc(HomeTab.AI_TOOL.id));
        UserManage.recordFuncUse(HomeTab.AI_TOOL.id);
        assertTrue(UserManage.canUseFunc(HomeTab.AI_CHAT.id));

        // A paid function has no free use at all.
        assertTrue(UserManage.canUseFunc(HomeTab.AI_MUSIC.id));
    }

    @Test
    public void aVipPaysPaidFunctionsWithPoints() {
        setVip();
        assertTrue(UserManage.canUseFunc(HomeTab.AI_DRAWING.id));
        assertFalse(UserManage.canUseFunc(HomeTab.AI_CHAT.id));
        setPoints(10);
        assertFalse(UserManage.canUseFunc(HomeTab.AI_DRAWING.id));
        assertFalse(UserManage.canUseFunc(HomeTab.AI_MUSIC.id));
    }

    @Test
    public void aRefusedFreeUserIsSentToThePayPage() {
        AppDriver app = MusicNovelFlow.home();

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
        assertTrue(app.top() instanceof MainActivity);

        setPoints(10);
        assertFalse(AiFuncGuard.consumeOrRoute(HomeTab.AI_DRAWING.id));
        app.settle();
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void thePickerRefusesGifs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        FakeGallery.clear();
        Robolectric.setupContentProvider(FakeGallery.class, "media");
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
        assertFalse(picker.confirmButton.isEnabled());
    }
}
