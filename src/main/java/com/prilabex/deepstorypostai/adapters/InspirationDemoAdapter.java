/*
 * Binds demo entries into a list. Each row shows the gameplay name, blank when empty, and a cover
 * image, and a click hands the adapter and the entry to InspirationDemoClickListener. Which URL
 * the cover is loaded from depends on whether the compressed video URL ends in .mp4.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import callback.DemoClickListener;
import app.callbacks.StringHelper;

import com.prilabex.baselib.entities.InspirationDemoBean;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

public class InspirationDemoAdapter extends BaseRecyclerAdapter<InspirationDemoBean> {

    public DemoClickListener listener;

    public InspirationDemoAdapter(Activity context, DemoClickListener listener) {
        super(context);
        Activity checked = context;
        this.listener = listener;
    }

    @Override
    public void bindItem(BaseViewHolder holder, InspirationDemoBean data, int position) {
        TextView textView = holder.getView(R.id.item_home_tv);
        ImageView imageView = holder.getView(R.id.iv_cover);
        textView.setText(TextUtils.isEmpty(data.gameplayName) ? "" : data.gameplayName);

        // For an .mp4 video the separate cover URL is loaded, and nothing is loaded when that URL
        // is empty. Any other value is loaded directly as the image. compressGameplayVideoUrl must
        // not be null, because endsWith is called on it.
        if (data.compressGameplayVideoUrl.endsWith(".mp4")) {
            if (!TextUtils.isEmpty(data.gameplayCoverUrl))
                ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), imageView, data.gameplayCoverUrl, true);
        } else {
            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), imageView, data.compressGameplayVideoUrl, true);
        }
        holder.itemView.setOnClickListener(new InspirationDemoClickListener(this, data));
    }

    @Override
    public int[] getItemMargins() {
        // Returns three margin values read from dimension resources: 0, dp_12 and dp_8.
        return new int[]{
                0, getDimensionInt(R.dimen.dp_12),
                getDimensionInt(R.dimen.dp_8),
        };
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_play_bottom;
    }
}
