package androidx.activity;

import android.animation.AnimatorSet;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.b1_2;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewKt;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.search.SearchView;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.trailer.TrailerFrameEntity;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AppCommentHelper;
import com.prilabex.baselib.utils.AsyncTaskManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.base.BaseRecyclerAdapter;

import db.CaptionInputDialog;

import k0.e1_2;
import k0.f1_2;
import k0.j0_2;

import app.camera.e2_2;

import app.camera2.m0_2;

import x.r0_2;

/**
 * Runnable that performs one of several small posted actions, selected by {@code a}
 * and applied to the object held in {@code b}.
 */
public final class m_2 implements Runnable {
    /**
     * Selects the action in run(). b must have the type that action casts to, or run() throws
     * ClassCastException.
     */
    public final int a;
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
            case 2:
                ((n.p_2) b).r();
                return;
            case 3:
                r0_2.a(((e2_2) b).e);
                return;
            case 5:
                ((qa.a_2) b).cancel(true);
                return;
            case 6:
                {
                    Runnable runnable = (Runnable) b;
                    // Raises this thread's priority to -16 before running the wrapped task. Lower
                    // values rank higher, and the change stays on the thread after the task
                    // returns.
                    android.os.Process.setThreadPriority(-16);
                    runnable.run();
                    return;
                }
            case 7:
                ((z0.b_2.a_2) b).c(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
                return;
            case 8:
                {
                    h0.s_2 entry = (h0.s_2) b;
                    // The entry's work is handed to the executor from G() instead of running on
                    // this thread.
                    a0.q_2.G().execute(new n.n_2(3, entry));
                    return;
                }
            case 9:
                {
                    AbstractMap entries = ((h0.v_2) b).c;
                    // A null map means there are no entries, so nothing is done.
                    if (entries != null) {
                        for (h0.s_2 entry : (Collection<h0.s_2>) entries.values()) {
                            a0.r_2.a();
                            entry.d();
                            // o is set only after d() has run for that entry.
                            entry.o = true;
                        }
                    }
                    return;
                }
            case 10:
                {
                    j0_2 recorder = (j0_2) b;
                    // true when the current state ordinal is 2, false when it is 1
                    boolean secondState = false;
                    int reason = 0;
                    k0.k_2 pendingRecording = null;
                    j0_2.f_2 nextState = null;
                    // State is read and changed under recorder.f. E() and h() are called only
                    // after the lock is released.
                    synchronized (recorder.f) {
                        int ordinal = recorder.h.ordinal();
                        // Only ordinals 1 and 2 act. Any other state leaves nextState and
                        // pendingRecording null, so neither call below is made.
                        if (ordinal == 1 || ordinal == 2) {
                            secondState = ordinal == 2;
                            if (recorder.k == null && !recorder.X) {
                                if (recorder.V == f1_2.a_2.INACTIVE) {
                                    // The pending recording is taken and l is cleared under the
                                    // same lock, so h() receives it only once.
                                    pendingRecording = recorder.l;
                                    recorder.l = null;
                                    recorder.v();
                                    Set<j0_2.g_2> states = j0_2.b0;
                                    reason = 4;
                                } else if (recorder.C != null) {
                                    nextState = recorder.o(recorder.h);
                                }
                            }
                        }
                    }
                    // The two values come from exclusive branches, so at most one of them is
                    // non-null.
                    if (nextState != null) {
                        recorder.E(nextState, secondState);
                    } else if (pendingRecording != null) {
                        recorder.h(pendingRecording, reason);
                    }
                    return;
                }
            case 11:
                {
                    r0.k_2 source = (r0.k_2) b;
                    Set<j0_2.g_2> states = j0_2.b0;
                    // The warning is always logged. j0_2.p(source) runs only when p0.e_2.a returns
                    // non-null for p0.d_2.
                    m0_2.a("Recorder", "The source didn't become non-streaming before timeout. Waited 1000ms");
                    if (p0.e_2.a(p0.d_2.class) != null) {
                        j0_2.p(source);
                    }
                    return;
                }
            case 12:
                ((e1_2) b).k.b(null);
                return;
            case 13:
                {
                    n0.m_2 stream = (n0.m_2) b;
                    // The flag is cleared before g is stopped. f and c are then reset together
                    // under e.
                    stream.k.set(false);
                    stream.g.stop();
                    synchronized (stream.e) {
                        stream.f = null;
                        stream.c.clear();
                    }
                    return;
                }
            case 14:
                ((h0.f_2) ((androidx.camera.view.c_2.a_2) b)).a();
                return;
            case 15:
                ViewKt.a((ii.a_2) b);
                return;
            case 16:
                ContentLoadingProgressBar.b((ContentLoadingProgressBar) b);
                return;
            case 17:
                {
                    androidx.lifecycle.LiveData owner = (androidx.lifecycle.LiveData) b;
                    androidx.lifecycle.LiveData instance = androidx.lifecycle.LiveData.i;
                    // ON_PAUSE is sent only when b is 0. ON_STOP also needs a to be 0 and c to be
                    // set, and this block sets c.
                    if (owner.b == 0) {
                        owner.c = true;
                        owner.f.f(androidx.lifecycle.f_2.a_2.ON_PAUSE);
                    }
                    if (owner.a == 0 && owner.c) {
                        owner.f.f(androidx.lifecycle.f_2.a_2.ON_STOP);
                        owner.d = true;
                    }
                    return;
                }
            case 18:
                {
                    PlayerControlView playerControlView = (PlayerControlView) b;
                    int controlValue = PlayerControlView.W0;
                    playerControlView.j();
                    return;
                }
            case 19:
                {
                    View view = (View) b;
                    int barValue = BottomAppBar.k1;
                    view.requestLayout();
                    return;
                }
            case 20:
                {
                    SearchView searchView = (SearchView) b;
                    // The accessibility event, type 8 (view focused), is sent only if the focus
                    // request succeeded.
                    if (searchView.j.requestFocus()) {
                        searchView.j.sendAccessibilityEvent(8);
                    }
                    View view = searchView.j;
                    // When z is set and an insets controller exists, the IME is shown through the
                    // controller. Otherwise showSoftInput with flag 1 (SHOW_IMPLICIT) is used.
                    if (searchView.z) {
                        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
                        if (controller != null) {
                            controller.show(WindowInsetsCompat.Type.ime());
                            return;
                        }
                    }
                    ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                    return;
                }
            case 21:
                {
                    com.google.android.material.search.n_2 transition = (com.google.android.material.search.n_2) b;
                    AnimatorSet animatorSet = transition.d(true);
                    animatorSet.addListener(new com.google.android.material.search.j_2(transition));
                    animatorSet.start();
                    return;
                }
            case 22:
                {
                    com.google.android.material.textfield.l_2 endIconDelegate = (com.google.android.material.textfield.l_2) b;
                    // The popup state is read once so that t() and m receive the same value.
                    boolean isPopupShowing = endIconDelegate.h.isPopupShowing();
                    endIconDelegate.t(isPopupShowing);
                    endIconDelegate.m = isPopupShowing;
                    return;
                }
            case 23:
                ((CaptionInputDialog) b).inputView.setVisibility(0);
                return;
            case 24:
                {
                    AiChangeTrailerBoardListActivity activity = (AiChangeTrailerBoardListActivity) b;
                    int flag = AiChangeTrailerBoardListActivity.DEFAULT_FLAG;
                    activity.runOnUiThread(new t.a_2(1, activity, true));
                    BaseRecyclerAdapter frameAdapter = activity.frameAdapter;
                    int index = activity.selectedIndex;
                    List<TrailerFrameEntity> items = frameAdapter.items;
                    // selectedIndex must be a valid position in items, or get() throws
                    // IndexOutOfBoundsException.
                    TrailerFrameEntity item = items.get(index);
                    item.status = 2;
                    items.set(index, item);
                    // The changed position is passed to D after the item is written back.
                    frameAdapter.D(index);
                    // fileType is read again from the adapter list after the update.
                    int fileType = activity.frameAdapter.items.get(activity.selectedIndex).fileType;
                    activity.runOnUiThread(new com.tormetra.libaitrailer.ui.UiActionRunnable(fileType, activity, 0));
                    // This call runs on the current thread, not through runOnUiThread.
                    activity.refreshGenerateButton();
                    return;
                }
            case 25:
                {
                    RecyclerView.Adapter frameAdapter = (BaseRecyclerAdapter) b;
                    frameAdapter.h(0, 1);
                    return;
                }
            case 26:
                {
                    AppCommentHelper appCommentHelper = (AppCommentHelper) b;
                    // The main handler is posted to only while isCommentShown() returns true.
                    if (AppCommentHelper.isCommentShown()) {
                        appCommentHelper.mainHandler.post(new b1_2(23, appCommentHelper));
                    }
                    return;
                }
            case 27:
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(((ActionRecorder) b).context,
                        "\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u65e0\u6cd5\u6dfb\u52a0\u5ba2\u670d\u5fae\u4fe1", 0)
                        .show();
                return;
            case 28:
                {
                    AsyncTaskManager asyncTaskManager = (AsyncTaskManager) b;
                    Cursor cursor = null;
                    try {
                        // Rows are returned newest first by date_added.
                        cursor = asyncTaskManager.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC");
                        // A null cursor returns here, before the handler block, so no message is
                        // sent in that case.
                        if (cursor == null) {
                            return;
                        }
                        cursor.getColumnCount();
                        cursor.getCount();
                        while (cursor.moveToNext()) {
                            // getColumnIndexOrThrow throws if a column is missing. The catch then
                            // ends the loop, keeps the rows already added and still notifies the
                            // handler.
                            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
                            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            long size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                            long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow("datetaken"));
                            cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                            Uri withAppendedId = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(columnIndexOrThrow));
                            ArrayList<?> pendingEntries = CommonUtils.pendingEntries;
                            // The locale fixes only the formatting symbols. The time zone is the
                            // device default.
                            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(dateTaken));
                            LocalPictureVideoResult localPictureVideoResult = new LocalPictureVideoResult();
                            // pId comes from counter, which rises by one per row and is not reset
                            // here, so ids continue from earlier runs.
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
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (asyncTaskManager.handler != null) {
                        // Reversing turns the newest-first query order into oldest first. Message
                        // 1 means items are present and 0 means none.
                        if (asyncTaskManager.pendingItems.size() > 0) {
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
                    // Any type not listed above lands here. The full target text is shown at once,
                    // and the callback is notified only if one is set.
                    AiBoxPrinterEditText.PrintTask printerTextRunnable = (AiBoxPrinterEditText.PrintTask) b;
                    AiBoxPrinterEditText aiBoxPrinterEditText = printerTextRunnable.editText;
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
