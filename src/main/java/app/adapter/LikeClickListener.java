/*
 * Records a like for a trailer history row. When not in edit mode, while the like icon is still
 * visible, and when the adapter has an action callback, it sends action 1 to the fragment. It then
 * shows the filled like image in the dislike view and hides the like view.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;

public final class LikeClickListener implements View.OnClickListener {

    public final TrailerHistoryAdapter owner;
    public final ImageView likeIcon;
    public final VideoDetailEntity entity;
    public final ImageView dislikeIcon;

    public LikeClickListener(TrailerHistoryAdapter owner, ImageView iv_like, VideoDetailEntity entity, ImageView iv_disLike) {
        this.owner = owner;
        this.likeIcon = iv_like;
        this.entity = entity;
        this.dislikeIcon = iv_disLike;
    }

    @Override
    public final void onClick(View v) {
        if (owner.inEditMode) {
            return;
        }
        // A hidden like icon means a like or an adjust-change has already run for this row, so the
        // tap is ignored.
        if (likeIcon.getVisibility() == View.GONE) {
            return;
        }
        if (owner.actionCallback != null) {
            ((TrailerListFragment.ItemActionHandler) owner.actionCallback).onItemAction(1, entity, "");
            // The roles are crossed after a like: dislikeIcon stays visible and shows the selected
            // like image, while likeIcon is hidden. The hidden likeIcon is what later blocks this
            // listener and AdjustClickListener.
            dislikeIcon.setImageDrawable(owner.context.getDrawable(R.mipmap.home_zan_s));
            dislikeIcon.setVisibility(View.VISIBLE);
            likeIcon.setImageDrawable(ContextCompat.getDrawable(owner.context, R.mipmap.home_lan));
            likeIcon.setVisibility(View.GONE);
        }
    }
}
