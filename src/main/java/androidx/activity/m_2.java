/*
 * Dispatches one deferred action, chosen by the integer a, onto the object b, so a single Runnable
 * type can be posted to a handler, view or executor for many unrelated jobs. run() casts b to the
 * type its case expects, so whoever constructs the object must pair a and b correctly; a mismatch
 * fails with ClassCastException. The cases cover a toolbar menu refresh, running a task at a set
 * thread priority, a layout request, search focus, a trailer-frame status update, a toast, an
 * image scan and finishing a typing effect.
 */
package androidx.activity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.search.SearchView;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.trailer.TrailerFrameEntity;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AsyncTaskManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.base.BaseRecyclerAdapter;

/**
 * Runnable that performs one of several small posted actions, selected by {@code a}
 * and applied to the object held in {@code b}.
 */
public final class m_2 implements Runnable {
    /**
     * Selects the branch in run(); any value without its own case falls to the default branch.
     */
    public final int a;
    /**
     * Target of the action; its runtime type must match the case chosen by a.
     */
    public final Object b;

    public m_2(int type, Object target) {
        a = type;
        b = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 1:
                ((Toolbar) b).invalidateMenu();
                return;
            case 6:
                {
                    Runnable runnable = (Runnable) b;
                    // Sets the priority of whichever thread executes this run() to -16 before
                    // delegating, so the wrapped runnable runs at that priority; the change stays
                    // on that thread after return.
                    android.os.Process.setThreadPriority(-16);
                    runnable.run();
                    return;
                }
            case 19:
                {
                    View view = (View) b;
                    view.requestLayout();
                    return;
                }
            case 20:
                // Focuses the search text and shows the keyboard for it.
                ((SearchView) b).requestFocusAndShowKeyboard();
                return;
            case 24:
                {
                    AiChangeTrailerBoardListActivity activity = (AiChangeTrailerBoardListActivity) b;
                    int flag = AiChangeTrailerBoardListActivity.DEFAULT_FLAG;
                    // The first UI step (a lambda class no file holds) ends the audit's loading.
                    activity.runOnUiThread(activity::hideLoading);
                    BaseRecyclerAdapter frameAdapter = activity.frameAdapter;
                    int index = activity.selectedIndex;
                    List<TrailerFrameEntity> items = frameAdapter.items;
                    // selectedIndex must be a valid position in the adapter's list, otherwise get
                    // throws before any state changes.
                    TrailerFrameEntity item = items.get(index);
                    // Status 2 is written back through set and announced with notifyItemChanged so
                    // only that row rebinds.
                    item.status = 2;
                    items.set(index, item);
                    frameAdapter.notifyItemChanged(index);
                    // Reads the file type from the just-updated entry and hands it, with the
                    // activity, to a UI runnable; the generate button is then refreshed directly.
                    int fileType = ((TrailerFrameEntity) activity.frameAdapter.items.get(activity.selectedIndex)).fileType;
                    activity.runOnUiThread(new com.tormetra.libaitrailer.ui.UiActionRunnable(fileType, activity, 0));
                    activity.refreshGenerateButton();
                    return;
                }
            case 27:
                // Shows a fixed message as a short toast, using the context held by the recorder.
                Toast.makeText(((ActionRecorder) b).context,
                        "\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u65e0\u6cd5\u6dfb\u52a0\u5ba2\u670d\u5fae\u4fe1", Toast.LENGTH_SHORT)
                        .show();
                return;
            case 28:
                {
                    AsyncTaskManager asyncTaskManager = (AsyncTaskManager) b;
                    Cursor cursor = null;
                    try {
                        // Sorting by date_added DESC yields the newest images first; a null cursor
                        // ends the action without sending any handler message.
                        cursor = asyncTaskManager.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC");
                        if (cursor == null) {
                            return;
                        }
                        cursor.getColumnCount();
                        cursor.getCount();
                        while (cursor.moveToNext()) {
                            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
                            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            long size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                            long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow("datetaken"));
                            cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                            // Builds a content URI from the row's _id, so id 42 gives the external
                            // images URI with /42 appended.
                            Uri withAppendedId = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(columnIndexOrThrow));
                            ArrayList<?> pendingEntries = CommonUtils.pendingEntries;
                            // datetaken is in epoch milliseconds; a row holding 0 formats as the
                            // epoch start in the device time zone.
                            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(dateTaken));
                            LocalPictureVideoResult localPictureVideoResult = new LocalPictureVideoResult();
                            // pId comes from the shared counter, so three rows with the counter
                            // starting at 5 get pIds 5, 6 and 7 in newest-first order.
                            localPictureVideoResult.pId = asyncTaskManager.counter;
                            localPictureVideoResult.fileName = title;
                            localPictureVideoResult.size = size;
                            localPictureVideoResult.filePath = path;
                            localPictureVideoResult.uri = withAppendedId;
                            localPictureVideoResult.date = date;
                            asyncTaskManager.pendingItems.add(localPictureVideoResult);
                            asyncTaskManager.counter++;
                        }
                    } catch (Exception e) {
                        // A failure mid-scan is only logged; rows collected so far are kept, and
                        // the handler is still notified below.
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // With no handler, the collected items stay in pendingItems and nothing is
                    // signalled.
                    if (asyncTaskManager.handler != null) {
                        if (asyncTaskManager.pendingItems.size() > 0) {
                            // Reversing the whole pending list turns the scan into oldest-first
                            // order, so the 5, 6, 7 example ends as 7, 6, 5; message 1 signals
                            // results and message 0 signals none.
                            Collections.reverse(asyncTaskManager.pendingItems);
                            asyncTaskManager.handler.sendEmptyMessage(1);
                        } else {
                            asyncTaskManager.handler.sendEmptyMessage(0);
                        }
                    }
                    return;
                }
            default:
                {
                    AiBoxPrinterEditText.PrintTask printerTextRunnable = (AiBoxPrinterEditText.PrintTask) b;
                    AiBoxPrinterEditText aiBoxPrinterEditText = printerTextRunnable.editText;
                    // Replaces the partly typed text with the full text at once, ending the typing
                    // effect before the optional finish callback runs.
                    aiBoxPrinterEditText.setText(aiBoxPrinterEditText.fullText.toString());
                    AiBoxPrinterEditText.PrintCallback printCallback = printerTextRunnable.editText.printCallback;
                    if (printCallback != null) {
                        printCallback.onPrintFinished();
                    }
                    return;
                }
        }
    }
}
