/*
 * Copies three UserManage values into static fields when the class loads; later changes in
 * UserManage do not reach these fields.
 */
package com.prilabex.libaimusic.mgr;

import com.prilabex.baselib.mgr.UserManage;

public final class MusicTaskCodes {
    public static int statusCodeA = UserManage.thresholdChars2;
    public static int statusCodeB = UserManage.limit1000;
    public static int statusCodeC = UserManage.thresholdChars;
}
