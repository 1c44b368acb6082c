/*
 * Shows a one-item menu. Tapping report dismisses the menu, then opens a fresh PopIllegalReport
 * aimed at type 14 with videoId as a string. The page must set videoId before the tap, since it
 * defaults to 0.
 */
package com.prilabex.libimgvideo.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.libimgvideo.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * "More" menu of the play page: report the video (videoId). helper is the report popup; the page
 * passes it the picture picked for the report (request 1001).
 */
public class PopImgVideoToolMore extends BasePopupWindow implements View.OnClickListener {
    /**
     * The report type code sent with the target id.
     */
    public static final int REPORT_TYPE_IMG_VIDEO = 14;
    public TextView reportButton;
    public PopIllegalReport helper;
    public int videoId;

    public PopImgVideoToolMore(Context context) {
        super(context);
        // A transparent background, so the page shows around the menu.
        setBackgroundColor(context.getColor(com.prilabex.baselib.R.color.color_trans_0));
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_img_video_tool_more);
    }

    @Override
    public void onViewCreated(View contentView) {
        reportButton = contentView.findViewById(R.id.tv_tool_report);
        reportButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, so the menu is already closing when the report opens.
        dismiss();
        if (v == reportButton) {
            // A new report popup is made on each tap and kept in helper so the page can reach the
            // current one.
            helper = new PopIllegalReport(getContext());
            helper.setReportTarget(REPORT_TYPE_IMG_VIDEO, String.valueOf(videoId));
            helper.showPopupWindow();
        }
    }
}
