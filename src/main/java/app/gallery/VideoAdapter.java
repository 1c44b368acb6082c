/*
 * Shows each VideoDetailEntity as a cover image inside a clickable container. A click goes through
 * VideoClickListener to this adapter's listener. The listener is read at click time, so it can be
 * set after binding.
 */
package app.gallery;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.utils.ImageLoader;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public final class VideoAdapter extends BaseRecyclerAdapter {
    
    
    public interface OnVideoClickListener {
        void onVideoClick(VideoDetailEntity entity);
    }
    
    /**
     * While this is null, clicks on items are ignored.
     */
    public OnVideoClickListener listener;
    
    public VideoAdapter(Activity context) {
        super(context);
    }
    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
        VideoDetailEntity entity = (VideoDetailEntity) item;
        ConstraintLayout container = (ConstraintLayout) holder.getView(R.id.container_success);
        ImageView imgNormalPic = (ImageView) holder.getView(R.id.img_normal_pic);
        // The cover loads through the current activity from AppBootstrap, not through the
        // constructor's context.
        ImageLoader.loadImage( AppBootstrap.getCurrentActivity(), imgNormalPic, entity.videoCover, true);
    
        // The container is made visible on every bind, so a reused holder always shows.
        container.setVisibility(View.VISIBLE);
        container.setOnClickListener(new VideoClickListener( this, entity));
    }
    
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_novel_tweet_success_history;
    }
    
    @Override
    public int[] getItemMargins() {
        return new int[0];
    }
}
