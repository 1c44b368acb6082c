/*
 * Long-press toolbar for a chat record with copy, delete and report entries. The caller sets the
 * record with setContent, may set helperListener, and shows the toolbar with showAt. Each tap
 * first dismisses the toolbar. It then copies content as plain text, calls
 * helperListener.onDelete(), or opens a new PopIllegalReport for chatId.
 */
package com.prilabex.baselib.pop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prilabex.baselib.R;

import chat.ChatDeleteBase;
import razerdp.basepopup.BasePopupWindow;

/**
 * 聊天记录长按的工具条：复制、删除、举报（两条分隔线隔开）。删除交给 helperListener，
 * 举报的对象是 setContent 给出的记录 id。
 */
public class PopHistoryContextTool extends BasePopupWindow implements View.OnClickListener {
    public TextView copyView;
    public TextView deleteView;
    public TextView reportView;
    public View leftLineView;
    public View rightLineView;
    public ChatDeleteBase helperListener;
    public PopIllegalReport reportPop;
    /**
     * Null until setContent runs; call setContent before showAt so that copy and report act on the
     * pressed record.
     */
    public String chatId;
    public String content;

    public PopHistoryContextTool(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_history_context_tool);
    }

    @Override
    public void onViewCreated(View contentView) {
        copyView = contentView.findViewById(R.id.tv_tool_copy);
        deleteView = contentView.findViewById(R.id.tv_tool_delete);
        reportView = contentView.findViewById(R.id.tv_tool_report);
        leftLineView = contentView.findViewById(R.id.view_left_line);
        rightLineView = contentView.findViewById(R.id.view_right_line);
        copyView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }

    /** The record the tools act on: its id (reported) and its text (copied). */
    public void setContent(String chatId, String content) {
        this.chatId = chatId;
        this.content = content;
    }

    /** Shows the tools at the given window position. */
    public void showAt(int x, int y) {
        // x and y go unchanged to BasePopupWindow.showPopupWindow(int, int), which places the
        // toolbar there.
        showPopupWindow(x, y);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == copyView) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("answer", content));
            Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
        } else if (v == deleteView) {
            // The deletion itself is left to the listener; without one, the tap only closes the
            // toolbar.
            if (helperListener != null) {
                helperListener.onDelete();
            }
        } else if (v == reportView) {
            // A new report popup is built on every tap and kept in reportPop. The target type is
            // the fixed value 1, with chatId as the id.
            reportPop = new PopIllegalReport(getContext());
            reportPop.setReportTarget(1, chatId);
            reportPop.showPopupWindow();
        }
    }
}
