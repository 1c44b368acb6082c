/*
 * Binds cards for a list of AI tool entries. Each card shows the entry's project name, function
 * name and explanation, plus a version tag and a cover picked by the entry's funcId. The funcId
 * also serves as the RecyclerView view type, and getItemLayoutId maps that type to one of two row
 * layouts, so both the layout choice and the branches in bindItem are keyed on the same id.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.drm.DrmUtils;
import sytevo.HomeTab;

import com.prilabex.baselib.entities.AiBoxExploreEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.widgets.AiComparisonImageView;
import com.prilabex.deepstorypostai.R;

public final class AiExploreAdapter extends BaseRecyclerAdapter<AiBoxExploreEntity> {

    @Override
    public final int getItemViewType(int position) {
        // Both branches return item.funcId, so the view type is always the entry's funcId: the AI
        // assistant id passes through, and so does every other value.
        AiBoxExploreEntity item = this.items.get(position);
        int viewType = HomeTab.AI_ASSISTANT.id;
        if (item.funcId == viewType) {
            return viewType;
        }
        return item.funcId;
    }

    public AiExploreAdapter(FragmentActivity activity) {
        super(activity);
        Context activityContext = (Context) DrmUtils.getActivity(activity);
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void bindItem(BaseViewHolder holder, AiBoxExploreEntity bin, int position) {
        AiBoxExploreEntity item = bin;
        FrameLayout layout_bg = (FrameLayout) holder.getView(R.id.layout_bg);
        VideoView videoView = (VideoView) holder.getView(R.id.videoView);
        ImageView ivCover = (ImageView) holder.getView(R.id.ivCover);
        TextView textTitle = (TextView) holder.getView(R.id.textTitle);
        TextView textExplain = (TextView) holder.getView(R.id.textExplain);
        TextView tvFunctionName = (TextView) holder.getView(R.id.tvFunctionName);
        AiComparisonImageView comparisonView = (AiComparisonImageView) holder.getView(R.id.comparisonView);
        TextView tvVersionTag = (TextView) holder.getView(R.id.tvVersionTag);
        textTitle.setText(item.projectName);
        tvFunctionName.setText(item.funcName);
        textExplain.setText(item.explainMessage);
        // Only the AI assistant entry shows the version tag, and
        // UserManage.isToutiaoOrAttributed() picks its text. Every other row sets the tag GONE, so
        // a recycled holder does not keep the tag of an earlier entry.
        if (item.funcId == HomeTab.AI_ASSISTANT.id) {
            if (UserManage.isToutiaoOrAttributed()) {
                tvVersionTag.setText("已接入Deep深度推理满血版");
            } else {
                tvVersionTag.setText("已接入DeepSeek R1满血版");
            }
            tvVersionTag.setVisibility(View.VISIBLE);
        } else {
            tvVersionTag.setVisibility(View.GONE);
        }
        // The picture-enhance entry replaces the static cover with the comparison view, feeds it
        // fixed before and after images and starts it. Other entries hide that view and show
        // videoFirstFrame, which is used as a drawable resource id.
        if (item.funcId == HomeTab.AI_PIC_ENHANCE.id) {
            ivCover.setVisibility(View.GONE);
            comparisonView.setVisibility(View.VISIBLE);
            comparisonView.setImageResources(R.mipmap.icon_ai_box_pic_enhance_before, R.mipmap.icon_ai_box_pic_enhance_after);
            comparisonView.startComparison();
        } else {
            comparisonView.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);
            ivCover.setImageResource(item.videoFirstFrame);
        }
        layout_bg.setVisibility(View.GONE);
        bindClickListener(holder, item, position);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // A type equal to the AI assistant id picks item_ai_box_explore_ai_type; any other funcId
        // picks item_ai_box_explore_ai_assistant.
        return viewType == HomeTab.AI_ASSISTANT.id
                ? R.layout.item_ai_box_explore_ai_type
                : R.layout.item_ai_box_explore_ai_assistant;
    }

    @Override
    public int[] getItemMargins() {
        return new int[]{};
    }
}
