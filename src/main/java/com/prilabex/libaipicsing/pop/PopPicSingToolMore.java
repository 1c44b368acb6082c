/*
 * Menu for one sing task with two actions. Delete first asks for confirmation through a
 * PopDeleteRemind, whose confirm comes back to onConfirm here and reaches the view model. Report
 * opens a PopIllegalReport for the task. The caller must set viewModel and taskId before showing
 * the menu, since both are read only when a button is clicked.
 */
package com.prilabex.libaipicsing.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.libaipicsing.viewModel.AiPicSingViewModel;

import razerdp.basepopup.BasePopupWindow;

/**
 * "More" menu of a sing video: delete (after a confirmation popup) and report. The report popup is
 * kept as mediaPicker, because the picture it picks for the report comes back to the play page's
 * onActivityResult.
 */
public class PopPicSingToolMore extends BasePopupWindow implements View.OnClickListener,
        PopDeleteRemind.DeleteCallback {
    public TextView deleteButton;
    public TextView reportButton;
    public PopDeleteRemind deleteRemindPopup;
    public PopIllegalReport mediaPicker;

    public AiPicSingViewModel viewModel;
    public String taskId;

    public PopPicSingToolMore(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_more_tools);
    }

    @Override
    public void onViewCreated(View contentView) {
        deleteButton = contentView.findViewById(R.id.tv_tool_delete);
        reportButton = contentView.findViewById(R.id.tv_tool_report);
        deleteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The menu closes before either follow-up popup is shown, so the next popup does not
        // appear on top of it.
        dismiss();
        if (v == deleteButton) {
            // The confirmation popup is made once and then reused. Setting its deleteCallback to
            // this routes its confirm to onConfirm below.
            if (deleteRemindPopup == null) {
                deleteRemindPopup = new PopDeleteRemind(getContext());
                deleteRemindPopup.deleteCallback = this;
            }
            deleteRemindPopup.setContent("是否删除本条记录");
            deleteRemindPopup.showPopupWindow();
        } else if (v == reportButton) {
            // A new report popup is made on each click, so mediaPicker always holds the most
            // recent one.
            mediaPicker = new PopIllegalReport(getContext());
            mediaPicker.setReportTarget(14, taskId);
            mediaPicker.showPopupWindow();
        }
    }

    @Override
    public void onConfirm() {
        // With no view model the confirmation does nothing. With one, deleteTask raises the page's
        // loading flag and posts the delete for taskId.
        if (viewModel != null) {
            viewModel.deleteTask(taskId);
        }
    }
}
