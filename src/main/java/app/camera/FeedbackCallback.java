/*
 * Handles a feedback popup's submit for one trailer history row. On a confirmed submit it swaps
 * the row's two icons, hiding one and showing the other with a new drawable, then passes the
 * entity and feedback text to the adapter's action callback as action 2.
 */
package app.camera;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.adapter.TrailerHistoryAdapter;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.pop.PopFeedbackWindow;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;

public final class FeedbackCallback implements PopFeedbackWindow.FeedbackCallback {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The four arguments must be, in order, the adapter, the icon to hide, the icon to show and
     * the row's entity, because onFeedbackSubmit casts them in that order and any other type
     * throws ClassCastException.
     */
    public FeedbackCallback(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onFeedbackSubmit(String feedback, boolean confirmed) {
        TrailerHistoryAdapter adapter = (TrailerHistoryAdapter) first;
        ImageView imageView2 = (ImageView) second;
        ImageView imageView3 = (ImageView) third;
        VideoDetailEntity videoDetailEntity = (VideoDetailEntity) fourth;
        // An unconfirmed submit changes no view and calls no callback.
        if (confirmed) {
            imageView2.setImageDrawable(adapter.context.getDrawable(R.mipmap.home_zan));
            imageView2.setVisibility(View.GONE);
            imageView3.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.mipmap.home_lan_s));
            imageView3.setVisibility(View.VISIBLE);
            ((TrailerListFragment.ItemActionHandler) adapter.actionCallback).onItemAction(2, videoDetailEntity, feedback);
        }
    }
}
