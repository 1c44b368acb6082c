/*
 * Holds a target, an opcode and an argument, and on run() performs the single action the opcode
 * selects, casting target and argument to the types that action needs. Opcode 20 marks history
 * items that match the last trailer selection and hands the list back through the adapter's
 * handler, 21 switches an activity to its empty view, 24 prepares a watermark image and runs an
 * FFmpeg overlay, and 25 to 28 update popups and input views. The only state is the three final
 * fields set in the constructor.
 */
package app.camera;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;


import app.activity.AppBootstrap;
import app.adapter.PicSingWorksAdapter;
import app.drm.DrmUtils;
import app.listeners.PicDeepAiInputCallback;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.WatermarkCallback;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.baselib.pop.PopIllegalReport.UploadCallback;
import com.prilabex.baselib.pop.PopInputIllegalReminder;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

// Runs one of several deferred actions, selected by opcode, on a target and an argument.
public final class TaskRunnable2 implements Runnable {
    /**
     * Picks the branch in run(); an opcode with no case falls to the default branch.
     */
    public final int opcode;
    /**
     * Cast to a different type in each branch, so a target that does not match its opcode raises
     * ClassCastException when run.
     */
    public final Object target;
    public final Object argument;

    public TaskRunnable2(Object target, int opcode, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Casting and all work happen on the calling thread; only opcode 20 hands its result to
     * another thread's handler.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 20:
                PicSingWorksAdapter adapter = (PicSingWorksAdapter) this.target;
                List<CalnoVikHistoryItemEntity> list = (List) this.argument;
                // Calling getClass() throws NullPointerException on a null adapter before any work
                // starts.
                adapter.getClass();
                List<AiTrailerSelectEntity> trailerSelectList = UserManage.getLastTrailerSet().getTrailerSelectList();
                // Ids are compared as strings, so item id 42 matches selection id "42" but not
                // "042"; items with no match keep their current checked value.
                if (trailerSelectList.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        CalnoVikHistoryItemEntity calnoVikHistoryItemEntity = list.get(i);
                        for (AiTrailerSelectEntity aiTrailerSelectEntity : trailerSelectList) {
                            if (String.valueOf(calnoVikHistoryItemEntity.id).equals(aiTrailerSelectEntity.id)) {
                                calnoVikHistoryItemEntity.checked = true;
                                list.set(i, calnoVikHistoryItemEntity);
                            }
                        }
                    }
                }
                // The updated list goes back through the adapter's handler with opcode 17 rather
                // than being applied here.
                adapter.handler.post(new DispatchRunnable2(adapter, 17, list));
                break;
            case 21:
                AiChangeTrailerBoardListActivity activity = (AiChangeTrailerBoardListActivity) this.target;
                String message = (String) this.argument;
                int flag = AiChangeTrailerBoardListActivity.DEFAULT_FLAG;
                activity.getClass();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                // The data view is hidden (GONE) and the empty/error view shown (VISIBLE); the
                // loading has already been hidden by the page. This activity handles the retry
                // click.
                activity.binding.containerData.setVisibility(View.GONE);
                activity.binding.containerEmpty.setVisibility(View.VISIBLE);
                activity.binding.tvRetry.setOnClickListener(activity);
                break;
            case 24:
                WatermarkCallback watermark = (WatermarkCallback) this.target;
                String inputPath = (String) this.argument;
                watermark.getClass();
                // The watermark path depends on whichever activity is current, so a current
                // activity must exist when this runs.
                String watermarkPath = FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "watermark") + "/watermark.png";
                File file = new File(watermarkPath);
                // The watermark image is written only once and reused after that. If writing
                // fails, the partial file is removed so a later run writes it again.
                if (!file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeResource(AppBootstrap.getCurrentActivity().getResources(), R.mipmap.water_mark);
                    try (FileOutputStream stream = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                    }
                }
                String outputPath = WatermarkCallback.addWatermarkSuffix(inputPath);
                // The command string is split on single spaces, so each path must form one token.
                // The watermark is scaled to 129 by 36 and overlaid 10 pixels from the top-left
                // corner, and audio is copied without re-encoding; the callback receives FFmpeg's
                // progress and result.
                FFmpegCommand.runCmd((("ffmpeg -i " + inputPath + " -i " + watermarkPath + " -filter_complex [1:v]scale=129:36[wm];[0:v][wm]overlay=10:10 -c:a copy ") + outputPath).split(" "), watermark);
                break;
            case 25:
                UploadCallback uploadCallback = (UploadCallback) this.target;
                Uri uri = (Uri) this.argument;
                // The picked image fills the slot at pickIndex with corners rounded to 14.
                ImageView imageView = uploadCallback.report.uploadViews.get(uploadCallback.report.pickIndex);
                ImageLoader.loadRoundedImage(uploadCallback.report.context, imageView, uri, 14.0f);
                PopIllegalReport popIllegalReport = uploadCallback.report;
                int index = popIllegalReport.pickIndex;
                // Slots run from 0 to 2: a pick into slot 0 reveals slot 1, a pick into slot 1
                // reveals slot 2, and slot 2 reveals nothing.
                if (index < 2) {
                    popIllegalReport.uploadViews.get(index + 1).setVisibility(View.VISIBLE);
                }
                Toast.makeText(uploadCallback.report.context, "上传成功", Toast.LENGTH_SHORT).show();
                break;
            case 27:
                // A new reminder popup is built on the given dialog for each run, filled with the
                // argument text and then shown.
                PopInputIllegalReminder popInputIllegalReminder = new PopInputIllegalReminder((Dialog) this.target);
                popInputIllegalReminder.showContent((String) this.argument);
                popInputIllegalReminder.showPopupWindow();
                break;
            case 28:
                PicDeepAiInputCallback inputCallback = (PicDeepAiInputCallback) this.target;
                inputCallback.inputView.getInputView().setText((String) this.argument);
                break;
            default:
                DrmUtils.checkCast(this.target);
                // Throwing null raises NullPointerException, so an unknown opcode always ends
                // run() with an exception.
                throw null;
        }
    }
}
