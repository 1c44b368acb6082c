/*
 * Both tests open the make page through PicSingJobsTest.openMaker. The second skips the network:
 * it puts HttpResult values straight into the view model's makeResult, which the page observes. It
 * waits 300 ms after each value so the observer and layout can run.
 */
package com.prilabex.libaipicsing;

import static com.prilabex.libaipicsing.SingEnhanceFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.prilabex.baselib.net.HttpResult;
import com.prilabex.deepstorypostai.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Rules of the picture-sing make page: nothing is made before a photo is there, and a refused
 * start names what was refused (the photo is marked, the audio gets its notice).
 */
@RunWith(RobolectricTestRunner.class)
public class PicSingRulesTest {

    @Test
    public void makingWaitsForAPhoto() {
        AppDriver app = SingEnhanceFlow.home();
        CalnoVikMakeActivity maker = PicSingJobsTest.openMaker(app);
        // With no photo yet, the make button starts disabled.
        assertFalse(maker.tvClickBorn.isEnabled());

        // The tap goes to viewDisableClick, the view that answers while the make button is off,
        // with a toast asking for an upload first.
        tap(app, maker.viewDisableClick);

        assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedStartNamesThePhotoOrTheAudio() {
        AppDriver app = SingEnhanceFlow.home();
        CalnoVikMakeActivity maker = PicSingJobsTest.openMaker(app);
        HttpResult<String> photo = new HttpResult<>();
        // Code 0 with a message that names the photo is the refused case, and it must make the
        // page mark the photo.
        photo.code = 0;
        photo.msg = "图片包含敏感内容，请更换";

        maker.viewModel.makeResult.setValue(photo);
        app.waitFor(300);

        assertEquals(View.VISIBLE, maker.binding.tvIllegalRemind.getVisibility());
        HttpResult<String> audio = new HttpResult<>();
        audio.code = 0;
        audio.msg = "音频包含敏感内容，请更换";

        // The same code with a message that names the audio must bring up the separate audio
        // notice, which is looked up by its text.
        maker.viewModel.makeResult.setValue(audio);
        app.waitFor(300);

        assertNotNull("the audio notice", app.find("音频不合规"));
    }
}
