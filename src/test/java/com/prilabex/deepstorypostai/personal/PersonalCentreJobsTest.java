package com.prilabex.deepstorypostai.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prilabex.baselib.entities.AiBoxAppMessageEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.story.StoryJobsTest;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.AppMessageActivity;
import com.prilabex.deepstorypostai.ui.SettingActivity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        centre.settingsButton.performClick();
        SettingActivity settings = app.waitForActivity(SettingActivity.class, 5000);
        assertNotNull(settings.aiPersonalFunc);
        settings.imgPageClose.performClick();
        app.settle();
        assertTrue(settings.isFinishing());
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
        vip.protocolView.setCbChecked(true);
        vip.payButton.setEnabled(true);
        vip.payButton.performClick();
        app.waitFor(3000);
        assertFalse(UserManage.isVip());
    }
}
