/*
 * Long-press toolbar for a drawing record with copy, share, delete and report entries. Before
 * showing it, the caller fills copyText, recordId, talkId, funcId and deleteListener. Every tap
 * dismisses the toolbar first. It then copies copyText, shares the saved picture of recordId,
 * calls deleteListener.onDelete(), or opens a new PopIllegalReport for funcId and talkId. Sharing
 * looks the record up in the local database by recordId and shows a toast instead when no saved
 * file path is found.
 */
package com.prilabex.baselib.pop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.utils.FileOpenUtils;

import chat.ChatDeleteBase;
import razerdp.basepopup.BasePopupWindow;

/**
 * 绘图记录长按的工具条：复制（提示词）、分享（图片）、删除、举报。构造时给出显示哪几项；
 * 调用方再填 talkId（记录所在对话）、recordId（长按的记录）、copyText、funcId 并按 show* 显隐各项与分隔线。
 */
public class PopHistoryOnContextTool extends BasePopupWindow implements View.OnClickListener {
    /**
     * The three flags are set at construction and only stored; onClick handles every entry
     * whatever their values.
     */
    public final boolean showCopy;
    public final Boolean showShare;
    public final Boolean showDelete;
    public TextView copyView;
    public View shareView;
    public TextView deleteView;
    public TextView reportView;
    public View firstDivider;
    public View secondDivider;
    public ChatDeleteBase deleteListener;
    public PopIllegalReport reportPop;
    public String talkId;
    /**
     * Primary key used to load the MellaZoDbDataEntity row when sharing; reporting uses talkId
     * instead.
     */
    public long recordId;
    public String copyText;
    /**
     * Passed as the report's target type together with talkId; it stays 0 unless the caller sets
     * it.
     */
    public int funcId;

    public PopHistoryOnContextTool(Context context, boolean showCopy, boolean showShare, boolean showDelete) {
        super(context);
        this.showCopy = showCopy;
        this.showShare = showShare;
        this.showDelete = showDelete;
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_history_context_tool_copy_on);
    }

    @Override
    public void onViewCreated(View contentView) {
        copyView = contentView.findViewById(R.id.tv_tool_copy);
        shareView = contentView.findViewById(R.id.linear_share);
        deleteView = contentView.findViewById(R.id.tv_tool_delete);
        reportView = contentView.findViewById(R.id.tv_tool_report);
        firstDivider = contentView.findViewById(R.id.view_left_line);
        secondDivider = contentView.findViewById(R.id.view_right_line);
        copyView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        Context context = getContext();
        if (v == copyView) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("prompt", copyText));
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        } else if (v == shareView) {
            // the picture of this record, as saved on the device (a conversation may hold several)
            MellaZoDbDataEntity row = DbMigrationHelper.getDaoSession().mellaZoDbDataEntityDao.load(recordId);
            // A missing row and an empty path lead to the same not-saved toast. Example: a record
            // whose picture was never written has a null picFilePath, so TextUtils.isEmpty is
            // true.
            String path = row == null ? null : row.picFilePath;
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(context, "图片还未保存到本地", Toast.LENGTH_SHORT).show();
            } else {
                FileOpenUtils.shareFile(context, path, "image/*");
            }
        } else if (v == deleteView) {
            if (deleteListener != null) {
                deleteListener.onDelete();
            }
        } else if (v == reportView) {
            // A new report popup is built on every tap. Unlike the chat toolbar, which uses the
            // fixed type 1, the target type here comes from funcId.
            reportPop = new PopIllegalReport(context);
            reportPop.setReportTarget(funcId, talkId);
            reportPop.showPopupWindow();
        }
    }
}
