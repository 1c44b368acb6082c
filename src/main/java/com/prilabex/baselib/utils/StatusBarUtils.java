/*
 * Sets the status bar's color, transparency and icon shade for an activity.
 * setTransparentStatusBar, also reachable as setStatusBarColor, resets darkMode, lays content
 * behind the status bar, applies the icon shade through setStatusBarIconMode and then paints the
 * color. setStatusBarIconMode tints icons one of three ways: two vendor-specific reflection paths
 * detected only below API 23, or the standard system UI visibility flags. The static darkMode flag
 * adds navigation-hiding flags to those flag sets.
 */
package com.prilabex.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public final class StatusBarUtils {

    /**
     * When true, the flag sets written by setStatusBarIconMode also hide the navigation bar;
     * setTransparentStatusBar clears it on every call.
     */
    public static boolean darkMode;

    /**
     * Looks up the platform's status_bar_height dimension by name; returns 0 when the resource is
     * absent or the lookup throws, so callers get no padding rather than an error.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 设置状态栏图标暗色或白色
     *
     * @param dark     状态栏图标暗色还是白色
     * @param activity 设置状态栏的Activity
     */
    public static void setStatusBarIconMode(boolean dark, Activity activity) {
        // 1: MIUI, 2: Flyme, 3: other phone
        int mode = 3;
        // Vendor detection runs only below API 23; from API 23 on, mode stays 3, the standard flag
        // path.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            boolean isMiui;
            FileInputStream in = null;
            try {
                Properties properties = new Properties();
                in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                properties.load(in);
                String versionCode = properties.getProperty("ro.miui.ui.version.code", null);
                isMiui = versionCode != null && Integer.parseInt(versionCode) >= 4;
            } catch (Exception e) {
                isMiui = false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignore) {
                    }
                }
            }
            if (isMiui) {
                mode = 1;
            } else {
                boolean isFlyme = false;
                String display = Build.DISPLAY;
                if (!TextUtils.isEmpty(display) && display.contains("Flyme")) {
                    for (String part : display.split(" ")) {
                        // A word of DISPLAY must look like a version starting 4 to 9 with at least
                        // two dot-separated parts: "6.1.0" matches, "6.1" and "3.2.1" do not.
                        if (part.matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
                            isFlyme = true;
                            break;
                        }
                    }
                }
                if (isFlyme) {
                    mode = 2;
                } else {
                    mode = 3;      // other phone
                }
            }
        }
        // Modes 1 and 3 dereference activity without a null check, so a null activity throws
        // there; only mode 2 tolerates null.
        switch (mode) {
            case 2: {
                if (activity != null) {
                    try {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        // Reads a private flag bit and the vendor flags field of the current
                        // LayoutParams by reflection, sets or clears that bit, and writes the
                        // params back with setAttributes so the window applies them. Where these
                        // fields are absent, the exception is swallowed and nothing changes.
                        Field darkFlag = WindowManager.LayoutParams.class
                                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                        Field meizuFlags = WindowManager.LayoutParams.class
                                .getDeclaredField("meizuFlags");
                        darkFlag.setAccessible(true);
                        meizuFlags.setAccessible(true);
                        int bit = darkFlag.getInt(null);
                        int value = meizuFlags.getInt(lp);
                        if (dark) {
                            value |= bit;
                        } else {
                            value &= ~bit;
                        }
                        meizuFlags.setInt(lp, value);
                        activity.getWindow().setAttributes(lp);
                    } catch (Exception ignore) {
                    }
                }
                break;
            }
            case 1: {
                Window mWindow = activity.getWindow();
                if (mWindow != null) {
                    Class<? extends Window> window = mWindow.getClass();
                    try {
                        Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        final Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                        int darkModeFlag = field.getInt(layoutParams);
                        // setExtraFlags(value, mask) changes only the masked bit: passing the flag
                        // as value sets dark icons, passing 0 clears them.
                        Method extraFlagField = window.getMethod("setExtraFlags", int.class, int.class);
                        if (dark) {
                            extraFlagField.invoke(mWindow, darkModeFlag, darkModeFlag);//状态栏亮色且黑色字体
                        } else {
                            extraFlagField.invoke(mWindow, 0, darkModeFlag);//清除黑色字体
                        }
                        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                            if (dark) {
                                if (darkMode) {
                                    mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                                } else {
                                    mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                }
                            } else {
                                if (darkMode) {
                                    mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                                } else {
                                    mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                                }
                            }
                        }
                    } catch (Exception ignore) {
                    }
                }
                break;
            }
            case 3: {
                // setSystemUiVisibility replaces the whole flag set, overwriting what
                // setTransparentStatusBar set just before. LIGHT_STATUS_BAR is what gives dark
                // icons; the light-icon sets add LAYOUT_STABLE instead.
                View decorView = activity.getWindow().getDecorView();
                if (dark) {
                    if (darkMode) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    } else {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                } else {
                    if (darkMode) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    } else {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * @param statusColor 状态栏颜色
     */
    public static void setTransparentStatusBar(Activity activity, int statusColor, boolean dark) {
        // Reset first so the icon pass below never adds the navigation-hiding flags through this
        // entry point.
        darkMode = false;
        Window window = activity.getWindow();
        // Translucent status must be cleared for the color below to show opaque, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set before setStatusBarColor for the window to
        // draw it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Lays the content behind the status bar; whenever setStatusBarIconMode takes mode 3,
        // which includes every call on API 23 and up, it replaces these flags straight after.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarIconMode(dark, activity);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    /** setTransparentStatusBar under the name the drawing detail page calls. */
    public static void setStatusBarColor(Activity activity, int statusColor, boolean dark) {
        setTransparentStatusBar(activity, statusColor, dark);
    }
}
