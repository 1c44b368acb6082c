/*
 * Shows one stored enhance result chosen by a record ID from the intent. createContentView builds
 * a PicDetailBinding from required child views, initData loads the record from the database and
 * fills either the before/after comparison view or a single image, and initView registers click
 * handlers. onClick opens a more menu for delete and report, saves or shares a watermarked copy of
 * the result, or toggles the top and bottom bars. A ReportHolder is shared between the menu and
 * this activity so that onActivityResult can deliver a picked result to the report popup the menu
 * showed.
 */
package com.prilabex.libaipicenhance.ui;


import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.WatermarkCallback;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.AsyncTaskManager;
import com.prilabex.baselib.widgets.AiComparisonImageView;
import com.prilabex.libaipicenhance.pop.PopDetailToolMore;

import java.io.File;
import java.util.concurrent.Executors;

import app.camera.CameraCallbackDispatcher;
import app.camera.TaskRunnable2;

import syrolin.PicDetailCallback;

import app.activity.AppBootstrap;

import layoutbinding.PicDetailBinding;

import views.ViewFinder;
import com.prilabex.libaipicenhance.R;

public class SyroLinPicDetailActivity extends BaseBindActivity<BasePresenter> implements AiComparisonImageView.OnComparisonImageClickListener {
    public final static int INIT_MARKER = 0;
    public ConstraintLayout topBar;
    public ImageView closeButton;
    public ImageView moreButton;
    public PicDetailBinding binding;
    public AiComparisonImageView comparisonView;
    public LinearLayoutCompat bottomBar;
    public LinearLayoutCompat saveButton;
    public LinearLayoutCompat shareButton;
    public View clickArea;

    /**
     * Created on the first More click and reused for later ones.
     */
    public PopDetailToolMore moreMenu;

    /**
     * Replaced with a new holder on each More click and null until the first, which
     * onActivityResult checks for.
     */
    public PopDetailToolMore.ReportHolder moreHolder;


    /**
     * The record's token, passed as the report target when the More menu opens.
     */
    public String token;
    /**
     * Record ID from the intent extra, 0 when the extra is absent.
     */
    public long selectId;
    /**
     * Path of the enhanced image; save and share both work from this file.
     */
    public String filePath;


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Looks up ten required child views; id is reassigned before each lookup, so on the first null
     * result it names the missing view in the exception. The root is returned directly and must be
     * a ConstraintLayout for the cast to succeed.
     */
    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_enhance_pic_detail, null, false);
        int id = R.id.container_top_bar;
        ConstraintLayout topBarLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (topBarLayout != null) {
            id = R.id.frame_img_container;
            FrameLayout imgContainer = (FrameLayout) ViewFinder.findChildViewById(id, view);
            if (imgContainer != null) {
                id = R.id.img_comparison;
                AiComparisonImageView comparisonImage = (AiComparisonImageView) ViewFinder.findChildViewById(id, view);
                if (comparisonImage != null) {
                    id = R.id.img_more;
                    ImageView moreImage = (ImageView) ViewFinder.findChildViewById(id, view);
                    if (moreImage != null) {
                        id = R.id.img_normal_pic;
                        ImageView normalPicImage = (ImageView) ViewFinder.findChildViewById(id, view);
                        if (normalPicImage != null) {
                            id = R.id.img_page_close;
                            ImageView closeImage = (ImageView) ViewFinder.findChildViewById(id, view);
                            if (closeImage != null) {
                                id = R.id.linear_bottom_view;
                                LinearLayoutCompat bottomView = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
                                if (bottomView != null) {
                                    id = R.id.linear_save;
                                    LinearLayoutCompat saveLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
                                    if (saveLayout != null) {
                                        id = R.id.linear_share;
                                        LinearLayoutCompat shareLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(id,
                                                view);
                                        if (shareLayout != null) {
                                            id = R.id.view_click;
                                            View clickView = ViewFinder.findChildViewById(id, view);
                                            if (clickView != null) {
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                binding = new PicDetailBinding(root, topBarLayout, imgContainer,
                                                        comparisonImage, moreImage, normalPicImage, closeImage,
                                                        bottomView, saveLayout, shareLayout, clickView);
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {
        // A missing extra gives 0, which is passed to load like any other key.
        selectId = getIntent().getLongExtra("KEY_SELECT_ID", 0L);
        // BaseBindActivity calls initData before initView: the comparison view is taken from the binding here.
        comparisonView = binding.comparisonView;
        // The DAO session is created lazily and kept in a static field, so later reads reuse it.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        SyroLinDbEntity entity = DbMigrationHelper.daoSession.syroLinDbEntityDao
                .load(selectId);
        // A missing record shows a toast saying the picture data is lost and asking for a new one,
        // then closes the page.
        if (entity == null) {
            Toast.makeText(this, "图片数据丢失，请重新生成", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            token = entity.token;
            String normalFilePath = entity.normalFilePath;
            filePath = entity.filePath;
            File normalFile = new File(normalFilePath);
            File saveFile = new File(filePath);
            if (!normalFile.exists()) {
                // 没有原图时隐藏对比视图，只显示生成后的图片
                comparisonView.setVisibility(View.GONE);
                // Prefers the local enhanced file and falls back to the record's remote URL when
                // that file is gone.
                if(saveFile.exists()) {
                    ImageLoader.loadImage(this, binding.normalImage, saveFile, true);
                } else {
                    ImageLoader.loadImage(this, binding.normalImage, entity.fileUrl, true);
                }
            } else {
                // Both paths must be non-empty for the comparison view to receive images.
                if (!TextUtils.isEmpty(normalFilePath) && !TextUtils.isEmpty(filePath)) {
                    comparisonView.setImages(normalFilePath, filePath);
                    comparisonView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }
        }
    }

    /**
     * Copies the binding's views into fields used for reference checks in onClick, registers this
     * activity as the comparison view's listener and routes every button click to onClick.
     */
    @Override
    public final void initView() {
        PicDetailBinding detailBinding = binding;
        topBar = detailBinding.topBar;
        closeButton = detailBinding.closeButton;
        moreButton = detailBinding.moreButton;
        saveButton = detailBinding.saveButton;
        shareButton = detailBinding.shareButton;
        clickArea = detailBinding.clickArea;
        comparisonView = detailBinding.comparisonView;
        bottomBar = detailBinding.bottomBar;
        comparisonView.setOnComparisonImageClickListener(this);

        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        clickArea.setOnClickListener(this);
    }

    @Override
    public final void releaseResources() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == closeButton) {
            finish();
        } else if (view == moreButton) {
            // The popup is built once; its holder and callbacks are refreshed on every open.
            if (moreMenu == null) {
                moreMenu = new PopDetailToolMore(this);
            }
            // A fresh holder starts without a report, so each open builds a new report popup aimed
            // at this record's token.
            PopDetailToolMore.ReportHolder holder = new PopDetailToolMore.ReportHolder();
            moreHolder = holder;
            if (holder.report == null) {
                Activity activity = AppBootstrap.getCurrentActivity();
                holder.report = new PopIllegalReport(activity);
            }
            holder.report.setReportTarget(13, token);
            PopDetailToolMore menu = moreMenu;
            PopDetailToolMore.ReportHolder reportHolder = moreHolder;
            // A new delete callback bound to this activity is handed to the menu each time it
            // opens.
            CameraCallbackDispatcher deleteCallback = new CameraCallbackDispatcher(13, this);
            // moreHolder and menu.reportHolder now refer to the same holder, so the report shown
            // from the menu is the one onActivityResult later feeds.
            menu.reportHolder = reportHolder;
            menu.deleteCallback = deleteCallback;
            menu.showPopupWindow(moreButton);
        } else if(view == saveButton || view == shareButton) {
            // Save and share run the same code, so both lead to the watermarked copy of filePath.
            String path = filePath;
            if (WatermarkCallback.instance == null) {
                WatermarkCallback.instance = new WatermarkCallback();
            }
            // A watermarked copy made before is opened directly as an image. Otherwise the
            // watermark task runs first and opens it when done (WatermarkCallback).
            if(FileUtils.exists(WatermarkCallback.addWatermarkSuffix(path))) {
                AsyncTaskManager.getInstance(this);
                FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), WatermarkCallback.addWatermarkSuffix(filePath), "image/*");
            } else {
                if (WatermarkCallback.instance == null) {
                    WatermarkCallback.instance = new WatermarkCallback();
                }
                WatermarkCallback watermarkCallback = WatermarkCallback.instance;
                // The listener is set on the shared singleton before the task starts, so
                // completion reports to this page with this path; a later click replaces it.
                watermarkCallback.listener = new PicDetailCallback(this, path);
                if (watermarkCallback == null) {
                    WatermarkCallback.instance = new WatermarkCallback();
                }
                WatermarkCallback current = WatermarkCallback.instance;
                // Each click submits the watermark task to a new cached thread pool, off the UI
                // thread.
                Executors.newCachedThreadPool().execute(new TaskRunnable2(current, 24, path));
            }
        } else if(view == clickArea) {
            // 上下浮动和恢复
            toggleBars();
        }
    }

    /**
     * True while both bars are in place; toggleBars flips it after starting the animations.
     */
    public boolean topBarVisible = true;

    /**
     * Slides the bars off screen and back, each by its own measured height over a duration of 300.
     * For example, a 120 px top bar moves from 0 to -120 and a 160 px bottom bar from 0 to 160;
     * the next call runs the same moves in reverse. Heights are read at click time, after layout,
     * when they are no longer 0.
     */
    public final void toggleBars() {
        if(topBarVisible) {
            LottieFadeHelper topAnimator = new LottieFadeHelper();
            topAnimator.setContext(this);
            topAnimator.target = topBar;
            topAnimator.translateY(300, 0.0F, -topBar.getMeasuredHeight());
            topAnimator.start(0);

            LottieFadeHelper bottomAnimator = new LottieFadeHelper();
            bottomAnimator.setContext(this);
            bottomAnimator.target = bottomBar;
            bottomAnimator.translateY(300, 0.0F, bottomBar.getMeasuredHeight());
            bottomAnimator.start(0);

            topBarVisible = false;
            return;
        }
        LottieFadeHelper topAnimator = new LottieFadeHelper();
        topAnimator.setContext(this);
        topAnimator.target = topBar;
        topAnimator.translateY(300, -topBar.getMeasuredHeight(), 0.0F);
        topAnimator.start(0);

        LottieFadeHelper bottomAnimator = new LottieFadeHelper();
        bottomAnimator.setContext(this);
        bottomAnimator.target = bottomBar;
        bottomAnimator.translateY(300, bottomBar.getMeasuredHeight(), 0.0F);
        bottomAnimator.start(0);

        topBarVisible = true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1001 goes to the report; everything else stops at
        // super.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            PopDetailToolMore.ReportHolder holder = moreHolder;
            // A recreated page has no menu holder, so there is no report to receive the result.
            if (holder == null) {
                return;
            }
            // Rebuilds the report if the holder lost it, so the picked result is still delivered.
            if (holder.report == null) {
                Activity activity = AppBootstrap.getCurrentActivity();
                holder.report = new PopIllegalReport(activity);
            }
            holder.report.handlePickResult(data);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplies the navigation bar color on every resume, so it is set again whenever the page
        // returns to the foreground.
        getWindow().setNavigationBarColor(getColor(com.prilabex.baselib.R.color.color_111111));
    }
}
