package com.prilabex.deepstorypostai.ui.fragments;

import static com.prilabex.libaimusic.MusicNovelFlow.page;
import static com.prilabex.libaimusic.MusicNovelFlow.tap;
import static com.prilabex.libaimusic.MusicNovelFlow.type;
import static com.prilabex.libaimusic.MusicNovelFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.ChatActivity;
import com.prilabex.deepstorypostai.ui.MellaZoDetailActivity;
import com.prilabex.deepstorypostai.ui.boardchange.AiDrawingActivity;
import com.prilabex.libaimusic.MusicNovelFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import sytevo.HomeTab;
import sytevo.SyteVoType;

/**
 * The jobs of the pages the app's screens host, each reached from the program's start: the home
 * page shows the gameplays the stand-in serves, the drawing page makes a picture from a prompt (the
 * new user's free drawing, saved and deleted; its long-press menu shares the pressed picture), and the
 * text chat answers a question.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentsJobsTest {

    @Test
    public void homeListsTheGameplaysOfTheStandIn() {
        AppDriver app = MusicNovelFlow.home();
        AiHomeFragment home = MusicNovelFlow.homePage(app);
        waitUntil(app, 15000, "the gameplay list", () -> home.inspirations != null && !home.inspirations.isEmpty());
        // The stand-in's first category (FragmentsEndpoints.GAMEPLAYS).
        assertEquals("热门玩法", home.inspirations.get(0).firstLevelName);
        assertEquals("照片跳舞", home.inspirations.get(0).gameplayInfoInnerList.get(0).gameplayName);
    }

    @Test
    public void drawingMakesAPictureFromAPrompt() {
        AppDriver app = MusicNovelFlow.home();
        MellaZoDbDataEntity picture = draw(app, "一只在樱花树下打盹的橘猫");
        // It was the new user's free drawing of the day, and that use is counted.
        waitUntil(app, 30000, "the drawing's use counted", () -> UserManage.getFuncUseCount(HomeTab.AI_DRAWING.id) == 1);
        assertTrue(new File(picture.picFilePath).isFile());
        // A dislike asks why; the reason submitted marks the picture disliked.
        app.click("id_03db").waitFor(500).click("图片质量差").click("tv_submit");
        waitUntil(app, 3000, "the dislike sent", () -> picture.likeType == 2);
        // 示例 shows the example pictures (the select button hides); 绘图 goes back to drawing.
        app.click("示例");
        waitUntil(app, 5000, "the example pictures", () -> ((RecyclerView) app.find("id_0739")).getChildCount() > 0);
        app.click("绘图");
        // The select button turns the rows to selection (each with its check box); back leaves it.
        app.click("img_page_close").waitFor(1000);
        assertNotNull(app.find("cb_select"));
        app.back().waitFor(1000);
        // A tap on the picture opens it on the detail page.
        app.click("iv_image");
        MellaZoDetailActivity detail = app.waitForActivity(MellaZoDetailActivity.class, 5000);
        waitUntil(app, 5000, "the picture's page", () -> ((Fragment) detail.pagerAdapter.fragments.get(detail.currentPosition)).isResumed());
        assertEquals(picture._id, detail.pagerAdapter.entities.get(detail.binding.viewPager.getCurrentItem())._id);
        // Its more button opens the picture's tools.
        app.click("id_03d7");
        // 举报 with a reason: 提交 sends it, the stand-in records it, and the app takes its answer (no error logged).
        app.click("举报").type("et_input_report", "画面令人不适").click("提交");
        waitUntil(app, 5000, "the report recorded", () -> recorded("/papp/result/report", "content", "画面令人不适"));
        app.waitFor(1000);
        assertFalse(recorded("/translationao", "method", "report_illegal_result"));
        // A paid user saves it to the album, whose newest picture it is from then on.
        MusicNovelFlow.setPaid();
        org.robolectric.Robolectric.setupContentProvider(com.prilabex.baselib.FakeGallery.class, "media");
        app.click("保存到相册");
        assertTrue(app.toasts().contains("图片已保存至相册"));
        try (android.database.Cursor newest = detail.getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, null)) {
            assertTrue(newest.moveToFirst());
            assertEquals(new File(picture.picFilePath).length(), new File(newest.getString(0)).length());
        }
        // One tap on its back closes it (the edit panel shows only while editing).
        app.click("img_page_close");
        assertTrue(detail.isFinishing());
        // Back on the drawing page, the picture's long-press menu deletes it.
        app.hold("iv_image").waitFor(500).click("tv_tool_delete").waitFor(500).click("tv_correct");
        waitUntil(app, 3000, "the picture deleted", () -> app.find("iv_image") == null);
    }

    @Test
    public void selectingEveryDrawingRowOffersToCancelSelectAll() {
        AppDriver app = MusicNovelFlow.home();
        draw(app, "一只在樱花树下打盹的橘猫");
        AiDrawingActivity screen = (AiDrawingActivity) app.top();
        DrawingFragment drawing = page(screen, DrawingFragment.class);
        // In selection mode a tap on each row below the examples (row 0) checks it: all are chosen.
        app.click("img_page_close").waitFor(1000);
        for (int i = 1; i < drawing.historyAdapter.items.size(); i++) {
            tap(app, drawing.binding.historyList.findViewHolderForAdapterPosition(i).itemView);
        }
        assertEquals("取消全选", screen.binding.selectAllText.getText().toString());
    }

    @Test
    public void theLongPressMenuSharesThePressedPicture() throws Exception {
        AppDriver app = MusicNovelFlow.home();
        MellaZoDbDataEntity picture = draw(app, "一只在樱花树下打盹的橘猫");
        // A later picture stands in the same conversation (as a retry of one of its rows adds).
        File later = new File(picture.picFilePath + ".later.jpg");
        assertTrue(later.createNewFile());
        MellaZoDbDataEntity second = new MellaZoDbDataEntity();
        second.talkId = picture.talkId;
        second.dataType = 2;
        second.picFilePath = later.getPath();
        DbMigrationHelper.getMellaZoDbDataEntityDao().insert(second);
        app.hold("iv_image").waitFor(500);
        app.find("linear_share").performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(picture.picFilePath).getName(), shared.getLastPathSegment());
    }

    /**
     * From home, the drawing page makes a picture of the prompt: it is made on the stand-in (a few
     * polls), downloaded and shown in its history row, which is returned (the page stays open).
     */
    public static MellaZoDbDataEntity draw(AppDriver app, String prompt) {
        MusicNovelFlow.homePage(app).navigateToTool(SyteVoType.DRAWING);
        AiDrawingActivity screen = app.waitForActivity(AiDrawingActivity.class, 5000);
        DrawingFragment drawing = page(screen, DrawingFragment.class);
        app.waitFor(1000);

        type(app, drawing.binding.promptEdit, prompt);
        app.click("id_048d"); // the send button, as a finger taps it
        waitUntil(app, 30000, "the drawn picture", () -> shownPicture(drawing, prompt) != null);
        return shownPicture(drawing, prompt);
    }

    /** The drawing history's picture row of the prompt once it shows its picture (loading gone). */
    public static MellaZoDbDataEntity shownPicture(DrawingFragment drawing, String prompt) {
        for (int i = 0; i < drawing.historyAdapter.items.size(); i++) {
            MellaZoDbDataEntity row = (MellaZoDbDataEntity) drawing.historyAdapter.items.get(i);
            RecyclerView.ViewHolder holder = drawing.binding.historyList.findViewHolderForAdapterPosition(i);
            if (row.dataType == 2 && row.getIsPicBornFinished() && prompt.equals(row.picPikPrompt) && holder != null
                    && holder.itemView.findViewById(R.id.iv_image).getVisibility() == View.VISIBLE
                    && holder.itemView.findViewById(R.id.ll_content_loading_layout).getVisibility() == View.GONE) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void theTextChatAnswersAQuestion() throws Exception {
        AppDriver app = MusicNovelFlow.home();
        MusicNovelFlow.setPaid();
        MusicNovelFlow.homePage(app).navigateToTool(SyteVoType.CHAT);
        ChatActivity screen = app.waitForActivity(ChatActivity.class, 5000);
        ChatFragment2 chat = page(screen, ChatFragment2.class);
        app.waitFor(1000);

        // The question spoken (a recording whose words are its title tag, see README) fills the input.
        java.io.File spoken = new java.io.File(screen.getCacheDir(), "question.m4a");
        new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=d=2", "-metadata",
                "title=给我讲一个简短的笑话", spoken.getPath()).start().waitFor();
        com.prilabex.deepstorypostai.HostMediaRecorder.heard = spoken;
        org.robolectric.Shadows.shadowOf(screen.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        app.click("img_record_key").hold("按住说话", 1500).waitFor(2000);
        com.prilabex.deepstorypostai.HostMediaRecorder.heard = null;
        assertEquals("给我讲一个简短的笑话", chat.inputView.getInputView().getText().toString());
        type(app, chat.inputView.getInputView(), "给我讲一个简短的笑话");
        tap(app, chat.binding.sendButton);

        waitUntil(app, 30000, "the answer", () -> answered(chat, "给我讲一个简短的笑话") && app.find("收到：给我讲一个简短的笑话") != null);
        assertTrue(chat.chatAdapter.items.size() >= 1);
        // The screen shows the answer's text (its DSMathView, a small web page).
        assertTrue(app.find("收到：给我讲一个简短的笑话") instanceof com.prilabex.deepstorypostai.widgets.DSMathView);
        // A second question is answered with no scroll by hand: the page scrolls its newest row onto the screen.
        app.type("et_input_question_string", "你好").click("img_send_chat");
        waitUntil(app, 30000, "the second answer", () -> answered(chat, "你好") && app.find("收到：你好") != null);
        assertTrue(app.find("你好").getGlobalVisibleRect(new android.graphics.Rect()));

        // The answer is read aloud, stopped, and read aloud again with its speaker button.
        com.prilabex.baselib.widgets.DeepReadTextWidget reader = chat.chatAdapter.speechWidgets.get(chat.chatAdapter.getItemCount() - 1);
        tap(app, reader);
        tap(app, reader);
        tap(app, reader);
        org.robolectric.shadows.ShadowTextToSpeech speech = org.robolectric.Shadows.shadowOf(reader.readAloudHelper.textToSpeech);
        assertFalse("reads with a live engine, not the one its stop shut down", speech.isShutdown());
        assertTrue(speech.getSpokenTextList().get(0).startsWith("收到：你好"));
    }

    /** Whether the stand-in recorded (its /stub/events) a call of this user to the path with this value. */
    static boolean recorded(String path, String key, String value) {
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("https://api.service.example/stub/events").build()).execute()) {
            org.json.JSONArray events = new org.json.JSONObject(r.body().string()).getJSONArray("result");
            for (int i = 0; i < events.length(); i++) {
                org.json.JSONObject e = events.getJSONObject(i);
                if (path.equals(e.optString("_path")) && value.equals(e.optString(key))
                        && UserManage.getUserCode().equals(e.optString("userCode", e.optString("usercode")))) {
                    return true;
                }
            }
            return false;
        } catch (java.io.IOException | org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the chat lists the question with an answer. */
    public static boolean answered(ChatFragment2 chat, String question) {
        for (Object item : chat.chatAdapter.items) {
            ChatDialogueEntity entity = (ChatDialogueEntity) item;
            if (question.equals(entity.getQuestion()) && entity.getAnswer() != null && !entity.getAnswer().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
