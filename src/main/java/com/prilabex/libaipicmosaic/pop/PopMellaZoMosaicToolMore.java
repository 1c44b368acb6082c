/*
 * Shows a small menu popup with a delete action and a report action for the items in `ids`. Any
 * click closes the menu first. Delete opens a confirmation popup that calls back into `onConfirm`,
 * and report opens a new report popup aimed at `ids`. `onConfirm` turns on the play view model's
 * loading flag and queues a batch-delete form post whose answer goes to `BatchDeleteCallback`.
 * Both actions read `ids` as they find it, so it has to be assigned before the menu is used.
 */
package com.prilabex.libaipicmosaic.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.callbacks.FragmentHelper;
import com.prilabex.baselib.R;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.libaipicmosaic.ui.MellaZoMosaicPlayActivity;
import com.prilabex.libaipicmosaic.vm.MellaZoMosaicPlayViewModel;
import com.prilabex.libaipicmosaic.vm.BatchDeleteCallback;

import razerdp.basepopup.BasePopupWindow;

public class PopMellaZoMosaicToolMore extends BasePopupWindow implements View.OnClickListener, PopDeleteRemind.DeleteCallback {

    // 按钮
    public TextView deleteView, reportView;
    public PopIllegalReport illegalReportPop;
    /**
     * Holds the identifiers used both as the report target and as the "ids" form field of the
     * batch delete.
     */
    public String ids;
    public PopDeleteRemind deleteRemindPop;
    /**
     * Only checked for null and then cast in `onConfirm`; without a listener, confirming a delete
     * sends nothing.
     */
    public ToolMoreListener listener;

    public PopMellaZoMosaicToolMore(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_more_tools);
    }

    @Override
    public final void onClick(View v) {
        // The menu closes on every click, including clicks on neither button.
        dismiss();
        if (v == deleteView) {
            // The confirmation popup is built once and reused; registering this popup as its
            // delete callback is what routes a confirm to `onConfirm`.
            if (deleteRemindPop == null) {
                deleteRemindPop = new PopDeleteRemind(getContext());
                deleteRemindPop.deleteCallback = this;
            }
            deleteRemindPop.showPopupWindow();
        } else if (v == reportView) {
            // Unlike the delete popup, a new report popup is built on every report click, with the
            // fixed target type 14 and `ids`.
            illegalReportPop = new PopIllegalReport(getContext());
            illegalReportPop.setReportTarget(14, ids);
            illegalReportPop.targetId = ids;
            illegalReportPop.showPopupWindow();
        }
    }

    @Override
    public final void onViewCreated(View view) {
        deleteView = view.findViewById(R.id.tv_tool_delete);
        reportView = view.findViewById(R.id.tv_tool_report);
        deleteView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }

    @Override
    public final void onConfirm() {
        if (listener != null) {
            String deleteIds = ids;
            // The listener must be an MellaZoMosaicPlayActivity. Any other ToolMoreListener makes
            // this cast throw ClassCastException.
            MellaZoMosaicPlayViewModel viewModel = ((MellaZoMosaicPlayActivity) listener).viewModel;
            // Loading is switched on before the request is queued, and the callback gets the same
            // view model to report back through.
            viewModel.loading.setValue(Boolean.TRUE);
            DataService.postEnqueue(FragmentHelper.newFormBuilder("acsparam", AttributionManager.encryptedCommonInfo(), "appCode", "YOUR_APP_CODE")
                            .add("ids", deleteIds).build(),
                    "https://api.example/papp/part_redraw/batch_del", new BatchDeleteCallback(viewModel));
        }
    }

    /**
     * Declares no methods; `onConfirm` depends only on the object behind it being the play
     * activity.
     */
    public interface ToolMoreListener {
    }
}
