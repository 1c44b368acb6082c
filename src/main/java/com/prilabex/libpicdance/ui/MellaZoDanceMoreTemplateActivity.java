package com.prilabex.libpicdance.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libpicdance.R;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;
import com.prilabex.libpicdance.entities.DanceStyleNewConfigEntity;

import java.util.ArrayList;
import java.util.List;

import zaltarel.ui.MoreTemplateGridSpacing;
import zaltarel.ui.MoreTemplateTopSpacing;

/**
 * All styles of the dance style groups: the group names on top, the styles of the current group
 * below. Tapping a style returns its id (KEY_BUNDLE_DATA) to the make page.
 */
public class MellaZoDanceMoreTemplateActivity extends BaseBindActivity<BasePresenter> {

    public ImageView closeButton;
    public RecyclerView groupTabs;
    public RecyclerView templateGrid;
    public List<DanceStyleNewConfigEntity.ResultBean> groups = new ArrayList<>();
    public int currentGroup;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View root = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_more_template, null, false);
        closeButton = root.findViewById(R.id.img_page_close);
        groupTabs = root.findViewById(R.id.rv_group_tab);
        templateGrid = root.findViewById(R.id.rv_more_template);
        return root;
    }

    @Override
    public final void initData() {
        closeButton.setOnClickListener(this);
        groupTabs.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        groupTabs.addItemDecoration(new MoreTemplateTopSpacing(this));
        groupTabs.setAdapter(new GroupTabAdapter());
        templateGrid.setLayoutManager(new GridLayoutManager(this, 2));
        templateGrid.addItemDecoration(new MoreTemplateGridSpacing(this));
        templateGrid.setAdapter(new TemplateAdapter());
    }

    @Override
    public final void initView() {
        loadData();
    }

    /**
     * Reads the groups from the "params" extra and shows the group at "position".
     */
    public final void loadData() {
        DanceStyleNewConfigEntity config = new Gson().fromJson(getIntent().getStringExtra("params"), DanceStyleNewConfigEntity.class);
        groups = config == null || config.result == null ? new ArrayList<>() : config.result;
        int position = getIntent().getIntExtra("position", 0);
        currentGroup = position >= 0 && position < groups.size() ? position : 0;
        groupTabs.getAdapter().notifyDataSetChanged();
        templateGrid.getAdapter().notifyDataSetChanged();
        groupTabs.scrollToPosition(currentGroup);
    }

    public final List<DanceStyleConfigEntity> currentStyles() {
        if (groups.isEmpty() || groups.get(currentGroup).getStyleVOList() == null) {
            return new ArrayList<>();
        }
        return groups.get(currentGroup).getStyleVOList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == closeButton) {
            finish();
        }
    }

    @Override
    public final void releaseResources() {
    }

    public final class GroupTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_pic_dance_group_tab, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView name = holder.itemView.findViewById(R.id.tv_tab_name);
            name.setText(groups.get(position).getName());
            name.setTextColor(position == currentGroup ? Color.WHITE : Color.GRAY);
            holder.itemView.setOnClickListener(v -> {
                int tapped = holder.getBindingAdapterPosition();
                if (tapped == RecyclerView.NO_POSITION) {
                    return;
                }
                currentGroup = tapped;
                notifyDataSetChanged();
                templateGrid.getAdapter().notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }

    public final class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_pic_dance_more_template, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DanceStyleConfigEntity style = currentStyles().get(position);
            ImageLoader.loadImage(MellaZoDanceMoreTemplateActivity.this, (ImageView) holder.itemView.findViewById(R.id.img_cover), style.videoCover, true);
            ((TextView) holder.itemView.findViewById(R.id.tv_mode_name)).setText(style.danceName);
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("KEY_BUNDLE_DATA", style.id);
                setResult(RESULT_OK, intent);
                finish();
            });
        }

        @Override
        public int getItemCount() {
            return currentStyles().size();
        }
    }
}
