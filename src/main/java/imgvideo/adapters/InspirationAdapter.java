/*
 * Binds inspiration entries into a grid of cards, each showing a cover image, the inspiration
 * words and a video-type label. bindItem replaces each card's layout params with margins that
 * depend on whether the position is odd or even. Taps go through an AdapterClickListener built
 * from this adapter, the holder, the item and its position.
 */
package imgvideo.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.AdapterClickListener;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.drm.DrmUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.InspirationListDTO;

public final class InspirationAdapter extends BaseRecyclerAdapter {
    /**
     * Context used only for cover image loading.
     */
    public final Context context;

    public InspirationAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.context = (Context) DrmUtils.getActivity(fragmentActivity);
    }

    @Override // app.base.BaseRecyclerAdapter
    public final void bindItem(BaseViewHolder baseViewHolder, Object obj, int i) {
        InspirationListDTO inspirationListDTO = (InspirationListDTO) obj;
        ImageView picView = (ImageView) baseViewHolder.getView(R.id.img_idea_pic);
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_idea_name);
        TextView videoTypeText = (TextView) baseViewHolder.getView(R.id.tv_video_tpye);
        ImageLoader.loadImage(this.context, picView, inspirationListDTO.coverImg, true);
        textView.setText(inspirationListDTO.inspirationWords);
        videoTypeText.setVisibility(View.VISIBLE);
        // Only videoType 1, 2 and 3 get labels here; every other value, including the 4 that the
        // history list labels, hides the label.
        if (inspirationListDTO.videoType == 1) {
            videoTypeText.setText("单图");
        } else if (inspirationListDTO.videoType == 2) {
            videoTypeText.setText("双图");
        } else if (inspirationListDTO.videoType == 3) {
            videoTypeText.setText("三图");
        } else {
            videoTypeText.setVisibility(View.GONE);
        }
        // Two-column grid: left items get a right gap, right items a left gap.
        ViewGroup.LayoutParams oldLayoutParams = baseViewHolder.itemView.getLayoutParams();
        // A fresh MarginLayoutParams keeps only the old width and height, so any margins set
        // before are dropped. Position 4 is even, so it gets dp_6 on the right and dp_8 at the
        // bottom; position 5 gets dp_6 on the left. This pairing is correct only when the grid has
        // two columns and each row starts at an even position.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(oldLayoutParams.width, oldLayoutParams.height);
        int dimensionInt = getDimensionInt(com.prilabex.baselib.R.dimen.dp_6);
        int dimensionInt2 = getDimensionInt(com.prilabex.baselib.R.dimen.dp_8);
        if (i % 2 == 0) {
            marginLayoutParams.setMargins(0, 0, dimensionInt, dimensionInt2);
        } else {
            marginLayoutParams.setMargins(dimensionInt, 0, 0, dimensionInt2);
        }
        baseViewHolder.itemView.setLayoutParams(marginLayoutParams);
        // A tap goes to the item long-click listener (the same-idea page).
        baseViewHolder.itemView.setOnClickListener(new AdapterClickListener(this, baseViewHolder, obj, i));
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int getItemLayoutId(int i) {
        return R.layout.layout_ai_img_video_idea;
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int[] getItemMargins() {
        return new int[0];
    }
}
