/*
 * Wraps one SharedPreferences file, sp_config, opened through the application context that
 * ActivityStackManage holds, behind static getters and setters for flags, counters and last-used
 * task settings. Each accessor calls getPreferences afresh, so ActivityStackManage's application
 * must be set before the first call. Several alias methods share one key, so a value written under
 * one name reads back under another. Writers mix apply, which updates memory at once and writes to
 * disk later, and commit, which writes before returning.
 */
package com.prilabex.baselib.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.prilabex.baselib.mgr.ActivityStackManage;

public final class AppPrefs {

    /**
     * Filled only by getInstance; the other members are static and do not touch it.
     */
    public static volatile AppPrefs instance;

    /**
     * The caller chooses the fallback that is returned when no audit value is stored.
     */
    public static int getAudit(int defVal) {
        return getPreferences().getInt("audit", defVal);
    }

    /**
     * Returns 0 when the key is unset; this class has no setter for it.
     */
    public static long getRegisterTimeMillis() {
        return getPreferences().getLong("register_time_millis", 0L);
    }

    public static boolean isUserLocation() {
        return getPreferences().getBoolean("user_location", false);
    }

    /**
     * The -1 default marks a state that setUserState never wrote.
     */
    public static int getUserState() {
        return getPreferences().getInt("user_state", -1);
    }

    public static String getXinTongYuanOaid() {
        return getPreferences().getString("XIN_TONG_YUAN_OAID", "");
    }

    public static int getRecordLastCreatePictureType() {
        return getPreferences().getInt("RECORD_LAST_CREATE_PICTURE_TYPE", 0);
    }

    public static String getRecordLastVideoTaskSet() {
        return getPreferences().getString("RECORD_LAST_VIDEO_TASK_SET", "");
    }

    public static String getRecordLastDrawId() {
        return getPreferences().getString("RECORD_LAST_DRAWID", "");
    }

    /**
     * Never null, because the primitive read defaults to false before boxing.
     */
    public static Boolean isGuideVideoHistory() {
        return Boolean.valueOf(getPreferences().getBoolean("GUIDEVIDEOHISTORY", false));
    }

    /**
     * Android keeps one SharedPreferences object per file name, so repeated calls share the same
     * in-memory values; this fails if ActivityStackManage's application is still null.
     */
    public static SharedPreferences getPreferences() {
        return ActivityStackManage.getInstance().application.getApplicationContext().getSharedPreferences("sp_config", 0);
    }

    public static Boolean isStorePermissionRecordDenied() {
        return Boolean.valueOf(getPreferences().getBoolean("STORE_PERMISSION_RECORD_DENIED", false));
    }

    public static Boolean isStorePermissionDenied() {
        return Boolean.valueOf(getPreferences().getBoolean("STORE_PERMISSION_DENIED", false));
    }

    /**
     * Keeps entries in one '|'-separated string: with stored "a", adding "b" gives "a|b", and with
     * stored "a|" it also gives "a|b" because a trailing separator is reused. Duplicates are not
     * filtered, so adding a value twice stores it twice.
     */
    public static void addVideoWatchState(String videoWatchUserInfo) {
        String string = getPreferences().getString("VIDEOWATCHSTATE", "");
        if (TextUtils.isEmpty(string)) {
            getPreferences().edit().putString("VIDEOWATCHSTATE", videoWatchUserInfo).apply();
        } else if (string.endsWith("|")) {
            getPreferences().edit().putString("VIDEOWATCHSTATE", string + videoWatchUserInfo).apply();
        } else {
            getPreferences().edit().putString("VIDEOWATCHSTATE", string + "|" + videoWatchUserInfo).apply();
        }
    }

    public static void setActiveUserReport(boolean active) {
        getPreferences().edit().putBoolean("active_user_report", active).apply();
    }

    /**
     * The id is stored as text, with 7 becoming "7", so readers must use getString; getInt on this
     * key throws ClassCastException.
     */
    public static void setLastHistoryPagerId(int pagerId) {
        getPreferences().edit().putString("lastHistoryPagerId", "" + pagerId).apply();
    }

    /**
     * commit blocks the calling thread until the value is on disk, unlike apply.
     */
    public static void setRecordLastCreatePictureType(int type) {
        getPreferences().edit().putInt("RECORD_LAST_CREATE_PICTURE_TYPE", type).commit();
    }

    public static void setInspirationTsData(String tsData) {
        getPreferences().edit().putString("inspiration_ts_data", tsData).commit();
    }

    public static void setInspirationPlayMakeNum(int num) {
        getPreferences().edit().putInt("inspiration_play_make_num_data", num).commit();
    }

    public static void setHistoryTaskFinishLastFunction(int function) {
        getPreferences().edit().putInt("history_task_finish_last_funation", function).commit();
    }

    public static void setImgUploadNum(int imgUploadNum) {
        getPreferences().edit().putInt("img_upload_num", imgUploadNum).commit();
    }

    public static void setImgVideoMakeNum(int imgVideoMakeNum) {
        getPreferences().edit().putInt("img_video_make_num", imgVideoMakeNum).commit();
    }

    public static void setNovelTweetTaskId(String taskId) {
        getPreferences().edit().putString("novel_tweet_makeing_taskId", taskId).commit();
    }

    public static void setZaltaRelMakeNum(int num) {
        getPreferences().edit().putInt("pic_dance_make_num", num).commit();
    }

    public static void setRecordLastVideoTaskSet(String taskSet) {
        getPreferences().edit().putString("RECORD_LAST_VIDEO_TASK_SET", taskSet).commit();
    }

    public static void setUserLocation(boolean userLocation) {
        getPreferences().edit().putBoolean("user_location", userLocation).apply();
    }

    public static void setUserState(int state) {
        getPreferences().edit().putInt("user_state", state).apply();
    }

    /**
     * This setter and the two permission setters below store only true; nothing in this class
     * writes false to these keys.
     */
    public static void setGuideVideoHistory() {
        getPreferences().edit().putBoolean("GUIDEVIDEOHISTORY", true).apply();
    }

    public static void setStorePermissionDenied() {
        getPreferences().edit().putBoolean("STORE_PERMISSION_DENIED", true).apply();
    }

    public static void setStorePermissionRecordDenied() {
        getPreferences().edit().putBoolean("STORE_PERMISSION_RECORD_DENIED", true).apply();
    }

    public static int getInspirationPlayMakeNum() {
        return getPreferences().getInt("inspiration_play_make_num_data", 0);
    }

    public static String getInspirationTiaoshiImgVideo() {
        return getPreferences().getString("inspiation_tiaoshi_imgvideo", "");
    }

    /** The last video settings JSON under the names its readers use. */
    public static String getLastVideoSet() {
        return getRecordLastVideoTaskSet();
    }

    public static String getLastVideoSetJson() {
        return getRecordLastVideoTaskSet();
    }

    /** The last picture-making type (0 text, 1 picture, 2 example ...) under the drawing pages' names. */
    public static int getDrawEntryType() {
        return getRecordLastCreatePictureType();
    }

    public static int getDrawingFuncType() {
        return getRecordLastCreatePictureType();
    }

    public static void setDrawEntryType(int type) {
        setRecordLastCreatePictureType(type);
    }

    public static void saveDrawType(int type) {
        setRecordLastCreatePictureType(type);
    }

    /** The storage-permission refusal under the pages' names. */
    public static boolean isPermissionAsked() {
        return isStorePermissionDenied();
    }

    public static boolean isPermissionRefused() {
        return isStorePermissionDenied();
    }

    public static boolean isStorageDenied() {
        return isStorePermissionDenied();
    }

    public static boolean isStoragePermissionRefused() {
        return isStorePermissionDenied();
    }

    /** How many times the inspiration pages made a work (their funnel reports count it). */
    public static int getMakeCount() {
        return getInspirationPlayMakeNum();
    }

    /**
     * Writes the same key as setInspirationPlayMakeNum and stores num as the new total rather than
     * adding it.
     */
    public static void setMakeCount(int num) {
        setInspirationPlayMakeNum(num);
    }

    /** How many picture-sing works the inspiration page made. */
    public static int getPicSingCount() {
        return getPreferences().getInt("pic_sing_make_num", 0);
    }

    public static void setPicSingCount(int num) {
        getPreferences().edit().putInt("pic_sing_make_num", num).commit();
    }

    /** The test channel's inspiration video JSON. */
    public static String getTiaoshiVideoJson() {
        return getInspirationTiaoshiImgVideo();
    }

    /**
     * Double-checked locking: the volatile field makes the unlocked first read safe, and the
     * second check inside the lock stops two threads from each creating an object.
     */
    public static AppPrefs getInstance() {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs();
                }
            }
        }
        return instance;
    }
}
