/*
 * Robolectric tests that build each widget on a freshly set-up Activity and drive it through the
 * same calls its screens make: clicking an item, ticking a box, feeding a task, clicking a view or
 * finishing a page load. Each test then reads the widget's own fields, texts, the clipboard or the
 * WebView's evaluated script. Only the user-id test touches shared state: it writes the user code
 * on the single bean that UserManage.getUserBean() returns before each container is built.
 */
package com.prilabex.deepstorypostai.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prilabex.baselib.entities.GoodsEntity;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.adapters.GoodsListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Rules of the app screens' widgets the jobs rest on: VIP plan choice and pay type, the agreement
 * that must be ticked before paying, the story progress tag, the masked user id of the personal
 * centre, and the chat answer page that prints only once it has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsRulesTest {

    /**
     * setup() takes the Activity through create, start and resume, so widgets built on it have a
     * running context with a window.
     */
    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Only isAgreement and periodType vary between plans: 1 in isAgreement makes the subscription
     * case below, and periodType 2 and 4 select the two description texts asserted. Price and
     * original price are the same for every plan.
     */
    static GoodsEntity goods(int isAgreement, int periodType) {
        GoodsEntity g = new GoodsEntity();
        g.isAgreement = isAgreement;
        g.periodType = periodType;
        g.price = 30;
        g.oPrice = 68;
        return g;
    }

    @Test
    public void aSubscriptionPlanIsPaidByAlipayAndShowsItsTip() {
        Activity a = activity();
        AiBoxGoodsWidgetV2 widget = new AiBoxGoodsWidgetV2(a, null);
        // An adapter is set by hand so the selection can be read back through
        // adapter.selectedIndex.
        widget.adapter = new GoodsListAdapter(a, true);
        GoodsEntity monthly = goods(0, 2);
        GoodsEntity subscription = goods(1, 2);
        GoodsEntity forever = goods(0, 4);

        widget.onItemViewClick(null, new CheckBox(a), subscription, 1);
        assertSame(subscription, widget.getSelectedGoodsEntity());
        assertEquals("ali", widget.getVipPayType());
        assertEquals(View.VISIBLE, widget.agreementTipText.getVisibility());
        // WeChat is not offered for a subscription: the switch keeps Alipay.
        widget.payTypeContainer.switchView.performClick();
        assertEquals("ali", widget.getVipPayType());

        // Going from the subscription back to a plain plan gives WeChat again, so the pay type is
        // worked out on each selection rather than kept from the last one.
        widget.onItemViewClick(null, new CheckBox(a), monthly, 0);
        assertEquals("wechat", widget.getVipPayType());
        assertEquals(View.GONE, widget.agreementTipText.getVisibility());
        assertEquals(0, widget.adapter.selectedIndex);
        assertEquals("一顿饭钱，追逐新潮", widget.descriptionView.getText().toString());

        widget.onItemViewClick(null, new CheckBox(a), forever, 2);
        assertEquals("一次购买，终身受益", widget.descriptionView.getText().toString());
    }

    @Test
    public void payingNeedsTheAgreementTicked() {
        Activity a = activity();
        AiBoxProtocol protocol = new AiBoxProtocol(a, null);
        // A one-element array lets the lambdas record a call while staying effectively final.
        boolean[] answered = {false};
        // A true result means the agreement is being asked for. Once the box is ticked the result
        // is false and the callback never runs, which leaves answered[0] false.
        assertTrue("unticked: the agreement is asked for", protocol.requireAgreement(agreed -> answered[0] = true));
        protocol.setCbChecked(true);
        assertFalse(protocol.requireAgreement(agreed -> answered[0] = true));
        assertFalse(answered[0]);
    }

    @Test
    public void theProgressTagFollowsTheTask() {
        AiBoxConvertProgressBar bar = new AiBoxConvertProgressBar(activity());
        bar.setMaxProgress(100 * UserManage.limit1000c);
        TaskEntity task = new TaskEntity();
        task.taskStatus = 50;
        bar.updateProgress(task, 376, UserManage.limit1000c);
        bar.refreshTaskInfo(task);
        // Status 50 is neither 101 nor 100, so the tag shows a percentage: the 376 passed in is
        // expected to read as 37.6%.
        assertEquals("37.6%", bar.tagText.getText().toString());

        // Status 101 shows the failure tag and copies the task's failReason into the bar.
        task.taskStatus = 101;
        task.failReason = "画面生成失败";
        bar.refreshTaskInfo(task);
        assertEquals("生成失败", bar.tagText.getText().toString());
        assertEquals("画面生成失败", bar.failReason);

        // Status 100 both relabels the tag and fills the bar to its maximum, whatever progress
        // came before.
        task.taskStatus = 100;
        bar.refreshTaskInfo(task);
        assertEquals("已完成", bar.tagText.getText().toString());
        assertEquals(bar.progressBar.getMax(), bar.getProgress());
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text matches,
     * or null. Visibility is not checked.
     */
    static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void theUserIdIsShownMaskedAndCopiedWhole() {
        Activity a = activity();
        // The container reads the code when it is built, so every new code needs a new container.
        UserManage.getUserBean().userCode = "ABCD12345678WXYZ";
        AiBoxPersonalCenterFuncContainer centre = new AiBoxPersonalCenterFuncContainer(a);
        // The masked text always has nine stars between the kept ends: "ABCD*********WXYZ" for 16
        // characters and "AB*********YZ" for 8. The number of stars therefore does not give away
        // the length.
        TextView masked = findText(centre, "ABCD*********WXYZ");
        assertNotNull("16 characters keep four at each end", masked);
        ((View) masked.getParent()).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABCD12345678WXYZ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        UserManage.getUserBean().userCode = "AB1234YZ";
        assertNotNull("7 to 12 keep two", findText(new AiBoxPersonalCenterFuncContainer(a), "AB*********YZ"));
        UserManage.getUserBean().userCode = "A1B2";
        assertNotNull("6 or fewer are all stars", findText(new AiBoxPersonalCenterFuncContainer(a), "****"));
    }

    @Test
    public void anAnswerPrintsOnceThePageHasLoaded() {
        DSMathView view = new DSMathView(activity());
        com.prilabex.baselib.entities.ChatDialogueEntity answer = new com.prilabex.baselib.entities.ChatDialogueEntity();
        answer.setAnswer("面积是 \\(a^2\\)");
        view.showAnswer(answer, null);
        // 300 ms of main-looper time pass with no page load, and nothing is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("nothing printed before the page loads", "", view.getText());

        // The shadow WebViewClient's onPageFinished is called by hand, which stands in for the
        // page finishing its load.
        shadowOf(view.webView).getWebViewClient().onPageFinished(view.webView, "about:blank");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("面积是 \\(a^2\\)", view.getText());
        // The script sent to the page has the \( \) delimiters turned into $ $.
        assertTrue(shadowOf(view.webView).getLastEvaluatedJavascript().contains("面积是 $a^2$"));
        assertTrue("a print runs until the page answers", answer.isPrinting);
    }
}
