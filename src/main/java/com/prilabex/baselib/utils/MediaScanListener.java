/*
 * Listener for MediaScannerConnection scan completion; its callback only reads
 * CommonUtils.pendingEntries and changes nothing.
 */
package com.prilabex.baselib.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.ArrayList;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        ArrayList list = CommonUtils.pendingEntries;
    }
}
