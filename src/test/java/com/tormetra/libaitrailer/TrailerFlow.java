package com.tormetra.libaitrailer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.deepstorypostai.ui.LoginActivity;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.libaimusic.MusicNovelFlow;
import com.prilabex.libimgvideo.ui.AiImgVideoBActivity;
import com.prilabex.libimgvideo.ui.fragment.AiWordVideoFragment;
import com.prilabex.libselector.SelectorActivity;
import com.prilabex.libselector.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import imgvideo.history.AiImgVideoHistoryFragment;

import org.robolectric.shadows.ShadowMediaPlayer;


/**
 * Steps the trailer tests share: reach home from the launcher, make a text video to have an AI
 * work, open the trailer script page from its tile, answer the media selector as a pick of one
 * picture does, and make the user paid (test code only).
 */
public final class TrailerFlow {
    private TrailerFlow() {
    }

    /** A script long enough for the page (more than UserManage.limit100 characters). */
    static final String SCRIPT = "山间小镇的清晨，薄雾笼罩着青石板路，早起的店家推开木门，蒸笼里飘出热气。"
            + "我们的民宿就在小溪旁，推窗可见竹林与远山，夜晚可以在院子里看星星、喝一壶本地的野茶。"
            + "欢迎来到这里，放慢脚步，感受属于山野的安静与温暖，让每一天都从一碗热粥开始。";

    static AppDriver home() {
        return AppDriver.home();
    }

    /** From home, the "AI宣传片" tile opens the script page. */
    static AiTrailerMakeActivity openMaker(AppDriver app) {
        app.click("AI宣传片");
        AiTrailerMakeActivity maker = app.waitForActivity(AiTrailerMakeActivity.class, 5000);
        app.waitFor(1000);
        return maker;
    }

    /**
     * From home, 文生视频 makes a video of the prompt (points set by the test); once the works page
     * lists it made, the user goes back home. The video is then one of the user's AI works.
     */
    static void makeTextVideo(AppDriver app, String prompt) {
        // Robolectric's player is told the length of what the maker's inspirations play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        app.click("文生视频");
        AiImgVideoBActivity maker = app.waitForActivity(AiImgVideoBActivity.class, 5000);
        app.waitFor(1500);
        MusicNovelFlow.type(app, MusicNovelFlow.page(maker, AiWordVideoFragment.class).binding.aiBoxPrinter, prompt);
        setPaid();
        app.click("tv_make_video_btn");
        AiBoxHistoryPagerActivity works = app.waitForActivity(AiBoxHistoryPagerActivity.class, 20000);
        AiImgVideoHistoryFragment history = MusicNovelFlow.waitForPage(app, works, AiImgVideoHistoryFragment.class);
        MusicNovelFlow.waitUntil(app, 60000, "the made video", () -> {
            for (Object item : history.adapter.items) {
                AiImgVideoHistoryEntity.ListDTO video = (AiImgVideoHistoryEntity.ListDTO) item;
                if (prompt.equals(video.prompt) && video.getIsBornSuccess()) {
                    return true;
                }
            }
            return false;
        });
        while (!(app.top() instanceof MainActivity)) {
            app.back();
        }
    }

    static void setPaid() {
        UserManage.getUserBean().userPoints = 1000;
        UserManage.saveUserBean();
    }

    /**
     * The login page is open: the user signs in with a phone number and the code the stand-in
     * texts to it (its /stub/sms inbox), then is back on the page that asked.
     */
    static void login(AppDriver app, String phone) {
        app.type("et_login_psw", requestCode(app, phone));
        app.click("tv_func_login").waitFor(2000);
    }

    /** On the login page: agrees, asks for a code for the phone and returns the code the stand-in texted. */
    public static String requestCode(AppDriver app, String phone) {
        LoginActivity login = app.waitForActivity(LoginActivity.class, 5000);
        login.protocolCheck.setChecked(true);
        app.type("et_login_account", phone);
        app.click("tv_func_get_verify").waitFor(1500);
        String code;
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("https://api.service.example/stub/sms?phone=" + phone).build()).execute()) {
            code = new org.json.JSONObject(r.body().string()).getJSONObject("result").getString("code");
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return code;
    }

    /** The selector is open: one picture written to the cache (NAME.jpg, or NAME as given when it has a dot) is picked and confirmed. */
    static void pickPicture(AppDriver app, String name) {
        SelectorActivity selector = app.waitForActivity(SelectorActivity.class, 5000);
        File file = new File(selector.getCacheDir(), name.contains(".") ? name : name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(80, 160, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        LocalMedia media = new LocalMedia();
        media.id = 1;
        media.mimeType = "image/jpeg";
        media.path = Uri.fromFile(file).toString();
        selector.picked.add(media);
        // The selector's answer reaches the page that opened it (request 188).
        selector.finishWithPicks();
        app.settle().waitFor(1500);
    }
}
