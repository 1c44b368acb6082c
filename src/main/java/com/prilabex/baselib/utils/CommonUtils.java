/*
 * Static helpers shared across the app: device and app identity, screen size, network checks,
 * saving media to the public gallery, date and number conversion, duration formatting, soft
 * keyboard control and a click throttle. Many getters read a cached value first, from AppPrefs
 * preferences, the UserManage user bean or a static field, and only query the system when that
 * cache is empty. On that first query they persist the value and report it once through
 * UserManage.updatePersonalCollect. Toasts from possibly background callers are routed through
 * mainHandler or runOnUiThread so they always show on the main thread.
 */
package com.prilabex.baselib.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.activity.AppBootstrap;
import app.callbacks.ToastHelper;

import com.tormetra.libaitrailer.mgr.ShopToastTask;
import com.tormetra.libaitrailer.mgr.ToastTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.mgr.UserBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.presenters.ToastMessageTask;


import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.NetworkInterface;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class CommonUtils
{
  /** The drawing page's random inspirations: the pool read with them, and the last three picked (not picked again). */
  public static final ArrayList incantationPool = new ArrayList();
  public static final ArrayList recentIncantations = new ArrayList();
    public static int getVersionCode(final Context context) {
        // A cached code of 0 means not read yet, so a failed lookup leaves it at 0 and the next
        // call retries. The personal-collect report is sent only on the first successful read,
        // because later calls skip this block.
        if (CommonUtils.cachedVersionCode == 0) {
            final String packageName = context.getPackageName();
            try {
                CommonUtils.cachedVersionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                UserManage.updatePersonalCollect(UserManage.appVersionLabel, CommonUtils.cachedVersionCode + "");
            }
            catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        return CommonUtils.cachedVersionCode;
    }
    
    public static int[] getRotatedImageSize(final Activity activity, final ImageView imageView, final String pathName) {
        // Compares the orientation of the decoded bitmap in the view with the raw dimensions in
        // the file header. It returns them as {width, height} turned to match the displayed
        // bitmap. It shows a short toast and returns null when the view has no drawable.
        final BitmapDrawable bitmapDrawable = (BitmapDrawable)imageView.getDrawable();
        if (bitmapDrawable == null) {
            Toast.makeText(activity, "\u56fe\u7247\u5df2\u635f\u574f\uff0c\u8bf7\u66f4\u6362", Toast.LENGTH_SHORT).show();
            return null;
        }
        final Bitmap bitmap = bitmapDrawable.getBitmap();
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels. If the file cannot be read, both stay at -1 and flow through unchanged.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opts);
        final int outWidth = opts.outWidth;
        final int outHeight = opts.outHeight;
        int width2;
        int height2;
        // The displayed bitmap is landscape but the header is portrait, so the header sides are
        // swapped. For example, a displayed 800x600 with a header of 3000x4000 gives 4000x3000.
        if (width > height && outWidth < outHeight) {
            width2 = outHeight;
            height2 = outWidth;
        }
        else {
            width2 = outWidth;
            height2 = outHeight;
        }
        // This is the mirror case: a portrait displayed bitmap with a landscape header. For
        // example, a displayed 600x800 with a header of 4000x3000 returns {3000, 4000}.
        if (width < height && width2 > height2) {
            return new int[] { height2, width2 };
        }
        return new int[] { width2, height2 };
    }
    
    public static int getScreenHeight(final Context context) {
        // Height and width are cached together in preferences. If either is still 0, both are
        // re-measured and rewritten, so the two values always come from the same DisplayMetrics
        // read.
        int int1 = AppPrefs.getPreferences().getInt("screen_height", 0);
        int int2 = AppPrefs.getPreferences().getInt("screen_width", 0);
        if (int1 == 0 || int2 == 0) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            int1 = displayMetrics.heightPixels;
            int2 = displayMetrics.widthPixels;
            AppPrefs.getPreferences().edit().putInt("screen_height", int1).commit();
            AppPrefs.getPreferences().edit().putInt("screen_width", int2).commit();
            // The resolution is reported as width*height, for example 1080*2340, only when the
            // cache was empty. getScreenWidth does the same, so whichever method runs first does
            // the report.
            UserManage.updatePersonalCollect(UserManage.screenResolutionLabel, "" + int2 + "*" + int1);
        }
        return int1;
    }
    
    public static int getScreenWidth(final Context context) {
        // This mirrors getScreenHeight and shares the same two preference keys, so calling either
        // method fills the cache for both.
        int int1 = AppPrefs.getPreferences().getInt("screen_height", 0);
        int int2 = AppPrefs.getPreferences().getInt("screen_width", 0);
        if (int1 == 0 || int2 == 0) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            int2 = displayMetrics.widthPixels;
            int1 = displayMetrics.heightPixels;
            AppPrefs.getPreferences().edit().putInt("screen_height", int1).commit();
            AppPrefs.getPreferences().edit().putInt("screen_width", int2).commit();
            UserManage.updatePersonalCollect(UserManage.screenResolutionLabel, "" + int2 + "*" + int1);
        }
        return int2;
    }
    
    public static boolean saveFileToAlbum(final Context context, final String s) {
        final int sdk_INT = Build.VERSION.SDK_INT;
        // Below API 29 the file is copied by path into a public folder, then handed to the media
        // scanner. From API 29 on, the file is inserted through MediaStore instead.
        if (sdk_INT < 29) {
            final File file = new File(s);
            final String guessContentTypeFromName = URLConnection.guessContentTypeFromName(file.getName());
            File file2;
            // A name whose content type cannot be guessed yields null here. It is treated as
            // non-audio, so it goes to DCIM, and the null type is passed on to scanFile unchanged.
            if (guessContentTypeFromName != null && guessContentTypeFromName.contains("audio")) {
                file2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
            }
            else {
                file2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            }
            final StringBuilder sb = new StringBuilder();
            sb.append(context.getPackageName());
            final String separator = File.separator;
            sb.append(separator);
            // The target folder is <public dir>/<package name>/. It is created on first use so
            // that the FileOutputStream below can open the copy.
            if (!new File(file2, sb.toString()).exists()) {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(context.getPackageName());
                sb2.append(separator);
                new File(file2, sb2.toString()).mkdirs();
            }
            final StringBuilder sb3 = new StringBuilder();
            sb3.append(context.getPackageName());
            sb3.append(File.separator);
            sb3.append(file.getName());
            final File file3 = new File(file2, sb3.toString());
            BufferedOutputStream bufferedOutputStream = null;
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file3));
                final byte[] buffer = new byte[1024];
                int read;
                // The copy uses 1 KB chunks until read returns -1. The output keeps the source
                // file name, so an existing copy with the same name is overwritten.
                while ((read = fileInputStream.read(buffer)) > 0) {
                    bufferedOutputStream.write(buffer, 0, read);
                }
                MediaScannerConnection.scanFile(context, new String[] { file3.getAbsolutePath() }, new String[] { guessContentTypeFromName }, new MediaScanListener());
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            finally {
                // Both streams are closed in finally whether the copy succeeded or not. A close
                // failure is only logged and does not change the returned result.
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                }
                catch (IOException ex4) {
                    ex4.printStackTrace();
                }
            }
            return true;
        }
        try {
            final ContentResolver contentResolver = context.getContentResolver();
            final File file4 = new File(s);
            ContentValues contentValues;
            Uri insert;
            // guessContentTypeFromName can return null here. Calling contains on it then throws,
            // and the catch below turns that into a false result.
            if (URLConnection.guessContentTypeFromName(file4.getName()).contains("audio")) {
                contentValues = buildAudioValues(context, file4, System.currentTimeMillis());
                insert = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            else {
                contentValues = buildImageValues(context, file4, System.currentTimeMillis());
                insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            // The bytes are written through the inserted Uri only when the app also targets API 29
            // or later. Otherwise just the MediaStore row is created.
            if (sdk_INT >= 29 && context.getApplicationInfo().targetSdkVersion >= 29) {
                try (final OutputStream openOutputStream = contentResolver.openOutputStream(insert)) {
                    Files.copy(file4.toPath(), openOutputStream);
                }
            }
            contentValues.clear();
            // The values are cleared and only is_pending=0 is sent, which publishes the new item
            // to other apps. This must run after the copy so that readers never see a half-written
            // file.
            contentValues.put("is_pending", Integer.valueOf(0));
            context.getContentResolver().update(insert, contentValues, null, null);
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", insert));
            return true;
        }
        catch (Exception ex5) {
            ex5.printStackTrace();
            return false;
        }
    }
    
    public static ContentValues buildAudioValues(final Context context, final File file, final long n) {
        final ContentValues contentValues = new ContentValues();
        // relative_path places the item under Music/<package name>. It is set only on API 29+,
        // where MediaStore accepts that column.
        if (Build.VERSION.SDK_INT >= 29) {
            contentValues.put("relative_path", Environment.DIRECTORY_MUSIC + File.separator + context.getPackageName());
        }
        contentValues.put("title", file.getName());
        contentValues.put("_display_name", file.getName());
        // The MIME type is fixed to audio/mpeg whatever the real audio format is. The same
        // timestamp n fills the taken, modified and added dates.
        contentValues.put("mime_type", "audio/mpeg");
        contentValues.put("datetaken", Long.valueOf(n));
        contentValues.put("date_modified", Long.valueOf(n));
        contentValues.put("date_added", Long.valueOf(n));
        contentValues.put("_size", Long.valueOf(file.length()));
        return contentValues;
    }
    
    public static ContentValues buildImageValues(final Context context, final File file, final long n) {
        final ContentValues contentValues = new ContentValues();
        if (Build.VERSION.SDK_INT >= 29) {
            // This is the image counterpart of buildAudioValues: it targets DCIM/<package name>
            // and always declares image/png.
            contentValues.put("relative_path", Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }
        contentValues.put("title", file.getName());
        contentValues.put("_display_name", file.getName());
        contentValues.put("mime_type", "image/png");
        contentValues.put("datetaken", Long.valueOf(n));
        contentValues.put("date_modified", Long.valueOf(n));
        contentValues.put("date_added", Long.valueOf(n));
        contentValues.put("_size", Long.valueOf(file.length()));
        return contentValues;
    }
    
    // Cached id first, then the phone info id, the MAC address, the Android id and finally a random UUID.
    public static String getDeviceId(final ContextWrapper contextWrapper) {
        // The preference key is built as "uuid_deviceId". The same key is written at the end, so
        // every later call returns the first id found.
        final SharedPreferences preferences = AppPrefs.getInstance().getPreferences();
        final StringBuilder sb = new StringBuilder();
        sb.append("uuid_");
        sb.append("deviceId");
        String s2 = preferences.getString(sb.toString(), "");
        if (!TextUtils.isEmpty(s2)) {
            return s2;
        }
        try {
            // Each fallback below runs only while the id is still empty, and each one catches its
            // own exception. That way a failing source just passes control to the next one.
            s2 = PhoneInfoHelper.getInstance(contextWrapper).deviceId;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (TextUtils.isEmpty(s2)) {
                s2 = getMacAddress();
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
        try {
            if (TextUtils.isEmpty(s2)) {
                s2 = DeviceIdUtils.getAndroidId(contextWrapper);
            }
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
        }
        if (TextUtils.isEmpty(s2)) {
            s2 = UUID.randomUUID().toString();
        }
        final SharedPreferences.Editor putString = AppPrefs.getPreferences().edit();
        final StringBuilder sb2 = new StringBuilder();
        sb2.append("uuid_");
        sb2.append("deviceId");
        // apply writes the key asynchronously. The returned value is correct at once, but a
        // process death right after may lose the cache, and a new id could then be chosen.
        putString.putString(sb2.toString(), s2).apply();
        return s2;
    }
    
    public static boolean isNetworkAvailable(final Context context) {
        // A null context or no active network gives false. A true result needs both the legacy
        // NetworkInfo to report connected and isNetworkConnected to see a validated network, and
        // that call may show a toast.
        if (context != null) {
            final NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return false;
            }
            if (activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED && isNetworkConnected(context)) {
                return true;
            }
        }
        return false;
    }

    public static String getMacAddress() {
        final SharedPreferences preferences = AppPrefs.getInstance().getPreferences();
        String string = preferences.getString("MacAddress", "");
        // An empty cached value means not looked up yet. A successful read is cached under
        // "MacAddress", so the interface scan runs only until one succeeds.
        if (string.length() <= 0) {
            try {
                for (final NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    // Only the interface named wlan0 is read. When it is absent, the loop ends and
                    // the empty string is returned.
                    if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        continue;
                    }
                    final byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    // A null hardware address returns "" without caching, so the next call scans
                    // again.
                    if (hardwareAddress == null) {
                        return "";
                    }
                    final StringBuilder sb2 = new StringBuilder();
                    for (final byte b : hardwareAddress) {
                        // Each byte is formatted as two uppercase hex digits followed by a colon,
                        // and negative bytes print as their unsigned value, so -1 gives FF. The
                        // trailing colon is removed below, so bytes 0x02, 0x1A give "02:1A".
                        sb2.append(String.format("%02X:", b));
                    }
                    if (sb2.length() > 0) {
                        sb2.deleteCharAt(sb2.length() - 1);
                    }
                    AppPrefs.getPreferences().edit().putString("MacAddress", sb2.toString()).apply();
                    string = sb2.toString();
                    if (TextUtils.isEmpty(string)) {
                        return "";
                    }
                    break;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return string;
    }
    
    public static String getVersionName(final Context context) {
        try {
            // On any failure this returns a fixed fallback text instead of null, so callers can
            // display the result directly.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "\u65e0\u6cd5\u83b7\u53d6\u5230\u7248\u672c\u53f7";
        }
    }
    
    public static boolean isHuaweiDevice() {
        try {
            // The channel must equal "huawei" exactly, case included. A null channel throws inside
            // the try and so gives false.
            return UserManage.getUmChannel().equals("huawei");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
    
    public static String currentDateTime() {
        // Uses the device default locale and time zone; parseDateTime reads this same pattern
        // back.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
    
    public static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork can report no network. In that case there are no capabilities, and the
        // result is false.
        final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        int n;
        // 16 is NET_CAPABILITY_VALIDATED
        if (networkCapabilities != null && networkCapabilities.hasCapability(16)) {
            n = 1;
        }
        else {
            n = 0;
        }
        if (n == 0) {
            // The toast is posted through mainHandler, so this method can be called from a
            // background thread. Every false result shows the toast.
            CommonUtils.mainHandler.post(() -> Toast.makeText(context, "无法连接到网络", Toast.LENGTH_SHORT).show());
        }
        return n != 0;
    }
    
    public static long parseDateTime(final String s) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long time;
        try {
            // A string that does not match yyyy-MM-dd HH:mm:ss gives 0. That is indistinguishable
            // from the epoch itself.
            time = simpleDateFormat.parse(s).getTime();
        }
        catch (ParseException ex) {
            ex.printStackTrace();
            time = 0L;
        }
        return time;
    }
    
    public static long parseDateToMillis(final String source, final String pattern) {
        // This works like parseDateTime but takes a caller-supplied SimpleDateFormat pattern. Any
        // ParseException leaves parse null and gives 0.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        Date parse = null;
        try {
            parse = simpleDateFormat.parse(source);
        }
        catch (ParseException ex) {
            ex.printStackTrace();
        }
        long time;
        if (parse == null) {
            time = 0L;
        }
        else {
            time = parse.getTime();
        }
        return time;
    }
    
    public static String formatDateString(final String source) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date parse = null;
        try {
            parse = simpleDateFormat.parse(source);
        }
        catch (ParseException ex) {
            ex.printStackTrace();
        }
        // Unparsable input is returned as given, so callers always get displayable text. Parsed
        // input is re-emitted with slashes instead of dashes between the date parts.
        if (parse == null) {
            return source;
        }
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(parse);
    }
    
    public static String getPhoneAndroidVersion() {
        String phoneAndroidVersion = UserManage.getUserBean().phoneAndroidVersion;
        // The version is kept in the user bean. Only the first call, with an empty field, reads
        // Build.VERSION.RELEASE, saves the bean and reports it.
        if (TextUtils.isEmpty(phoneAndroidVersion)) {
            phoneAndroidVersion = Build.VERSION.RELEASE;
            UserManage.getUserBean().phoneAndroidVersion = phoneAndroidVersion;
            UserManage.saveUserBean();
            UserManage.updatePersonalCollect(UserManage.systemVersionLabel, phoneAndroidVersion);
        }
        return phoneAndroidVersion;
    }
    
    public static String getPhoneModel(final int n) {
        String brand = UserManage.getUserBean().phoneBrand;
        String model = UserManage.getUserBean().phoneModel;
        // If either field is empty, both brand and model are refreshed together, saved and
        // reported as "brand model". An argument of 1 returns the brand, and any other value
        // returns the model.
        if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(model)) {
            brand = Build.BRAND;
            model = Build.MODEL;
            final UserBean p = UserManage.getUserBean();
            p.phoneBrand = brand;
            p.phoneModel = model;
            UserManage.saveUserBean();
            UserManage.updatePersonalCollect(UserManage.deviceModelLabel, brand + " " + model);
        }
        String s;
        if (n == 1) {
            s = brand;
        }
        else {
            s = model;
        }
        return s;
    }
    
    // Returns the preset ratio closest to the image's width/height ratio.
    public static String getAspectRatio(final String filePath) {
        // A missing file, or one whose header cannot be decoded (outWidth stays -1), falls back to
        // "1:1".
        if (!FileUtils.exists(filePath)) {
            return "1:1";
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        final int outWidth = options.outWidth;
        final int outHeight = options.outHeight;
        if (outWidth > 0 && outHeight > 0) {
            final double n = (double) outWidth / outHeight;
            // The LinkedHashMap keeps insertion order, and the comparison is strict "<". On a tie,
            // the preset listed earlier wins.
            final Map<String, Double> map = new LinkedHashMap<String, Double>();
            map.put("1:1", 1.0);
            map.put("4:3", 1.3333333333333333);
            map.put("3:4", 0.75);
            map.put("16:9", 1.7777777777777777);
            map.put("9:16", 0.5625);
            String key = null;
            double n2 = Double.MAX_VALUE;
            for (final Map.Entry<String, Double> entry : map.entrySet()) {
                // For example, 1920x1080 gives 1.778, so 16:9 matches exactly. 1000x800 gives
                // 1.25: the distances are 0.25 to 1:1 and 0.083 to 4:3, so "4:3" is returned.
                final double abs = Math.abs(n - entry.getValue());
                if (abs < n2) {
                    key = entry.getKey();
                    n2 = abs;
                }
            }
            return key;
        }
        return "1:1";
    }
    
    public static String getChannel() {
        String o = UserManage.getUmChannel();
        if (!TextUtils.isEmpty(o)) {
            final String umeng_CHANNEL = UserManage.channelLabel;
            // A stored channel is reported only while its personal-collect count is 0, so the
            // report is sent once even across app restarts.
            if (UserManage.getUserBean().personalCollect.get(umeng_CHANNEL).getCollectCount() == 0) {
                UserManage.updatePersonalCollect(UserManage.channelLabel, o);
            }
            return o;
        }
        try {
            // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled.
            // The channel read from manifest meta-data is then stored in the user bean, so later
            // calls take the first branch.
            final ApplicationInfo applicationInfo = AppBootstrap.app.getPackageManager().getApplicationInfo(AppBootstrap.app.getPackageName(), 128);
            o = applicationInfo.metaData.getString("UMENG_CHANNEL");
            UserManage.updatePersonalCollect(UserManage.channelLabel, o);
            UserManage.getUserBean().umChannel = o;
            UserManage.saveUserBean();
        }
        catch (Exception ex) {
            // On failure, such as a manifest with no meta-data bundle, the original, possibly
            // empty, channel value is returned.
            ex.printStackTrace();
        }
        return o;
    }
    
    public static void showSoftInput(final EditText editText) {
        if (editText == null) {
            return;
        }
        // The service is looked up from the current foreground activity from AppBootstrap, not
        // from the EditText's own context. Flag 1 is InputMethodManager.SHOW_IMPLICIT.
        final InputMethodManager inputMethodManager = (InputMethodManager)AppBootstrap.getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.showSoftInput(editText, 1);
    }
    
    public static void openDouyin() {
        boolean m = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent. That
            // exception is the install check, and it leaves m false.
            AppBootstrap.getCurrentActivity().getPackageManager().getPackageInfo("com.ss.android.ugc.aweme", 0);
            m = true;
        }
        catch (PackageManager.NameNotFoundException ex) {}
        if (m) {
            final Intent launchIntentForPackage = AppBootstrap.getCurrentActivity().getPackageManager().getLaunchIntentForPackage("com.ss.android.ugc.aweme");
            AppBootstrap.getCurrentActivity().startActivity(launchIntentForPackage);
        }
        else {
            // The not-installed toast is posted through runOnUiThread, so this method can be
            // called from any thread.
            AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ToastHelper.showToast("\u672a\u5b89\u88c5\u6296\u97f3", 0);
                }
            });
        }
    }
    
    public static void hideSoftInput(final EditText editText) {
        if (editText == null) {
            return;
        }
        final InputMethodManager inputMethodManager = (InputMethodManager)AppBootstrap.getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. The window token ties the request to the
        // window that holds the field.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 2);
    }
    
    public static String urlEncode(final String str) {
        try {
            // This is form encoding, so spaces become "+" rather than "%20". Any exception,
            // including one from null input, yields an empty string.
            return URLEncoder.encode(str, "utf-8");
        }
        catch (Exception ex) {
            return "";
        }
    }
    
    public static boolean isWeChatInstalled(final Context context) {
        boolean b = true;
        try {
            // The SDK's install check is tried first. Only if creating or querying the API throws
            // does the code fall back to scanning the installed package list for the package id
            // below.
            if (!WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID").isWXAppInstalled()) {
                b = false;
            }
            return b;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            try {
                final List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
                for (int i = 0; i < installedPackages.size(); ++i) {
                    if ("com.tencent.mm".equals(installedPackages.get(i).packageName)) {
                        return true;
                    }
                }
                return false;
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
                return false;
            }
        }
    }
    
    public static boolean canResolve(final Context context, final String s) {
        // This is true only when the content resolver reports a MIME type for the Uri. A plain
        // file path or an unknown authority gives false.
        return context.getContentResolver().getType(Uri.parse(s)) != null;
    }
    
    public static int toInt(final Object o) {
        try {
            // The value is parsed as a double and rounded by DecimalFormat("0"), which uses
            // HALF_EVEN: "2.5" gives 2, "3.5" gives 4 and "7.6" gives 8. Null, non-numeric input,
            // or a result beyond the int range gives 0.
            return Integer.parseInt(new DecimalFormat("0").format(Double.parseDouble(o.toString())));
        }
        catch (Exception ex) {
            return 0;
        }
    }
    
    public static int todayDateInt() {
        // The date digits yyyyMMdd form an eight-digit int. Later days always compare greater, so
        // the value can be stored and compared numerically.
        return toInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }
    
    public static float toFloat(final Object o) {
        try {
            // Rounding to a whole number happens before the float is built, so "1.7" gives 2.0f.
            // Fractions are never kept.
            return Float.parseFloat(new DecimalFormat("0").format(Double.parseDouble(o.toString())));
        }
        catch (Exception ex) {
            return 0.0f;
        }
    }
    
    public static long toLong(final Object o) {
        try {
            // Same rounding as toInt, but within the long range. Going through a double loses
            // precision above 2^53.
            return Long.parseLong(new DecimalFormat("0").format(Double.parseDouble(o.toString())));
        }
        catch (Exception ex) {
            return 0L;
        }
    }
    
    public static BigDecimal toBigDecimal(final Object o) {
        try {
            // BigDecimal parses the string exactly, with no rounding. Anything it rejects, such as
            // "1,000" or null, gives zero.
            return new BigDecimal(o.toString());
        }
        catch (Exception ex) {
            return new BigDecimal("0");
        }
    }
    
    public static boolean checkNetworkAndNotify() {
        // A true result means the network is not usable, or there is no foreground activity to
        // check with. False is returned only when the active network is connected, in the
        // CONNECTED state and validated.
        final Activity currentActivity = AppBootstrap.getCurrentActivity();
        Activity activity = currentActivity;
        if (currentActivity != null) {
            final ConnectivityManager connectivityManager = (ConnectivityManager)currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                activity = currentActivity;
                // Each failing case posts its own toast task to the UI thread, with a different
                // code argument for no network, not connected and not in the CONNECTED state.
                activity.runOnUiThread(new ToastTask(activity, 0));
                return true;
            }
            Label_0139: {
                if (!activeNetworkInfo.isConnected()) {
                    break Label_0139;
                }
                if (activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    activity = currentActivity;
                    if (!isNetworkConnected(activity)) {
                        currentActivity.runOnUiThread(new ToastMessageTask(currentActivity, 1));
                    }
                    // isNetworkConnected runs twice here. Each call that finds no validated
                    // network also posts its own toast through mainHandler, on top of the
                    // ToastMessageTask.
                    return !isNetworkConnected(activity);
                }
                activity = currentActivity;
                activity.runOnUiThread(new ToastTask(currentActivity, 2));
                return true;
            }
            activity = currentActivity;
            activity.runOnUiThread(new ShopToastTask(currentActivity, 2));
        }
        return true;
    }
    
    public static ArrayList cacheList;
    public static List<PictureExampleResultBean> pictureResults;
    public static final ArrayList pendingQueue;
    public static final ArrayList pendingEntries;
    public static int cachedVersionCode;
    public static final Handler mainHandler;
    
    static {
        pendingQueue = new ArrayList();
        pendingEntries = new ArrayList();
        // The handler is bound to the main looper, so posting to it from any thread runs the work
        // on the UI thread. isNetworkConnected relies on this for its toast.
        mainHandler = new Handler(Looper.getMainLooper());
        CommonUtils.cachedVersionCode = 0;
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        CommonUtils.cacheList = new ArrayList();
    }
    
    public static String formatDuration(final long n) {
        // Milliseconds become HH:MM:SS, so 3,725,000 gives "01:02:05". Hours are not wrapped at 24
        // and can grow past two digits.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", n / 3600000L, n % 3600000L / 60000L, n % 60000L / 1000L);
    }
    
    public static String formatSecondsToMinutes(final int n) {
        // Whole seconds become MM:SS, so 125 gives "02:05". Minutes are not capped, so 3725 gives
        // "62:05".
        return String.format("%02d:%02d", n / 60, n % 60);
    }
    
    public static String formatMinutesSeconds(final long n) {
        // Hours are discarded, and only the minute and second within the hour are kept, so
        // 3,725,000 ms gives "02:05".
        return String.format(Locale.CHINA, "%02d:%02d", n % 3600000L / 60000L, n % 60000L / 1000L);
    }
    
    public static String truncateTitle(final int n, final String s) {
        try {
            // The first and last characters are assumed to be enclosing brackets and are stripped.
            // For example, n=3 with "[abcdef]" keeps "abc" and re-wraps it with "..." in the
            // bracket pair written here. A string no longer than n inside is returned unchanged.
            final String substring = s.substring(1, s.length() - 1);
            if (substring.length() > n) {
                return "\u300a" + substring.substring(0, n) + "...\u300b";
            }
        }
        catch (Exception ex) {
            // A string shorter than two characters, or null, makes substring throw. The original
            // string is then returned as is.
            ex.printStackTrace();
        }
        return s;
    }
    
    public static boolean isActivityInvalid(final Activity activity) {
        // Checking null first means callers can pass the result of AppBootstrap.getCurrentActivity
        // directly, before touching any UI.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
    
    public static boolean isActivityDestroyed(final Activity activity) {
        // Same test as isActivityInvalid: null, finishing or already destroyed all count as true.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Starting one interval in the past guarantees that the first call is accepted, because
     * elapsedRealtime is never negative.
     */
    private static long lastFastClickTime = -views.ViewFinder.DEFAULT_INTERVAL;

    /**
     * The page-wide click guard: true when called less than ViewFinder.DEFAULT_INTERVAL (500 ms)
     * after the last accepted call, so the click is dropped; otherwise the call is accepted and
     * remembered.
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes. Rejected
        // calls do not move the timestamp, so with taps at 1000, 1300 and 1600 ms only 1000 and
        // 1600 are accepted.
        long now = android.os.SystemClock.elapsedRealtime();
        if (now - lastFastClickTime < views.ViewFinder.DEFAULT_INTERVAL) {
            return true;
        }
        lastFastClickTime = now;
        return false;
    }

    /** Tells the user on the page in front that storage access was refused, so the video cannot be saved. */
    public static void showPermissionDenied() {
        android.app.Activity activity = app.activity.AppBootstrap.getCurrentActivity();
        // Nothing is shown when no activity is in front, since the toast needs a context.
        if (activity != null) {
            android.widget.Toast.makeText(activity, "未获得存储权限，无法保存视频", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** saveFileToAlbum under the name the drawing detail page calls. */
    public static boolean savePicToGallery(final Context context, final String path) {
        return saveFileToAlbum(context, path);
    }

    /** getRotatedImageSize under the name the banner video page calls. */
    public static int[] getImageDisplaySize(final Activity activity, final ImageView imageView, final String pathName) {
        return getRotatedImageSize(activity, imageView, pathName);
    }

    /** toInt under the name the banner video page calls. */
    public static int parseInt(final String s) {
        // Goes through the same rounding as toInt, so "2.6" gives 3 and text that is not a number
        // gives 0.
        return toInt(s);
    }

    /** currentDateTime under the name the tiaoshi banner page calls. */
    public static String getNowTime() {
        return currentDateTime();
    }
}
