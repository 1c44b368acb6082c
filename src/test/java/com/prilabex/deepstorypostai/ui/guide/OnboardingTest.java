package com.prilabex.deepstorypostai.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.intro.GuideFragment;
import app.intro.IntroPrintFragment;
import app.intro.IntroTextFragment;
import app.intro.VideoGuideFragment;

/** A new user's onboarding, from the program's start (splash, protocol) to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Before
    public void newUser() {
        UserManage.cachedUserBean = null;
        UserManage.payCallback = null;
        // the device plays the guide's preview videos (5 s each)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /** Starts the program, agrees to the protocol and waits for the guide's steps. */
    private static AppDriver openGuideSteps() {
        AppDriver app = AppDriver.start();
        app.click("tv_protocol_agree");
        app.waitForActivity(GuideActivity.class, 10_000);
        app.waitForActivity(SecondGuideActivity.class, 30_000);
        return app;
    }

    /** Waits until a view with this id name or text shows, then clicks it. */
    private static void clickWhenShown(AppDriver app, String key) {
        waitShown(app, key);
        app.click(key);
    }

    private static void waitShown(AppDriver app, String key) {
        long end = System.currentTimeMillis() + 20_000;
        while (app.find(key) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no '" + key + "' on " + app.screen());
            }
            app.waitFor(100);
        }
    }

    private static Class<?> step(AppDriver app) {
        app.waitFor(700);
        return ((SecondGuideActivity) app.top()).getCurrentFragment().getClass();
    }

    @Test
    public void newUserWalksTheGuideToHome() {
        AppDriver app = openGuideSteps();
        clickWhenShown(app, "男");
        clickWhenShown(app, "下一步");
        // the question itself reads "...会...": the answer "会" is clicked once both answers show
        waitShown(app, "不会");
        app.click("会");
        assertEquals(IntroPrintFragment.class, step(app));
        clickWhenShown(app, "下一步");
        assertEquals(VideoGuideFragment.class, step(app));
        // The buttons fade in (1.5 s) as the page scrolls down to them; a tap while it scrolls only stops it.
        waitShown(app, "立即启用");
        app.waitFor(1500);
        app.click("立即启用");
        assertEquals(IntroTextFragment.class, step(app));
        clickWhenShown(app, "我想试试");
        assertEquals(GuideFragment.class, step(app));
        GuideFragment functions = (GuideFragment) ((SecondGuideActivity) app.top()).getCurrentFragment();
        clickWhenShown(app, "开启AI创作");
        app.waitForActivity(GuideLoadEngineActivity.class, 5_000);
        // The function previews that played in a loop end with the guide.
        assertTrue(functions.playingViews.isEmpty());
        app.waitForActivity(GuideAiStartActivity.class, 60_000);
        clickWhenShown(app, "开始创作");
        app.passVipOffer().waitForActivity(MainActivity.class, 10_000);
    }

    /** The guide registers the device and keeps the gender as last chosen, across a reload. */
    @Test
    public void registrationAndGenderAreStored() {
        AppDriver app = openGuideSteps();
        assertTrue(UserManage.getUserBean().is_register);
        assertTrue(AppPrefs.getRegisterTimeMillis() > 0);
        clickWhenShown(app, "女");
        assertEquals(0, UserManage.getUserBean().gender);
        app.click("男");
        UserManage.cachedUserBean = null;
        assertEquals(1, UserManage.getUserBean().gender);
    }

    /** A user who cannot edit video skips the difficulties checklist (the counter shows the step reached); back still steps back one. */
    @Test
    public void cannotEditVideoSkipsTheChecklist() {
        AppDriver app = openGuideSteps();
        clickWhenShown(app, "男");
        clickWhenShown(app, "下一步");
        clickWhenShown(app, "不会");
        assertEquals(VideoGuideFragment.class, step(app));
        assertEquals("4/6", ((SecondGuideActivity) app.top()).binding.messageText.getText().toString());
        app.back();
        assertEquals(IntroPrintFragment.class, step(app));
    }

    /** Two quick taps on 下一步 ask for the next step twice; it shows once and stays. */
    @Test
    public void aDoubleTapOnNextStillShowsTheNextStep() {
        AppDriver app = openGuideSteps();
        clickWhenShown(app, "男");
        clickWhenShown(app, "下一步");
        waitShown(app, "不会");
        app.click("会");
        assertEquals(IntroPrintFragment.class, step(app));
        waitShown(app, "下一步");
        app.click("下一步").click("下一步");
        assertEquals(VideoGuideFragment.class, step(app));
    }
}
