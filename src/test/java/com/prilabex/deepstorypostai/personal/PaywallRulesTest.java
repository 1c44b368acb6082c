package com.prilabex.deepstorypostai.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.pop.PopPaySubscribeVip;
import com.prilabex.deepstorypostai.story.StoryJobsTest;
import com.prilabex.deepstorypostai.ui.VipPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytevo.HomeTab;

/**
 * The paywall the story video and drawing jobs rest on: an unpaid user whose free uses of a function are
 * spent is sent to the VIP page, which remembers the function it was opened for.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallRulesTest {

    @Test
    public void anUnpaidUserWithoutFreeVideosGoesToTheVipPage() {
        AppDriver app = StoryJobsTest.home();
        assertFalse(UserManage.isVip());
        // Unpaid users have no free story videos, so the guard routes instead of letting it run.
        assertTrue(AiFuncGuard.consumeOrRoute(HomeTab.AI_VIDEO.id));
        app.waitForActivity(VipPayActivity.class, 5000);
        assertEquals(HomeTab.AI_VIDEO.id, AiFuncGuard.lastFuncId);
    }

    @Test
    public void aRefusedGoodsListTakesTheVipPopupsLoadingDown() {
        AppDriver app = StoryJobsTest.home();
        // The VIP popup as the centre's VIP card opens it; the stand-in's goods list comes back and the loading goes.
        PopPaySubscribeVip pop = new PopPaySubscribeVip(app.top());
        pop.showPopupWindow();
        app.waitFor(2000);
        assertFalse(pop.loadingView.isShowing());
        // Asked again (its loading up), the goods list is refused (code 0): the loading goes all the same.
        pop.showLoading();
        app.waitFor(500);
        assertTrue(pop.loadingView.isShowing());
        pop.onGoodResult(null, true, "网络异常", PopPaySubscribeVip.ZERO);
        app.waitFor(1000);
        assertFalse(pop.loadingView.isShowing());
    }
}
