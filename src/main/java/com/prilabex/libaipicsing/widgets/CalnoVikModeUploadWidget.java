/*
 * Offers an upload area that opens a video picker, and embeds a CalnoVikModePlayWidget for the
 * chosen file's audio. The picker returns through onPictureResult, which turns the content URI
 * into a file path and posts it on. The play widget calls back into updatePointsForDuration and
 * resetView. The points computed there are saved in UserManage and handed to the activity
 * registered as customModePointCallback. Which of the loading, upload and play views are visible
 * is switched by the tasks resetView posts.
 */
package com.prilabex.libaipicsing.widgets;

import app.callbacks.ToastHelper;
import app.base.DelayedActionTask;
import app.activity.AppBootstrap;
import app.anim.base.PictureResultCallback;
import app.binding.PicSingPlayBinding;
import views.ViewFinder;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.prilabex.baselib.entities.CalnoVikSelfMode;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.ui.SelectVideoActivity;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxCircleBallLoadWidget;
import com.prilabex.deepstorypostai.ui.DispatchTask;
import com.prilabex.deepstorypostai.ui.ViewActionRunnable;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;
import com.prilabex.libaipicsing.CalnoVikMakeActivity;
import com.prilabex.libaipicsing.R;

import java.util.Objects;

public class CalnoVikModeUploadWidget extends FrameLayout implements View.OnClickListener,
        CalnoVikModePlayWidget.OnAudioCheckListener,
        PictureResultCallback {
    public View uploadBackground;
    public Group loadGroup;
    public Group uploadGroup;
    public CalnoVikModePlayWidget modePlayWidget;
    public PicSingPlayBinding binding;
    /**
     * Price of the current audio; cancel sets it to 0 through updatePointsForDuration(0), and
     * setModePoints can overwrite it directly.
     */
    public int modePoints;
    public OnCustomModePointCallback customModePointCallback;
    /**
     * Points per second of audio; while it is 0, every computed price is 0 and the saved mode is
     * cleared.
     */
    public int pointsPerUnit;


    public CalnoVikModeUploadWidget(Context context) {
        this(context, null);
    }

    public CalnoVikModeUploadWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every required child must exist, otherwise the exception names the one looked up last. On
     * success it registers itself as the play widget's listener and ends with resetView, so it
     * starts in the state resetView sets up.
     */
    public CalnoVikModeUploadWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Objects.requireNonNull(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_ai_pic_sing_mode_upload, this, false);
        int i = R.id.ai_load;
        AiBoxCircleBallLoadWidget aiLoad = (AiBoxCircleBallLoadWidget) ViewFinder.findChildViewById(i, inflate);
        if (aiLoad != null) {
            i = R.id.ai_mode_play;
            CalnoVikModePlayWidget aiModePlay = (CalnoVikModePlayWidget) ViewFinder.findChildViewById(i, inflate);
            if (aiModePlay != null) {
                i = R.id.container_data;
                ConstraintLayout containerData = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                if (containerData != null) {
                    i = R.id.group_load;
                    Group groupLoad = (Group) ViewFinder.findChildViewById(i, inflate);
                    if (groupLoad != null) {
                        i = R.id.group_upload;
                        Group groupUpload = (Group)ViewFinder.findChildViewById(i, inflate);
                        if (groupUpload != null) {
                            i = R.id.tv_load;
                            TextView tvLoad = (TextView)ViewFinder.findChildViewById(i, inflate);
                            if (tvLoad != null) {
                                i = R.id.tv_upload;
                                TextView tvUpload = (TextView)ViewFinder.findChildViewById(i, inflate);
                                if (tvUpload != null) {
                                    i = R.id.view_upload_bg;
                                    View bg = ViewFinder.findChildViewById(i, inflate);
                                    if (bg != null) {
                                        binding = new PicSingPlayBinding(
                                                (ConstraintLayout) inflate, aiLoad, aiModePlay,
                                                containerData, groupLoad, groupUpload, bg
                                        );
                                        uploadBackground = bg;
                                        loadGroup = groupLoad;
                                        uploadGroup = groupUpload;
                                        modePlayWidget = aiModePlay;
                                        // The play widget casts this listener back to
                                        // CalnoVikModeUploadWidget, which is why this widget
                                        // passes itself.
                                        aiModePlay.setOnAudioCheckListener(this);
                                        uploadBackground.setOnClickListener(this);
                                        addView(binding.getRoot());
                                        resetView();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String str = "Missing required view with ID: ";
        throw new NullPointerException(str.concat(inflate.getResources().getResourceName(i)));
    }


    @Override
    public final void onPictureResult(LocalPictureVideoResult result, String channel) {
        // Converts the picked item's content URI into a file path; the posted task receives it on
        // a later UI loop pass.
        String realPath = FileUtils.getPathFromUri(result.uri);
        post(new DispatchTask(this,15,realPath));

    }

    /**
     * 根据音频时长计算所需积分
     *
     * @param audioDurationSeconds 音频时长（秒）
     */
    public final void updatePointsForDuration(int audioDurationSeconds) {
        Objects.toString(customModePointCallback);
        // Without a callback, the method returns before touching modePoints or the saved mode.
        if (customModePointCallback == null) return;

        // 计算积分 = 音频时长 * 每1秒所需的积分
        modePoints = pointsPerUnit * audioDurationSeconds;
        
        // 更新用户特殊模式积分
        CalnoVikSelfMode mode = UserManage.getPicSingSelfMode();
        // For example, pointsPerUnit 2 and 45 seconds give 90 points. A price of 0, as sent on
        // cancel, saves null in place of a mode object.
        if (modePoints == 0) {
            mode = null;
        }else {
            mode.points = modePoints;
        }
        // Saves whichever value was chosen above, so a 0 price stores null.
        UserManage.savePicSingSelfMode(mode);
        // The callback must be an CalnoVikMakeActivity, or this cast throws.
        Activity activity = (CalnoVikMakeActivity) customModePointCallback;
        // runOnUiThread runs the task at once when already on the UI thread, and otherwise posts
        // it to that thread.
        activity.runOnUiThread(new DelayedActionTask(modePoints, activity, 5));
    }

    /**
     * Both tasks are posted, so the reset takes effect on later UI loop passes, not during this
     * call.
     */
    public final void resetView() {
        modePlayWidget.post(new ViewActionRunnable(24,this));
        post(new UiActionRunnable(27,this));
    }

    public String getAudioPath() {
       // Reads the play widget's stored path, which cancel leaves in place.
       return modePlayWidget.getAudioFilePath();
    }

    public int getModePoints() {
        return modePoints;
    }
    
    @Override
    public final void onClick(View view) {
        if (view == uploadBackground) {
            // 打开视频选择界面
            SelectVideoActivity.callback = this;
            // SelectVideoActivity.callback is a static field set before the launch so the result
            // comes back to this widget; a later assignment from another widget replaces it.
            ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), SelectVideoActivity.class);
        }
    }
    
    public void setModePoints(int points) {
        this.modePoints = points;
    }
    
    /**
     * 设置自定义模式积分回调
     *
     */
    public void setOnCustomModePointCallback(OnCustomModePointCallback callback) {
        this.customModePointCallback = callback;
    }
    
    /**
     * 自定义模式积分计算回调接口
     */
    public interface OnCustomModePointCallback {
    }


    /*
     * The views ViewActionRunnable case 24 resets: the upload progress group and the played mode
     * go, the upload group comes back.
     */
    public final View getUploadingView() {
        return loadGroup;
    }

    /**
     * Returns the embedded play widget itself, not a text view.
     */
    public final View getProgressText() {
        return modePlayWidget;
    }

    public final View getUploadButton() {
        return uploadGroup;
    }
}
