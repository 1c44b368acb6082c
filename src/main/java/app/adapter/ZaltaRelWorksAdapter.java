/*
 * Binds picture-dance history works into a list. setItems passes new data to TaskRunner2 on a
 * fresh cached pool. bindItem sets the date text, the check state and the enable rule. The cover
 * is picked in this order: the saved local image of the record matching taskId, if that file
 * exists; then the cover of the dance style with the entity's style_id; otherwise a
 * DelayedCropRetry task submitted to a static pool. The display area opens the material selector,
 * and the check area toggles the selection and starts the upload flow.
 */
package app.adapter;

import android.content.Context;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.camera.TaskRunner2;
import app.pic.dance.ZaltaRelManager;
import app.task.DelayedCropRetry;

import com.tormetra.libaitrailer.R;
import com.prilabex.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片舞蹈作品记录 - 适配器
 */
public final class ZaltaRelWorksAdapter extends BaseRecyclerAdapter {

    public ZaltaRelWorksListener listener;
    /**
     * Created on the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler;
    /**
     * Shared by all instances of this adapter. It is used only for the covers that have no local
     * image and no style cover.
     */
    private static final ExecutorService COVER_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * 构造函数
     */
    public ZaltaRelWorksAdapter(FragmentActivity fragmentActivity, ZaltaRelWorksListener listener) {
        super(fragmentActivity);
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void setItems(List data) {
        // A new cached pool is made on every call, and the list reaches the adapter only through
        // TaskRunner2 with a fixed argument.
        Executors.newCachedThreadPool().submit(new TaskRunner2(this, 17, data));
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object item, int position) {
        ZaltaRelHistoryEntity entity = (ZaltaRelHistoryEntity) item;
        ImageView imgNormalPic = (ImageView) holder.getView(R.id.img_normal_pic);
        View viewShowArea = holder.getView(R.id.view_show_area);
        View viewCheckArea = holder.getView(R.id.view_check_area);
        TextView tvVideoDateTime = (TextView) holder.getView(R.id.tv_video_date_time);
        CheckBox cbImgVideoEdit = (CheckBox) holder.getView(R.id.cb_img_video_edit);
        // retryTime is passed through unchanged, with no empty check.
        tvVideoDateTime.setText(entity.retryTime);
        cbImgVideoEdit.setChecked(entity.checked);
        // Reset on every bind because holders are recycled. Checked works stay enabled so they can
        // be unchecked, and unchecked ones are disabled while hasVideoCannotUpload is true.
        cbImgVideoEdit.setEnabled(true);
        if (!entity.checked) {
            cbImgVideoEdit.setEnabled(!UserManage.getUserBean().hasVideoCannotUpload);
        }
        // 优先显示本地图片，其次显示舞蹈风格封面，都没有时在后台加载
        ZaltaRelRecordEntity photoEntity = ZaltaRelManager.findRecordByTaskId(entity.taskId);
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        // A record whose local file has been removed falls through to the style cover instead of
        // loading a missing path.
        if (photoEntity != null && FileUtils.exists(photoEntity.localImgPath)) {
            ImageLoader.loadImage(currentActivity, imgNormalPic, photoEntity.localImgPath, true);
        } else {
            DanceStyleConfigEntity danceStyleConfigEntity = ZaltaRelManager.findStyleById(entity.style_id);
            if (danceStyleConfigEntity != null) {
                ImageLoader.loadImage(currentActivity, imgNormalPic, danceStyleConfigEntity.videoCover, true);
            } else {
                // With neither a local image nor a style cover, the image is loaded by a
                // background task. Every bind of such an item submits a new task on a shared pool.
                COVER_EXECUTOR.submit(new DelayedCropRetry(entity, imgNormalPic, currentActivity, 1));
            }
        }
        // The check-area view is handed to the video listener, so a material pick on an unchecked
        // work clicks it and runs ZaltaRelCheckListener.
        viewShowArea.setOnClickListener(new ZaltaRelVideoClickListener(this, entity, position, viewCheckArea));
        viewCheckArea.setOnClickListener(new ZaltaRelCheckListener(this, cbImgVideoEdit, entity, position));
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    /** The page this adapter was made for; BaseRecyclerAdapter keeps its context protected. */
    public Context pageContext() {
        return context;
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.item_pic_dance_works_record;
    }

    public interface ZaltaRelWorksListener {
    }
}
