/*
 * Fills recycler rows with book entries: cover, name, description, participant count, a type label
 * and four avatar images. It then attaches a click listener that forwards the row's book to
 * ItemClickCallback. getItemLayoutId gives every row the same layout, and getItemMargins gives no
 * margins.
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
import app.callbacks.ToastHelper;

public final class TweetNovelAdapter extends BaseRecyclerAdapter {
    /**
     * Read on every click by TweetItemClickListener, so it can be replaced after construction;
     * null makes clicks do nothing.
     */
    public ItemClickCallback listener;

    public TweetNovelAdapter(FragmentActivity context, ItemClickCallback callback) {
        super(context);
        this.listener = callback;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object model, int position) {
        BookEntity entity = (BookEntity) model;

        ImageView img_icon = (ImageView) holder.getView(R.id.img_icon);
        TextView tv_tweet_name = (TextView) holder.getView(R.id.tv_tweet_name);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_make_btn = (TextView) holder.getView(R.id.tv_make_btn);
        TextView tv_des = (TextView) holder.getView(R.id.tv_des);
        TextView tv_click_num = (TextView) holder.getView(R.id.tv_click_num);
        ImageView img_head4 = (ImageView) holder.getView(R.id.img_head4);
        ImageView img_head3 = (ImageView) holder.getView(R.id.img_head3);
        ImageView img_head2 = (ImageView) holder.getView(R.id.img_head2);
        ImageView img_head1 = (ImageView) holder.getView(R.id.img_head1);

        //设置封面图
        ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), img_icon, entity.cover, true);
        tv_title.setText(entity.name);
        tv_des.setText(entity.description);
        ToastHelper.appendAndSetText(new StringBuilder(), entity.clickNum, "人参与", tv_click_num);
        // tweetType 1 shows the 口令 label; every other value, including 0, shows 直链.
        tv_tweet_name.setText(entity.tweetType == 1 ? "口令" : "直链");

        // The avatar list is looked up by row position alone, not by the book.
        List<String> headImages = NovelManage.getHeadImages(position);

        // All four avatar views are set only when at least four images come back; entries beyond
        // the fourth are ignored.
        if (headImages.size() >= 4) {
            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), img_head1, headImages.get(0));
            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), img_head2, headImages.get(1));
            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), img_head3, headImages.get(2));
            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), img_head4, headImages.get(3));
        }

        // A new listener per bind captures this row's entity, so a recycled view reports its
        // current book, not an earlier one.
        holder.itemView.setOnClickListener(new TweetItemClickListener(this, entity));
    }

    @Override
    public final int getItemLayoutId(int i) {
        return R.layout.layout_item_tweet_novel_demo;
    }

    @Override
    public final int[] getItemMargins() {
        // An empty array means no item margins.
        return new int[0];
    }

    public interface ItemClickCallback {

        void onItemClick(BookEntity obj);
    }
}
