package com.prilabex.deepstorypostai;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.deepstorypostai.ui.SplashActivity;
import com.prilabex.deepstorypostai.ui.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start job: splash, protocol popup, then the guide for a new user or home for a registered one. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void newUserAgreesToTheProtocolAndReachesTheGuide() {
        AppDriver app = AppDriver.start();
        assertTrue(app.top() instanceof SplashActivity);
        app.click("tv_protocol_agree");
        app.waitForActivity(GuideActivity.class, 15000);
        assertTrue(AppPrefs.getPreferences().getBoolean("protocol_agree", false));
    }

    @Test
    public void registeredUserGoesStraightHome() {
        // A registered user who agreed before: the launcher opens home (and the VIP offer for a user who isn't VIP).
        AppDriver app = AppDriver.home();
        assertTrue(app.top() instanceof MainActivity);
        assertNotNull("home's novel entry shows no word", app.find("小说推文"));
    }

    @Test
    public void disagreeingClosesTheApp() {
        AppDriver app = AppDriver.start();
        app.click("tv_protocol_disagree");
        assertTrue(app.top() == null || app.top().isFinishing());
        assertFalse(AppPrefs.getPreferences().getBoolean("protocol_agree", false));
    }
}
