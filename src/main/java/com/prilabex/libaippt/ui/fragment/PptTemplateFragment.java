/*
 * Shows PPT templates grouped by tag, with a horizontal tag strip above a two-column template
 * grid. initView asks the activity-scoped AiPowerPointViewModel for tags, and tagsData is handed
 * to ResponseHandler. When a tag row is tapped, its click listener calls TagSelector.select. That
 * marks the tag in TagAdapter, redraws the strip and asks for the tag's templates. templateData
 * then lands in showTemplates, which replaces the grid.
 */
package com.prilabex.libaippt.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.deepstorypostai.ui.ResponseHandler;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import com.prilabex.libaippt.R;
import com.prilabex.libaippt.entities.PowerPointTemplateEntity;

import java.util.List;

import adapter.PptTemplateAdapter;
import app.aippt.AiPowerPointViewModel;
import app.base.BaseBindFragment;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import json.JsonParser;

/**
 * All PPT templates, filtered by tag: the tags come from template_tags (ResponseHandler), a tap
 * on a tag lists its templates, a tap on a template chooses it.
 */
public class PptTemplateFragment extends BaseBindFragment<BasePresenter> implements PptTemplateAdapter.TemplateSelectListener {
    public RecyclerView tagList;
    public RecyclerView templateList;
    public TagAdapter tagAdapter;
    public TagSelector tagSelector;
    public PptTemplateAdapter templateAdapter;
    public AiPowerPointViewModel viewModel;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_ppt_template, container, false);
        tagList = view.findViewById(R.id.rv_tab);
        templateList = view.findViewById(R.id.rv_template);
        return view;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initListener() {
        // Created first because TagAdapter keeps this selector and calls it from each row's click
        // listener.
        tagSelector = new TagSelector(this);
        tagAdapter = new TagAdapter(fragmentActivity, tagSelector);
        tagList.setLayoutManager(new LinearLayoutManager(fragmentActivity, RecyclerView.HORIZONTAL, false));
        tagList.setAdapter(tagAdapter);
        templateAdapter = new PptTemplateAdapter(fragmentActivity, false, this);
        // Templates are laid out two per row.
        templateList.setLayoutManager(new GridLayoutManager(fragmentActivity, 2));
        templateList.setAdapter(templateAdapter);
        viewModel = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory()).get(AiPowerPointViewModel.class);
        viewModel.tagsData.observe(getViewLifecycleOwner(), new ResponseHandler(3, this));
        viewModel.templateData.observe(getViewLifecycleOwner(), this::showTemplates);
    }

    @Override
    public final void initView() {
        // Only tag loading starts here; this fragment asks for templates through
        // TagSelector.select.
        showLoading();
        viewModel.loadTemplateTags();
    }

    @Override
    public final void initData() {
    }

    public final void showTemplates(String result) {
        // Hides the loading indicator on every result. A missing, failed or result-less response
        // keeps the grid as it was.
        hideLoading();
        PowerPointTemplateEntity entity = TextUtils.isEmpty(result) ? null : JsonParser.fromJson(PowerPointTemplateEntity.class, result);
        if (entity != null && entity.getCode() == 1 && entity.getResult() != null) {
            templateAdapter.replaceItems(entity.getResult());
        }
    }

    @Override
    public final void onTemplateSelected(PptTemplateAdapter adapter, int position) {
        // Only one template adapter exists here, so the tapped position is applied straight to the
        // adapter that reported it.
        adapter.setSelectPosition(position);
    }

    /** Marks a tag as chosen and lists its templates ("全部": all). */
    public static final class TagSelector {
        public final PptTemplateFragment fragment;

        public TagSelector(PptTemplateFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Stores the tag, so bindItem compares against it on redraw, then recolours the strip and
         * reloads. "全部" is sent as the empty tag, meaning no filter.
         */
        public final void select(String tag) {
            fragment.tagAdapter.selectedTag = tag;
            fragment.tagAdapter.refreshOnMain();
            fragment.showLoading();
            fragment.viewModel.loadTemplates("全部".equals(tag) ? "" : tag);
        }
    }

    public static final class TagAdapter extends BaseRecyclerAdapter<String> {
        public final TagSelector selector;
        public String selectedTag;

        public TagAdapter(Context context, TagSelector selector) {
            super(context);
            this.selector = selector;
        }

        public final void setData(List<String> tags) {
            replaceItems(tags);
        }

        @Override
        public final int getItemLayoutId(int viewType) {
            return R.layout.item_ppt_tab;
        }

        @Override
        public final int[] getItemMargins() {
            // An empty margin array is returned for the tag rows.
            return new int[0];
        }

        @Override
        public final void bindItem(BaseViewHolder holder, String data, int pos) {
            TextView name = holder.getView(R.id.tv_tab_name);
            // When selectedTag is null, no tag is highlighted, because equals with null is false.
            boolean selected = data.equals(selectedTag);
            name.setText(data);
            name.setTextColor(context.getColor(selected ? R.color.color_tab_selected : R.color.color_tab_normal));
            // The listener is set again on each bind, capturing this row's own tag, so recycled
            // rows never select a stale tag.
            holder.itemView.setOnClickListener(v -> selector.select(data));
        }
    }
}
