/*
 * A popup with delete and report entries: the constructor inflates its layout and clears its
 * background, onViewCreated binds the two entries, and onClick dismisses the popup before acting.
 * The owner must set deleteCallback and reportHolder before showing it, since onClick reads both
 * without a null check on the holder.
 */
package com.prilabex.libaipicenhance.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.pop.PopDeleteRemind.DeleteCallback;
import com.prilabex.baselib.pop.PopIllegalReport;

import app.activity.AppBootstrap;

import app.camera.TaskRunner;

import razerdp.basepopup.BasePopupWindow;
import com.prilabex.libaipicenhance.R;

public class PopDetailToolMore extends BasePopupWindow implements View.OnClickListener {
    /**
     * Mutable box shared with the owner, so a report popup built here or by the owner is reused
     * and stays reachable by both.
     */
    public static final class ReportHolder {
        public PopIllegalReport report;
    }

    public TextView deleteButton;
    public TextView reportButton;

    public DeleteCallback deleteCallback;
    public ReportHolder reportHolder;

    public PopDetailToolMore(Context context) {
        super(context);
        setContentView(onCreateContentView());
        int color = context.getColor(com.prilabex.baselib.R.color.color_trans_0);
        setBackgroundColor(color);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_tools_more);
    }

    @Override
    public final void onViewCreated(View view) {
        deleteButton = (TextView) view.findViewById(R.id.tv_tool_delete);
        reportButton = (TextView) view.findViewById(R.id.tv_tool_report);
        deleteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }


    @Override
    public final void onClick(View view) {
        if (view == deleteButton) {
            dismiss();
            DeleteCallback callback = deleteCallback;
            Activity activity = AppBootstrap.getCurrentActivity();
            // Posts a confirmation prompt to the current activity's UI thread, passing
            // deleteCallback on to TaskRunner.
            activity.runOnUiThread(new TaskRunner(activity, "是否删除选中的记录", callback, 6));
        } else if (view == reportButton) {
            dismiss();
            ReportHolder holder = this.reportHolder;
            // The report popup is built lazily, once per holder.
            if (holder.report == null) {
                Activity activity = AppBootstrap.getCurrentActivity();
                holder.report = new PopIllegalReport(activity);
            }
            holder.report.showPopupWindow();
        }
    }
}
