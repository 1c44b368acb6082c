/*
 * A menu popup with rename, delete and report entries. Every tap first closes the menu. Rename and
 * delete create their child popup once, keep reusing it, and attach a fresh callback before each
 * show that forwards the result to changeCallback. Report reuses a lazily built PopIllegalReport.
 * The owner sets fileName, reportTarget and changeCallback before the user taps.
 */
package com.prilabex.libaippt.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.libaippt.R;

import app.activity.AppBootstrap;

import razerdp.basepopup.BasePopupWindow;

/**
 * 更多功能
 *
 */
public class PopPowerPointToolMore extends BasePopupWindow implements View.OnClickListener {

    public TextView renameText;
    public TextView deleteText;
    public TextView reportText;


    public PopPowerPointToolMore(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_power_point_tool_more);
    }

    @Override
    public void onClick(View v) {
        // dismiss() runs for every click, before any child popup is shown.
        dismiss();
        if (v == renameText) {
            Activity activity = AppBootstrap.getCurrentActivity();
            // Built with the current activity at first use only, and later taps reuse that
            // instance.
            if (renamePopup == null)
                renamePopup = new PopPowerPointRename(activity);
            // Each tap replaces the previous callback. changeCallback is checked when the user
            // confirms, not now.
            renamePopup.callback = new PopPowerPointRename.RenameCallback() {
                @Override
                public void onRenameConfirm(String rename) {
                    if (changeCallback != null)
                        changeCallback.onPowerPointNameChange(rename);
                }

            };

            // Refills the edit with fileName on each show, replacing any text left from an
            // earlier, unconfirmed rename.
            renamePopup.nameEdit.setText(fileName);
            renamePopup.showPopupWindow();
        } else if (v == deleteText) {
            Activity activity = AppBootstrap.getCurrentActivity();
            if (deleteReminderPopup == null)
                deleteReminderPopup = new PopDelReminder(activity);
            // changeCallback may be null, in which case confirming the delete only closes the
            // reminder.
            deleteReminderPopup.callback = new PopDelReminder.DeleteCallback() {
                @Override
                public void onPowerPointMenuListener() {
                    if (changeCallback != null)
                        changeCallback.onPowerPointRemove();
                }
            };
            deleteReminderPopup.showPopupWindow();
        } else if (v == reportText)
            getReportPopup().showPopupWindow();
    }

    @Override
    public void onViewCreated(View view) {
        renameText = (TextView) view.findViewById(R.id.tv_rename);
        deleteText = (TextView) view.findViewById(R.id.tv_delete);
        reportText = (TextView) view.findViewById(R.id.tv_report);
        renameText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        reportText.setOnClickListener(this);
    }


    public String fileName;
    public String reportTarget;

    public PopPowerPointRename renamePopup;
    public Contact.PowerPointMenuChangeCallBack changeCallback;

    public PopDelReminder deleteReminderPopup;

    public PopIllegalReport reportPopup;

    /**
     * 获取举报
     */
    public PopIllegalReport getReportPopup() {
        Activity activity = AppBootstrap.getCurrentActivity();
        if (reportPopup == null)
            reportPopup = new PopIllegalReport(activity);
        // Re-applied on every call with the current reportTarget, so a reused popup reports the
        // latest target.
        reportPopup.setReportTarget(12, reportTarget);
        return reportPopup;
    }

}
