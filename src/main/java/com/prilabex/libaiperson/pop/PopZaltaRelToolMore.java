/*
 * Shows a small tools popup for a task, with delete and report actions. Delete opens a
 * confirmation popup whose onConfirm callback posts a delete request for taskId through
 * taskPresenter. Report opens a fresh illegal-report popup aimed at taskId. The caller must fill
 * taskPresenter and taskId before the user can act on them.
 */
package com.prilabex.libaiperson.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.baselib.utils.AttributionManager;

import app.callbacks.FragmentHelper;

import razerdp.basepopup.BasePopupWindow;

import task.DeleteTaskCallback;
import viewmodel.TaskPresenter;

public class PopZaltaRelToolMore extends BasePopupWindow implements View.OnClickListener,
                                                                    PopDeleteRemind.DeleteCallback {
    public TextView deleteButton;
    public TextView reportButton;
    public PopDeleteRemind deleteRemindPopup;
    public PopIllegalReport illegalReportPopup;

    /**
     * Both are set from outside; onConfirm sends nothing when taskPresenter is null, and taskId
     * becomes the taskIds form value.
     */
    public TaskPresenter taskPresenter;
    public String taskId;

    public PopZaltaRelToolMore(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    @Override
    public final void onClick(View v) {
        // This popup closes first, so the follow-up popup takes its place.
        dismiss();
        if (v == deleteButton) {
            // The confirmation popup is created once and reused, and its callback is wired only on
            // creation.
            if (deleteRemindPopup == null) {
                deleteRemindPopup = new PopDeleteRemind(getContext());
                deleteRemindPopup.deleteCallback = this;
            }
            deleteRemindPopup.showPopupWindow();
        } else if (v == reportButton) {
            // A new report popup is built on each click, so it always carries the current taskId;
            // setReportTarget receives the constant 14 with that id.
            illegalReportPopup = new PopIllegalReport(getContext());
            illegalReportPopup.setReportTarget(14, taskId);
            illegalReportPopup.targetId = taskId;
            illegalReportPopup.showPopupWindow();
        }
    }

    @Override
    public final void onConfirm() {
        TaskPresenter presenter = taskPresenter;
        if (presenter != null) {
            String ids = taskId;
            // The loading flag goes on before the asynchronous post. DeleteTaskCallback gets the
            // presenter, and the form carries the encrypted common info under "param", the app
            // code and taskIds.
            presenter.loadingState.setValue(Boolean.TRUE);
            DataService.postEnqueue(FragmentHelper.newFormBuilder("param", AttributionManager.encryptedCommonInfo(),
                            "appCode", "YOUR_APP_CODE").add("taskIds", ids).build(),
                    "https://api.example/papp/delhumantask", new DeleteTaskCallback(presenter));
        }
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_more_tools);
    }

    @Override
    public final void onViewCreated(View contentView) {
        deleteButton = contentView.findViewById(R.id.tv_tool_delete);
        reportButton = contentView.findViewById(R.id.tv_tool_report);

        deleteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }
}
