package com.prilabex.deepstorypostai.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.story.StoryJobsTest;
import com.prilabex.deepstorypostai.ui.VipPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytevo.HomeTab;

/**
 * The paywall the drawing and video jobs rest on: an unpaid user whose free uses of a function are
 * spent is sent to the VIP page, which remembers the function it was opened for.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallRulesTest {

    @Test
    public void anUnpaidUserWithoutFreeDrawingsGoesToTheVipPage() {
        AppDriver app = StoryJobsTest.home();
        assertFalse(UserManage.isVip());
        assertTrue(UserManage.canUseFunc(HomeTab.AI_DRAWING.id));
        assertTrue(AiFuncGuard.consumeOrRoute(HomeTab.AI_DRAWING.id));
        app.waitForActivity(VipPayActivity.class, 5000);
        assertEquals(HomeTab.AI_DRAWING.id, AiFuncGuard.lastFuncId);
    }
}
