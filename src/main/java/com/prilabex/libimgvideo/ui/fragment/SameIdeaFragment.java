/*
 * Shows one idea's inspiration items in a two-column grid and lets the user pick one. The idea
 * arrives as JSON under "KEY_BUNDLE_DATA" in the fragment's arguments. Missing arguments,
 * unparsable data or an empty list show the empty view instead. Long-pressing an item opens
 * PopMaterialVideoV2 for it. A pick made there is written to InspirationViewModel's
 * inspirationData, which is obtained from the host activity's provider.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.base.BaseViewHolder;
import app.callbacks.StringHelper;
import app.layoutbinding.GroupBinding2;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.prilabex.libimgvideo.entities.InspirationListDTO;
import com.prilabex.libimgvideo.pop.PopMaterialVideoV2;
import com.prilabex.libimgvideo.viewmodel.InspirationViewModel;
import imgvideo.adapters.InspirationAdapter;
import imgvideo.binding.EmptyViewBinding;
import imgvideo.listeners.InspirationSelectListener;
import views.ViewFinder;

import java.util.List;
import com.prilabex.libimgvideo.R;
import json.JsonParser;

public class SameIdeaFragment extends BaseBindFragment<BasePresenter> implements BaseViewHolder.OnItemLongClickListener, InspirationSelectListener {
    public InspirationAdapter adapter;
    /**
     * Assigned only in initView when the list is non-empty. Selections arrive only through the
     * popup, which opens on an item long-press, so this is set by the time one arrives.
     */
    public androidx.lifecycle.MutableLiveData<InspirationListDTO> inspirationLiveData;
    public PopMaterialVideoV2 materialPopup;
    public GroupBinding2 binding;
    public RecyclerView recyclerView;

    @Override
    public final void onInspirationSelected(InspirationListDTO item) {
        inspirationLiveData.setValue(item);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The layout must hold both include_empty and recycler_view_idea, or a
        // NullPointerException names the missing id. viewId starts as include_empty and switches
        // to recycler_view_idea only after the empty view is found, so the message names the first
        // id that was not found.
        View inflate = layoutInflater.inflate(R.layout.fragment_ai_img_video_same_idea, viewGroup, false);
        int viewId = R.id.include_empty;
        View v = ViewFinder.findChildView(viewId, inflate);
        if (v != null) {
            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) v;
            EmptyViewBinding emptyViewBinding = new EmptyViewBinding(linearLayoutCompat);
            int recyclerId = R.id.recycler_view_idea;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(recyclerId, inflate);
            if (recyclerView != null) {
                // The root must be a FrameLayout and the empty include a LinearLayoutCompat, or
                // these casts fail.
                GroupBinding2 fragmentAiImgVideoSameIdeaBinding = new GroupBinding2((FrameLayout) inflate, emptyViewBinding, recyclerView, 2);
                this.binding = fragmentAiImgVideoSameIdeaBinding;
                return inflate;
            }
            viewId = recyclerId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId)));
    }

    @Override
    public final void initData() {
    }

    /**
     * Uses adapter and recyclerView, which initListener assigns, so initListener must have run
     * before this method.
     */
    @Override
    public final void initView() {
        BaseBundle bundle = getArguments();
        if (bundle == null) {
            showEmptyState();
            return;
        }
        ImgToVideoConfigResultEntity.IdeaEntity data = JsonParser.fromJson(ImgToVideoConfigResultEntity.IdeaEntity.class, bundle.getString("KEY_BUNDLE_DATA"));
        if (data == null) {
            showEmptyState();
            return;
        }
        List<InspirationListDTO> inspirationList = data.inspirationList;
        // A null or empty list is handled the same way as missing arguments.
        if (inspirationList == null || inspirationList.isEmpty()) {
            showEmptyState();
            return;
        }
        ((EmptyViewBinding) binding.extraData).root.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.replaceItems(inspirationList);
        // The provider is keyed on the activity, so this is the same InspirationViewModel instance
        // any other fragment of that activity obtains.
        inspirationLiveData = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory()).get(InspirationViewModel.class).inspirationData;
    }

    @Override
    public final void initListener() {
        this.recyclerView = (RecyclerView) binding.contentView;
        this.adapter = new InspirationAdapter(fragmentActivity);
        // Only long presses are handled, and this fragment receives them and opens the popup.
        adapter.itemLongClickListener = this;
        this.recyclerView.setLayoutManager(new GridLayoutManager(fragmentActivity, 2));
        this.recyclerView.setAdapter(adapter);
    }

    public final void showEmptyState() {
        ((EmptyViewBinding) binding.extraData).root.setVisibility(View.VISIBLE);
        // Needs recyclerView, which initListener sets.
        this.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public final void onItemLongClick(BaseViewHolder baseViewHolder, Object obj, int position) {
        InspirationListDTO inspirationToUse = (InspirationListDTO) obj;
        materialPopup = new PopMaterialVideoV2(fragmentActivity);
        // tabType 1 gets the "使用咒语" text on the popup; every other value gets "使用特效".
        if (inspirationToUse.tabType == 1) {
            materialPopup.setUseText("使用咒语");
        } else {
            materialPopup.setUseText("使用特效");
        }
        materialPopup.setInspiration(inspirationToUse);
        // The popup reports back to this fragment, which implements InspirationSelectListener.
        materialPopup.listener = this;
        materialPopup.showPopupWindow();
    }
}
