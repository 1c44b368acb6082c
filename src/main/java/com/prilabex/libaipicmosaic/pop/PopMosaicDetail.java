package com.prilabex.libaipicmosaic.pop;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.activity.AppBootstrap;
import app.tabs.TabSelectListener;
import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaipicmosaic.R;
import com.prilabex.libaipicmosaic.entities.MellaZoMosaicHistoryEntity;
import daltador.task.MosaicTaskPoller;

import java.util.List;
import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

// 详情弹窗（可以保存-分享图片）
public class PopMosaicDetail extends BasePopupWindow implements View.OnClickListener {

    // 上下文
    public final Context context;
    // 关闭按钮
    public ImageView closeButton;
    // 分享按钮
    public TextView shareButton;
    // 保存按钮
    public TextView saveButton;
    // 切换图
    public ViewPager viewPager;
    // 底部tab
    public TabLayout tabLayout;
    // 数据
    public List<MellaZoMosaicHistoryEntity.ImgInfo> imgInfos;
    // 点击监听
    public TabSelectListener tabListener;


    /**
     * The Activity is kept as `context` so that `updateTabDot` can resolve colors through the
     * popup.
     */
    public PopMosaicDetail(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        new Handler(Looper.getMainLooper());
        this.context = Objects.requireNonNull(context);
        setBackgroundColor(context.getColor(com.prilabex.baselib.R.color.color_trans_black_90));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_mosaic_detail);
    }

    @Override
    public final void onViewCreated(View view) {
        closeButton = view.findViewById(R.id.img_pop_close);
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);
        shareButton = view.findViewById(R.id.tv_pic_share);
        saveButton = view.findViewById(R.id.tv_pic_save);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }


    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == shareButton || v == saveButton) {
            // The modulo keeps the index inside the list even when the pager position runs past
            // it; for example, position 7 with 3 images picks index 1. An empty list makes this
            // throw ArithmeticException.
            int index = viewPager.getCurrentItem() % imgInfos.size();
            MellaZoMosaicHistoryEntity.ImgInfo imgInfo = imgInfos.get(index);
            String imgUrl = imgInfo.getImgUrl();
            // A local image needs no download and is opened straight from its stored path.
            if (imgInfo.isLocalPath()) {
                FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), imgUrl, "image/*");
            } else {
                // A remote image is written to a cache file named from its URL, and it is opened
                // only from the download callback.
                String filePath = MosaicTaskPoller.getCachePath(imgUrl);
                FileDownParam param = new FileDownParam();
                param.setOutPath(filePath);
                param.setUrl(imgUrl);
                param.setOnFileWriteCallback(new DownloadCallback());
                FileUtils.downloadFile(param);
            }
        }
    }

    /**
     * Static, so it holds no reference to the popup, and it finds an Activity through AppBootstrap
     * at completion time instead.
     */
    private static final class DownloadCallback implements FileUtils.DownloadListener {
        @Override
        public void onDownloadFailed(String filePath, FileDownParam param) {

        }

        @Override
        public void onDownloadSuccess(String path) {
            // Asks for the saved file to be scanned before it is opened.
            FileUtils.scanFile(path);
            FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), path, "image/*");
        }
    }

    /**
     * Tints the dot inside a tab's custom view with one color resource when `change` is true and
     * another when it is false. A tab without a custom view is left unchanged.
     */
    public static void updateTabDot(PopMosaicDetail dialog, TabLayout.Tab tab, boolean change) {
        // 拿到tab
        View tabView = tab.getCustomView();
        Objects.toString(tabView);
        if (null == tabView) {
            return;
        }
        // 拿到view
        View dotView = tabView.findViewById(R.id.view_dot);
        if (change) {
            dotView.setBackgroundTintList(ColorStateList.valueOf(dialog.context.getColor(com.prilabex.baselib.R.color.color_AEAEAE)));
        } else {
            dotView.setBackgroundTintList(ColorStateList.valueOf(dialog.context.getColor(R.color.color_5A5A5A)));
        }
    }
}
