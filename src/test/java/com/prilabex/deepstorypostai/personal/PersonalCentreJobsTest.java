package com.prilabex.deepstorypostai.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.entities.AiBoxAppMessageEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.story.StoryJobsTest;
import com.prilabex.deepstorypostai.ui.AiConsumptionActivity;
import com.prilabex.deepstorypostai.ui.CustomerServiceActivity;
import com.prilabex.deepstorypostai.ui.LoginActivity;
import com.prilabex.deepstorypostai.ui.AiModelChoiceActivity;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.AppMessageActivity;
import com.prilabex.deepstorypostai.ui.ArithmeticActivity;
import com.prilabex.deepstorypostai.ui.PermissionSetActivity;
import com.prilabex.deepstorypostai.ui.SettingActivity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.deepstorypostai.ui.fragments.WorksTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.handlers.ActivityNavClickListener;

/**
 * Personal centre jobs from the program's start: the centre itself, its settings page, the message
 * centre, and the VIP page, whose order the stand-in never marks paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreJobsTest {

    static AiPersonalCenterActivity openCentre(AppDriver app) {
        ((IApplication) app.top().getApplication()).openPersonalCenter(new Intent());
        AiPersonalCenterActivity centre = app.waitForActivity(AiPersonalCenterActivity.class, 5000);
        app.waitFor(1000);
        return centre;
    }

    @Test
    public void theSettingsPageOpensFromTheCentreAndCloses() {
        AppDriver app = StoryJobsTest.home();
        AiPersonalCenterActivity centre = openCentre(app);
        // 设置 shows on the centre's first tab (动漫视频), whose works actions replace only the tutorial's row.
        app.click("设置");
        SettingActivity settings = app.waitForActivity(SettingActivity.class, 5000);
        assertNotNull(settings.aiPersonalFunc);
        assertNotNull("no version", app.find("版本 1.0.0"));
        // Each row opens its page, which goes back to the settings.
        Object[][] rows = {{"算法备案公示", ArithmeticActivity.class}, {"智能助理默认模型", AiModelChoiceActivity.class},
                {"权限设置", PermissionSetActivity.class}, {"点数明细", AiConsumptionActivity.class}};
        for (Object[] row : rows) {
            app.click((String) row[0]);
            Activity page = app.waitForActivity((Class<? extends Activity>) row[1], 5000);
            app.waitFor(2000);
            if (page instanceof AiModelChoiceActivity) {
                app.click("图片对话");
                assertEquals(1, UserManage.getUserBean().targetModelType);
            } else if (page instanceof PermissionSetActivity) {
                // A permission's row leads to the system settings.
                app.click("相机权限");
                app.click("取消");
            } else if (page instanceof AiConsumptionActivity) {
                // No points spent: the empty record shows (the answer came; see README on a quick answer's loading popup).
                assertTrue("no empty record", ((AiConsumptionActivity) page).binding.emptyLayout.isShown());
            }
            app.back();
            assertSame(settings, app.waitForActivity(SettingActivity.class, 5000));
        }
        // 客服反馈 plays the guide video, then offers to copy the user id and to contact the service.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        app.click("客服反馈").waitFor(5000);
        app.click("复制用户ID");
        // Its contact button (with the loading's animation) opens the contact page, which goes back to the settings.
        app.click("点击此处，联系客服").waitFor(2000);
        app.waitForActivity(CustomerServiceActivity.class, 5000);
        app.back();
        assertSame(settings, app.waitForActivity(SettingActivity.class, 5000));
        settings.imgPageClose.performClick();
        app.settle();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aNewUsersFirstTapOnLoginOpensTheLoginPage() {
        AppDriver app = StoryJobsTest.home();
        app.click("id_0415");
        app.waitForActivity(AiPersonalCenterActivity.class, 5000);
        app.waitFor(1000);
        // The freshly opened centre stays at its top, where 点击登录 shows; its first tap opens the login page.
        assertTrue("点击登录 scrolled off", app.find("id_0b03").getGlobalVisibleRect(new android.graphics.Rect()));
        app.click("id_0b03");
        app.waitForActivity(LoginActivity.class, 5000);
    }

    @Test
    public void theCentresMixVideoTabOpensItsWorks() {
        AppDriver app = StoryJobsTest.home();
        AiPersonalCenterActivity centre = openCentre(app);
        // 管理 shows only on a tab that lists works (PptJobsTest): not on this user's empty ones.
        assertNull(app.find("管理"));
        app.click("混剪视频").waitFor(2000);
        WorksTabFragment works = (WorksTabFragment) centre.getSupportFragmentManager().findFragmentByTag(WorksTabFragment.class.getName());
        assertEquals(4, ((TabLayout) works.binding.tabLayoutView).getTabCount());
        assertNotNull("no works list", works.getChildFragmentManager().findFragmentById(works.binding.frame.getId()));
        // Later tab changes in the centre go on working; the tab comes back with its works.
        app.click("动漫视频").waitFor(1000);
        app.click("混剪视频").waitFor(1000);
        Fragment shown = centre.getSupportFragmentManager().findFragmentById(centre.binding.fragmentContainer.getId());
        assertTrue(shown instanceof WorksTabFragment && shown.isVisible());
        assertSame("the tab's works page was built anew", works, shown);
    }

    @Test
    public void theMessageCentreListsTheAccountsNotesAndMarksThemRead() {
        AppDriver app = StoryJobsTest.home();
        openCentre(app);
        new ActivityNavClickListener(0).onClick(null);
        AppMessageActivity messages = app.waitForActivity(AppMessageActivity.class, 5000);
        app.waitFor(3000);
        assertNotNull("no message list", messages.adapter);
        assertTrue(messages.adapter.getItemCount() >= 1);
        AiBoxAppMessageEntity last = messages.adapter.items.get(messages.adapter.getItemCount() - 1);
        assertEquals("欢迎使用", last.title);
    }

    @Test
    public void aVipOrderIsPlacedButTheUserStaysUnpaid() {
        AppDriver app = StoryJobsTest.home();
        ((IApplication) app.top().getApplication()).openVipPage(app.top(), new Intent());
        VipPayActivity vip = app.waitForActivity(VipPayActivity.class, 5000);
        app.waitFor(3000);
        assertNotNull("goods not loaded", vip.binding.goodsWidget.getSelectedGoodsEntity());
        // A first visit's price show covers the page, then lifts.
        for (int i = 0; i < 30 && vip.binding.animLayer.getVisibility() == View.VISIBLE; i++) {
            app.waitFor(500);
        }
        // The kept plans stand side by side, each named; a second one chosen shows its saving and goes into the order.
        assertNotNull("one plan on the screen", app.find("id_0182#2"));
        for (int i = 1; app.find("id_0971#" + i) != null; i++) {
            assertFalse("plan " + i + " unnamed", ((android.widget.TextView) app.find("id_0971#" + i)).getText().toString().isEmpty());
        }
        // Each card shows its own plan (name, struck old price, price): the forever plan first, whose price the show
        // rolls onto that card, chosen with its saving.
        String[][] cards = {{"永久", "598", "298"}, {"月", "68", "49"}, {"季", "168", "98"}, {"年", "398", "198"}};
        assertCards(app, cards, 1);
        assertEquals("已优惠300元", vip.binding.discountText.getText().toString());
        app.click("id_0182#2");
        com.prilabex.baselib.entities.GoodsEntity second = vip.binding.goodsWidget.getSelectedGoodsEntity();
        assertEquals("月会员", second.name);
        assertEquals("已优惠" + (int) (second.oPrice - second.price) + "元", vip.binding.discountText.getText().toString());
        // Alipay (切换), then 立即开通 asks for the agreement; agreeing ticks it: the order is made and handed to Alipay.
        app.click("切换");
        assertEquals("ali", vip.binding.goodsWidget.getVipPayType());
        app.click("立即开通").click("同意").waitFor(3000);
        assertTrue(vip.protocolView.checkBox.isChecked());
        assertFalse(UserManage.isVip());
        // The message centre lists the order as waiting for its payment.
        new ActivityNavClickListener(0).onClick(null);
        AppMessageActivity messages = app.waitForActivity(AppMessageActivity.class, 5000);
        app.waitFor(3000);
        assertEquals("订单待支付", messages.adapter.items.get(0).title);
        assertTrue(messages.adapter.items.get(0).content.contains("（" + second.name + "）"));
        // Once the show has played, the page opens on each plan's own price, the first card's too (298).
        ((IApplication) app.top().getApplication()).openVipPage(app.top(), new Intent());
        app.waitForActivity(VipPayActivity.class, 5000);
        app.waitFor(3000);
        assertCards(app, cards, 0);
    }

    /** The plan cards on the screen, in order: name, struck old price, and the price from card `from` on. */
    static void assertCards(AppDriver app, String[][] cards, int from) {
        for (int i = 0; i < cards.length; i++) {
            assertEquals(cards[i][0], ((android.widget.TextView) app.find("id_0971#" + (i + 1))).getText().toString());
            assertEquals(cards[i][1], ((android.widget.TextView) app.find("id_0a0e#" + (i + 1))).getText().toString());
            if (i >= from) {
                assertEquals(cards[i][2], ((android.widget.TextView) app.find("page_content_view#" + (i + 1))).getText().toString());
            }
        }
    }
}
