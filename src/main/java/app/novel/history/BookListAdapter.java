/*
 * Binds BookEntity items into the novel demo row layout of a recycler list built on
 * BaseRecyclerAdapter. bindItem fills in the cover, title, description and click count. It then
 * loads head images from NovelManage by row position and attaches a BookClickListener. That
 * listener reports the row's entity through the listener field, which is set in the constructor
 * and read only when a row is clicked.
 */
package app.novel.history;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libainovel.R;
import com.prilabex.libainovel.manage.NovelManage;

import java.util.List;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public final class BookListAdapter extends BaseRecyclerAdapter {
    /**
     * Public and non-final; BookClickListener reads it on each click, and a null value turns row
     * clicks into no-ops.
     */
    public OnBookClickListener listener;

    public BookListAdapter(FragmentActivity activity, OnBookClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object item, int position) {
        // The base class is extended without a type argument, so items arrive as Object and each
        // must be a BookEntity or this cast throws.
        BookEntity bean = (BookEntity) item;
        ImageView imgIcon = (ImageView) holder.getView(R.id.img_icon);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvDes = (TextView) holder.getView(R.id.tv_des);
        TextView tvClickNum = (TextView) holder.getView(R.id.tv_click_num);
        ImageView imgHead4 = (ImageView) holder.getView(R.id.img_head4);
        ImageView imgHead3 = (ImageView) holder.getView(R.id.img_head3);
        ImageView imgHead2 = (ImageView) holder.getView(R.id.img_head2);
        ImageView imgHead1 = (ImageView) holder.getView(R.id.img_head1);

        ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), imgIcon, bean.cover, true);
        tvTitle.setText(bean.name);
        tvDes.setText(bean.description);
        tvClickNum.setText(bean.clickNum + " 达人发布");
        // Head images are looked up by the row's position, not by its book, and the four head
        // views are loaded only when at least four URLs come back; with three or fewer, none of
        // them is loaded here.
        List<String> imgUrls = NovelManage.getHeadImages(position);
        if (imgUrls.size() >= 4) {
            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), imgHead1, imgUrls.get(0));
            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), imgHead2, imgUrls.get(1));
            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), imgHead3, imgUrls.get(2));
            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), imgHead4, imgUrls.get(3));
        }

        // A new listener is made on each bind, so the click reports the entity the recycled view
        // shows now and replaces the listener from its previous use.
        holder.itemView.setOnClickListener(new BookClickListener(this, bean));
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.layout_item_novel_demo;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    public interface OnBookClickListener {
        void onBookClick(BookEntity entity);
    }

}
