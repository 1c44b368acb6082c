/*
 * Shared helpers drive the make page. openMaker waits for the template list, and choosePhoto
 * returns only when the make page is back on top with its photo shown. startedTaskId reads the
 * task id back from the preference the make page writes, and rowOf finds that task in the history
 * adapter. The tests chain these in order: open, choose a photo, set paid, tap make, then follow
 * the task id through history, player and make-again. The own-template test builds a real video
 * with an external ffmpeg process and registers its length and audio with Robolectric's metadata
 * reader, so the sound extraction has input to read.
 */
package com.prilabex.libaipicsing;

import static com.prilabex.libaipicsing.SingEnhanceFlow.page;
import static com.prilabex.libaipicsing.SingEnhanceFlow.tap;
import static com.prilabex.libaipicsing.SingEnhanceFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prilabex.baselib.entities.CropOriginalBean;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.ui.CalnoVikRestoreActivity;
import com.prilabex.baselib.ui.SelectVideoActivity;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.prilabex.libaipicsing.ui.CalnoVikPlayActivity;
import com.prilabex.libaipicsing.ui.fragment.CalnoVikHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/**
 * The picture-sing jobs from the program's start: the home tile opens the make page with the
 * stand-in's song templates; a photo comes from the picker through the crop page; an unpaid make
 * goes to the paywall, a paid one to the history page that follows the task until the video is
 * made, then the player and "make again"; an own template's sound is taken out of a picked video.
 */
@RunWith(RobolectricTestRunner.class)
public class PicSingJobsTest {

    @Before
    public void allowPhotosAndPlayback() {
        Application app = RuntimeEnvironment.getApplication();
        // Both the newer media permissions and the older external-storage ones are granted, so the
        // picker screens find them already held whatever Android level Robolectric runs.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Robolectric's player needs to be told the length of what it is given to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    static CalnoVikMakeActivity openMaker(AppDriver app) {
        app.click("照片唱歌");
        CalnoVikMakeActivity maker = app.waitForActivity(CalnoVikMakeActivity.class, 5000);
        // Later steps read selectedEntity and sameAdapter.items.get(0), so the list must be filled
        // before the make page is handed back.
        waitUntil(app, 10_000, "the song templates", () -> maker.sameAdapter.getItemCount() > 0);
        return maker;
    }

    /** The add-photo area: the guide first, then the picker and the crop page's confirm. */
    static void choosePhoto(AppDriver app, CalnoVikMakeActivity maker, String name) {
        // The add-photo area shows a guide first; its go button is what opens the picker that
        // pickPicture answers.
        tap(app, maker.linearAddPicture);
        app.click("tv_guide_go");
        SingEnhanceFlow.pickPicture(app, name, Color.rgb(200, 150, 120));
        app.waitForActivity(CalnoVikRestoreActivity.class, 5000);
        // Confirming on the crop page is what returns the cropped photo to the make page.
        app.click("tv_correct_restore");
        // Both conditions are needed: the make page back on top, and its picture group visible
        // with the photo.
        waitUntil(app, 10_000, "the photo on the make page",
                () -> app.top() == maker && maker.groupPicture.getVisibility() == View.VISIBLE);
    }

    /** The id of the task the make page started last (kept with its original photo). */
    static String startedTaskId() {
        // Call this only after a make has started a task; with the empty default, Gson returns
        // null and reading taskId throws.
        String json = AppPrefs.getPreferences().getString("ai_pic_sing_source_pic_path", "");
        return new Gson().fromJson(json, CropOriginalBean.class).taskId;
    }

    /**
     * Linear search over the adapter's current items; it returns the first row with the task id,
     * or -1 while the task is not listed yet.
     */
    static int rowOf(CalnoVikHistoryFragment history, String taskId) {
        for (int i = 0; i < history.adapter.items.size(); i++) {
            if (taskId.equals(history.adapter.items.get(i).taskId)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void unpaidMakeGoesToThePaywall() {
        AppDriver app = SingEnhanceFlow.home();
        CalnoVikMakeActivity maker = openMaker(app);
        choosePhoto(app, maker, "singer");

        // This test never sets the user paid, so the make tap is sent to the pay page.
        app.click("tv_click_born");

        app.waitForActivity(VipPayActivity.class, 5000);
        // Backing out of the pay page starts no task.
        app.back();
        // Five seconds pass after backing out, so a task started late would have had time to write
        // its preference.
        app.waitFor(5000);

        // The preference still at its empty default shows that no task was started.
        assertEquals("", AppPrefs.getPreferences().getString("ai_pic_sing_source_pic_path", ""));
    }

    @Test
    public void paidMakeIsFollowedInHistoryPlayedAndMadeAgain() {
        AppDriver app = SingEnhanceFlow.home();
        CalnoVikMakeActivity maker = openMaker(app);
        // The template is recorded before any step, so make-again can be checked against it at the
        // end.
        int template = maker.selectedEntity.id;
        choosePhoto(app, maker, "singer");
        // The user is made paid after the photo is chosen and before the make tap, so the make
        // goes past the paywall.
        SingEnhanceFlow.setPaid();

        app.click("tv_click_born");

        AiBoxHistoryPagerActivity pager = app.waitForActivity(AiBoxHistoryPagerActivity.class, 20_000);
        // The id is read once the history opens, since the preference is written when the task
        // starts.
        String taskId = startedTaskId();
        CalnoVikHistoryFragment history = page(pager, CalnoVikHistoryFragment.class);
        // Polled for up to 60 seconds: the row may be missing at first, and it turns successful
        // only once the video is made.
        waitUntil(app, 60_000, "the sing video made", () -> {
            int row = rowOf(history, taskId);
            return row >= 0 && history.adapter.items.get(row).getIsSuccess();
        });
        RecyclerView list = history.binding.recyclerView;
        list.scrollToPosition(rowOf(history, taskId));
        // Scrolling and settling lets the row be laid out; otherwise
        // findViewHolderForAdapterPosition returns null on the next line.
        app.settle();
        tap(app, list.findViewHolderForAdapterPosition(rowOf(history, taskId)).itemView);

        CalnoVikPlayActivity player = app.waitForActivity(CalnoVikPlayActivity.class, 10_000);
        assertEquals(taskId, player.historyItem.taskId);
        // The make-again area must be visible, because the next tap relies on it.
        assertEquals("make again is offered for a task whose photo is kept", View.VISIBLE, player.binding.little.getVisibility());

        app.click("linear_make_same");

        CalnoVikMakeActivity again = app.waitForActivity(CalnoVikMakeActivity.class, 10_000);
        waitUntil(app, 10_000, "the task's photo and template back on the make page",
                () -> again.groupPicture.getVisibility() == View.VISIBLE && again.selectedEntity != null);
        // The make page reopened by make-again must carry the same template id recorded at the
        // start.
        assertEquals(template, again.selectedEntity.id);
    }

    @Test
    public void ownTemplateTakesTheSoundOfAPickedVideo() throws Exception {
        AppDriver app = SingEnhanceFlow.home();
        CalnoVikMakeActivity maker = openMaker(app);
        // The second tab (index 1) is the own-template mode, whose upload module must then show.
        maker.tabLayout.selectTab(maker.tabLayout.getTabAt(1));
        app.settle();
        assertEquals(View.VISIBLE, maker.binding.containerUploadModule.getVisibility());

        tap(app, maker.binding.aiModeUpload.uploadBackground);
        SelectVideoActivity picker = app.waitForActivity(SelectVideoActivity.class, 5000);
        File video = new File(picker.getCacheDir(), "voice.mp4");
        // ffmpeg must be on the test machine's path. It writes a 3-second, 160x120 blue video with
        // a 440 Hz tone, cut to the shorter stream by -shortest; inheritIO shows its errors in the
        // test output.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-y",
                "-f", "lavfi", "-i", "color=c=blue:s=160x120:d=3", "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
                "-shortest", "-c:v", "mpeg4", "-c:a", "aac", video.getPath()).inheritIO().start();
        // A non-zero exit code means no usable video was written, so the test stops here.
        assertEquals(0, ffmpeg.waitFor());
        // What the device's media reader would tell of the file.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // Robolectric's metadata reader does not parse the file, so the 3000 ms length and the
        // audio flag are registered for its path.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        LocalPictureVideoResult picked = new LocalPictureVideoResult();
        picked.filePath = video.getPath();
        picked.uri = Uri.fromFile(video);
        // The picked video is set and confirmed through the picker's own confirm, as pickPicture
        // does for photos.
        picker.selectedVideo = picked;
        picker.confirmSelection();

        // The own template's play widget turning visible marks the extraction as done.
        waitUntil(app, 20_000, "the sound taken out of the video",
                () -> maker.binding.aiModeUpload.modePlayWidget.getVisibility() == View.VISIBLE);
        String audio = UserManage.getPicSingSelfMode().audioPath;
        assertTrue("the extracted sound is a file", new File(audio).length() > 0);
        // The rate per second is the first template's points divided by its length, with integer
        // division: for example, 30 points over 10 seconds gives 3, so the 3-second video must
        // cost 9.
        int perSecond = maker.sameAdapter.items.get(0).points / maker.sameAdapter.items.get(0).duraion;
        assertEquals("an own template costs the template rate for each second", 3 * perSecond,
                UserManage.getPicSingSelfMode().points);

        // A photo is still needed after the own template, and it comes through the same guide,
        // picker and crop steps.
        choosePhoto(app, maker, "duet");
        SingEnhanceFlow.setPaid();
        app.click("tv_click_born");

        app.waitForActivity(AiBoxHistoryPagerActivity.class, 20_000);
        // Once a task has started, the saved own template is cleared, so reading it gives null.
        assertNull("a started task uses up the own template", UserManage.getPicSingSelfMode());
    }
}
