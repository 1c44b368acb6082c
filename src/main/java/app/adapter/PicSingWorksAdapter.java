/*
 * Binds picture-sing history works into a list. New data is handed to TaskRunnable2 on a fresh
 * cached pool instead of being applied on the calling thread. bindItem fills in the date text, the
 * check state and the enable rule, loads pic_url through the current activity, and wires two
 * listeners. The display area gets PicSingVideoClickListener and the check area gets
 * PicSingCheckListener. The check-area view is passed to the first listener so a material pick can
 * trigger a click on it.
 */
package app.adapter;

import android.content.Context;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.camera.TaskRunnable2;

import com.tormetra.libaitrailer.R;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * AI图片唱歌作品记录 - 适配器
 */
public final class PicSingWorksAdapter extends BaseRecyclerAdapter {

    public PicSingWorksListener listener;
    /**
     * Created on the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler;

    /**
     * 构造函数
     */
    public PicSingWorksAdapter(FragmentActivity fragmentActivity, PicSingWorksListener listener) {
        super(fragmentActivity);
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void setItems(List data) {
        // Each call creates a new cached pool and passes the list to TaskRunnable2 with a fixed
        // argument. Nothing changes synchronously, so the items update only through that task.
        Executors.newCachedThreadPool().submit(new TaskRunnable2(this, 20, data));
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public final void bindItem(BaseViewHolder holder, Object item, int position) {
        CalnoVikHistoryItemEntity entity = (CalnoVikHistoryItemEntity) item;
        ImageView imgNormalPic = (ImageView) holder.getView(R.id.img_normal_pic);
        View viewShowArea = holder.getView(R.id.view_show_area);
        View viewCheckArea = holder.getView(R.id.view_check_area);
        TextView tvVideoDateTime = (TextView) holder.getView(R.id.tv_video_date_time);
        CheckBox cbImgVideoEdit = (CheckBox) holder.getView(R.id.cb_img_video_edit);
        String retryTime = entity.retryTime;
        boolean isEmpty = TextUtils.isEmpty(retryTime);
        // A null or empty retryTime is shown as an empty string.
        tvVideoDateTime.setText(isEmpty ? "" : retryTime);
        cbImgVideoEdit.setChecked(entity.checked);
        // Enabled is reset first because holders are recycled. Checked items always stay enabled
        // so they can be unchecked, while unchecked items are disabled whenever the user bean's
        // hasVideoCannotUpload is true.
        cbImgVideoEdit.setEnabled(true);
        if (!entity.checked) {
            cbImgVideoEdit.setEnabled(!UserManage.getUserBean().hasVideoCannotUpload);
        }
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        // The image loads with the current foreground activity, not with the adapter's own
        // context.
        ImageLoader.loadImage(currentActivity, imgNormalPic, entity.pic_url, true);
        viewShowArea.setOnClickListener(new PicSingVideoClickListener(this, entity, position, viewCheckArea));
        viewCheckArea.setOnClickListener(new PicSingCheckListener(this, cbImgVideoEdit, entity, position));
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    /** The page this adapter was made for; BaseRecyclerAdapter keeps its context protected. */
    public Context pageContext() {
        // Lets the listener classes in this package show toasts and dialogs against the adapter's
        // context.
        return context;
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.item_pic_sing_works_record;
    }

    public interface PicSingWorksListener {
    }
}
