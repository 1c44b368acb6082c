/*
 * Draws a grid of chosen trailer materials plus an add cell. Each card's height follows the saved
 * video ratio, computed from a fixed width of 154 dp. The add cell shows only upload text and
 * hides once the saved selection reaches UserManage.limit30. Images are drawn by a FilterApplyTask
 * posted to the image view. Video frames are loaded by a DispatchTask submitted to one static
 * cached thread pool. Materials that were checked and failed are hidden and replaced by violation
 * text.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callbacks.FragmentHelper;
import com.tormetra.libaitrailer.R;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.entities.trailer.PictureCheckUrlEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ViewSizeUtils;
import app.tasks.DispatchTask;
import tasks.FilterApplyTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Decription: 视频素材图片资源  先展示图片
 */
public final class TrailerMaterialAdapter extends BaseRecyclerAdapter {
    public final Context context2;
    /**
     * Read once at construction and used for the size ratio on every bind. The add-cell count
     * check instead calls UserManage.getLastTrailerSet() again on each bind.
     */
    public final LastTrailerSetEntity lastTrailerSet;
    /**
     * Static, so every adapter instance and every bind submit to the same pool.
     */
    private static final ExecutorService FRAME_EXECUTOR = Executors.newCachedThreadPool();

    public TrailerMaterialAdapter(Context context) {
        super(context);
        new Handler(Looper.getMainLooper());
        context2 = (Context) FragmentHelper.unwrapContext(context);
        lastTrailerSet = UserManage.getLastTrailerSet();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_trailer_material_layout;
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object object, int position) {
        AiTrailerSelectEntity trailerSelect = (AiTrailerSelectEntity) object;
        CardView cardView = (CardView) holder.getView(R.id.card_data);
        TextView tv_upload_pic = (TextView) holder.getView(R.id.tv_upload_pic);
        ImageView img_material = (ImageView) holder.getView(R.id.img_material);
        ImageView img_delete_material = (ImageView) holder.getView(R.id.img_delete_material);
        ImageView img_video_play = (ImageView) holder.getView(R.id.img_video_play);
        TextView tv_illegal_state = (TextView) holder.getView(R.id.tv_illegal_state);
        //遮罩
        View view_disable_click = holder.getView(R.id.view_disable_click);

        // 88 + 66 = 154 dp, converted to pixels. Height starts equal to width, which is the square
        // case.
        int width = ViewSizeUtils.dpToPx(88 + 66);
        int height = width;
        lastTrailerSet.getVideoSizeId();
        //根据分辨率设置控件高度
        if (lastTrailerSet.getIsVideoSize169()) {
            // Multiplies before dividing. A width of 462 px gives 462*9 = 4158, then 4158/16 = 259.
            height = width * 9 / 16;
            cardView.getLayoutParams().height = height;
        } else if (lastTrailerSet.getIsVideoSize11()) {
            cardView.getLayoutParams().height = height;
        } else if (lastTrailerSet.getIsVideoSize916()) {
            // Same order of steps for 9:16. A width of 462 px gives 462*16 = 7392, then 7392/9 = 821.
            height = width * 16 / 9;
            cardView.getLayoutParams().height = height;
        }
        // An add cell shows only the upload text. All material, delete, play and warning views are
        // hidden.
        if (trailerSelect.getIsAddType()) {
            tv_illegal_state.setVisibility(View.GONE);
            view_disable_click.setVisibility(View.GONE);
            img_material.setVisibility(View.GONE);
            tv_upload_pic.setVisibility(View.VISIBLE);
            img_delete_material.setVisibility(View.GONE);
            img_video_play.setVisibility(View.GONE);
            // The count comes from the saved selection, not this adapter's items. Once it reaches
            // the limit, the add card is removed from the layout.
            if (UserManage.getLastTrailerSet().getTrailerSelectList().size() >= UserManage.limit30) {
                cardView.setVisibility(View.GONE);
            } else {
                cardView.setVisibility(View.VISIBLE);
            }
            bindViewClickListener(holder, cardView, trailerSelect, position);
        } else {
            //图片资源 直接加载展示
            cardView.setVisibility(View.VISIBLE);
            img_material.setVisibility(View.VISIBLE);
            tv_upload_pic.setVisibility(View.GONE);
            img_delete_material.setVisibility(View.VISIBLE);
            view_disable_click.setVisibility(View.GONE);
            tv_illegal_state.setVisibility(View.GONE);

            boolean hadPicWarnChecked = trailerSelect.hadPicWarnChecked;

            if (trailerSelect.getIsImageType()) {
                //图片类型显示
                img_video_play.setVisibility(View.GONE);
                // Images already checked are drawn only if isPass is true. Images not yet checked
                // are drawn anyway.
                if (hadPicWarnChecked) {
                    //已经校验过
                    if (trailerSelect.picUrlEntity.isPass) {
                        tv_illegal_state.setVisibility(View.GONE);
                        view_disable_click.setVisibility(View.GONE);
                        img_material.setVisibility(View.VISIBLE);
                        //加载图片信息
                        img_material.post(new FilterApplyTask(this, trailerSelect, img_material, 4));
                    } else {
                        //未通过
                        tv_illegal_state.setVisibility(View.VISIBLE);
                        view_disable_click.setVisibility(View.VISIBLE);
                        img_material.setVisibility(View.GONE);
                        tv_illegal_state.setText("图片违规\n请删除");
                    }
                } else {
                    //图片未校验  现在也显示图片
                    img_material.post(new FilterApplyTask(this, trailerSelect, img_material, 4));
                }
            } else {
                //视频类型显示
                PictureCheckUrlEntity picUrlEntity = trailerSelect.getFrameCheckUrlEntity();
                if (hadPicWarnChecked) {
                    if (picUrlEntity.allPass) {
                        img_video_play.setVisibility(View.VISIBLE);
                        tv_illegal_state.setVisibility(View.GONE);
                        img_material.setVisibility(View.VISIBLE);
                        // Frame loading runs off the main thread on one cached pool shared by all
                        // binds.
                        FRAME_EXECUTOR.submit(new DispatchTask(this, trailerSelect, img_material, 3));
                    } else {
                        img_video_play.setVisibility(View.GONE);
                        tv_illegal_state.setVisibility(View.VISIBLE);
                        tv_illegal_state.setText("视频违规\n请删除");
                        img_material.setVisibility(View.GONE);
                    }
                } else {
                    //尚未检测
                    img_video_play.setVisibility(View.VISIBLE);
                    // Videos not yet checked still load a frame and show the play icon.
                    FRAME_EXECUTOR.submit(new DispatchTask(this, trailerSelect, img_material, 3));
                }
            }
        }
        // Image and delete clicks are wired on every cell, including the add cell where both views
        // are hidden.
        bindViewClickListener(holder, img_material, trailerSelect, position);
        bindViewClickListener(holder, img_delete_material, trailerSelect, position);
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }
}
