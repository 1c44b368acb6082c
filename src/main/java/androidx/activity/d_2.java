/*
 * Wraps one deferred action as a Runnable: the constructor stores a selector and a target, and
 * run() later switches on the selector, casts the target to the type that case expects and acts on
 * it. Most cases change views or show toasts, which Android allows only on the main thread. Case
 * 17 instead queries the device video store and reports back through the target's own handler.
 * Instances share no state; each run() call performs the chosen action once, and calling it again
 * repeats it.
 */
package androidx.activity;

import android.content.Context;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.tormetra.libaitrailer.AiTrailerMakeActivity;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.ui.VideoPlayActivity;
import com.prilabex.baselib.utils.AsyncTaskManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.manage.MixVideoTaskManager;
import com.prilabex.deepstorypostai.pop.PopPaySubscribeVip;
import com.prilabex.deepstorypostai.ui.AiFuncTestVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.AiMixVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.MellaZoDetailActivity;
import com.prilabex.deepstorypostai.ui.AiVideoAnswerActivity;
import com.prilabex.deepstorypostai.ui.PicExampleDownloadCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;
import com.prilabex.baselib.R;

/**
 * Runs one of several unrelated actions, chosen by a, on the object in b. The type of b must match
 * the case, or the cast throws ClassCastException. Any a above 28 falls to the default branch.
 * Cases 2 to 11 and 13 stood for lambdas of library internals (camera, media, carousel, search
 * view) and of a caption dialog no file holds; cases 15, 16 and 18 for lambdas of another version's
 * comment helper, WeChat opener and order check. Nothing here starts them, so they are left out.
 */
public final class d_2 implements Runnable {
    /**
     * Case selector; any value without its own case, such as 20 or a negative number, also runs
     * the default branch.
     */
    public final int a;
    /**
     * Typed as Object so one class can carry targets of unrelated types; each case casts it back.
     */
    public final Object b;

    /**
     * Only stores both values; nothing is checked until run(), so a mismatched pair fails only
     * when run.
     */
    public d_2(int i, Object obj) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = null;
        // a selects which action runs on the target held in b
        switch (this.a) {
            case 0:
                ((ComponentActivity) this.b).invalidateMenu();
                return;
            case 1:
                // Collapses the expanded action view, if the toolbar has one.
                ((Toolbar) this.b).collapseActionView();
                return;
            case 12:
                AiTrailerMakeActivity aiTrailerMakeActivity = (AiTrailerMakeActivity) this.b;
                // getClass() here only makes a null target throw NullPointerException before the
                // toast is built.
                aiTrailerMakeActivity.getClass();
                Toast.makeText(aiTrailerMakeActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            case 14:
                // Resets the player to its stopped start state: play icon, no pending progress or
                // auto-hide callbacks, visible controls and position zero.
                VideoPlayActivity videoPlayActivity = (VideoPlayActivity) this.b;
                int i2 = VideoPlayActivity.DEFAULT_VALUE5;
                videoPlayActivity.playPauseButton.setImageResource(R.mipmap.fullscreen_video_play);
                // Removing both callbacks stops the progress ticks and keeps the controls from
                // hiding on their own once they are shown below.
                videoPlayActivity.handler.removeCallbacks(videoPlayActivity.progressUpdater);
                videoPlayActivity.handler.removeCallbacks(videoPlayActivity.hideControlsTask);
                videoPlayActivity.isPlaying = false;
                if (!videoPlayActivity.controlsVisible) {
                    videoPlayActivity.showControls();
                }
                // Seeking to 0 and zeroing the seek bar keep the video position and the bar in
                // step.
                videoPlayActivity.videoView.seekTo(0);
                videoPlayActivity.seekBar.setProgressTime(0L);
                return;
            case 17:
                // Reads every row of the external video collection, appends one result per row to
                // pendingItems, then tells the handler whether anything was found.
                AsyncTaskManager asyncTaskManager = (AsyncTaskManager) this.b;
                asyncTaskManager.getClass();
                // Newest rows come first; the reverse further down turns the list oldest first.
                String str = "date_added DESC";
                try {
                    Cursor query = asyncTaskManager.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, str);
                    // With no cursor, run() returns before the handler step, so no message of
                    // either kind is sent.
                    if (query == null) {
                        if (query != null) {
                            query.close();
                            return;
                        }
                        return;
                    }
                    try {
                        query.getColumnCount();
                        query.getCount();
                        while (query.moveToNext()) {
                            // Column indices are looked up again on every row;
                            // getColumnIndexOrThrow throws IllegalArgumentException for a missing
                            // column, which ends the scan early.
                            int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
                            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("title");
                            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("_data");
                            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("_size");
                            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("datetaken");
                            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("mime_type");
                            String string = query.getString(columnIndexOrThrow2);
                            String string2 = query.getString(columnIndexOrThrow3);
                            long j = query.getLong(columnIndexOrThrow4);
                            long j2 = query.getLong(columnIndexOrThrow5);
                            String string3 = query.getString(columnIndexOrThrow6);
                            Locale locale = Locale.CHINA;
                            long j3 = query.getLong(columnIndexOrThrow);
                            // The row id becomes a content URI under the video collection; for
                            // example, id 42 gives that collection's URI ending in /42.
                            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, j3);
                            ArrayList pendingEntries = CommonUtils.pendingEntries;
                            // datetaken is in milliseconds since the epoch and is formatted in the
                            // device's default time zone; for example, 0 in a UTC+8 zone shows as
                            // 1970-01-01 08:00:00.
                            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(new Date(j2));
                            LocalPictureVideoResult localPictureVideoResult = new LocalPictureVideoResult();
                            // pId takes the manager's counter, which rises by one per row and is
                            // not reset here; for example, starting from 5, three rows get 5, 6
                            // and 7.
                            localPictureVideoResult.pId = asyncTaskManager.counter;
                            localPictureVideoResult.fileName = string;
                            localPictureVideoResult.size = j;
                            localPictureVideoResult.filePath = string2;
                            localPictureVideoResult.uri = uri;
                            localPictureVideoResult.date = format;
                            asyncTaskManager.pendingItems.add(localPictureVideoResult);
                            asyncTaskManager.counter++;
                        }
                    } catch (Throwable th) {
                        // The cursor is closed on failure too; an error from close is attached as
                        // suppressed, so the first failure is the one rethrown.
                        try {
                            query.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    query.close();
                } catch (Exception e) {
                    // Any exception is only logged; control still falls through to the handler
                    // step with whatever rows were already added.
                    e.printStackTrace();
                }
                Handler handler = asyncTaskManager.handler;
                // With no handler, the results stay in pendingItems and nothing is signalled.
                if (handler != null) {
                    if (asyncTaskManager.pendingItems.size() > 0) {
                        // Reverses the whole list, including any items present before this scan;
                        // for example, rows dated C newer than B newer than A are added as C, B, A
                        // and end as A, B, C.
                        Collections.reverse(asyncTaskManager.pendingItems);
                        // Message 1 signals that results exist; message 0 below signals an empty
                        // list.
                        asyncTaskManager.handler.sendEmptyMessage(1);
                        return;
                    }
                    handler.sendEmptyMessage(0);
                    return;
                }
                return;
            case 19:
                // Ends the typing effect at once: the whole text is set in one step, then the
                // listener, if there is one, hears that printing has finished.
                AiBoxPrinterEditText.PrintTask finishRunnable = (AiBoxPrinterEditText.PrintTask) this.b;
                AiBoxPrinterEditText printerEditText = finishRunnable.editText;
                printerEditText.setText(printerEditText.fullText.toString());
                AiBoxPrinterEditText.PrintCallback printListener = finishRunnable.editText.printCallback;
                if (printListener != null) {
                    printListener.onPrintFinished();
                }
                return;
            case 21:
                // Passes this task entity to the static schedule request.
                MixVideoTaskManager.requestSchedule((TaskEntity) this.b);
                return;
            case 22:
                BasePopupWindow basePopupWindow = ((PopPaySubscribeVip) this.b).loadingView;
                // The loading popup may not exist, so it is dismissed only when present.
                if (basePopupWindow != null) {
                    basePopupWindow.dismiss();
                    return;
                }
                return;
            case 23:
                // Puts the page in a loading state: hides the clip and more button, shows the
                // loading view, disables play, fullscreen and time controls, resets the duration
                // to 00:00 and shows both lock overlays.
                AiFuncTestVideoScheduleActivity aiFuncTestVideoScheduleActivity = (AiFuncTestVideoScheduleActivity) this.b;
                aiFuncTestVideoScheduleActivity.clipView.setVisibility(View.GONE);
                aiFuncTestVideoScheduleActivity.moreButton.setVisibility(View.GONE);
                aiFuncTestVideoScheduleActivity.loadClipView.setVisibility(View.VISIBLE);
                aiFuncTestVideoScheduleActivity.playButton.setEnabled(false);
                aiFuncTestVideoScheduleActivity.fullscreenButton.setEnabled(false);
                aiFuncTestVideoScheduleActivity.durationText.setText("00:00");
                aiFuncTestVideoScheduleActivity.timeText.setEnabled(false);
                aiFuncTestVideoScheduleActivity.lockOverlayA.setVisibility(View.VISIBLE);
                aiFuncTestVideoScheduleActivity.lockOverlayB.setVisibility(View.VISIBLE);
                return;
            case 24:
                // Only sets the clip view, more button and bottom bar visible; no other controls
                // are changed.
                AiMixVideoScheduleActivity aiMixVideoScheduleActivity = (AiMixVideoScheduleActivity) this.b;
                aiMixVideoScheduleActivity.clipView.setVisibility(View.VISIBLE);
                aiMixVideoScheduleActivity.moreButton.setVisibility(View.VISIBLE);
                aiMixVideoScheduleActivity.bottomLayout.setVisibility(View.VISIBLE);
                return;
            case 25:
                // The page whose record was deleted.
                Toast.makeText((Context) this.b, "记录已删除", Toast.LENGTH_SHORT).show();
                return;
            case 26:
                AiPersonalCenterActivity aiPersonalCenterActivity = (AiPersonalCenterActivity) this.b;
                int i3 = AiPersonalCenterActivity.DEFAULT_PAGE;
                // The user UI is refreshed before the toast, so the page already shows the
                // logged-out state when the message appears.
                aiPersonalCenterActivity.refreshUserUi();
                Toast.makeText(aiPersonalCenterActivity, "您已退出登录", Toast.LENGTH_SHORT).show();
                return;
            case 27:
                MellaZoDetailActivity mellaZoDetailActivity = (MellaZoDetailActivity) this.b;
                int i4 = MellaZoDetailActivity.DEFAULT_INT;
                // Loading is hidden even while the activity is finishing, but the failure toast is
                // shown only if it is not finishing.
                mellaZoDetailActivity.hideLoading();
                if (!mellaZoDetailActivity.isFinishing()) {
                    Toast.makeText(mellaZoDetailActivity, "生成失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 28:
                // The toast uses the callback's activity field as its context; the callback object
                // itself is what b holds.
                Toast.makeText(((PicExampleDownloadCallback) this.b).activity, "图片下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            default:
                // Reached by every selector without its own case; shows a toast that the script
                // content was rejected and hides the status view.
                AiVideoAnswerActivity aiVideoAnswerActivity = (AiVideoAnswerActivity) this.b;
                int i5 = AiVideoAnswerActivity.DEFAULT_INT;
                aiVideoAnswerActivity.getClass();
                Toast.makeText(aiVideoAnswerActivity, "要生成的剧本内容不合规,请进行修改", Toast.LENGTH_SHORT).show();
                aiVideoAnswerActivity.binding.statusView.setVisibility(View.GONE);
                return;
        }
    }
}
