/*
 * Lists documents picked for a chat upload. Each row shows the file name, the formatted size and a
 * type icon, plus a warning group that appears when the file cannot be used. The delete icon is
 * wired to ChatFileClickListener and the whole row to UploadDocClickListener. The warning group's
 * visibility is set on every bind, so recycled rows never keep a stale warning.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import sytevo.DocumentFormat;

import com.prilabex.baselib.entities.ChatFileEntity;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaichat.R;

public final class UploadDocAdapter extends BaseRecyclerAdapter {
    public UploadDocListener listener;

    public UploadDocAdapter(FragmentActivity ctx, UploadDocListener listener) {
        super(ctx);
        this.listener = listener;
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.item_upload_chat_doc;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder baseViewHolder, Object o, int position) {
        ChatFileEntity databean = (ChatFileEntity) o;
        Group formatViewGroup = (Group) baseViewHolder.getView(R.id.g_format_view);
        ImageView img_upload_type = (ImageView) baseViewHolder.getView(R.id.img_upload_type);
        TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_name);
        TextView tv_file_detail = (TextView) baseViewHolder.getView(R.id.tv_file_detail);
        TextView tv_format_not_support = (TextView) baseViewHolder.getView(R.id.img_format_not_support);
        ImageView img_del = (ImageView) baseViewHolder.getView(R.id.img_del);
        baseViewHolder.getView(R.id.v_bg);
        tv_name.setText(databean.getFileName());
        tv_file_detail.setText(databean.getFormattedFileSize());
        img_upload_type.setImageResource(databean.getFileIcon());
        // The unsupported-format check runs first and is keyed on the icon that getFileIcon
        // returns. An empty file of an unsupported type therefore shows the format message, not
        // the empty-content one.
        if (databean.getFileIcon() == DocumentFormat.NPFORMAT.icon) {
            formatViewGroup.setVisibility(View.VISIBLE);
            tv_format_not_support.setText("格式暂不支持");
        } else if (FileUtils.getFileSize(databean.filePath) == 0) {
            formatViewGroup.setVisibility(View.VISIBLE);
            tv_format_not_support.setText("未检测到文档内容");
        } else {
            formatViewGroup.setVisibility(View.GONE);
        }
        // Both listeners are replaced on every bind, each capturing this row's entity.
        img_del.setOnClickListener(new ChatFileClickListener(this, databean));
        baseViewHolder.itemView.setOnClickListener(new UploadDocClickListener(this, databean, position));
    }

    public interface UploadDocListener {
    }
}
