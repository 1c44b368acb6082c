/*
 * Binds AiBoxProgressEntity rows that show a target name and a status image. While an entity has
 * no imgUrl, the progress group stays visible and a looping rotation runs on the loading image.
 * Once a url is present, the group is hidden. In both cases the status image is shown and handed
 * to ImageLoader with the url.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callbacks.StringHelper;

import com.prilabex.baselib.entities.AiBoxProgressEntity;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.LottieFadeHelper;

public final class ProgressAdapter extends BaseRecyclerAdapter {
    public final Context context;

    public ProgressAdapter(Activity activity) {
        super(activity);
        this.context = activity;
        SparseArray cache = new SparseArray();
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, Object obj, int i) {
        AiBoxProgressEntity item2 = (AiBoxProgressEntity) obj;
        FrameLayout flView = (FrameLayout) baseViewHolder.getView(2131362611);
        ImageView imgStatus = (ImageView) baseViewHolder.getView(2131362898);
        ImageView imgLoading = (ImageView) baseViewHolder.getView(2131362866);
        TextView tvBoxName = (TextView) baseViewHolder.getView(2131364441);
        TextView tvProgress = (TextView) baseViewHolder.getView(2131364288);
        Group gpProgress = (Group) baseViewHolder.getView(2131362664);
        tvBoxName.setText(item2.targetSpace);
        // Made visible on every bind, so a recycled holder whose group was hidden for a finished
        // entity shows progress again.
        gpProgress.setVisibility(View.VISIBLE);
        String str = item2.imgUrl;
        // TextUtils.isEmpty treats both null and an empty string as no image yet.
        if (TextUtils.isEmpty(str)) {
            // endless spinner while the image is not ready, skipped on the test channel
            // started only once per view, so rebinding a recycled holder does not add another
            if (!CommonUtils.getChannel().equals("myautotest") && imgLoading.getTag() == null) {
                LottieFadeHelper c = new LottieFadeHelper();
                c.setContext(context);
                c.target = imgLoading;
                c.repeatCount = -1;
                // The image turns from 0 to 360 degrees with repeatCount -1, at the constant rate
                // set by the linear interpolator.
                c.rotation(1000, 0.0f, 360.0f);
                c.interpolator = new LinearInterpolator();
                c.start(0);
                // The helper is stored as the tag, which is what the check above reads on later
                // binds.
                imgLoading.setTag(c);
            }
        } else {
            gpProgress.setVisibility(View.GONE);
        }

        imgStatus.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(context, imgStatus, str, true);
    }

    @Override
    public int getItemLayoutId(int i) {
        return 2131558592;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }
}
