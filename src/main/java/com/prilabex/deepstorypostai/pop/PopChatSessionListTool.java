/*
 * A small context-menu popup on the color_trans_0 background offering delete, report and copy. The
 * caller fills listener, reportType, reportContent and copyText before showing it; onViewCreated
 * only binds the three buttons and the split line and routes the buttons to this click handler.
 */
package com.prilabex.deepstorypostai.pop;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.activity.AppBootstrap;
import app.callbacks.StringHelper;

import com.prilabex.baselib.pop.PopIllegalReport;

import chat.ChatDeleteBase;

import razerdp.basepopup.BasePopupWindow;
import com.prilabex.libaichat.R;

public class PopChatSessionListTool extends BasePopupWindow implements View.OnClickListener {

    public final Context context;
    public Boolean enabledFlag = false;

    public ChatDeleteBase listener;
    public PopIllegalReport reportPopup;

    public int reportType;
    public String reportContent;
    /**
     * Used twice: as the clipboard text on copy and as the report popup's reportCode.
     */
    public String copyText;
    public TextView deleteButton, reportButton, copyButton;
    public View splitLine;

    public PopChatSessionListTool(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = context;
        this.setBackgroundColor(context.getColor(com.prilabex.baselib.R.color.color_trans_0));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_chat_context_tool);
    }

    @Override
    public final void onClick(View view) {
        // Dismissing before the branch closes the menu on every tap; delete then notifies listener
        // only if one is set.
        dismiss();
        if (view == deleteButton) {
            if (listener != null) listener.onDelete();
        } else if (view == reportButton) {
            // A fresh report popup is built on each tap, on AppBootstrap.app rather than the
            // stored activity context.
            reportPopup = new PopIllegalReport(AppBootstrap.app);
            reportPopup.setReportTarget(reportType, reportContent);
            reportPopup.reportCode = copyText;
            reportPopup.showPopupWindow();
        } else if (view == copyButton) {
            //android.content.ClipboardManager
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Uses the activity context stored by the constructor for both the clipboard service
            // and the toast; the clip is labelled answer.
            cmb.setPrimaryClip(ClipData.newPlainText("answer", copyText));
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        deleteButton = contentView.findViewById(R.id.tv_tool_delete);
        reportButton = contentView.findViewById(R.id.tv_tool_report);
        deleteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        copyButton = contentView.findViewById(R.id.tv_tool_copy);
        splitLine = contentView.findViewById(R.id.view_split_line);
        copyButton.setOnClickListener(this);
    }

}
