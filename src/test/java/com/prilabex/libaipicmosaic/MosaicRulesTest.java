package com.prilabex.libaipicmosaic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.libaipicmosaic.ui.MellaZoSmearActivity;
import com.prilabex.libpicdance.DanceMosaicFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules partial redraw rests on: nothing is sent before an area is smeared, and the eraser takes
 * the smeared area (and with it the generate button) away again.
 */
@RunWith(RobolectricTestRunner.class)
public class MosaicRulesTest {

    @Before
    public void allowPhotos() {
        DanceMosaicFlow.allowPhotosAndPlayback();
    }

    @Test
    public void generateNeedsASmearedAreaAndTheEraserTakesItAway() {
        AppDriver app = DanceMosaicFlow.home();
        MellaZoSmearActivity smear = MosaicJobsTest.openSmearPage(app, "sky", Color.rgb(90, 160, 230));

        app.click("ai_box_born_click");
        app.waitFor(1000);
        assertSame("still on the smear page", smear, app.top());
        assertNull("nothing was sent", smear.viewModel.result.getValue());

        DanceMosaicFlow.smear(app, smear.smearView);
        DanceMosaicFlow.waitUntil(app, 10_000, "the generate button on", () -> smear.bornClickView.bornEnabled);
        app.click("tv_eraser");

        assertFalse("the eraser turns generate off", smear.bornClickView.bornEnabled);
        assertSame(smear, app.top());
        // An upload asked for once the mask is erased is refused, and its loading ends with it.
        smear.uploadRedraw();
        app.waitFor(500);
        assertTrue(app.toasts().contains("涂抹区域已失效，请清除后重试"));
        assertFalse("the loading ended", smear.loadingPopView.isShowing());
    }
}
