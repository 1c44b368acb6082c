package com.tormetra.libaitrailer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.LoginActivity;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.libselector.SelectorActivity;
import com.prilabex.libselector.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;


/**
 * Steps the trailer tests share: reach home from the launcher, open the trailer script page from
 * its tile, answer the media selector as a pick of one picture does, and make the user paid (test
 * code only).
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

    /** The selector is open: one picture written to the cache is picked and confirmed. */
    static void pickPicture(AppDriver app, String name) {
        SelectorActivity selector = app.waitForActivity(SelectorActivity.class, 5000);
        File file = new File(selector.getCacheDir(), name + ".jpg");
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
