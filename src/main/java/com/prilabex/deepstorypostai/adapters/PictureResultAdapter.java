/*
 * Adapter for picture results in the drawing dialog. Each row layout holds three image slots, and
 * bindItem shows one of them. The slot is chosen by position in a repeating pattern, and the
 * result image is loaded into it with rounded corners and a placeholder of its own. The three text
 * buttons and the row itself get listeners of different dispatcher classes, each carrying this
 * adapter and the bean. The view fields are overwritten on every bind, so they refer to the most
 * recently bound row.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.gallery.DispatchClickListener;
import app.drm.DrmUtils;

import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.deepstorypostai.R;

/**
 * 绘图dialog中的结果
 */
public class PictureResultAdapter extends BaseRecyclerAdapter<PictureExampleResultBean> {

    public final Activity activity;
    /**
     * Read by AdapterClickDispatcher, which casts it to DrawingFragment.ExampleClickCallback;
     * while it is null, taps on the tv_del view do nothing.
     */
    public ResultClickCallback callback;
    public RelativeLayout layoutFirst;
    public TextView textFirst;
    public ImageView imageSecond;
    public RelativeLayout layoutSecond;
    public TextView textSecond;
    public ImageView imageThird;
    public RelativeLayout layoutThird;
    public TextView textThird;
    public ImageView imageFirst;

    public PictureResultAdapter(FragmentActivity context) {
        super(context);
        // The Activity used for image loading is resolved from the given context by
        // DrmUtils.getActivity.
        this.activity = (Activity) DrmUtils.getActivity(context);
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_picture_result_layout;
    }

    @Override
    public void bindItem(BaseViewHolder holder, PictureExampleResultBean data, int position) {
        PictureExampleResultBean bean = data;
        imageFirst = (ImageView) holder.getView(R.id.iv_image);
        layoutFirst = (RelativeLayout) holder.getView(R.id.rl_image);
        textFirst = (TextView) holder.getView(R.id.tv_share);
        imageSecond = (ImageView) holder.getView(R.id.iv_image_2);
        layoutSecond = (RelativeLayout) holder.getView(R.id.rl_image_2);
        textSecond = (TextView) holder.getView(R.id.tv_del);
        imageThird = (ImageView) holder.getView(R.id.iv_image_3);
        layoutThird = (RelativeLayout) holder.getView(R.id.rl_image_3);
        textThird = (TextView) holder.getView(R.id.tv_select);

        // 每6项为一组，按位置选择显示的图片样式
        switch ((position + 1) % 6) {
            case 1:
            case 4:
                layoutFirst.setVisibility(View.GONE);
                layoutSecond.setVisibility(View.VISIBLE);
                layoutThird.setVisibility(View.GONE);
                // 8 dp is converted to pixels for the corner radius, and each slot uses its own
                // placeholder drawable.
                ImageLoader.loadRoundedImage(activity, imageSecond, bean.getShowImgUrl(), ViewSizeUtils.dpToPx(8), R.drawable.shape_bg_picture_result_image_layout_002);
                break;
            case 2:
            case 5:
                layoutFirst.setVisibility(View.VISIBLE);
                layoutSecond.setVisibility(View.GONE);
                layoutThird.setVisibility(View.GONE);
                ImageLoader.loadRoundedImage(activity, imageFirst, bean.getShowImgUrl(), ViewSizeUtils.dpToPx(8), R.drawable.shape_bg_picture_result_image_layout_003);
                break;
            case 3:
            case 0:
                layoutFirst.setVisibility(View.GONE);
                layoutSecond.setVisibility(View.GONE);
                layoutThird.setVisibility(View.VISIBLE);
                ImageLoader.loadRoundedImage(activity, imageThird, bean.getShowImgUrl(), ViewSizeUtils.dpToPx(8), R.drawable.shape_bg_picture_result_image_layout_001);
                break;
        }


        // tv_share uses GenericClickListener code 1, tv_del goes to the drawing callback through
        // AdapterClickDispatcher, tv_select uses DispatchClickListener code 2, and the whole row
        // uses ItemClickListener code 1.
        textFirst.setOnClickListener(new GenericClickListener(this, bean, 1));
        textSecond.setOnClickListener(new AdapterClickDispatcher(this, bean, AdapterClickDispatcher.PICTURE_RESULT));
        textThird.setOnClickListener(new DispatchClickListener(this, 2, bean));
        holder.itemView.setOnClickListener(new ItemClickListener(this, bean, position, 1));
    }

    /**
     * Declares no methods; AdapterClickDispatcher casts the stored callback to
     * DrawingFragment.ExampleClickCallback.
     */
    public interface ResultClickCallback {
    }
}
