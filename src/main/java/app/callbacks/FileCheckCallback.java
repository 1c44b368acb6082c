/*
 * Answers a download check for a PowerPoint image screen. An HTTP response status is turned into a
 * case number, and each case reports true or false to the stored check callback, sometimes after a
 * toast. Cases 3 to 5 depend on whether the local target file still exists. As a DRM listener it
 * runs a session's sequence open, process and finish handlers in that order.
 */
package app.callbacks;

import android.widget.Toast;

import com.prilabex.libaippt.ui.PowerPointImageDetailActivity;
import com.prilabex.libaippt.ui.PowerPointStatusCases;

import java.io.File;

import app.camera.ArrayIndexHelper;
import app.http.HttpClientHolder;
import events.DrmEvents;

public final class FileCheckCallback
        implements DrmEvents.DrmEventListener, HttpClientHolder.ResponseCallback {

    /**
     * These fields are held as Object and cast in onResponse, so their types are checked only when
     * a response arrives.
     */
    public final Object host; // => PowerPointImageDetailActivity
    public final Object callback; // => PowerPointImageDetailActivity.DownloadCheckCallback
    public final Object file; // => java.io.File

    public FileCheckCallback(Object host, Object callback, Object file) {
        this.host = host;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void invoke(Object instance) {
        DrmSession s = (DrmSession) instance;
        s.onSequenceOpened();
        s.onSequenceProcessed();
        s.onSequenceFinished();
    }

    @Override
    public void onResponse(HttpClientHolder.Response response) {
        PowerPointImageDetailActivity activity = (PowerPointImageDetailActivity) host;
        PowerPointImageDetailActivity.DownloadCheckCallback option =
                (PowerPointImageDetailActivity.DownloadCheckCallback) callback;
        File target = (File) file;

        // the status is mapped to a case number through a lookup table
        switch (PowerPointStatusCases.TABLE[ArrayIndexHelper.indexOf(response.status)]) {
            // Any case number outside 1 to 6 falls to the default and reports false.
            case 1: {
                option.onResult(true);
                break;
            }
            case 2: {
                option.onResult(false);
                break;
            }
            case 3: {
                // When the file is gone, a toast is shown and false is reported; when it exists,
                // true is reported with no toast. Cases 4 and 5 repeat this same step.
                if (!target.exists()) {
                    Toast.makeText(activity, "文件已过期请重新生成",
                            Toast.LENGTH_SHORT).show();
                }
                option.onResult(target.exists());
                break;
            }
            case 4: {
                if (!target.exists()) {
                    Toast.makeText(activity, "文件已过期请重新生成",
                            Toast.LENGTH_SHORT).show();
                }
                option.onResult(target.exists());
                break;
            }
            case 5: {
                if (!target.exists()) {
                    Toast.makeText(activity, "文件已过期请重新生成",
                            Toast.LENGTH_SHORT).show();
                }
                option.onResult(target.exists());
                break;
            }
            case 6: {
                // Case 6 is the only case that shows a toast without checking the file, and it
                // always reports false.
                Toast.makeText(activity, "网络异常",
                        Toast.LENGTH_SHORT).show();
                option.onResult(false);
                break;
            }
            default: {
                option.onResult(false);
                break;
            }
        }
    }
}
