/*
 * Drives the app end to end under Robolectric through the AppDriver and MusicNovelFlow helpers.
 * Each test starts from the home page, or from the app's first screen, then taps, types and waits
 * its way to the page under test. It checks both the views and the state the pages leave behind.
 * Every wait is bounded by the timeout passed to waitForActivity or waitUntil, so a page that
 * never comes up fails the test instead of hanging it.
 */
package com.prilabex.baselib;

import static com.prilabex.libaimusic.MusicNovelFlow.page;
import static com.prilabex.libaimusic.MusicNovelFlow.tap;
import static com.prilabex.libaimusic.MusicNovelFlow.type;
import static com.prilabex.libaimusic.MusicNovelFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.AiDrawTaskBean;
import com.prilabex.baselib.entities.AiDrawTaskQueryBean;
import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.presenters.AiDrawPresenter;
import com.prilabex.baselib.presenters.PicDownloadCallback;
import com.prilabex.baselib.ui.AiContainerActivity;
import com.prilabex.baselib.ui.AiVideoFuncTestActivity;
import com.prilabex.baselib.ui.FunImgVideoTestActivity;
import com.prilabex.baselib.ui.FuncTestGuideActivity;
import com.prilabex.baselib.ui.ProtocolWebActivity;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.ui.WebPageActivity;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.widgets.AiMusclePictureUploadWidget;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.boardchange.AiDrawingActivity;
import com.prilabex.deepstorypostai.ui.fragments.AiExploreFragment;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.deepstorypostai.ui.fragments.FragmentsJobsTest;
import com.prilabex.libaimusic.MusicNovelFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.handlers.FuncNavClickListener;
import sytevo.HomeTab;
import sytevo.SyteVoType;

/**
 * The base library's jobs, each reached from the program's start: the picture picker (gallery
 * grid, a checked picture handed to the page that asked, which draws from it), the agreement and
 * tutorial web pages, the explore container page and the function-test screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BaselibJobsTest {

    /**
     * Runs before every test. It clears the fake gallery and registers it again under the media
     * authority, so each test starts with an empty gallery and adds only the pictures it needs.
     */
    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        FakeGallery.clear();
        Robolectric.setupContentProvider(FakeGallery.class, "media");
        // a working (validated) internet connection, as the pages check before they go on
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Both capabilities are set on the shadowed manager's active network, so a page reading
        // the active network's capabilities finds INTERNET and VALIDATED.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void thePickerListsTheGalleryAndHandsTheCheckedPictureToTheDrawingPageWhichDrawsFromIt() {
        AppDriver app = MusicNovelFlow.home();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // older.jpg is added before newest.jpg. With the grid ordered oldest first, the red newest
        // picture lands at adapter position 1, which is the one tapped below.
        FakeGallery.add(dir, "older.jpg", Color.BLUE);
        File newest = FakeGallery.add(dir, "newest.jpg", Color.RED);
        MusicNovelFlow.homePage(app).navigateToTool(SyteVoType.DRAWING);
        DrawingFragment drawing = page(app.waitForActivity(AiDrawingActivity.class, 5000), DrawingFragment.class);

        app.click("id_00f7"); // the add-picture button, as a finger taps it
        SelectPictureActivity picker = app.waitForActivity(SelectPictureActivity.class, 5000);
        // The grid is the binding field named divider, cast to RecyclerView.
        RecyclerView grid = (RecyclerView) picker.binding.divider;
        // The grid lists the gallery oldest first and scrolls to the newest picture, at its end.
        waitUntil(app, 10000, "the gallery in the grid", () -> picker.adapter.getItemCount() == 2
                && grid.findViewHolderForAdapterPosition(1) != null);
        // Nothing is confirmed before a picture is checked.
        assertFalse(picker.confirmButton.isEnabled());

        // A view holder exists only for a row that has been laid out. The wait above made sure
        // position 1 has one, so this lookup does not return null.
        tap(app, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_click_check));
        assertTrue(picker.confirmButton.isEnabled());
        tap(app, picker.confirmButton);

        // The path is already set right after the confirm tap, while the picked-picture layout
        // needs the short wait that follows.
        assertEquals(newest.getPath(), drawing.pickedPicPath);
        assertTrue(picker.isFinishing() || picker.isDestroyed());
        // The drawing page shows the picked picture a moment later.
        app.waitFor(300);
        assertEquals(View.VISIBLE, drawing.binding.pickedPicLayout.getVisibility());

        // Drawn from the picture: audited, uploaded, requested from its address and shown.
        type(app, drawing.binding.promptEdit, "把这张图变成梵高星空风格的油画");
        app.click("id_048d");
        // The same prompt string finds the drawn picture, so it must match the text typed above
        // exactly.
        waitUntil(app, 30000, "the picture drawn from the picked one",
                () -> FragmentsJobsTest.shownPicture(drawing, "把这张图变成梵高星空风格的油画") != null);
        // A tap on the picked picture in its question row shows it in the picture popup.
        app.click("rl_img_rl");
        assertTrue(drawing.pictureDetails.isShowing());
    }

    @Test
    public void aDrawnPictureWhoseDownloadFailedIsDownloadedAgainThreeSecondsLater() {
        AppDriver app = MusicNovelFlow.home();
        // The output file lives in the top activity's cache dir, and the failure callback is
        // called directly, so no first download is attempted.
        File picture = new File(app.top().getCacheDir(), "born/mellazo_1_7.jpg");
        FileDownParam download = new FileDownParam();
        download.setUrl("https://media.example/files/born/7.png");
        download.setOutPath(picture.getPath());
        download.setOnFileWriteCallback(new PicDownloadCallback(new AiDrawTaskBean(), new AiDrawTaskQueryBean(),
                new AiDrawPresenter(null)));

        // The first assertion shows nothing is written at the moment of failure. The wait of up to
        // ten seconds then shows that a later download writes the file.
        download.getOnFileWriteCallback().onDownloadFailed("timeout", download);

        assertFalse(picture.exists());
        waitUntil(app, 10000, "the picture downloaded again", picture::exists);
    }

    @Test
    public void theUserAgreementLinkOpensTheAgreementPage() {
        // This test starts at the app's first screen, where tv_protocol_desc is found, instead of
        // at the home page.
        AppDriver app = AppDriver.start();
        TextView desc = (TextView) app.find("tv_protocol_desc");
        Spanned text = (Spanned) desc.getText();
        int at = text.toString().indexOf("《用户协议》");
        // The span is taken at the first character of the bracketed title, so this picks the link
        // covering that text. Index [0] throws if no link covers it.
        ClickableSpan link = text.getSpans(at, at + 1, ClickableSpan.class)[0];

        // Calling onClick on the span runs the link's action without a touch event. settle then
        // lets the started activity come up.
        link.onClick(desc);
        app.settle();

        ProtocolWebActivity page = app.waitForActivity(ProtocolWebActivity.class, 5000);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_web_title)).getText().toString());
        WebView web = page.findViewById(R.id.web_protocol);
        // The shadow records the last address handed to the WebView, so this checks what the page
        // asked to load.
        assertEquals("https://docs.example/AiUserAgreement?a=app", shadowOf(web).getLastLoadedUrl());
        app.click("img_page_close");
        // Closing the page must remove it from the top of the stack.
        assertFalse(app.top() instanceof ProtocolWebActivity);
    }

    @Test
    public void theTutorialOpensInTheWebPage() {
        AppDriver app = MusicNovelFlow.home();
        tap(app, MusicNovelFlow.homePage(app).binding.avatarView);
        AiPersonalCenterActivity center = app.waitForActivity(AiPersonalCenterActivity.class, 5000);
        // center.tutorial is filled in by a load after the centre opens, so the button is tapped
        // only once it is non-null.
        waitUntil(app, 10000, "the tutorial address", () -> center.tutorial != null);

        tap(app, center.tutorialButton);

        WebPageActivity page = app.waitForActivity(WebPageActivity.class, 5000);
        // The expected address comes from the same object the centre loaded, so this checks that
        // the page passes it through unchanged.
        assertEquals(center.tutorial.getTutorialUrl(), shadowOf(page.webView).getLastLoadedUrl());
        tap(app, page.closeButton);
        // Closing returns to the centre, which shows the web page was started on top of it.
        assertTrue(app.top() instanceof AiPersonalCenterActivity);
    }

    @Test
    public void allFunctionsOpensTheExploreContainer() {
        AppDriver app = MusicNovelFlow.home();
        app.click("全部功能");

        AiContainerActivity container = app.waitForActivity(AiContainerActivity.class, 5000);
        page(container, AiExploreFragment.class);
        // The expected title is looked up from HomeTab by the explore tab's id, so a renamed tab
        // does not break the check.
        assertEquals(HomeTab.findNameById(HomeTab.AI_EXPLORE.id), container.titleView.getText().toString());
        // Its last card, below the fold, opens its tool.
        app.waitFor(1000).click("AI宣传片");
        app.waitForActivity(com.tormetra.libaitrailer.AiTrailerMakeActivity.class, 5000);
        app.back();
        app.waitForActivity(AiContainerActivity.class, 5000);
        // The picture-enhance card opens its page from its title and from its comparison picture.
        for (String key : new String[]{"图像增强", "comparisonView"}) {
            app.click(key).waitForActivity(com.prilabex.libaipicenhance.SyroLinActivity.class, 5000);
            app.back();
            app.waitForActivity(AiContainerActivity.class, 5000);
        }

        // The history button leads to the works of the page.
        tap(app, container.historyButton);
        app.waitForActivity(AiBoxHistoryPagerActivity.class, 5000);
    }

    @Test
    public void theFunctionTestScreensKeepWhatIsEntered() {
        AppDriver app = MusicNovelFlow.home();
        // The "调试" row of the personal-centre function list (its host page, a second version of
        // the personal centre, is opened by no page) starts the guide through this listener.
        new FuncNavClickListener(0).onClick(new View(app.top()));
        // settle runs the work queued by the listener before the guide activity is awaited.
        app.settle();
        app.waitForActivity(FuncTestGuideActivity.class, 5000);

        app.click("tv_func_test");
        app.waitForActivity(FunImgVideoTestActivity.class, 5000);
        app.type("et_play_video_name", "海边日落测试");
        app.click("tv_correct");
        app.waitForActivity(FuncTestGuideActivity.class, 5000);
        // The first test screen keeps its input in preferences under img_video_ts_data. The check
        // uses contains rather than equals, so it holds whatever else the stored value carries.
        assertTrue(AppPrefs.getPreferences().getString("img_video_ts_data", "").contains("海边日落测试"));

        app.click("tv_ai_video");
        app.waitForActivity(AiVideoFuncTestActivity.class, 5000);
        app.type("et_ai_video", "一只小猫在海边追着浪花奔跑");
        app.type("et_video_size", "1080*1920");
        // Confirming on the video screen turns on debug mode, announced by the toast. It also
        // stores the script and size on the user bean.
        app.click("tv_correct");
        assertEquals("已开启调试模式", ShadowToast.getTextOfLatestToast());
        assertTrue(UserManage.isDebugMode());
        assertEquals("一只小猫在海边追着浪花奔跑", UserManage.getUserBean().aiVideoFuncTestScript);
        assertEquals("1080*1920", UserManage.getUserBean().aiFuncTestVideoSize);
    }

    @Test
    public void aPictureOfTheSecondAddedFrameIsShownAgainWhenTheFrameTestReopens() {
        AppDriver app = MusicNovelFlow.home();
        new FuncNavClickListener(0).onClick(new View(app.top()));
        app.settle();
        app.waitForActivity(FuncTestGuideActivity.class, 5000);
        app.click("tv_ai_video");
        AiVideoFuncTestActivity page = app.waitForActivity(AiVideoFuncTestActivity.class, 5000);

        // Two frames are added and only the second gets a picture from the gallery.
        app.click("img_add");
        app.click("img_add");
        File picture = FakeGallery.add(page.getCacheDir(), "frame2.jpg", Color.RED);
        app.click("linear_upload_pic#3");
        // receiveResult answers an ACTION_PICK intent of image type with RESULT_OK and the
        // picture's file URI, so no picker app has to open.
        shadowOf(page).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        app.settle();
        // Confirming saves the frames. The screen opened again below must rebuild them from what
        // was saved.
        app.click("tv_correct");
        app.waitForActivity(FuncTestGuideActivity.class, 5000);

        app.click("tv_ai_video");
        AiVideoFuncTestActivity again = app.waitForActivity(AiVideoFuncTestActivity.class, 5000);
        // The widget at index 2 is checked for the picture's path after the screen is reopened.
        assertEquals(picture.getPath(), ((AiMusclePictureUploadWidget) again.pictureWidgets.get(2)).picturePath);
    }
}
