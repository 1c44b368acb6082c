/*
 * Keeps the app's per-user state and usage rules in static members. At the centre is a user bean,
 * held in memory and stored as JSON in shared preferences. Most accessors go through getUserBean,
 * which loads the bean on first use, and the setters change the cached bean and then call
 * saveUserBean to write it back. Daily function quotas combine getFuncDailyLimit, getFuncUseCount
 * and the user's points, where -1 means no limit. Task lookups open the shared database session
 * lazily, log and report calls are enqueued on the shared OkHttp client without waiting, and
 * novel-tweet tasks live in one comma-separated preference string.
 */
package com.prilabex.baselib.mgr;

import com.prilabex.baselib.base.BasePresenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;

import app.activity.AppBootstrap;
import app.anim.base.AdCallback;
import app.anim.base.DoneCallback;
import app.anim.base.ErrorCallback;
import app.anim.base.IndexCallback;
import app.anim.base.PayPageInterface;
import app.anim.base.RefreshCallback;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.StringHelper;
import app.callbacks.ToastHelper;
import app.drm.ColorUtils2;
import app.drm.DrmUtils;
import app.user.JsonParser;
import sytevo.HomeTab;
import sytevo.PromptType;
import report.LogResponseCallback;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.entities.CalnoVikSelfMode;
import com.prilabex.baselib.entities.AuditWay;
import com.prilabex.baselib.entities.CollectInfo;
import com.prilabex.baselib.entities.FunGuideWords;
import com.prilabex.baselib.entities.IncantationBean;
import com.prilabex.baselib.entities.InspirationTSBean;
import com.prilabex.baselib.entities.LastVideoSetEntity;
import com.prilabex.baselib.entities.PictureSizeEntity;
import com.prilabex.baselib.entities.PlayGuideDataEntity;
import com.prilabex.baselib.entities.ReplaceRuleEntity;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.DeviceIdUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.deepstorypostai.ui.SplashActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every member is static, so any code in the process reads and writes the same values; the public
 * fields are changed directly by other code.
 */
public final class UserManage {
    /** The schedule page on screen, set while it is shown (the mixed-video page). */
    public static android.app.Activity currentScheduleActivity;

    public static int pageSize = 200;
    /** Set while the home page checks the user on its first show; VIP users need no check. */
    public static boolean needCheckUser;
    /**
     * Steps per percent of a making progress bar: a schedule of 45.6 (%) becomes 456 of a
     * maximum of 100 * limit1000c = 1000.
     */
    public static int limit1000c = 10;

    public static int maxCacheCount = 5000;
    public static IndexCallback indexCallback;
    public static ErrorCallback errorCallback;
    public static PayPageInterface payPageInterface;
    public static int defaultErrorTimeout = 1000;

    /** Shortest story script, in counted characters; a shorter one gets the short-script reminder. */
    public static int minScriptLength = 10;
    /** The novel (book) the story video being made comes from; 0 for none. */
    public static int currentBookId;
    /** Longest story script, in counted characters ("字数不能超过5000字"). */
    public static int maxScriptLength = 5000;
    /** A loaded book this long or longer gets the script page's over-length tip (as maxScriptLength). */
    public static int maxWordCount = 5000;
    /** Beyond this many characters the AI script conversation starts over (its history is cleared). */
    public static int maxContextLength = 5000;

    public static int thresholdChars = 550;
    public static int thresholdChars2 = 200;

    public static int limit100 = 100;
    public static int limit1000 = 1000;
    public static int limit10 = 10;
    public static int limit30 = 30;
    public static int maxLength1000 = 1000;
    public static int maxCount1000 = 1000;

    /**
     * Function ids that have no HomeTab entry. getFuncDailyLimit, getFuncUseCount, canUseFunc and
     * updateFuncUseCount compare ids against these values, so changing one moves that function to
     * another quota.
     */
    public static int funcIdTool = 30;

    public static int funcIdSpecialA = 31;
    public static int funcIdVideoAlt = 41;

    public static int funcIdChannelSpecific = 32;
    public static int funcIdOther = 33;
    public static int funcIdDrawingA = 34;
    public static int funcIdDrawingB = 35;
    public static int funcIdDrawingC = 40;
    public static int funcIdSpecialB = 36;
    public static int funcIdSpecialC = 37;
    public static int funcIdSpecialD = 38;
    public static int funcIdBlessing = 39;
    /**
     * The label strings here and below are keys into the user bean's personalCollect map;
     * getPersonalCollectStr, updatePersonalCollect and recordOppoBiometricCollect look entries up
     * by these exact texts.
     */
    public static String imeiLabel = "IMEI";

    public static int funcIdSpecialE = 51;
    public static String phoneNumberLabel = "手机号";
    public static String biometricInfoLabel = "生物信息";
    public static String oaidLabel = "OAID";
    public static String deviceOsLabel = "设备操作系统";
    public static String systemVersionLabel = "系统版本信息";
    public static String screenResolutionLabel = "屏幕分辨率";
    public static String deviceModelLabel = "设备型号";

    public static String macAddressLabel = "MAC 地址";
    public static String androidIdLabel = "AndroidID";
    public static String appNameLabel = "App名称";
    public static String channelLabel = "App下载渠道";
    public static String appVersionLabel = "App版本号";

    /**
     * isVideoExpired treats a local video file smaller than this many bytes (1 KiB) as not made.
     */
    public static int minVideoBytes = 1024 ;
    /** AI trailer: progress units per percent, materials a trailer may hold, videos among them. */
    public static int limit1000b = 10;
    public static int MAX_MATERIAL_COUNT = 20;
    public static int maxVideoCount = 3;
    public static String insufficientPointsMsg = "点数不足";
    public static long requestTimeoutMs = 3_000;
    public static int unusedCounter = 0;
    public static boolean enabledFlag = true;
    /**
     * 24 * 7 = 168 hours, the age at which isVideoExpired gives up on a video whose file is
     * missing.
     */
    public static long expireHours = 24 * 7;
    public static boolean defaultOffFlag = false;
    /**
     * appendAiSuffix adds this text to generated content.
     */
    public  static  String aiGeneratedSuffix = "(AI生成)";

    public static List<FunGuideWords> funGuideWordsList;
    /**
     * In-memory copy behind getUserBean, null until the first read; setting it back to null makes
     * the next getUserBean reload it from preferences.
     */
    public static UserBean cachedUserBean;
    /**
     * The onboarding screen showing the guide steps now; a step tells it which step comes next
     * (IndexCallback.onIndex).
     */
    public static app.anim.base.IndexCallback payCallback;
    /**
     * Filled on the first getReplaceRules call and returned as-is afterwards.
     */
    public static List<ReplaceRuleEntity> replaceRules;


    /**
     * Shared parser for the JSON settings that are stored outside the user bean and for the
     * pic-sing mode.
     */
    public static final JsonParser jsonHelper = new JsonParser();

    public static int pendingRetry = 0;
    public static int pendingCount = 0;

    public static Contact.PicBornSinglePicCallBack picBornSinglePicCallback;

    /**
     * Replaced as a whole by setIncantationList; getIncantation searches it before falling back to
     * PromptType.
     */
    public static List<IncantationBean> incantationList = new ArrayList();

    public static DoneCallback webCallback;

    public static RefreshCallback dialogCallback;
    public static AdCallback adCallback;

    public static ArrayList emptyList = new ArrayList();



    /**
     * Returns true in three cases, checked in order. First, the JVM http proxy properties name a
     * host and a port. Second, a VPN network is connected. Third, when neither holds, the audit
     * flag read with AppPrefs.getAudit(0) is 0 or ColorUtils2.auditMode is 1. The first two cases
     * also send a vpn_wifi log event carrying wifi or vpn.
     */
    public static boolean isProxyEnabled() {
        // The front activity serves both as the Context for logEvent and as the source of the
        // connectivity service. If it is null, the VPN step throws, and the catch turns that into
        // false.
        Activity act = AppBootstrap.getCurrentActivity();
        boolean isProxy = false;
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPortStr = System.getProperty("http.proxyPort");
        // A missing port property becomes -1, which counts as no proxy even when a host is set.
        int proxyPort = Integer.parseInt(proxyPortStr == null ? "-1" : proxyPortStr);
        isProxy = !TextUtils.isEmpty(proxyHost) && proxyPort != -1;
        if (isProxy) {
            logEvent(act, "vpn_wifi", "&wifi=true");
        }
        if (isProxy) {
            return true;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null when the device has no VPN network at all.
            NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            isProxy = (info != null && info.isConnected());
            if (isProxy) {
                logEvent(act, "vpn_wifi", "&vpn=true");
            }
        } catch (Exception ignore) {
            isProxy = false;
        }
        if (isProxy) {
            return true;
        }
        return AppPrefs.getAudit(0) == 0 || ColorUtils2.auditMode == 1;
    }


    /**
     * Gives the daily free-use limit for a function id, where -1 means unlimited. Each listed id
     * has its own VIP and non-VIP value, and an id not listed falls to the last line: -1 for VIP,
     * otherwise 1. For example, a non-VIP user gets 2 for the AI chat tab and 3 for
     * funcIdSpecialA, while a VIP user gets 150 for the chat tab.
     */
    public static int getFuncDailyLimit(int function_id) {
        boolean vip = isVip();
        if (function_id == HomeTab.AI_TOOL.id) return vip ? 150 : 2;
        if (function_id == HomeTab.AI_CHAT.id) return vip ? 150 : 2;
        if (function_id == funcIdSpecialA) return vip ? -1 : 3;
        if (function_id == funcIdTool) return vip ? -1 : 4;
        if (function_id == funcIdSpecialE) return vip ? -1 : 3;
        // The two video ids: for non-VIP users the limit is 1 when shouldAudit(AuditWay.Audit) is
        // true and 0 otherwise.
        if (function_id == HomeTab.AI_VIDEO.id || function_id == funcIdVideoAlt) {
            if (vip) return -1;
            else return shouldAudit(AuditWay.Audit) ? 1 : 0;
        }
        // For non-VIP users, one channel value gets 3 uses a day and every other channel gets 10.
        if (function_id == funcIdChannelSpecific) {
            if (vip) return -1;
            else return getUmChannel().equals("moying") ? 3 : 10;
        }

        // The three drawing variants share the AI drawing tab's limit by calling this method again
        // with that tab's id.
        if (function_id == funcIdDrawingA) return getFuncDailyLimit(HomeTab.AI_DRAWING.id);
        if (function_id == funcIdDrawingC) return getFuncDailyLimit(HomeTab.AI_DRAWING.id);
        if (function_id == funcIdDrawingB) return getFuncDailyLimit(HomeTab.AI_DRAWING.id);
        if (function_id == HomeTab.AI_MUSIC.id) return vip ? -1 : 0;
        if (function_id == HomeTab.AI_PIC_DANCE.id) return vip ? -1 : 0;
        if (function_id == funcIdSpecialB) return vip ? -1 : 3;
        if (function_id == funcIdSpecialC || function_id == funcIdSpecialD)
            return vip ? -1 : 0;

        if (function_id == HomeTab.AI_IMG_VIDEO.id) return vip ? -1 : 0;
        if (function_id == HomeTab.AI_PERSON.id) return vip ? -1 : 0;
        if (function_id == HomeTab.AI_PIC_SING.id) return vip ? -1 : 0;
        if (function_id == funcIdBlessing) return vip ? -1 : 3;

        if (function_id == HomeTab.AI_PIC_ENHANCE.id) return vip ? -1 : 0;
        if (function_id == HomeTab.AI_PIC_MOSAIC.id) return vip ? -1 : 0;
        if (function_id == HomeTab.AI_PPT_FILE.id) return vip ? -1 : 0;
        if (function_id == HomeTab.AI_BLESSING.id) return vip ? -1 : 0;
        if (function_id == HomeTab.AI_TRAILER.id) return vip ? -1 : 0;
        if (function_id == HomeTab.AI_Novel_Tweet.id) return vip ? -1 : 0;
        return vip ? -1 : 1;
    }

    /**
     * Loads every TaskEntity and scans for an equal taskID, returning the first match or null. It
     * opens the shared DAO session first if none exists, so it works even before anything else has
     * touched the database.
     */
    public static TaskEntity findTaskById(String taskId) {
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        List<TaskEntity> list = DbMigrationHelper.daoSession.taskEntityDao.loadAll();
        for (TaskEntity t : list) {
            if (t.taskID.equals(taskId)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Same lookup as findTaskById, over the trailer task table.
     */
    public static TrailerTaskEntity findTrailerTaskById(String taskId) {
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        List<TrailerTaskEntity> list = DbMigrationHelper.daoSession.trailerTaskDao.loadAll();
        for (TrailerTaskEntity t : list) {
            if (t.taskID.equals(taskId)) {
                return t;
            }
        }
        return null;
    }

    /**
     * The watched state is one preference string of task ids separated by '|'; a task counts as
     * watched when any piece equals its id exactly.
     */
    public static boolean isVideoWatched(String taskID) {
        String state = AppPrefs.getPreferences().getString("VIDEOWATCHSTATE", "");
        String[] arr = state.split("\\|");
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(taskID)) {
                return true;
            }
        }
        return false;
    }


    /**
     * A video is not expired while its task exists and the file holds at least minVideoBytes.
     * Otherwise it is expired once 168 h (604,800,000 ms) have passed since addTime: added 8 days
     * ago gives true, 6 days ago gives false.
     */
    public static boolean isVideoExpired(VideoDetailEntity mine) {
        TaskEntity task = findTaskById(mine.taskId);
        boolean fileSuccess = task != null && FileUtils.exists(task.videoPath) &&  FileUtils.getFileSize(task.videoPath) >= minVideoBytes;
        if (fileSuccess) return false;
        return System.currentTimeMillis() - CommonUtils.parseDateTime(mine.addTime)  >= expireHours * 60L * 60L * 1000L;
    }


    /* 通用上报 */
    public static void reportPayment(int eventID) {
        // Posts a payment-behaviour event only when the bean's isReportPayment is 1, and does
        // nothing otherwise. The registration date goes as yyyyMMdd, and sort carries
        // elapsedRealtime, the milliseconds since boot. The call is enqueued, so this method
        // returns at once, and GradientCurveCallback gets the outcome together with the same
        // frontTag and eventID.
        int frontTag = getFrontTag();
        int type = getUserBean().reportState;
        if (getUserBean().isReportPayment == 1) {
            ActivityStackManage manage = ActivityStackManage.getInstance();
            FormBody body = new FormBody.Builder()
                    .add("userCode", getUserCode())
                    .add("appCode", "deepstory")
                    .add("regShortDate", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(AppPrefs.getRegisterTimeMillis())))
                    .add("fromType", String.valueOf(frontTag))
                    .add("eventID", String.valueOf(eventID))
                    .add("dramaID", String.valueOf(0))
                    .add("sort", String.valueOf(SystemClock.elapsedRealtime()))
                    .add("versionCode", String.valueOf(CommonUtils.getVersionCode(manage.application)))
                    .build();
            //上报
            Request request = new Request.Builder().post(body).url("https://callback.report.example/service/paybehavelog").build();
            Call httpCall = DataService.getOkHttpClient().newCall(request);
            httpCall.enqueue(new GradientCurveCallback(frontTag, eventID));
        }
    }

    /**
     * Sends the same GET log request as logEvent, but with a user code from the caller and the
     * application context for the version code. extra is appended verbatim after defineParam=, so
     * text such as "&wifi=true" becomes further query parameters; no value is URL-encoded here.
     */
    public static void logEventWithUserCode(String event, String usercode, String extra) {
        String url = "https://log.stats.example:8082/translationao" + String.format("?usercode=%s&versioncode=%s&channel=%s&action=%s&time=%s&appcode=%s&defineParam=%s", usercode, String.valueOf(CommonUtils.getVersionCode(AppBootstrap.app)), CommonUtils.getChannel(), event, System.currentTimeMillis(), "deepstory", extra)
                ;
        DataService.getOkHttpClient().newCall(new Request.Builder().get()
                        .url(url).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed log request is dropped; nothing retries it.
                        Objects.toString(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Reading the body with string() consumes it to the end and closes it; the
                        // text itself is not used.
                        String responseStr = response.body().string();

                    }
                });
    }

    /**
     * Logs an action with no extra parameters.
     */
    public static void logAction(Context context, String action) {
        logEvent(context, action, "");
    }

    /**
     * Builds the log URL from the user code, version code, channel, action, the current time in
     * milliseconds and the app code, then enqueues a GET. getUserCode may create and save a user
     * code on its first use.
     */
    public static void logEvent(Context context, String event, String extra) {
        String url = "https://log.stats.example:8082/translationao" + String.format("?usercode=%s&versioncode=%s&channel=%s&action=%s&time=%s&appcode=%s&defineParam=%s", getUserCode(), String.valueOf(CommonUtils.getVersionCode(context)), CommonUtils.getChannel(), event, System.currentTimeMillis(), "deepstory", extra)
                ;

        DataService.getOkHttpClient().newCall(new Request.Builder().get()
                        .url(url).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Objects.toString(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseStr = response.body().string();
                    }
                });
    }

    public static void reportRequestError(String methodName, String message) {
        reportRequestErrorDetail(methodName, message, "");
    }

    /**
     * Cuts messages longer than 100 characters to their first 100 before URL-encoding: a
     * 250-character message sends only its first 100. The method name and extra are not encoded
     * and go straight into the query.
     */
    public static void reportRequestErrorDetail(String methodName, String message, String extra) {
        // 最大长度为 100
        if (!TextUtils.isEmpty(message) && message.length() > 100) {
            message = message.substring(0, 100); // 截取前100个字符
        }
        logEvent(AppBootstrap.app, "requestError", "&method=" + methodName + "&msg=" + (TextUtils.isEmpty(message) ? "" : CommonUtils.urlEncode(message)) + extra);
    }


    /**
     * Loads the user's profile again (VIP, points ...) into the saved user bean, as after a task
     * spent points. No page is told of the result.
     */
    public static void refreshUserInfo() {
        new BasePresenter(null).getUserInfo(null);
    }

    /** The saved user bean, under the name the personal centre's user-info step reads (loginWay). */
    public static UserBean getLoginInfo() {
        return getUserBean();
    }

    /** refreshUserInfo under the name the picture-sing result calls. */
    public static void updateUserInfo() {
        refreshUserInfo();
    }

    /**
     * Acts only for one channel value and returns at once elsewhere. It adds one to the biometric
     * label's count, starting from 0 when the label is absent, stores a fixed description text and
     * saves the bean.
     */
    public static void recordOppoBiometricCollect() {
        if (!getUmChannel().equals("oppo")) {
            return;
        }
        CollectInfo info = getUserBean().personalCollect.get(biometricInfoLabel);
        if (info == null) info = new CollectInfo();
        CollectInfo info2 = new CollectInfo();
        info2.setCollectCount(info.getCollectCount() + 1 );
        info2.setCollectStr("人脸、人声等生物信息");
        getUserBean().personalCollect.put(biometricInfoLabel, info2);
        saveUserBean();
    }

    /**
     * A new label or a changed string restarts the count at 1, and a repeat of the same string
     * adds 1, except for appVersionLabel, which stays at 1. For example, one model string reported
     * three times gives 3, and a different string after that gives 1. The entry is replaced by a
     * new CollectInfo each time.
     */
    public static void updatePersonalCollect(String label, String collectStr) {
        CollectInfo info = getUserBean().personalCollect.get(label);
        CollectInfo info2 = new CollectInfo();
        if (info == null || !collectStr.equals(info.getCollectStr())) {
            info2.setCollectCount(1);
        } else if (label.equals(appVersionLabel)) {
            // 版本号相同时不累加
            info2.setCollectCount(1);
        } else {
            info2.setCollectCount(info.getCollectCount() + 1);
        }
        info2.setCollectStr(collectStr);
        getUserBean().personalCollect.put(label, info2);
        saveUserBean();
    }

    /** Debug mode: switched on from the AI video function test page. */
    public static boolean isDebugMode() {
        return getUserBean().isMoyingDebugTest;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean isToutiaoOrAttributed() {
        return getUserBean().attributionWay == 1 || "toutiao".equals(getUmChannel());
    }
    /** The debug channel, where a positive model-use period is cut to a few minutes. */
    public static boolean isSpecialChannel() {
        return getUmChannel().equals("mytiaoshi");
    }

    public static boolean isHuaweiChannel() {
        return getUmChannel().equals("huawei");
    }
    /**
     * True when any cached MellaZoDbDataEntity row has dataType 2 and its pic-born loading flag
     * set; rows of other data types are ignored.
     */
    public static boolean hasLoadingPicBorn() {
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        List<MellaZoDbDataEntity> dbCacheList = DbMigrationHelper.daoSession.mellaZoDbDataEntityDao.loadAll();
        if (dbCacheList.isEmpty()) return false;
        for (int i = 0; i < dbCacheList.size(); i++) {
            MellaZoDbDataEntity entity = dbCacheList.get(i);
            if (entity.getIsPicBornLoading() && entity.dataType == 2) {
                return true;
            }
        }
        return false;
    }
    /**
     * Computes whether the daily free uses are spent and no points cover the function. For
     * point-charged ids (the chat, tool and assistant tabs, funcIdSpecialA, funcIdTool and
     * funcIdChannelSpecific), any positive points or an unlimited (-1) limit gives false;
     * otherwise the result is true once usedAmount reaches the limit. Example: a non-VIP user with
     * 0 points, chat limit 2, chat and tool used 2 times in total, gets true.
     */
    public static boolean canUseFunc(int function_id) {
        String phone = getUserBean().phoneNum;
        int usedAmount = getFuncUseCount(function_id);
        int limitAmount = getFuncDailyLimit(function_id);
        int point = getUserPoints();
        if (!TextUtils.isEmpty(phone)) {
            phone.contains("100123456");
        }

        boolean isNeedPoint = function_id == HomeTab.AI_TOOL.id
                || function_id == HomeTab.AI_CHAT.id
                || function_id == HomeTab.AI_ASSISTANT.id
                || function_id == funcIdSpecialA
                || function_id == funcIdTool
                || function_id == funcIdChannelSpecific;
        if (isNeedPoint) {
            if (point > 0) {
                return false;
            }
            if (limitAmount == -1) {
                return false;
            }
            return usedAmount >= limitAmount;
        }
        if (usedAmount >= limitAmount) {
            return point <= 0;
        }
        return false;
    }

    public static void setImgVideoBornInlineId(int inlineId) {
        synchronized (Integer.valueOf(getUserBean().imgVideoBornInlineId)) {
            getUserBean().imgVideoBornInlineId = inlineId;
            saveUserBean();
        }
    }


    public static int getImgVideoBornInlineId() {
        return getUserBean().imgVideoBornInlineId;
    }

    /**
     * VIP when the stored user_vip preference is positive or the user has any points, so points
     * above 0 alone make a user VIP here.
     */
    public static boolean isVip() {
        int point = getUserPoints();
        return AppPrefs.getPreferences().getInt("user_vip", 0) > 0 || point > 0;
    }

    /** The points a function costs are shown only to users who pay with points, the VIP ones. */
    public static boolean isPointsEnabled() {
        return isVip();
    }

    /**
     * Plain substring checks against a fixed set of refusal phrases; a single match is enough for
     * true, and a null text throws.
     */
    public static boolean containsViolationText(String text) {
        return text.contains("违反法律法规")
                || text.contains("根据相关法律")
                || text.contains("造成负面影响")
                || text.contains("为您提供帮助")
                || text.contains("让人感到不适")
                || text.contains("由于您")
                || text.contains("我建议您")
                || text.contains("反动")
                || text.contains("不能提供")
                || text.contains("无法提供");
    }

    /**
     * Any text containing "http" is true, which covers every "https" link as well.
     */
    public static boolean containsHttpUrl(String text) {
        return text.contains("https") || text.contains("http");
    }

    /**
     * Compares only the day of the month of now with the day of the month of lastUseTimeMillis,
     * both in the default time zone. Example: last use on the 5th at 23:00 and now the 6th gives 6
     * - 5 = 1, so true; a use earlier on the same day gives 0, so false.
     */
    public static boolean isNewDaySinceLastUse() {
        long lastUseTime = getUserBean().lastUseTimeMillis;
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String formattedDate = sdf.format(new Date(lastUseTime));
        int lastUsedDay = Integer.parseInt(formattedDate);
        int daysSinceLastUse = today - lastUsedDay;
        return daysSinceLastUse != 0;
    }

    /**
     * Finds the first entry "type_taskId_novelTweetId" with a matching type and novelTweetId and
     * removes its text from the stored list with String.replace. The comma next to it stays, which
     * the readers tolerate because they skip empty pieces. With no match, the stored value is
     * written back unchanged.
     */
    public static void removeNovelTweetTask(int type, int novelTweetId) {
        SharedPreferences pref = AppPrefs.getPreferences();
        String taskId = pref.getString("novel_tweet_makeing_taskId", "");
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        String[] splits = taskId.split(",");
        String contain = "";
        for (String s : splits) {
            if (!TextUtils.isEmpty(s)) {
                String[] task = s.split("_");
                // Only pieces of exactly three parts count, so an entry whose taskId contains '_'
                // is never matched.
                if (task.length == 3) {
                    if (String.valueOf(type).equals(task[0]) && String.valueOf(novelTweetId).equals(task[2])) {
                        contain = s;
                        break;
                    }
                }
            }
        }
        AppPrefs.setNovelTweetTaskId(TextUtils.isEmpty(contain) ? taskId : taskId.replace(contain, ""));
    }

    /**
     * Keeps one entry per (type, novelTweetId). The first save writes a lone entry, a later save
     * for a new pair appends ",entry", and a save for a known pair replaces that entry's text.
     * Example: type 1, task "abc", novel 42 stores "1_abc_42"; saving task "xyz" for the same pair
     * turns it into "1_xyz_42".
     */
    public static void saveNovelTweetTask(int type, int novelTweetId, String taskId) {
        SharedPreferences pref = AppPrefs.getPreferences();
        String taskExisted = pref.getString("novel_tweet_makeing_taskId", "");
        if (TextUtils.isEmpty(taskExisted)) {
            AppPrefs.setNovelTweetTaskId(type + "_" +  taskId + "_" +  novelTweetId);
        } else {
            String contain = "";
            String[] splits = taskExisted.split(",");
            for (String s : splits) {
                if (!TextUtils.isEmpty(s)) {
                    String[] task = s.split("_");
                    if (task.length == 3) {
                        if (String.valueOf(type).equals(task[0]) && String.valueOf(novelTweetId).equals(task[2])) {
                            contain = s;
                            break;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(contain)) {
                AppPrefs.setNovelTweetTaskId(taskExisted+ "," + type + "_" +  taskId + "_" +  novelTweetId);
            } else {
                AppPrefs.setNovelTweetTaskId(taskExisted.replace(contain, type + "_" +  taskId + "_" +  novelTweetId));
            }
        }
    }

    public static boolean isHailuoSwitchOn() {
        return UserManage.getUserBean().hailuoSwitch == 1;
    }

    public static void setPictureSize(PictureSizeEntity ratio) {
        UserManage.getUserBean().pictureSizeEntity = ratio;
        UserManage.saveUserBean();
    }

    public static void setPictureOldModel(VideoStyleEnum pictureOldModel) {
        UserManage.getUserBean().pictureOldModel = pictureOldModel;
        UserManage.saveUserBean();
    }

    public static void setHadGuideFinish(boolean flag) {
        UserManage.getUserBean().hadGuideFinish = flag;
        UserManage.saveUserBean();
    }

    public static int getUserSameNum() {
        return getUserBean().userSameNum;
    }

    public static void setUserSameNum(int num) {
        getUserBean().userSameNum = num;
        saveUserBean();
    }

    /**
     * Shows the authorisation prompt first, and only on consent launches the system request for
     * all the given permissions. On refusal with forceReq, the activity in front at that moment is
     * finished, which may not be the one passed in; without forceReq a refusal does nothing.
     */
    public static void requestPermissionsOrExit(Activity activity, ActivityResultLauncher<String[]> requestPermissionLauncher, String msg, boolean forceReq, String... permissions) {
        RemindDialogs.showAuthorizePopup(activity, msg, granted -> {
            if (granted) {
                requestPermissionLauncher.launch(permissions);
            } else if (forceReq) {
                AppBootstrap.getCurrentActivity().finish();
            }
        });

    }

    /**
     * Chooses an agreement page by a substring of the title, tested in order: user agreement,
     * privacy policy, membership service agreement. Any other title gets getVipAgreementUrl. A
     * null or empty title throws NullPointerException with a message asking for the agreement
     * name.
     */
    public static String getAgreementUrl(String title) {
        String ret;
        if (TextUtils.isEmpty(title)) {
            throw new NullPointerException("请传入协议名称");
        }
        if (title.contains("用户协议")) {
            ret = "https://xy.agreement.example/AiUserAgreement?a=deepstory";
        } else if (title.contains("隐私政策")) {
            ret = "https://xy.agreement.example/privacyAgreement?a=deepstory&t=5";
        } else if (title.contains("会员服务协议")) {
            ret = "https://xy.agreement.example/PayAgreement?a=deepstory";
        } else {
            ret = getVipAgreementUrl();
        }
        return ret;
    }

    /**
     * Points come only from the cached bean, which refreshUserInfo updates; isVip and canUseFunc
     * both depend on this value.
     */
    public static int getUserPoints() {
        return getUserBean().userPoints;
    }


    /**
     * Counts sit in funcUseCountMap under the id as a string, and a missing key counts as 0. The
     * drawing variant ids read the drawing tab's count, and funcIdVideoAlt reads the video tab's.
     * Chat and tool return the sum of both their counts (chat 1 and tool 1 give 2), matching the
     * limit they share.
     */
    public static int getFuncUseCount(int function_id) {
        HashMap<String, Integer> map = getUserBean().funcUseCountMap;
        int funcId = function_id;
        if (funcId == UserManage.funcIdDrawingB || funcId == UserManage.funcIdDrawingA || funcId == funcIdDrawingC) {
            funcId = HomeTab.AI_DRAWING.id;
        }
        if (funcId == UserManage.funcIdVideoAlt) {
            funcId = HomeTab.AI_VIDEO.id;
        }
        if (funcId == HomeTab.AI_CHAT.id || funcId == HomeTab.AI_TOOL.id) {
            Integer aiChatCount = map.get(String.valueOf(HomeTab.AI_CHAT.id));
            Integer aiCreatCount = map.get(String.valueOf(HomeTab.AI_TOOL.id));
            return CommonUtils.toInt(aiChatCount) + CommonUtils.toInt(aiCreatCount);
        }

        Integer count = map.get(String.valueOf(funcId));
        return count == null ? 0 : count;
    }


    /**
     * The URL carries the user bean's subscription price as sub_p.
     */
    public static String getVipAgreementUrl() {
        StringBuilder b = new StringBuilder();
        b.append("https://xy.agreement.example/vipAgreement?a=deepstory&sub_p=");
        b.append(UserManage.getUserBean().subOGoodsPrice);
        return b.toString();
    }

    /**
     * Agent 2 becomes 34 when the v2 script model is on. The method looks first in the
     * server-supplied incantationList, then falls back to the PromptType constant with that id and
     * builds a fresh IncantationBean from that constant's prompt, system content and id.
     */
    public static IncantationBean getIncantation(int agentID) {
        if (agentID == 2 && isScriptModelV2()) {
            agentID = 34;
        }
        for (IncantationBean temp : incantationList) {
            if (temp.getId() == agentID) {
                temp.getIncantation();
                return temp;
            }
        }
        //从配置中获取
        PromptType agent = null;
        for (PromptType temp : PromptType.values()) {
            if (temp.id == agentID) {
                agent = temp;
                break;
            }
        }
        Objects.toString(agent);

        IncantationBean incantationBean = new IncantationBean();
        incantationBean.setIncantation(agent.incantation);
        incantationBean.setSystemContent(agent.systemContent);
        incantationBean.setId(agent.id);
        return incantationBean;
    }


    /**
     * Each AuditWay has its own rule, and most test a channel and whether AppPrefs.getAudit(1) is
     * 0. Chat, Login, WaterMark and SecondVipPop can be true only on one channel each, and Vip
     * only on one channel, where it uses isProxyEnabled. Audit has rules for three channels; on
     * any other channel it falls through to the final default, as does a way not listed.
     */
    public static boolean shouldAudit(AuditWay auditWay) {
        if (auditWay == AuditWay.Chat) {
            return getUmChannel().equals("xiaomi") && AppPrefs.getAudit(1) == 0;
        }
        if (auditWay == AuditWay.Vip) {

            if (getUmChannel().equals("vivo")) {
                return isProxyEnabled();
            }

            return false;
        }
        if (auditWay == AuditWay.Login) {
            return isHuaweiChannel() && (AppPrefs.getAudit(1) == 0 || ColorUtils2.auditMode == 1);
        }
        if (auditWay == AuditWay.WaterMark) {
            return getUmChannel().equals("oppo") && AppPrefs.getAudit(1) == 0;
        }
        if (auditWay == AuditWay.Audit) {

            if (getUmChannel().equals("vivo")) {
                return isProxyEnabled();
            }

            if (isHuaweiChannel()) {
                return (AppPrefs.getAudit(1) == 0 || ColorUtils2.auditMode == 1);
            }


            if (getUmChannel().equals("oppo")) {
                return AppPrefs.getAudit(1) == 0;
            }

        }

        if (auditWay == AuditWay.SecondVipPop) {
            return isHuaweiChannel() && AppPrefs.getAudit(1) == 0;
        }
        // The default for ways not handled above and for Audit on other channels.
        return AppPrefs.getAudit(1) == 0;
    }

    public static boolean isSubOn() {
        return getUserBean().subOnOff;
    }

    /**
     * The VIP page's keep-you dialog is shown at most once a day: true when it was already shown
     * today; otherwise today is recorded (it is being shown now) and false is returned.
     */
    public static boolean isRetainShown() {
        // Today's date as yyyy-MM-dd in the default time zone. apply changes the in-memory
        // preferences at once, so a second call in the same day sees the new value even before the
        // disk write ends.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        if (today.equals(AppPrefs.getPreferences().getString("vip_retain_shown_day", ""))) {
            return true;
        }
        AppPrefs.getPreferences().edit().putString("vip_retain_shown_day", today).apply();
        return false;
    }

    public static boolean isBasicUserState() {
        return AppPrefs.getUserState() == 0 || AppPrefs.getUserState() == 2;
    }

    /** True when the script is too long to keep as conversation context (maxContextLength). */
    public static boolean isContextExceeded(String script) {
        return script != null && getTrimmedLength(script) > maxContextLength;
    }

    public static int getTrimmedLength(String content) {
        return  removeWhitespace(content).length();
    }

    /**
     * Removes only line feeds and plain spaces; tabs, carriage returns and full-width spaces
     * remain. Example: "ab c\nd" gives "abcd", length 4.
     */
    public static String removeWhitespace(String str) {
        return str.replaceAll("\n", "").replaceAll(" ", "");
    }
    public static int getAiDrawPerPoints() {
        return getUserBean().aiDrawPerPoints;
    }

    /**
     * True only for ad type 14 or 3 when the attribution way is 1 or 2.
     */
    public static boolean isAdAttributionMatch() {
        int adType = getUserBean().attributionAdType;
        return (adType == 14 || adType == 3) && isAttributionPaid();
    }

    public static boolean isAttributionPaid() {
        int attributionWay = getUserBean().attributionWay;
        return getUserBean().attributionWay == 1 || getUserBean().attributionWay == 2;
    }

    /**
     * Overwrites the three values, resets abTestId to 0 and then saves the bean.
     */
    public static void setAbTestInfo(int aBTestFlag, int attributionWay, int activeId) {
        UserBean bean = getUserBean();
        bean.abTestFlag = aBTestFlag;
        bean.attributionWay = attributionWay;
        bean.activeTestId = activeId;
        bean.abTestId = 0;
        saveUserBean();
    }

    /**
     * Requires a user state other than 0 and 2, plus one of two channel or attribution checks.
     */
    public static boolean shouldShowVipEntry() {
        return (isHuaweiChannel() || isToutiaoOrAttributed()) && !isBasicUserState();
    }

    /**
     * Returns "无" (none) when the label has no entry, has a count of 0 or has empty text.
     */
    public static String getPersonalCollectStr(String label) {
        UserBean b = getUserBean();
        CollectInfo info = b.personalCollect.get(label);
        if (info == null || info.getCollectCount() == 0 || TextUtils.isEmpty(info.getCollectStr())) {
            return "无";
        }
        return info.getCollectStr();
    }

    public static VideoStyleEnum getPictureOldModel() {
        return getUserBean().pictureOldModel;
    }

    /**
     * Two days is 172,800,000 ms, and a time exactly that old counts as outside the window.
     */
    public static boolean isWithinTwoDays(String addTime) {
        long currentTime = System.currentTimeMillis();
        long targetTime = CommonUtils.parseDateTime(addTime);
        long twoDaysInMillis = 2 * 24 * 60 * 60 * 1000L; // 两天的毫秒数
        return currentTime - targetTime < twoDaysInMillis;
    }

    /**
     * Builds the same log query as logEvent with the action initOaid, then appends each entry of
     * params as &key=value. Keys and values are cast to String, so a non-String entry throws
     * ClassCastException, and nothing is URL-encoded.
     */
    public static void initOaidLog(SplashActivity splashActivity, HashMap params) {

        String usercode = getUserCode();
        String versioncode = String.valueOf(CommonUtils.getVersionCode(splashActivity));
        String channel = CommonUtils.getChannel();
        String action = "initOaid";
        String time = String.valueOf(System.currentTimeMillis());
        String appcode = "deepstory";
        StringBuilder defineURL = new StringBuilder(String.format("?usercode=%s&versioncode=%s&channel=%s&action=%s&time=%s&appcode=%s", usercode, versioncode, channel, action, time, appcode))
                ;
        // 拼接入参参数
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            defineURL.append("&").append((String) entry.getKey()).append("=").append((String) entry.getValue());
        }
        Call log = DataService.getOkHttpClient().newCall(new Request.Builder().get()
                .url("https://log.stats.example:8082/translationao" + defineURL).build());
        // 在后台执行请求
        log.enqueue(new LogResponseCallback());
    }


    /** The figure made first is the one selected: setSelectedApCharacterTaskId. */
    public static void saveTaskId(String taskId) {
        setSelectedApCharacterTaskId(taskId);
    }

    public static void setSelectedApCharacterTaskId(String aPCharacterTaskId) {
        UserManage.getUserBean().selectedAPCharacterTaskId = aPCharacterTaskId;
        UserManage.saveUserBean();
    }

    /**
     * Returns a new list of the five making-stage labels on each call, in the order they are
     * added.
     */
    public static ArrayList getVideoMakingStatusList() {
        ArrayList list = new ArrayList();
        list.add("视频镜头适配中");
        list.add("视频生成中");
        list.add("合成视频中");
        list.add("添加字幕中");
        list.add("添加配音中");
        return list;
    }

    /**
     * Replaces the whole list with the parsed JSON.
     */
    public static void setIncantationList(String json) {
        incantationList = (List) CommonHelpers.fromJson(json, new TypeToken<List<IncantationBean>>() {
        }.getType());
    }

    /**
     * Replaces funGuideWordsList only when the response's code is 1. A parse error or a missing
     * code ends in the empty catch, which leaves the previous list as it was.
     */
    public static void setFunGuideWords(String json) {
        try {
            com.alibaba.fastjson.JSONObject fields = com.alibaba.fastjson.JSON.parseObject(json);
            if (fields.getInteger("code").intValue() == 1) {
                String result = fields.getString("result");
                funGuideWordsList = (List) new JsonParser().parseType(result, new TypeToken<List<FunGuideWords>>() {
                }.getType());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stamps lastUseTimeMillis, which isNewDaySinceLastUse reads, then adds one to the function's
     * stored count. Drawing variants A and B are stored under the drawing tab's id.
     */
    public static void recordFuncUse(int function_id) {
        long now = System.currentTimeMillis();
        getUserBean().lastUseTimeMillis = now;
        saveUserBean();
        HashMap<String, Integer> map = getUserBean().funcUseCountMap;
        Integer aiDrawingCount = map.get(String.valueOf(function_id));
        int funcId = function_id;
        if (function_id == UserManage.funcIdDrawingB || function_id == UserManage.funcIdDrawingA) {
            funcId = HomeTab.AI_DRAWING.id;
        }
        if (aiDrawingCount == null) {
            aiDrawingCount = 0;
        }
        map.put(String.valueOf(funcId), aiDrawingCount + 1);
        saveUserBean();

    }


    /**
     * Resolution order: the bean's userCode, then the user_code preference, then an id resolved
     * from the stored device key, Android ID, cached MAC and IMEI. The result is written into the
     * bean and saved, so later calls take the first branch.
     */
    public static String getUserCode() {
        String userCode = getUserBean().userCode;

        if (TextUtils.isEmpty(userCode)) {
            userCode = AppPrefs.getPreferences().getString("user_code", "");
            if (TextUtils.isEmpty(userCode)) {
                Application app = ActivityStackManage.getInstance().application;
                String storedDeviceKey = DeviceIdUtils.getStoredDeviceKey(app);
                String androidId = DeviceIdUtils.getAndroidId(app);
                String cachedMac = DeviceIdUtils.getCachedMac(app);
                String imei = DeviceIdUtils.getImeiWithFallback(app);
                userCode = DeviceIdUtils.resolveUserId(storedDeviceKey, androidId, cachedMac, imei);
            }
            getUserBean().userCode = userCode;
            saveUserBean();
        }

        return userCode;
    }

    public static String getUmChannel() {
        String channel = getUserBean().umChannel;
        return channel;
    }

    /**
     * Deletes the video file of each task but keeps the task rows, so isVideoExpired afterwards
     * falls back to its age check. The toast is posted to the UI thread of the front activity, so
     * the method may be called from a background thread.
     */
    public static void clearVideoCache() {
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        List<TaskEntity> list = DbMigrationHelper.daoSession.taskEntityDao.loadAll();
        for (TaskEntity t : list) {
            if (!TextUtils.isEmpty(t.videoPath)) {
                FileUtils.deleteFile(t.videoPath);
            }
        }
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToast("清除成功", 0);
            }
        });
    }


    /**
     * Adds the suffix once: text already ending with it comes back as is, so repeated calls do not
     * stack it, and null or empty text becomes the suffix alone.
     */
    public static String appendAiSuffix(String content) {
        if (TextUtils.isEmpty(content)) {
            return aiGeneratedSuffix;
        }
        if (content.endsWith(aiGeneratedSuffix)) {
            return content;
        }
        return DrmUtils.toStringBuilder(content).append(aiGeneratedSuffix).toString();
    }



    /**
     * Parses the built-in rule JSON on the first call and caches the list in replaceRules. Later
     * calls return the same list object, so changes a caller makes to it last. The rules keep the
     * JSON's order, whose sort values run down from 2500 to 200.
     */
    public static List<ReplaceRuleEntity> getReplaceRules() {
        if (replaceRules != null) return replaceRules;
        String json = "[{\"replaceName\":\"\n\",\"replaceValue\":\"<br/>\",\"replaceType\":\"1\",\"sort\":2500},{\"replaceName\":\"<br />\",\"replaceValue\":\"<br/>\",\"replaceType\":\"1\",\"sort\":2400},{\"replaceName\":\"<br/><strong>\",\"replaceValue\":\"<strong>\",\"replaceType\":\"1\",\"sort\":2300},{\"replaceName\":\"<p>\",\"replaceValue\":\"\",\"replaceType\":\"1\",\"sort\":2200},{\"replaceName\":\"</p>\",\"replaceValue\":\"\",\"replaceType\":\"1\",\"sort\":2100},{\"replaceName\":\"<h1>\",\"replaceValue\":\"<strong>\",\"replaceType\":\"1\",\"sort\":2000},{\"replaceName\":\"</h1>\",\"replaceValue\":\"</strong><br/>\",\"replaceType\":\"1\",\"sort\":1900},{\"replaceName\":\"<h2>\",\"replaceValue\":\"<strong>\",\"replaceType\":\"1\",\"sort\":1800},{\"replaceName\":\"</h2>\",\"replaceValue\":\"</strong><br/>\",\"replaceType\":\"1\",\"sort\":1700},{\"replaceName\":\"<h3>\",\"replaceValue\":\"<strong>\",\"replaceType\":\"1\",\"sort\":1600},{\"replaceName\":\"</h3>\",\"replaceValue\":\"</strong><br/>\",\"replaceType\":\"1\",\"sort\":1500},{\"replaceName\":\"<h4>\",\"replaceValue\":\"<strong>\",\"replaceType\":\"1\",\"sort\":1400},{\"replaceName\":\"</h4>\",\"replaceValue\":\"</strong><br/>\",\"replaceType\":\"1\",\"sort\":1300},{\"replaceName\":\"<h5>\",\"replaceValue\":\"<strong>\",\"replaceType\":\"1\",\"sort\":1200},{\"replaceName\":\"</h5>\",\"replaceValue\":\"</strong><br/>\",\"replaceType\":\"1\",\"sort\":1100},{\"replaceName\":\"<br/><br/>\",\"replaceValue\":\"<br/>\",\"replaceType\":\"1\",\"sort\":1000},{\"replaceName\":\"<hr /><br/><strong>\",\"replaceValue\":\"<hr /><strong>\",\"replaceType\":\"1\",\"sort\":900},{\"replaceName\":\"<ol><br/><li><br/><strong>\",\"replaceValue\":\"<ol><li><strong>\",\"replaceType\":\"1\",\"sort\":800},{\"replaceName\":\"<ul><br/><li>\",\"replaceValue\":\"<ul><li>\",\"replaceType\":\"1\",\"sort\":700},{\"replaceName\":\"<li><br/><strong>\",\"replaceValue\":\"<li><strong>\",\"replaceType\":\"1\",\"sort\":600},{\"replaceName\":\"</ul><br/><strong>\",\"replaceValue\":\"</ul><strong>\",\"replaceType\":\"1\",\"sort\":500},{\"replaceName\":\"<br/>：\",\"replaceValue\":\"：<br/>\",\"replaceType\":\"1\",\"sort\":400},{\"replaceName\":\"<table><br/>\",\"replaceValue\":\"<table>\",\"replaceType\":\"1\",\"sort\":300},{\"replaceName\":\"<br/><tr>\",\"replaceValue\":\"<tr>\",\"replaceType\":\"1\",\"sort\":200}]";
        Type type = new TypeToken<List<ReplaceRuleEntity>>() {
        }.getType();
        replaceRules = (List) CommonHelpers.fromJson(json, type);
        return replaceRules;
    }


    /**
     * Returns the middle part of the first matching entry, or an empty string when no entry
     * matches. Example: with "1_abc_42,2_def_7" stored, type 2 and id 7 give "def".
     */
    public static String getNovelTweetTaskId(int type, int novelTweetId) {
        SharedPreferences pref = AppPrefs.getPreferences();
        String taskId = pref.getString("novel_tweet_makeing_taskId", "");
        if (TextUtils.isEmpty(taskId)) return "";
        String[] splits = taskId.split(",");
        for (String s : splits) {
            if (!TextUtils.isEmpty(s)) {
                String[] task = s.split("_");
                if (task.length == 3) {
                    if (String.valueOf(type).equals(task[0]) && String.valueOf(novelTweetId).equals(task[2])) {
                        return task[1];
                    }
                }
            }
        }
        return "";
    }

    public static boolean isMoyingChannel() {
        return CommonUtils.getChannel().equals("moying");
    }


    public static boolean isScriptModelV2() {
        return getUserBean().scriptModelValV2 == 1;
    }

    /**
     * Null when nothing is stored; otherwise the JSON is parsed on each call into a new object.
     */
    public static PlayGuideDataEntity getPlayGuideData() {
        if (TextUtils.isEmpty(getUserBean().playGuideDataEntity)) {
            return null;
        }
        return (PlayGuideDataEntity) new JsonParser().parseObject(getUserBean().playGuideDataEntity, PlayGuideDataEntity.class);
    }


    /**
     * The mode is kept as JSON inside the bean; savePicSingSelfMode below serialises the whole
     * object and saves the bean.
     */
    public static CalnoVikSelfMode getPicSingSelfMode() {
        String json = getUserBean().picSingSelfModeJson;
        return (CalnoVikSelfMode) jsonHelper.parseType(json, new TypeToken<CalnoVikSelfMode>() {
        }.getType());
    }

    public static void savePicSingSelfMode(CalnoVikSelfMode ali_usercode) {
        String usercode = jsonHelper.toJson(ali_usercode);
        getUserBean().picSingSelfModeJson = usercode;
        saveUserBean();
    }

    /**
     * reportPayment sends this value as fromType.
     */
    public static void setFrontTag(int frontTag) {
        getUserBean().frontTag = frontTag;
        saveUserBean();
    }

    public static int getFrontTag() {
        return getUserBean().frontTag;
    }

    public static boolean hasNewUser() {
        return getUserBean().hadNewUser;
    }

    /**
     * Written with commit, which writes synchronously, unlike the bean saves, which use apply.
     */
    public static void saveLastTrailerSet(LastTrailerSetEntity text) {
        String json = jsonHelper.toJson(text);
        AppPrefs.getPreferences().edit().putString("last_trailer_set", json).commit();
    }

    public static LastTrailerSetEntity getLastTrailerSet() {
        return (LastTrailerSetEntity) jsonHelper.parseObject(AppPrefs.getPreferences().getString("last_trailer_set", ""), LastTrailerSetEntity.class);
    }

    /**
     * Parsed on each call from the inspiration_ts_data preference.
     */
    public static InspirationTSBean getInspirationTs() {
        String json = AppPrefs.getPreferences().getString("inspiration_ts_data", "");
        InspirationTSBean entity = (InspirationTSBean) jsonHelper.parseObject(json, InspirationTSBean.class);
        return entity;
    }

    public static boolean isMytiaoshiChannel() {
        return CommonUtils.getChannel().equals("mytiaoshi");
    }

    public static boolean isTgSwitchOn() {
        return getUserBean().tgSwitch;
    }

    /**
     * For the listed point-charged ids, the new count is stored only when isNewDaySinceLastUse is
     * true. Any other id is overwritten and saved.
     */
    public static void updateFuncUseCount(int funcId, int count) {
        if (funcId == UserManage.funcIdSpecialA
                || funcId == UserManage.funcIdTool
                || funcId == UserManage.funcIdChannelSpecific
                || funcId == UserManage.funcIdSpecialB
                || funcId == UserManage.funcIdSpecialC
                || funcId == UserManage.funcIdSpecialD
                || funcId == UserManage.funcIdSpecialE) {
            if (isNewDaySinceLastUse()) {
                getUserBean().funcUseCountMap.put(String.valueOf(funcId), count);
            }
        } else {
            HashMap<String, Integer> map = getUserBean().funcUseCountMap;
            map.put(String.valueOf(funcId), count);
            saveUserBean();
        }
    }

    /**
     * Loads the bean lazily from the userBean preference. If the preference is empty, a new bean
     * is created and saved at once. If the JSON cannot be read, a new bean is saved and the
     * unreadable text is reported through DrmUtils.showAppMessage under getUserBeanError.
     */
    public static UserBean getUserBean() {
        if (cachedUserBean == null) {
            String strUserInfo = AppPrefs.getPreferences().getString("userBean", "");
            if (strUserInfo.isEmpty()) {
                // cachedUserBean has to be set before saveUserBean, which serialises only that
                // field.
                cachedUserBean = new UserBean();
                saveUserBean();
            } else {
                try {
                    cachedUserBean = (UserBean) new JsonParser().parseObject(strUserInfo, UserBean.class);
                } catch (Exception e) {
                    cachedUserBean = new UserBean();
                    saveUserBean();
                    DrmUtils.showAppMessage(strUserInfo, DrmUtils.toStringBuilder("&msg="), AppBootstrap.app, "getUserBeanError");

                }
            }
        }
        return cachedUserBean;
    }

    /**
     * Serialises the cached bean and stores it with apply, so the disk write finishes later.
     * Before getUserBean has loaded a bean, this does nothing.
     */
    public static void saveUserBean() {
        UserBean bean = cachedUserBean;
        if (bean != null) {
            String json = new JsonParser().toJson(bean);
            AppPrefs.getPreferences().edit().putString("userBean", json).apply();
        }
    }

    /**
     * Parsed from AppPrefs' recorded last-video setting on each call.
     */
    public static LastVideoSetEntity getLastVideoSet() {
        return (LastVideoSetEntity) jsonHelper.parseObject(AppPrefs.getRecordLastVideoTaskSet(), LastVideoSetEntity.class);
    }

    /** The trailer page's name for the stored user bean (the per-points settings it reads). */
    public static UserBean getConfig() {
        return getUserBean();
    }

    /** The trailer page's name for getTrimmedLength: the text's length without newlines and spaces. */
    public static int getTextCount(String text) {
        return getTrimmedLength(text);
    }

    // ---- Members the app pages read under these names ----

    /** The pay page on screen (VipPayActivity registers itself); the countdown popup pays through it. */
    public static PayPageInterface loginCallback;
    /** Set while the subscription popup must not run its pay-page follow-up; cleared by the pages that use it. */
    public static boolean disabledFlag;

    /** Logged in (user state 0 or 2; -1 is logged out, 1 cancelled). */
    public static boolean isLoggedIn() {
        return isBasicUserState();
    }

    public static boolean isNotLogin() {
        return !isBasicUserState();
    }

    /** Whether the user has a signed (renewing) subscription: a renewal level above 0. */
    public static boolean hasAgreement() {
        return getUserBean().renewalCount > 0;
    }

    /** The inspiration page's task still being made (0 none), kept across page visits. */
    public static int getMakingTaskId() {
        return AppPrefs.getPreferences().getInt("inspiration_making_task_id", 0);
    }

    public static void setMakingTaskId(int taskId) {
        AppPrefs.getPreferences().edit().putInt("inspiration_making_task_id", taskId).apply();
    }

    /** The storyboard page's frame cache: the frame a born reminder shows is kept as the born frame. */
    public static final FrameStore store = new FrameStore();

    /**
     * Stores the frame as JSON in the bean's bornFrameJson; a null frame is stored as an empty
     * string instead.
     */
    public static final class FrameStore {
        public void saveAiStoryEntity(com.prilabex.baselib.entities.AiStoryBoardEntity frame) {
            getUserBean().bornFrameJson = frame == null ? "" : jsonHelper.toJson(frame);
            saveUserBean();
        }
    }

    /** requestPermissionsOrExit for callers that hold the application: the request runs on the page in front. */
    public static void requestPermissionsOrExit(android.app.Application app, ActivityResultLauncher<String[]> requestPermissionLauncher, String msg, boolean forceReq, String... permissions) {
        requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), requestPermissionLauncher, msg, forceReq, permissions);
    }

    /** reportRequestError under the name the script page's style query failure calls. */
    public static void logErrorEvent(String methodName, String message) {
        reportRequestError(methodName, message);
    }

    /** The function-test (debug replay) pages are on in the test channel. */
    public static boolean isFuncTestEnabled() {
        return isMytiaoshiChannel();
    }

    /** The task callback a debug schedule page registers; cleared when it closes. */
    public static Object taskCallback;

    /** Names the tiaoshi banner page calls for members above. */
    public static boolean needImgSizeCheck() {
        return isHailuoSwitchOn();
    }

    public static int getMakingVideoId() {
        return getMakingTaskId();
    }

    public static void setMakingVideoId(int taskId) {
        setMakingTaskId(taskId);
    }

    public static boolean needLogin() {
        return isNotLogin();
    }

    public static boolean isShowPoints() {
        return isPointsEnabled();
    }

    public static UserBean getUserInfo() {
        return getUserBean();
    }

    /** Picture-to-video uses left today within the free daily limit (0 when none or no limit). */
    public static int getFreeTimes() {
        int limit = getFuncDailyLimit(HomeTab.AI_IMG_VIDEO.id);
        return limit < 0 ? 0 : Math.max(0, limit - getFuncUseCount(HomeTab.AI_IMG_VIDEO.id));
    }
}
