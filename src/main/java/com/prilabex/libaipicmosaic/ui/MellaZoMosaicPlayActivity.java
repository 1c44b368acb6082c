/*
 * The page reads the history entry in initView and keeps its successful pictures in imgInfos. That
 * one list backs both the two-column grid and the detail pager, so a grid position is also a pager
 * index. Grid cells with a local path load it directly; the others go through a DownloadTask whose
 * PathCallback reports back, and the callback switches to the UI thread before it touches the
 * cell. The view model's loading flag drives the page's loading view, and its result string ends
 * in onDeleteResult.
 */
package com.prilabex.libaipicmosaic.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import com.prilabex.libaipicmosaic.R;
import com.prilabex.libaipicmosaic.entities.MellaZoMosaicHistoryEntity;
import com.prilabex.libaipicmosaic.pop.PopMellaZoMosaicToolMore;
import com.prilabex.libaipicmosaic.pop.PopMosaicDetail;
import com.prilabex.libaipicmosaic.vm.MellaZoMosaicPlayViewModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.tabs.PageChangeListener;
import app.tabs.TabSelectListener;
import daltador.task.DownloadTask;
import daltador.task.MosaicTaskPoller;

/**
 * Results of one partial-redraw task (KEY_BUNDLE_DATA, the history entry as JSON). The pictures
 * are cached as they show; tapping one opens it large with save and share; "more" offers delete
 * and report. After a delete the page closes with RESULT_OK so the history reloads.
 */
public class MellaZoMosaicPlayActivity extends BaseBindActivity<BasePresenter> implements PopMellaZoMosaicToolMore.ToolMoreListener {

    public ImageView closeButton, moreButton;
    public TextView titleText;
    public RecyclerView pictureList;
    public MellaZoMosaicHistoryEntity historyEntity;
    /**
     * Filled once in initView; grid positions and pager indices both index into this list.
     */
    public List<MellaZoMosaicHistoryEntity.ImgInfo> imgInfos = new ArrayList<>();
    public MellaZoMosaicPlayViewModel viewModel;
    /**
     * A new popup is built on every tap of the more button, carrying the entry's id and this page
     * as its listener.
     */
    public PopMellaZoMosaicToolMore toolMorePopup;
    /**
     * Built on the first showDetail and reused afterwards, so its pages and tabs reflect imgInfos
     * as it was then.
     */
    public PopMosaicDetail detailPopup;

    /**
     * Receives the local path of a cached picture (or its URL when the download failed, "" on an
     * error and "0" when skipped).
     */
    public interface PathCallback extends MosaicTaskPoller.DownloadCallback {
        void onPath(String path);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View root = getLayoutInflater().inflate(R.layout.activity_ai_pic_mosaic_play, null, false);
        closeButton = root.findViewById(R.id.img_page_close);
        moreButton = root.findViewById(R.id.img_tool_more);
        titleText = root.findViewById(R.id.tv_page_title);
        pictureList = root.findViewById(R.id.rv_result_pic);
        return root;
    }

    @Override
    public final void initData() {
        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // The provider scopes the view model to this activity, so its live data outlives a
        // configuration change.
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(MellaZoMosaicPlayViewModel.class);
        viewModel.loading.observe(this, loading -> {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        // The observer receives the delete answer as a raw string, which may be empty when the
        // request failed.
        viewModel.result.observe(this, this::onDeleteResult);
        pictureList.setLayoutManager(new GridLayoutManager(this, 2));
        pictureList.setAdapter(new PictureAdapter());
    }

    @Override
    public final void initView() {
        // A missing extra gives Gson a null string, for which fromJson returns null, and the page
        // closes at once.
        historyEntity = new Gson().fromJson(getIntent().getStringExtra("KEY_BUNDLE_DATA"), MellaZoMosaicHistoryEntity.class);
        if (historyEntity == null) {
            finish();
            return;
        }
        // Only the pictures the task made successfully are shown.
        if (historyEntity.imgInfos != null) {
            for (MellaZoMosaicHistoryEntity.ImgInfo info : historyEntity.imgInfos) {
                if (info.getIsSuccess()) {
                    imgInfos.add(info);
                }
            }
        }
        // Relies on initData having already set the adapter; otherwise getAdapter returns null
        // here.
        pictureList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == closeButton) {
            finish();
        } else if (v == moreButton && historyEntity != null) {
            toolMorePopup = new PopMellaZoMosaicToolMore(this);
            toolMorePopup.ids = String.valueOf(historyEntity.id);
            toolMorePopup.listener = this;
            toolMorePopup.showPopupWindow(moreButton);
        }
    }

    /**
     * An empty string is treated as no network. Code 1 sets RESULT_OK and closes the page. Any
     * other code shows msg when there is one, so {"code":0,"msg":"x"} shows x and {"code":0} shows
     * nothing. Text that is not JSON shows the data-error toast.
     */
    public final void onDeleteResult(String json) {
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(this, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            // optInt yields 0 for a missing code, so an answer without one counts as a failure.
            if (object.optInt("code") == 1) {
                setResult(RESULT_OK);
                finish();
            } else if (!TextUtils.isEmpty(object.optString("msg"))) {
                Toast.makeText(this, object.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the pictures large, starting at index, with a dot per picture.
     */
    public final void showDetail(int index) {
        if (detailPopup == null) {
            detailPopup = new PopMosaicDetail(this);
            detailPopup.imgInfos = imgInfos;
            detailPopup.viewPager.setAdapter(new DetailPagerAdapter());
            List<TabLayout.Tab> tabs = new ArrayList<>();
            // One tab per picture serves as the dot row; the count is fixed when the popup is
            // first built.
            for (int i = 0; i < imgInfos.size(); i++) {
                TabLayout.Tab tab = detailPopup.tabLayout.newTab();
                tab.setCustomView(R.layout.item_mosaic_detail_tab);
                detailPopup.tabLayout.addTab(tab);
                tabs.add(tab);
            }
            // Tab selection and page changes are wired both ways, so swiping moves the dot and
            // tapping a dot moves the pager.
            detailPopup.tabListener = new TabSelectListener(detailPopup);
            detailPopup.tabLayout.addOnTabSelectedListener(detailPopup.tabListener);
            detailPopup.viewPager.addOnPageChangeListener(new PageChangeListener(detailPopup, tabs));
        }
        // Pager and tab are both set on every call, so a reused popup opens on the tapped picture
        // with the matching dot.
        detailPopup.viewPager.setCurrentItem(index);
        detailPopup.tabLayout.selectTab(detailPopup.tabLayout.getTabAt(index));
        detailPopup.showPopupWindow();
    }

    @Override
    public final void releaseResources() {
    }

    public final class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_pic_mosaic_result, parent, false);
            // The anonymous subclass exists only because RecyclerView.ViewHolder is abstract;
            // views are looked up on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView picture = holder.itemView.findViewById(R.id.img_result_pic);
            MellaZoMosaicHistoryEntity.ImgInfo info = imgInfos.get(position);
            // The tag records which entry this recycled cell currently shows; the download
            // callback checks it.
            holder.itemView.setTag(info);
            if (info.isLocalPath()) {
                ImageLoader.loadImage(MellaZoMosaicPlayActivity.this, picture, info.getImgUrl(), true);
            } else {
                // The picture is cached first and shown from the cache, or from its URL when the
                // download fails.
                VideoManager.checkVideoUrl(info.imgUrl, new DownloadTask(info.imgUrl, new PathCallback() {
                    @Override
                    public void onPath(String path) {
                        runOnUiThread(() -> {
                            // If the cell was rebound to another picture before the download
                            // finished, the late path is dropped so the cell never shows the wrong
                            // picture.
                            if (holder.itemView.getTag() != info) {
                                return;
                            }
                            ImageLoader.loadImage(MellaZoMosaicPlayActivity.this, picture,
                                    TextUtils.isEmpty(path) || "0".equals(path) ? info.imgUrl : path, true);
                        });
                    }
                }));
            }
            // The position is read at click time rather than captured at bind time, so it stays
            // correct after the list shifts.
            holder.itemView.setOnClickListener(v -> showDetail(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return imgInfos.size();
        }
    }

    public final class DetailPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Pages load from getImgUrl directly and do not wait for the grid's cached copy.
            ImageLoader.loadImage(MellaZoMosaicPlayActivity.this, imageView, imgInfos.get(position).getImgUrl(), true);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
