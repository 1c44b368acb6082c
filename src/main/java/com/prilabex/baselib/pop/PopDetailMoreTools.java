/*
 * Popup menu with delete and report entries for a picture record identified by entityId. Delete
 * opens a PopDeleteRemind whose confirm removes that row by key, shows a toast and finishes the
 * activity. Report reuses one PopIllegalReport, built on first use. Before showing it, the menu
 * points it at the AI drawing tab id and the record id.
 */
package com.prilabex.baselib.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prilabex.baselib.R;
import com.prilabex.baselib.mgr.DbMigrationHelper;

import razerdp.basepopup.BasePopupWindow;
import sytevo.HomeTab;

/**
 * 图片详情页右上角的“更多”：删除（本地记录 entityId，确认后删除并关闭详情页）与举报。
 * 示例图（isReported）只保留举报。
 */
public class PopDetailMoreTools extends BasePopupWindow implements View.OnClickListener {
    public final Activity activity;
    public TextView tv_toolDelete;
    public TextView tv_toolReport;
    /** Row id of the picture in the drawing history table. */
    public long entityId;
    /** Set for example pictures: the report is about the example, not a record of the user. */
    public boolean isReported;
    /**
     * Built on the first report tap and kept for later taps.
     */
    public PopIllegalReport reportPop;

    public PopDetailMoreTools(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(onCreateContentView());
        setBackgroundColor(activity.getColor(R.color.color_trans_0));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_more_tools);
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_toolDelete = contentView.findViewById(R.id.tv_tool_delete);
        tv_toolReport = contentView.findViewById(R.id.tv_tool_report);
        tv_toolDelete.setOnClickListener(this);
        tv_toolReport.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The menu closes before either follow-up popup opens.
        dismiss();
        if (v == tv_toolDelete) {
            PopDeleteRemind remind = new PopDeleteRemind(activity);
            remind.setContent("是否删除本张图片");
            remind.deleteCallback = () -> {
                // This runs only on confirm, and entityId is read at that moment, so a change to
                // it before then changes which row is deleted.
                DbMigrationHelper.getDaoSession().mellaZoDbDataEntityDao.deleteByKey(entityId);
                Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                // Finishing the page after the delete stops it from showing a record that no
                // longer exists.
                activity.finish();
            };
            remind.showPopupWindow();
        } else if (v == tv_toolReport) {
            if (reportPop == null) {
                reportPop = new PopIllegalReport(activity);
            }
            // The target is set on every tap, so a reused reportPop always reports the current
            // entityId.
            reportPop.setReportTarget(HomeTab.AI_DRAWING.id, String.valueOf(entityId));
            reportPop.showPopupWindow();
        }
    }
}
