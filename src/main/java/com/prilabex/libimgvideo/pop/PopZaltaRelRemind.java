/*
 * A popup tied to AiImgVideoSingleFragment that offers to switch to the photo-dance screen or to
 * continue generating. The constructor stores the fragment as the listener, and each click casts
 * it back to reach the fragment's binding, danceData and generateFromPrompt. Every button
 * dismisses first; the other actions run only when the listener is set. Each action reports its
 * button label through AiImgVideoBViewModel, but only when reportType is above zero.
 */
package com.prilabex.libimgvideo.pop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.activity.AppBootstrap;

import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoSingleFragment;
import com.prilabex.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.prilabex.libpicdance.ui.MellaZoDanceMakeActivity;

import razerdp.basepopup.BasePopupWindow;
import com.prilabex.libimgvideo.R;

public class PopZaltaRelRemind extends BasePopupWindow implements View.OnClickListener {
    public ImageView closeImage;
    public TextView continueButton,danceButton;
    public DanceRemindListener listener;
    /**
     * Zero leaves all reports off; the dance button still passes the value as the KEY_REPORT
     * extra.
     */
    public int reportType;

    /**
     * The fragment must implement DanceRemindListener for this assignment to compile.
     */
    public PopZaltaRelRemind(FragmentActivity activity, AiImgVideoSingleFragment fragment) {
        super(activity);
        setContentView(onCreateContentView());
        listener = fragment;
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.layout_pop_pic_dance_remind);
    }

    @Override
    public final void onViewCreated(View mContentView) {
        closeImage = mContentView.findViewById(R.id.img_close);
        danceButton = mContentView.findViewById(R.id.tv_dance_btn);
        continueButton = mContentView.findViewById(R.id.tv_continue_btn);

        closeImage.setOnClickListener(this);
        danceButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Closing only dismisses and, when reporting is on, records the close label.
        if (v == closeImage) {
            dismiss();
            if (listener != null) {
                if (reportType > 0) {
                    AiImgVideoBViewModel.reportRemindClick(reportType, "关闭");
                }
            }
        } else if (v == danceButton) {
            dismiss();
            if (listener != null) {
                // the listener is always the fragment that opened this popup
                AiImgVideoSingleFragment fragment = (AiImgVideoSingleFragment) listener;
                // Clears the fragment's prompt box before leaving for the dance screen.
                fragment.viewBinding.boxPrinter.setText("");
                // The dance screen is started from the current activity, with the fragment's
                // danceData and reportType as extras.
                Activity activity = AppBootstrap.getCurrentActivity();
                Intent intent = new Intent(activity, MellaZoDanceMakeActivity.class);
                intent.putExtra("KEY_NEW_DATA", fragment.danceData);
                intent.putExtra("KEY_REPORT", reportType);
                activity.startActivity(intent);
                if (reportType > 0) {
                    AiImgVideoBViewModel.reportRemindClick(reportType, "照片跳舞");
                }
            }
        } else if (v == continueButton) {
            dismiss();
            if (listener != null) {
                AiImgVideoSingleFragment fragment = (AiImgVideoSingleFragment) listener;
                // Resumes generation in the fragment with both flags false.
                fragment.generateFromPrompt(false, false);
                if (reportType > 0) {
                    AiImgVideoBViewModel.reportRemindClick(reportType, "继续生成");
                }
            }
        }
    }

    /**
     * Empty marker type; it only fixes what the constructor may store as listener.
     */
    public interface DanceRemindListener {
    }
}
