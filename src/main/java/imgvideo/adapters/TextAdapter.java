/*
 * Lists text presets from ImgToVideoConfigResultEntity.Text items and shows each name. A tap goes
 * through TextItemClickHandler, which copies the item's content into the listener fragment's input
 * box.
 */
package imgvideo.adapters;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;

public final class TextAdapter extends BaseRecyclerAdapter {

    /**
     * TextItemClickHandler reads this on each tap. It must be an AiWordVideoFragment for that
     * handler's cast to hold, and a null value makes taps do nothing.
     */
    public final TextClickListener listener;

    public TextAdapter(FragmentActivity context, TextClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.word_video_linggan_item;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object obj, int position) {
        // Items must be Text objects; any other type fails at this cast.
        ImgToVideoConfigResultEntity.Text qu = (ImgToVideoConfigResultEntity.Text) obj;
        TextView museName = (TextView) holder.getView(R.id.tv_muse_name);
        museName.setText(qu.name);
        // 设置点击事件
        museName.setOnClickListener(new TextItemClickHandler(this, qu));
    }

    public interface TextClickListener {

    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
}
