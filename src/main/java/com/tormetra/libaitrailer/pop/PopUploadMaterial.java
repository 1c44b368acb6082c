/*
 * Popup in the material-upload flow that explains timing and offers two sources. When its view is
 * created, it reads the last trailer set, estimates the trailer's length from its script, totals
 * the durations of videos already chosen and shows both in the description. The album option
 * configures and launches the media picker, limited to the materials and videos still allowed. The
 * works option opens the works selection activity when ActionRecorder's handler is set.
 * formatDuration renders the seconds that are shown.
 */
package com.tormetra.libaitrailer.pop;

import com.prilabex.baselib.utils.CommonUtils;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tormetra.libaitrailer.R;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.GlideImageLoader;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.GuideHostFragment;
import com.prilabex.deepstorypostai.ui.trailer.AiTrailerWorksSelectActivity;

import java.util.List;
import java.util.Locale;

import anim.AnimationType;

import anim.AnimatorBuilder;

import app.callbacks.ToastHelper;

import app.activity.AppBootstrap;

import razerdp.basepopup.BasePopupWindow;

import picker.ImageDownloadCallback;

import selector.SelectionModel;

import config.SelectorConfig;

import selectstyle.SelectorStyle;

/**
 * desc : 上传素材页的流程弹出页
 */
public class PopUploadMaterial extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeImage;
    public LinearLayoutCompat albumUploadLayout;
    public LinearLayoutCompat worksUploadLayout;
    public TextView descriptionText;

    public PopUploadMaterial(Context context) {
        super(context);
        setContentView(onCreateContentView());
        AppSetup.init();
        setBackgroundColor(context.getColor(com.prilabex.libimgvideo.R.color.color_trans_black_80));
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.pop_upload_material);
    }

    @Override
    public Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.SHOW);
        return builder.toShow();
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.DISMISS);
        return builder.toDismiss();
    }

    @Override
    public void onViewCreated(View contentView) {
        closeImage = contentView.findViewById(R.id.img_pop_close);
        descriptionText = contentView.findViewById(R.id.tv_description);
        albumUploadLayout = contentView.findViewById(R.id.linear_album_upload);
        worksUploadLayout = contentView.findViewById(R.id.linear_works_upload);


        closeImage.setOnClickListener(this);
        albumUploadLayout.setOnClickListener(this);
        worksUploadLayout.setOnClickListener(this);

        LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
        String trailerScript = lastTrailerSet.getTrailerScript();

        int selectVideoDuration = 0;
        // The saved selection list must be non-null here, and only video entries add to the total.
        List<AiTrailerSelectEntity> attachList = lastTrailerSet.getTrailerSelectList();
        for (AiTrailerSelectEntity selectEntity : attachList) {
            if (selectEntity.getIsVideoType()) {
                selectVideoDuration = selectVideoDuration + selectEntity.videoDuration;
            }
        }
        // Durations are summed as integers and divided by 1000, so they are treated as
        // milliseconds.
        float secondLength = selectVideoDuration / 1000f;
        // The estimate is the trimmed script length divided by 4.6 and rounded: a length of 230
        // gives 50 seconds.
        String estimateTime = formatDuration(Math.round(UserManage.getTrimmedLength(trailerScript) / 4.6f));
        String selectTime = formatDuration(Math.round(secondLength));

        // A zero total, from no videos or only zero-length ones, gets the shorter message without
        // the selected time.
        String description = secondLength == 0 ? String.format(Locale.CHINA,
                "宣传片预估时长%s\n" +
                        "选择的视频时长不要超过预估时长", estimateTime) :
                String.format(Locale.CHINA,
                        "宣传片预估时长%s，当前已选素材时长：%s\n" +
                                "选择的视频时长不要超过预估时长", estimateTime, selectTime);

        descriptionText.setText(description);
    }

    @Override
    public void onClick(View view) {
        if (view == closeImage) {
            dismiss();
        } else if (view == albumUploadLayout) {
            //相册选择
            dismiss();
            // The popup's host Activity, which the image download callback is built with.
            Activity currentActivity = getContext();
            //获取配置 然后跳转相册
            List<AiTrailerSelectEntity> selectTrailerList = UserManage.getLastTrailerSet().getTrailerSelectList();
            int selectedCount = selectTrailerList.size();
            // Remaining room. Example: with 3 items saved, 2 of them videos, the picker may add
            // MAX_MATERIAL_COUNT minus 3 items and maxVideoCount minus 2 videos; these reach zero
            // or below once the saved list hits the limits.
            int maxMaterialCount = UserManage.MAX_MATERIAL_COUNT - selectedCount;
            //已选中视频的
            int selectVideoCount = 0;
            if (selectedCount > 0) {
                for (AiTrailerSelectEntity originalEntity : selectTrailerList) {
                    if (originalEntity.getIsVideoType()) {
                        selectVideoCount = selectVideoCount + 1;
                    }
                }
            }
            //最大的视频数量
            int maxVideoCount = UserManage.maxVideoCount - selectVideoCount;
            SelectionModel model = new SelectionModel(new ImageDownloadCallback(currentActivity, null), 0);
            SelectorConfig config = (SelectorConfig) model.config;
            config.imageEngine = GlideImageLoader.Holder.INSTANCE;
            config.compressEngine = null;
            config.sandboxEngine = new GuideHostFragment.SandboxEngine();
            config.cameraEnabled = false;
            config.previewEnabled = true;
            config.fullScreenPreview = false;
            config.selectorStyle = new SelectorStyle();
            model.setSpanCount(2);
            // config is read again from model.config after each model setter, and the fields that
            // follow are written to whatever object it holds at that point.
            config = (SelectorConfig) model.config;
            config.languageId = -1;
            config.sortEnabled = true;
            config.gifEnabled = false;
            config.singleDirectReturn = true;
            config.maxSelectToast = true;
            config.originalEnabled = false;
            config.mixedSelect = config.chooseMode == 0;
            config.compressEnabled = false;
            config.cropEnabled = false;
            config.editEnabled = false;
            config.videoPreviewEnabled = true;
            model.setOriginalControl(false);
            config = (SelectorConfig) model.config;
            // A selectionMode of 1 caps the picker at one item; otherwise the cap is the remaining
            // material count, and the video cap is 0 when chooseMode is 2.
            config.maxSelectNum = config.selectionMode == 1 ? 1 : maxMaterialCount;
            config.maxVideoSelectNum = config.chooseMode != 2 ? maxVideoCount : 0;
            GuideHostFragment.launch(model);
        } else if (view == worksUploadLayout) {
            dismiss();
            //从作品中选择
            if (ActionRecorder.getInstance().handler != null) {
                // Reached only when ActionRecorder's handler is set; the popup has already been
                // dismissed either way.
                ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(),
                        AiTrailerWorksSelectActivity.class);
            }
        }
    }

    /**
     * 秒数格式化为 X分X秒
     */
    public static String formatDuration(int seconds) {
        // The string from formatSecondsToMinutes must contain a colon, or split[1] throws.
        // Example: if it returns "05:07", the minutes become "5" and the result is "5分07秒"; for
        // "00:07", the minutes strip to empty, so the seconds lose their leading zero and the
        // result is "7秒".
        String minutesAndSecond = CommonUtils.formatSecondsToMinutes(seconds);
        String[] split = minutesAndSecond.split(":");
        String min = split[0];
        String second = split[1];
        // replace strips every "0", not only the leading one, so "05" becomes "5" and "00" becomes
        // empty.
        min = min.startsWith("0") ? min.replace("0", "") : min;

        String clockTime = String.format(Locale.CHINA, "%s分%s秒", min, second);
        if (min.isEmpty() || String.valueOf(0).equals(min)) {
            second = second.startsWith("0") ? second.replace("0", "") : second;
            clockTime = String.format(Locale.CHINA, "%s秒", second);
        }
        return clockTime;
    }
}
