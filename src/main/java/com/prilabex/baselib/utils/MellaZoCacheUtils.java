/*
 * Keeps a local database cache that maps the MD5 of an original picture to a generated picture
 * URL, each row valid for 13 days. cacheMellaZo inserts a row whose expiry is a yyyyMMdd integer.
 * getCachedPicUrl scans every row for a matching MD5 whose expiry is still ahead of today. Both
 * create the shared DAO session on first use.
 */
package com.prilabex.baselib.utils;

import android.app.Activity;
import android.text.TextUtils;

import app.activity.AppBootstrap;
import app.callbacks.ToastHelper;

import com.prilabex.baselib.entities.aiimgvideo.MellaZoCDNEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 *
 * @ClassName: MellaZoCacheUtils
 * @Description: ai 图片信息缓存到本地
 */
public final class MellaZoCacheUtils {

    /**
     * Always inserts a new row, so caching the same MD5 twice leaves two rows; lookups return
     * whichever unexpired match loadAll lists first.
     */
    public static void cacheMellaZo(String originalPicMd5, String picUrl) {
        // The DAO session is created lazily on first use and then shared through DbMigrationHelper.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        AbstractDao mellaZoCDNEntityDao = DbMigrationHelper.daoSession.mellaZoCDNEntityDao;
        String picAi = originalPicMd5;
        String aiPictureUrl = picUrl;
        MellaZoCDNEntity mellaZoCDNEntity = new MellaZoCDNEntity();
        mellaZoCDNEntity.originalPicMd5 = picAi;
        mellaZoCDNEntity.picUrl = aiPictureUrl;
        int todayInt = CommonUtils.todayDateInt();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date2 = simpleDateFormat.parse(String.valueOf(todayInt));
            int delIntDt = 13;
            // 13 * 24 * 60 * 60 * 1000 = 1,123,200,000 is computed in int arithmetic and fits
            // below Integer.MAX_VALUE, but a day count of 25 or more would overflow before
            // widening to long.
            long days13Mills = delIntDt * 24 * 60 * 60 * 1000; // mills
            Date date3 = new Date(date2.getTime() + days13Mills);
            simpleDateFormat.format(date3);
            String strDate3 = simpleDateFormat.format(date3);
            todayInt = CommonUtils.toInt(strDate3);
        } catch (ParseException e) {
            todayInt = CommonUtils.todayDateInt();
        }

        mellaZoCDNEntity.expiredShortData = todayInt;
        mellaZoCDNEntityDao.insert(mellaZoCDNEntity);
    }

    /**
     * Returns "" for an empty MD5 or when no unexpired match exists. yyyyMMdd integers order like
     * dates, so a row stops being served on its expiry day itself, 13 days after insertion.
     */
    public static String getCachedPicUrl(String originalPicMd5) {
        String videoUrl = "";
        boolean notNull = !TextUtils.isEmpty(originalPicMd5);
        if (notNull) {
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            List<MellaZoCDNEntity> myList = DbMigrationHelper.daoSession.mellaZoCDNEntityDao.loadAll();
            int todayInt = CommonUtils.todayDateInt();
            for (int i = 0; i < myList.size(); i++) {
                MellaZoCDNEntity recordedPic = myList.get(i);
                String md5 = recordedPic.originalPicMd5;
                boolean sameMd5 = originalPicMd5.equals(md5);
                if (sameMd5) {
                    int expiredDt = recordedPic.expiredShortData;
                    if (todayInt < expiredDt) {
                        videoUrl = recordedPic.picUrl;
                        return videoUrl;
                    }
                }
            }
        } else {
            // Empty MD5 in debug mode shows a toast on the current activity's UI thread; outside
            // debug mode it returns "" silently.
            final boolean needLogcat = UserManage.isDebugMode();
            boolean scheduled = needLogcat;
            if (scheduled) {
                Activity activity = AppBootstrap.getCurrentActivity();
                final int cycles = 0;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String logcatMsg = "原图MD5不存在";
                        ToastHelper.showToast(logcatMsg, cycles);
                    }
                });
            }
        }

        return videoUrl;
    }
}
