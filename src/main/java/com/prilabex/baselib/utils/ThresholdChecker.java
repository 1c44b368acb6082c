/*
 * Tests whether a file exists and reaches the size in UserManage.minVideoBytes; isCached is a
 * second name for the same test. getInstance lazily creates one shared object.
 */
package com.prilabex.baselib.utils;

import com.prilabex.baselib.mgr.UserManage;

import java.util.ArrayList;

public final class ThresholdChecker {

    public static ThresholdChecker instance;

    public ThresholdChecker() {
        new ArrayList();
    }

    public static ThresholdChecker getInstance() {
        ThresholdChecker thresholdChecker = instance;
        if (thresholdChecker != null) {
            return thresholdChecker;
        }
        ThresholdChecker newInstance = new ThresholdChecker();
        instance = newInstance;
        return newInstance;
    }

    /**
     * Existence is checked first, so a missing file gives false; the size test is inclusive, so a
     * file of exactly minVideoBytes passes.
     */
    public static boolean isAboveThreshold(String filePath) {
        return FileUtils.exists(filePath) && FileUtils.getFileSize(filePath) >= UserManage.minVideoBytes;
    }

    /** isAboveThreshold under the name the VIP page calls: the cached file is complete enough to play. */
    public static boolean isCached(String filePath) {
        return isAboveThreshold(filePath);
    }
}
