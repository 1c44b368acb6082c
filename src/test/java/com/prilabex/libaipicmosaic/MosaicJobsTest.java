package com.prilabex.libaipicmosaic;

import static com.prilabex.libpicdance.DanceMosaicFlow.page;
import static com.prilabex.libpicdance.DanceMosaicFlow.waitUntil;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.libaipicmosaic.entities.MellaZoMosaicHistoryEntity;
import com.prilabex.libaipicmosaic.fragment.MellaZoMosaicHistoryFragment;
import com.prilabex.libaipicmosaic.ui.MellaZoMosaicPlayActivity;
import com.prilabex.libaipicmosaic.ui.MellaZoSmearActivity;
import com.prilabex.libpicdance.DanceMosaicFlow;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The partial-redraw job from the program's start: the home tile, the upload page, the picker,
 * the picture audit, the smear page, the generate button, the history following the task on the
 * stand-in and the page of redrawn pictures; not paying sends the user to the paywall.
 */
@RunWith(RobolectricTestRunner.class)
public class MosaicJobsTest {

    @Before
    public void allowPhotos() {
        DanceMosaicFlow.allowPhotosAndPlayback();
    }

    /** From home, the 局部重绘 tile. */
    static MellaZoMosaicActivity openUpload(AppDriver app) {
        app.click("局部重绘");
        return app.waitForActivity(MellaZoMosaicActivity.class, 5000);
    }

    /** Paid: upload, pick a picture; once the audit passes, the smear page opens with it. */
    static MellaZoSmearActivity openSmearPage(AppDriver app, String name, int color) {
        openUpload(app);
        DanceMosaicFlow.setPaid();
        app.click("view_click_upload");
        DanceMosaicFlow.pickPicture(app, name, 360, 640, color);
        MellaZoSmearActivity smear = app.waitForActivity(MellaZoSmearActivity.class, 20_000);
        app.waitFor(500);
        return smear;
    }

    /** Position of the task in the history once its pictures are made, else -1. */
    static int made(MellaZoMosaicHistoryFragment history, String taskId) {
        List<MellaZoMosaicHistoryEntity> items = history.adapter == null ? List.of() : history.adapter.items;
        for (int i = 0; i < items.size(); i++) {
            if (taskId.equals(items.get(i).taskId) && items.get(i).getIsSuccess()) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void redrawWithoutPaidUseGoesToThePaywall() {
        AppDriver app = DanceMosaicFlow.home();
        openUpload(app);
        DanceMosaicFlow.setUnpaid();

        app.click("view_click_upload");

        app.waitForActivity(VipPayActivity.class, 5000);
    }

    @Test
    public void redrawIsMadeFollowedInHistoryAndShown() throws JSONException {
        AppDriver app = DanceMosaicFlow.home();
        MellaZoSmearActivity smear = openSmearPage(app, "garden", Color.rgb(70, 150, 90));
        DanceMosaicFlow.smear(app, smear.smearView);
        waitUntil(app, 10_000, "the generate button on", () -> smear.bornClickView.bornEnabled);

        app.click("ai_box_born_click");

        // The task goes to the redraw history, which follows it until the pictures are made.
        AiBoxHistoryPagerActivity pager = app.waitForActivity(AiBoxHistoryPagerActivity.class, 20_000);
        String taskId = new JSONObject(smear.viewModel.result.getValue()).getString("result");
        MellaZoMosaicHistoryFragment history = page(app, pager, MellaZoMosaicHistoryFragment.class);
        waitUntil(app, 60_000, "the made redraw in history", () -> made(history, taskId) >= 0);
        DanceMosaicFlow.tapRow(app, (RecyclerView) history.binding.leftContainer, made(history, taskId));
        MellaZoMosaicPlayActivity result = app.waitForActivity(MellaZoMosaicPlayActivity.class, 10_000);
        waitUntil(app, 10_000, "the redrawn pictures", () -> result.pictureList.getAdapter() != null
                && result.pictureList.getAdapter().getItemCount() > 0);
        // The personal centre's 局部重绘 tab lists it in its scrolling page too: a tap on its row opens its result.
        while (!(app.top() instanceof MainActivity)) {
            app.back();
        }
        app.click("id_0415").waitFor(1000).click("局部重绘").waitFor(2000).click("img_normal_pic");
        app.waitForActivity(MellaZoMosaicPlayActivity.class, 10_000);
    }
}
