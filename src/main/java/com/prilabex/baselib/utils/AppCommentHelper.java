/*
 * Decides when to ask the user to rate the app, then opens a store page for the rating.
 * checkShowCommentDialog, which refresh also re-runs, filters by debug, audit and user-location
 * state, by the app-entry count and by member status. It then picks the comment or star popup by
 * local hour; on devices matching CommonUtils.isHuaweiDevice it first asks a config service from a
 * background executor. Popups are posted to the main thread. goToMarketComment records that the
 * user has commented, chooses a store intent by manufacturer and model, falls back to the generic
 * market link on any exception, and on some branches reports the comment to a server.
 */
package com.prilabex.baselib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.activity.AppBootstrap;
import app.camera.DispatchRunnable2;
import dispatch.DispatchRunnable;

import com.prilabex.baselib.entities.AuditWay;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public final class AppCommentHelper {
    /**
     * Set once by getInstance; volatile so the double-checked locking there publishes a fully
     * built instance to other threads.
     */
    public static volatile AppCommentHelper instance;
    /** The function whose finished work may ask for a comment; a history page clears it when it opens. */
    public static Object function;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Blocking POST of the channel and app code to the comment-config service, so it must run off
     * the main thread; checkShowCommentDialog calls it only inside executor tasks. Returns true
     * only when the reply has a "result" object, a top-level "code" of 1 and result.isShow of 1. A
     * missing result, any other code, a network failure or unparsable JSON all give false.
     */
    public static boolean shouldShowComment() {
        OkHttpClient okHttpClient = DataService.getOkHttpClient();
        String channel = CommonUtils.getChannel();
        String APP_CODE = "deepstory";
        FormBody formBody = new FormBody.Builder()
                .add("channel", channel)
                .add("appCode", APP_CODE)
                .build();
        String URL = "https://callback.appservice.example/service/commentconfig";
        Request request = new Request.Builder()
                .post(formBody)
                .url(URL)
                .build();
        boolean z = false;
        try {
            Response response = okHttpClient.newCall(request).execute();
            String resStr = response.body().string();
            JSONObject jsonObject = new JSONObject(resStr);
            JSONObject result = jsonObject.optJSONObject("result");
            if (result == null) {
                return false;
            }
            int code = jsonObject.optInt("code");
            if (code == 1) {
                int isShow = result.optInt("isShow");
                return isShow == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    /**
     * Lazy singleton: the unlocked check skips the lock once the instance exists, and the second
     * check inside the lock stops two racing threads from each creating one.
     */
    public static AppCommentHelper getInstance() {
        if (instance == null) {
            synchronized (AppCommentHelper.class) {
                if (instance == null) {
                    instance = new AppCommentHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the installed version of packageName: the long version code on API 28 and up, the int
     * versionCode below. Returns -1 when the package is not installed, so a caller comparing
     * against a minimum such as 84000 treats a missing package as too old.
     */
    public static long getAppVersionCode(Activity activity, String packageName) {
        PackageInfo info;
        try {
            PackageManager packageManager = activity.getPackageManager();
            info = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (info != null) {
                int i = Build.VERSION.SDK_INT;
                if (i >= Build.VERSION_CODES.P) {
                    long versionCode = info.getLongVersionCode();
                    return versionCode;
                } else {
                    return info.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 未安装
        }
        return -1;
    }

    /**
     * Hands the popup to the main thread through the application's main executor, so this may be
     * called from the background tasks in checkShowCommentDialog. The analytics event is logged on
     * the calling thread right after posting, before the popup has necessarily shown.
     */
    public void showCommentPopup() {
        ActivityStackManage activityStackManage = ActivityStackManage.getInstance();
        Application application = activityStackManage.application;
        ContextCompat.getMainExecutor(application)
                .execute(new DispatchRunnable(this, 22, application));
        UserManage.logEvent(application, "show_comment_pop_0", "");
    }

    /**
     * Same flow as showCommentPopup but with DispatchRunnable2 and its own event name;
     * checkShowCommentDialog picks it for non-members outside the day window.
     */
    public void showStarCommentPopup() {
        ActivityStackManage activityStackManage = ActivityStackManage.getInstance();
        Application application = activityStackManage.application;
        final String manufacturer = UserManage.getManufacturer();
        ContextCompat.getMainExecutor(application)
                .execute(new DispatchRunnable2(this, 22, application));
        UserManage.logEvent(application, "show_star_comment_pop_0", "");
    }

    public void checkShowCommentDialog() {
        final boolean skip;
        // skip is decided in three tiers. With the user-location flag set, or when audit applies,
        // the prompt runs only in debug mode; otherwise it runs until hadCommented is set, which
        // goToMarketComment does.
        if (AppPrefs.isUserLocation()) {
            skip = !UserManage.isDebugMode();
        } else if (!UserManage.shouldAudit(AuditWay.Audit)) {
            skip = UserManage.getUserBean().hadCommented;
        } else {
            skip = !UserManage.isDebugMode();
        }
        if (skip) {
            return;
        }

        // Only the exact counts 2, 5 and 10 prompt, so a user on entry 3 or 11 sees nothing; a
        // prompt therefore depends on this running while the count holds one of those values.
        int enterCount = UserManage.getUserBean().appEnterCount;
        if (enterCount == 2 || enterCount == 5 || enterCount == 10) {
            boolean isMemberLevel = UserManage.isVip();
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            ThreadPoolHolder threadPoolHolder = ThreadPoolHolder.getInstance();
            Executor executor = threadPoolHolder.getExecutor();
            // Members get the plain comment popup at any hour.
            if (isMemberLevel) { // 会员
                // On matching devices the server config decides first. shouldShowComment blocks on
                // the network, so it runs on the shared pool, and the popup is posted to the main
                // thread from there.
                if (CommonUtils.isHuaweiDevice()) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (shouldShowComment()) {
                                showCommentPopup();
                            }
                        }
                    });
                } else {
                    showCommentPopup();
                }
            } else {
                // Local hour 0 to 23 with 7 <= hour < 21 as day: 20:59 gives the comment popup,
                // 21:00 the star popup.
                if (hour >= 7 && hour < 21) {
                    if (CommonUtils.isHuaweiDevice()) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (shouldShowComment()) {
                                    showCommentPopup();
                                }
                            }
                        });
                    } else {
                        showCommentPopup();
                    }
                } else {
                    if (CommonUtils.isHuaweiDevice()) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (shouldShowComment()) {
                                    showStarCommentPopup();
                                }
                            }
                        });
                    } else {
                        showStarCommentPopup();
                    }
                }
            }
        }
    }

    /** Re-runs the comment prompt check (after the pay popup closes). */
    public void refresh() {
        checkShowCommentDialog();
    }

    /**
     * Opens a store page so the user can rate the app. It needs a current activity; a null one
     * throws inside the try and ends in the fallback path.
     */
    public static void goToMarketComment() {
        Activity activity = AppBootstrap.getCurrentActivity();

        // hadCommented is set and saved before any store is opened, so even a failed launch counts
        // as commented and the non-audit path of checkShowCommentDialog stops prompting.
        UserManage.getUserBean().hadCommented = true;
        UserManage.saveUserBean();

        String phoneModel = CommonUtils.getPhoneModel(1);
        try {
            String manufacturer = UserManage.getManufacturer();
            // Vendor checks run in a fixed order and the first match returns. The manufacturer is
            // matched case-sensitively against a lowercase name, the model case-insensitively.
            boolean isOppoDevice = isOppoDevice();
            // openOppoMarket may launch nothing, and this branch neither falls back to the default
            // market nor calls reportComment.
            if (isOppoDevice) {
                openOppoMarket(activity);
                return;
            }
            boolean isVivoDevice = manufacturer.equals("vivo") || phoneModel.equalsIgnoreCase("vivo");
            if (isVivoDevice) {
                String VIVO_PACKAGE_NAME = "com.bbk.appstore";
                // The details URI carries an extra th_name parameter and is pinned to the vendor
                // store package; if that package is absent, startActivity throws and the outer
                // catch opens the default market.
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName() + "&th_name=need_comment");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(VIVO_PACKAGE_NAME);
                activity.startActivity(intent);
                return;
            }

            String manufacturer1 = UserManage.getManufacturer();
            String phoneModel1 = CommonUtils.getPhoneModel(1);
            manufacturer = manufacturer1;
            phoneModel = phoneModel1;
            boolean isHuaweiDevice = manufacturer.equals("huawei") || phoneModel.equalsIgnoreCase("huawei");
            if (isHuaweiDevice) {
                String HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";
                String detailPage = "com.huawei.appmarket.intent.action.AppDetail";
                // Opens the store's detail page by a custom action plus a package-name extra
                // rather than a market URI, then reports the comment.
                Intent intent = new Intent(detailPage);
                intent.setPackage(HUAWEI_PACKAGE_NAME);
                intent.putExtra("APP_PACKAGENAME", activity.getPackageName());
                activity.startActivity(intent);

                reportComment();
                return;
            }

            String manufacturer2 = UserManage.getManufacturer();
            String phoneModel2 = CommonUtils.getPhoneModel(1);
            manufacturer = manufacturer2;
            phoneModel = phoneModel2;
            boolean isHonorDevice = manufacturer.equals("honor") || phoneModel.equalsIgnoreCase("honor");
            if (isHonorDevice) {
                String HONOR_PACKAGE_NAME = "com.hihonor.appmarket";
                Context context = AppBootstrap.getCurrentActivity();
                // versionCode stays -1 below API 28, or when the store is absent or the lookup
                // throws, and -1 always selects the details page.
                long versionCode = -1;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        versionCode = context.getPackageManager()
                                .getPackageInfo(HONOR_PACKAGE_NAME, PackageManager.GET_ACTIVITIES)
                                .getLongVersionCode();
                    }
                } catch (Exception e) {
                }
                // At or above this version the comment URI is opened; below it, only the details
                // page.
                boolean b = versionCode >= 160036301L;
                if (b) {
                    Uri uri = Uri.parse("market://comment?id=" + activity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage(HONOR_PACKAGE_NAME);
                    activity.startActivity(intent);
                } else {
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage(HONOR_PACKAGE_NAME);
                    activity.startActivity(intent);
                }
                return;
            }

            // No vendor matched: the generic market details page, which also calls reportComment.
            openDefaultMarket();
        } catch (Exception e) {
            try {
                openDefaultMarket();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * True when the manufacturer equals the lowercase name exactly, or the model string equals
     * either of two names ignoring case.
     */
    public static boolean isOppoDevice() {
        String manufacturer = UserManage.getManufacturer();
        String phoneModel = CommonUtils.getPhoneModel(1);
        boolean isOppo = manufacturer.equals("oppo") || phoneModel.equalsIgnoreCase("oppo") || phoneModel.equalsIgnoreCase("OnePlus");
        return isOppo;
    }

    public static void openDefaultMarket() {
        Activity activity = AppBootstrap.getCurrentActivity();
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent detailIntent = new Intent(Intent.ACTION_VIEW, uri);
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(detailIntent);

        reportComment();
    }

    /**
     * Returns true when the launch did not throw, not when the store accepted the request. With
     * request code 100, any result comes back to the activity's onActivityResult.
     */
    public static boolean startMarketIntent(Activity activity, Uri uri, String packageName) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(packageName);
            intent.setData(uri);
            int code = 100;
            activity.startActivityForResult(intent, code);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Tries the newer store package first, and the older one only when the newer reports below
     * 84000, including -1 when absent. With neither at 84000 or above, nothing is launched; the
     * launch results are not used.
     */
    public static void openOppoMarket(Activity activity) {
        String url = "oaps://mk/developer/comment?pkg=" + activity.getPackageName();
        long versionCode1 = 84000;
        long comparedVersion = getAppVersionCode(activity, "com.heytap.market");
        String OPPO_PACKAGE_NAME1 = "com.heytap.market";
        String OPPO_PACKAGE_NAME2 = "com.oppo.market";
        if (comparedVersion >= versionCode1) { // 使用OPPO商店评论
            boolean b = startMarketIntent(activity, Uri.parse(url), OPPO_PACKAGE_NAME1);
        } else {
            long versionCode2 = getAppVersionCode(activity, OPPO_PACKAGE_NAME2);
            if (versionCode2 >= versionCode1) { // oppo商店评论
                boolean b2 = startMarketIntent(activity, Uri.parse(url), OPPO_PACKAGE_NAME2);
            }
        }
    }

    /**
     * Sends the report only when the manufacturer-or-model test used by goToMarketComment's
     * detail-page branch matches; other devices send nothing. The call is enqueued, and both
     * callbacks run on the HTTP client's threads and discard what they read.
     */
    public static void reportComment() {
        String manufacturer = UserManage.getManufacturer();
        String phoneModel = CommonUtils.getPhoneModel(1);
        boolean isHuaweiDevice = manufacturer.equals("huawei") || phoneModel.equalsIgnoreCase("huawei");
        if (isHuaweiDevice) {
            OkHttpClient okHttpClient = DataService.getOkHttpClient();
            String channel = CommonUtils.getChannel();
            String APP_CODE = "deepstory";
            FormBody formBody = new FormBody.Builder()
                    .add("channel", channel)
                    .add("appCode", APP_CODE)
                    .build();
            String URL = "https://callback.appservice.example/service/commentreport";
            Request request = new Request.Builder()
                    .post(formBody)
                    .url(URL)
                    .build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String msg = e.getMessage();

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body().string();

                }
            });
        }
    }
}
