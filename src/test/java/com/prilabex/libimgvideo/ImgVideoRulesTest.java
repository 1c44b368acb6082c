/*
 * Checks the limits and recoveries of the image-to-video maker from the launched app. A prompt
 * over 200 characters is stopped with a toast, and a risk word the server names is shown in a
 * reminder over the maker. A failed task is retried from its history row until it plays, the AI
 * prompt stream fills the text box, and a config answer without its result changes nothing. The
 * make tests press 生成视频 only after setPaid, so the quota check does not end the flow first.
 */
package com.prilabex.libimgvideo;

import static com.prilabex.libimgvideo.ImgVideoFlow.byId;
import static com.prilabex.libimgvideo.ImgVideoFlow.historyRow;
import static com.prilabex.libimgvideo.ImgVideoFlow.page;
import static com.prilabex.libimgvideo.ImgVideoFlow.tap;
import static com.prilabex.libimgvideo.ImgVideoFlow.type;
import static com.prilabex.libimgvideo.ImgVideoFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.libimgvideo.ui.AiImgVideoBActivity;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoBFragment;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoSingleFragment;
import com.prilabex.libimgvideo.ui.fragment.AiWordVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Rules the image-to-video jobs rest on: what the make request refuses (too long a prompt, risk
 * words the server names), a failed task made again from history, and the AI-written prompt that
 * streams into the text box.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgVideoRulesTest {

    @Test
    public void promptsOver200CharactersAreNotSent() {
        AppDriver app = ImgVideoFlow.home();
        AiImgVideoBActivity maker = ImgVideoFlow.openMaker(app, "图生视频");
        AiImgVideoSingleFragment single = page(maker, AiImgVideoSingleFragment.class);
        // The make button is enabled once a picture is in.
        tap(app, single.viewBinding.imgUploadView);
        ImgVideoFlow.pickPicture(app, "sea");
        StringBuilder longPrompt = new StringBuilder();
        // Each append adds seven characters: after 28 appends the length is 196, still within 200,
        // so a 29th makes it 203, the shortest length the loop reaches past the limit.
        while (longPrompt.length() <= 200) {
            longPrompt.append("海浪拍打礁石，");
        }
        type(app, single.viewBinding.boxPrinter, longPrompt.toString());
        ImgVideoFlow.setPaid();

        app.click("tv_make_video_btn");

        assertEquals("字数不能超过200字哦", ShadowToast.getTextOfLatestToast());
        // Staying on the maker shows that the request was not sent.
        assertTrue(app.top() instanceof AiImgVideoBActivity);
    }

    @Test
    public void riskWordsTheServerNamesAreShownAndNothingIsMade() {
        AppDriver app = ImgVideoFlow.home();
        AiImgVideoBActivity maker = ImgVideoFlow.openMaker(app, "文生视频");
        AiWordVideoFragment word = page(maker, AiWordVideoFragment.class);
        type(app, word.binding.aiBoxPrinter, "一段含有违禁词的描述，违禁词");
        ImgVideoFlow.setPaid();

        app.click("tv_make_video_btn");
        app.waitFor(2000);

        assertTrue("still on the maker", app.top() instanceof AiImgVideoBActivity);
        // The first window in the driver's list is taken as the reminder, and the next assert
        // checks that it is not the maker's own window.
        View reminder = app.windows().get(0);
        assertFalse("a reminder over the page", reminder == maker.getWindow().getDecorView());
        assertTrue("it names the word", hasText(reminder, "违禁词"));
    }

    @Test
    public void aFailedVideoIsMadeAgainFromHistory() {
        AppDriver app = ImgVideoFlow.home();
        AiImgVideoBActivity maker = ImgVideoFlow.openMaker(app, "文生视频");
        AiWordVideoFragment word = page(maker, AiWordVideoFragment.class);
        // The stand-in fails a task whose prompt has 失败 once, and lets it be made again.
        String text = "烟花在夜空中绽放又失败地熄灭" + (System.nanoTime() % 100000);
        type(app, word.binding.aiBoxPrinter, text);
        ImgVideoFlow.setPaid();
        app.click("tv_make_video_btn");
        app.waitForActivity(AiBoxHistoryPagerActivity.class, 20_000);

        waitUntil(app, 60_000, "the failed video with its retry button",
                () -> historyRow(app, text) != null && byId(historyRow(app, text), "tv_retry") != null);
        // A failed row carries a non-empty failure text beside its retry button.
        assertTrue(((TextView) byId(historyRow(app, text), "tv_failed")).getText().length() > 0);
        tap(app, byId(historyRow(app, text), "tv_retry"));

        // The same row, found by the same title, turns to a play button after the retry, so no new
        // prompt is typed.
        waitUntil(app, 60_000, "the video made on the second try",
                () -> historyRow(app, text) != null && byId(historyRow(app, text), "img_video_play") != null);
    }

    @Test
    public void aiWritesThePromptFromTheStream() {
        AppDriver app = ImgVideoFlow.home();
        AiImgVideoBActivity maker = ImgVideoFlow.openMaker(app, "文生视频");
        AiWordVideoFragment word = page(maker, AiWordVideoFragment.class);
        assertEquals("", word.binding.aiBoxPrinter.getText().toString());

        tap(app, word.binding.cLingganView);

        // Both parts are needed: text appears while generating is still true, and waiting for the
        // flag to drop makes the check pass only after the stream has finished, not at its first
        // piece.
        waitUntil(app, 20_000, "the streamed prompt in the text box",
                () -> !word.generating && word.binding.aiBoxPrinter.getText().length() > 0);
    }

    @Test
    public void aConfigAnswerWithoutItsResultLeavesTheMakerAsItWas() {
        AppDriver app = ImgVideoFlow.home();
        AiImgVideoBActivity maker = ImgVideoFlow.openMaker(app, "文生视频");
        AiImgVideoBFragment tabs = page(maker, AiImgVideoBFragment.class);
        AiWordVideoFragment word = page(maker, AiWordVideoFragment.class);
        // The badge count and the prompt list size are read before the bad answer, so they can be
        // compared after it.
        int points = ((AiBoxPointsView) tabs.binding.frame).pointsCount;
        int prompts = word.textAdapter.getItemCount();

        // A config answer of code 1 without its result, to the tabs' points badge and to the text page.
        tabs.viewModel.configData.setValue("{\"code\":1,\"msg\":\"\"}");
        // The same JSON is set on the text page's buttonText, so that page's handler meets the
        // answer without a result too.
        word.makeVideoViewModel.buttonText.setValue("{\"code\":1,\"msg\":\"\"}");
        app.settle();

        assertTrue("still on the maker", app.top() == maker);
        assertEquals(points, ((AiBoxPointsView) tabs.binding.frame).pointsCount);
        assertEquals(prompts, word.textAdapter.getItemCount());
    }

    /**
     * Searches the tree depth-first and returns true at the first TextView whose text contains the
     * word; unlike byId, it does not skip hidden views.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (hasText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
