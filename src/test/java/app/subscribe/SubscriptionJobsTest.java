package app.subscribe;

import static com.prilabex.libaimusic.MusicNovelFlow.page;
import static com.prilabex.libaimusic.MusicNovelFlow.tap;
import static com.prilabex.libaimusic.MusicNovelFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.RenewalUnsubscribeActivityV2;
import com.prilabex.deepstorypostai.ui.SettingActivity;
import com.prilabex.libaimusic.MusicNovelFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The auto-renew subscription page (自动续费设置), reached from the home avatar through the personal
 * centre and its settings: it loads the user's subscription and, for a user who never paid an
 * agreement, shows renewal as off with "contact us" as the only action.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {

    @Test
    public void anUnsubscribedUserSeesRenewalOffAndContactUs() {
        AppDriver app = MusicNovelFlow.home();
        tap(app, MusicNovelFlow.homePage(app).binding.avatarView);
        AiPersonalCenterActivity center = app.waitForActivity(AiPersonalCenterActivity.class, 5000);
        // The user looks at the centre (its first tab fills in) before going on.
        app.waitFor(1000);
        tap(app, center.settingsButton);
        app.waitForActivity(SettingActivity.class, 5000);
        app.click("自动续费设置");
        RenewalUnsubscribeActivityV2 renewal = app.waitForActivity(RenewalUnsubscribeActivityV2.class, 5000);
        RenewalSubscribeFragment page = page(renewal, RenewalSubscribeFragment.class);

        waitUntil(app, 15000, "the subscription data",
                () -> page.binding != null && page.binding.contentLayout.getVisibility() == View.VISIBLE);
        assertFalse(page.autoRenewOn);
        assertFalse(page.canRefund);
        assertTrue(page.isPaidUp);
        assertEquals(View.GONE, page.binding.loadingLayout.getVisibility());
        assertEquals("联系我们", page.binding.actionButton.getText().toString());
        assertEquals(View.GONE, page.binding.refundAmountText.getVisibility());
    }
}
