package com.prilabex.libaiperson;

import static com.prilabex.libaiperson.PersonFlow.SCRIPT;
import static com.prilabex.libaiperson.PersonFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.libaiperson.entities.DallaVoCharacterEntity;
import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;
import com.prilabex.libaiperson.fragment.DallaVoHistoryFragment;
import com.prilabex.libaiperson.manager.AiVideoTaskManager;
import com.prilabex.libaiperson.ui.DallaVoCorrectActivity;
import com.prilabex.libaiperson.ui.DallaVoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytevo.PageEventCode;

/**
 * The digital-human jobs from the program's start: the home tile and its guide, the make page with
 * a preset figure, voice and script, the works page following the video on the stand-in, the
 * player and "make same" (keeping the preset list); recording an own figure, checking its frame and
 * following it until made; the AI writing a script from a theme; a made video deleted from its
 * player leaving the works list; the quota gate sends an unpaid user to the paywall.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest {

    @Before
    public void phone() {
        PersonFlow.device();
    }

    @Test
    public void presetVideoWithoutPaidUseGoesToThePaywall() {
        AppDriver app = PersonFlow.home();
        DallaVoMakeActivity maker = PersonFlow.openMaker(app);
        PersonFlow.presetWithScript(app, maker, SCRIPT);

        app.click("tv_click_born");

        app.waitForActivity(VipPayActivity.class, 5000);
    }

    @Test
    public void presetVideoIsMadeFollowedInWorksPlayedAndMadeAgain() {
        AppDriver app = PersonFlow.home();
        DallaVoMakeActivity maker = PersonFlow.openMaker(app);
        PersonFlow.setPaid();
        PersonFlow.presetWithScript(app, maker, SCRIPT);
        // The presets lie in two rows on this tall screen: a tap on the second row's figure selects it.
        app.click("活力少女");
        assertEquals(1, maker.prePersonAdapter.selectedIndex);
        // A voice tap selects it and plays its sample; the video is made with it.
        app.click("沉稳男声");
        assertEquals(1, maker.preSoundAdapter.selectedIndex);
        assertTrue(maker.preSoundAdapter.items.get(1).getPlay());

        app.click("tv_click_born");

        // Submitted: the works page opens on the digital-human tab and follows the video.
        AiBoxHistoryPagerActivity works = app.waitForActivity(AiBoxHistoryPagerActivity.class, 10_000);
        DallaVoHistoryFragment tab = findTab(app, works);
        waitUntil(app, 30_000, () -> !tab.historyAdapter.items.isEmpty()
                && tab.historyAdapter.items.get(0).getIsSuccess());
        // The row is drawn again, with the made video, on the next frame.
        app.waitFor(500);
        DallaVoHistoryItemEntity made = tab.historyAdapter.items.get(0);
        assertEquals(SCRIPT, made.text);
        assertEquals(1, made.isPre);
        assertEquals(Integer.valueOf(2), made.figureId);
        assertEquals(Integer.valueOf(12), made.timbreId);
        assertTrue(made.videoUrl.endsWith(".mp4"));

        View row = tab.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        PersonFlow.tap(app, row);
        DallaVoPlayActivity player = app.waitForActivity(DallaVoPlayActivity.class, 5000);
        // Played from the stand-in's URL, or from the copy downloaded when the video was made.
        waitUntil(app, 10_000, () -> made.videoUrl.equals(shadowOf(player.videoView).getVideoURIString())
                || AiVideoTaskManager.getVideoPath(made.videoUrl).equals(shadowOf(player.videoView).getVideoPath()));
        // Its 保存 puts the video in the album.
        app.click("linear_save");
        waitUntil(app, 10_000, () -> app.toasts().contains("视频已保存到相册"));

        app.click("linear_make_same");
        DallaVoMakeActivity again = app.waitForActivity(DallaVoMakeActivity.class, 5000);
        assertEquals(SCRIPT, again.etInput.getText().toString());
        assertEquals(2, again.getMakeMode());
        // Once the presets and the user's own figures (none) have arrived, in either order, the
        // preset list stays and the video can be made.
        waitUntil(app, 5000, () -> again.getPreCharacter() != null);
        app.waitFor(2000);
        assertEquals(View.VISIBLE, again.viewBinding.clPrefabricated.getVisibility());
        assertEquals(View.GONE, again.viewBinding.llNoOneselfVideo.getVisibility());
        assertTrue(again.tvClickBorn.isEnabled());
    }

    @Test
    public void madeVideoIsDeletedFromWorks() {
        AppDriver app = PersonFlow.home();
        DallaVoMakeActivity maker = PersonFlow.openMaker(app);
        PersonFlow.setPaid();
        PersonFlow.presetWithScript(app, maker, SCRIPT);
        app.click("tv_click_born");
        AiBoxHistoryPagerActivity works = app.waitForActivity(AiBoxHistoryPagerActivity.class, 10_000);
        DallaVoHistoryFragment tab = findTab(app, works);
        waitUntil(app, 30_000, () -> !tab.historyAdapter.items.isEmpty()
                && tab.historyAdapter.items.get(0).getIsSuccess());
        // The row is drawn again, with the made video, on the next frame.
        app.waitFor(500);
        // The newest video is this one; videos of earlier runs stay on the stand-in.
        String made = tab.historyAdapter.items.get(0).taskId;

        // Deleted from the player's menu, once confirmed: the player closes and the works list
        // drops the video at once.
        app.click("img_history_cover"); // the newest row's cover, as a finger taps it
        DallaVoPlayActivity player = app.waitForActivity(DallaVoPlayActivity.class, 5000);
        app.click("img_tool_more");
        // The menu shows once the new page is laid out.
        waitUntil(app, 3000, () -> app.find("tv_tool_delete") != null);
        app.click("tv_tool_delete");
        app.click("tv_correct");
        waitUntil(app, 5000, () -> player.isFinishing() || player.isDestroyed());
        waitUntil(app, 3000, () -> !shows(tab, made));
        // Gone on the stand-in too: a refresh brings it not back.
        tab.handleEvent(PageEventCode.Refresh);
        app.waitFor(2000);
        assertFalse(shows(tab, made));
    }

    @Test
    public void ownFigureIsRecordedCheckedAndMade() {
        AppDriver app = PersonFlow.home();
        DallaVoMakeActivity maker = PersonFlow.openMaker(app);
        // One figure is made at a time: one an earlier run left being made is followed until made.
        waitUntil(app, 15_000, () -> maker.rvAdapter.getProcessingItem() == null);
        java.util.Set<String> before = new java.util.HashSet<>();
        maker.rvAdapter.items.forEach(f -> before.add(f.taskId));
        if (app.find("tv_add_figure_image") != null) {
            app.click("tv_add_figure_image");
        } else {
            // With figures of their own, the list's first entry records, after the recording guide.
            app.click("录制形象视频");
            app.click("tv_record_now");
        }
        RecordMeiyanVideoActivity recorder = app.waitForActivity(RecordMeiyanVideoActivity.class, 5000);
        // The front camera is opened off the main thread; its preview enables the record button.
        waitUntil(app, 5000, () -> recorder.binding.tvRecord.isEnabled());

        app.click("tv_record");
        assertTrue(recorder.recording);
        app.click("tv_record");

        DallaVoCorrectActivity check = app.waitForActivity(DallaVoCorrectActivity.class, 5000);
        waitUntil(app, 5000, () -> check.frameBitmap != null && check.viewBinding.tvSubmit.isEnabled());
        app.click("tv_submit");

        // The figure was sent; back on the make page it is followed until made.
        app.waitForActivity(DallaVoMakeActivity.class, 10_000);
        waitUntil(app, 30_000, () -> newFigure(maker, before) != null && newFigure(maker, before).getIsSuccess());
        DallaVoCharacterEntity figure = newFigure(maker, before);
        assertTrue(figure.sourceUrl.endsWith(".mp4"));
        assertNotNull(figure.pic_url);
    }

    @Test
    public void aiWritesTheScriptFromATheme() {
        AppDriver app = PersonFlow.home();
        DallaVoMakeActivity maker = PersonFlow.openMaker(app);
        waitUntil(app, 5000, () -> maker.rvWordsAdapter.getItemCount() > 0);

        app.click("直播带货");

        waitUntil(app, 15_000, () -> maker.etInput.printFinished && maker.etInput.length() > 0);
        assertTrue(maker.etInput.getText().toString().contains("直播带货"));
    }

    @Test
    public void voiceSampleStoppedWhileLoadingStaysSilent() {
        // The sample takes a second to load from the network.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 1000));
        AppDriver app = PersonFlow.home();
        DallaVoMakeActivity maker = PersonFlow.openMaker(app);
        PersonFlow.presetWithScript(app, maker, SCRIPT);

        app.click("沉稳男声");
        app.click("沉稳男声");
        app.waitFor(3000);

        assertFalse(maker.preSoundAdapter.items.get(1).getPlay());
        assertFalse(com.prilabex.libaiperson.manager.PlayerHolder.player.isPlaying());
    }

    private static boolean shows(DallaVoHistoryFragment tab, String taskId) {
        for (DallaVoHistoryItemEntity item : tab.historyAdapter.items) {
            if (taskId.equals(item.taskId)) {
                return true;
            }
        }
        return false;
    }

    private static DallaVoCharacterEntity newFigure(DallaVoMakeActivity maker, java.util.Set<String> before) {
        for (DallaVoCharacterEntity figure : maker.rvAdapter.items) {
            if (figure.taskId != null && !before.contains(figure.taskId)) {
                return figure;
            }
        }
        return null;
    }

    /** The works page's digital-human tab, once its pager has laid out its pages. */
    private static DallaVoHistoryFragment findTab(AppDriver app, AiBoxHistoryPagerActivity works) {
        DallaVoHistoryFragment[] tab = new DallaVoHistoryFragment[1];
        waitUntil(app, 5000, () -> {
            for (androidx.fragment.app.Fragment f : works.getSupportFragmentManager().getFragments()) {
                if (f instanceof DallaVoHistoryFragment && f.isVisible()) {
                    tab[0] = (DallaVoHistoryFragment) f;
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }
}
