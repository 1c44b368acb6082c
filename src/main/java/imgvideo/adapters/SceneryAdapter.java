/*
 * Lists scenery names from ImgToVideoConfigResultEntity.Scenery items as text rows. Each bind
 * attaches a click handler built from this adapter and the item.
 */
package imgvideo.adapters;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;

public final class SceneryAdapter extends BaseRecyclerAdapter {

    public final SceneryClickListener listener;
    public SceneryAdapter(FragmentActivity context, SceneryClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.scenery_muse_item;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object obj, int position) {
        // Items must be Scenery objects; any other type fails at this cast.
        ImgToVideoConfigResultEntity.Scenery qu = (ImgToVideoConfigResultEntity.Scenery) obj;
        TextView museName = (TextView) holder.getView(R.id.tv_scenery_name);
        museName.setText(qu.name);
        // 设置点击事件
        museName.setOnClickListener(new imgvideo.adapters.SceneryClickListener(this, qu));
    }

    public interface SceneryClickListener {

    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
}
