/*
 * A menu popup for one dance video; each tap on it dismisses the menu before acting. Delete opens
 * a confirmation popup that calls back into onConfirm here, and only that confirmation sends the
 * delete request. Report opens a report popup for taskId. The owner has to set viewModel and
 * taskId before a tap, because both actions read them directly.
 */
package com.prilabex.libpicdance.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.libpicdance.viewmodel.LoadingResultCallback;
import com.prilabex.libpicdance.viewmodel.LoadingResultViewModel;

import okhttp3.FormBody;

import razerdp.basepopup.BasePopupWindow;

/**
 * "More" menu of a dance video: delete (after a confirmation popup) and report. The report popup
 * is kept as resultHandler, because the picture it picks for the report comes back to the play
 * page's onActivityResult.
 */
public class PopZaltaRelToolMore extends BasePopupWindow implements View.OnClickListener,
        PopDeleteRemind.DeleteCallback {
    public TextView deleteButton;
    public TextView reportButton;
    public PopDeleteRemind deleteRemindPopup;
    public PopIllegalReport resultHandler;

    public LoadingResultViewModel viewModel;
    public String taskId;

    public PopZaltaRelToolMore(Context context) {
        super(context);
        setContentView(onCreateContentView());
        // The background comes from baselib's color_trans_0, because R in this file is baselib's
        // R, not this module's.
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
        dismiss();
        if (v == deleteButton) {
            // The confirmation popup is built once and reused on later taps, and its
            // deleteCallback is this menu, so a confirmed delete arrives at onConfirm.
            if (deleteRemindPopup == null) {
                deleteRemindPopup = new PopDeleteRemind(getContext());
                deleteRemindPopup.deleteCallback = this;
            }
            deleteRemindPopup.showPopupWindow();
        } else if (v == reportButton) {
            // A fresh report popup is made on each tap and kept in resultHandler, so it always
            // refers to the most recent report.
            resultHandler = new PopIllegalReport(getContext());
            resultHandler.setReportTarget(14, taskId);
            resultHandler.targetId = taskId;
            resultHandler.showPopupWindow();
        }
    }

    @Override
    public void onConfirm() {
        // Without a view model the confirmation sends nothing and no loading is shown. Otherwise
        // loading is set first and the reply goes to a LoadingResultCallback built on the same
        // view model.
        if (viewModel != null) {
            viewModel.loading.setValue(Boolean.TRUE);
            DataService.postEnqueue(new FormBody.Builder()
                            .add("appCode", "deepstory")
                            .add("param", AttributionManager.encryptedCommonInfo())
                            .add("taskIds", taskId).build(),
                    "https://api.dance-service.example/papp/deldancetask", new LoadingResultCallback(viewModel));
        }
    }
}
