/*
 * Lets the user paint over an image to mark an area for AI partial redraw, then uploads the
 * result. The image path comes from the intent. It is scaled so its long side is at most 1024 px
 * and loaded into the smear view as matching smear and mask bitmaps, and the card around it is
 * resized to the image's aspect ratio. The seek bar sets the brush size, and the eraser rebuilds
 * both bitmaps from the original. The smear view reports a mask path and a part-preview path back
 * through listener callbacks, and `uploadRedraw` sends these two files with the source file as one
 * multipart post. Server results come back through the view model and are handled by
 * `SmearResultObserver`. `initView` reads views that `initData` assigns, so `initData` has to run
 * first.
 */
package com.prilabex.libaipicmosaic.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import callbacks.SmearBackPressedCallback;
import callbacks.SmearResultObserver;
import databinding.ActivityAiPicSmearBinding;
import params.AcsParamProvider;
import tasks.ViewUiTask;
import views.ViewFinder;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.widgets.AiBoxBornClickView;
import com.prilabex.baselib.widgets.AiBoxContentSeekBar;
import com.prilabex.baselib.widgets.AiBoxSmearImageView;
import com.prilabex.libaiperson.fragment.UiActionRunnable;
import com.prilabex.libaipicmosaic.R;
import com.prilabex.libaipicmosaic.pop.PopMosaicTips;
import com.prilabex.libaipicmosaic.vm.MellaZoMosaicViewModel;
import com.prilabex.libaipicmosaic.vm.RedrawStartCallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * AI局部重绘
 */
public class MellaZoSmearActivity extends BaseBindActivity<BasePresenter> implements AiBoxBornClickView.OnBornClickListener, AiBoxSmearImageView.OnSmearListener, AiBoxContentSeekBar.OnSeekBarProgressCallback {
    public static final int DEFAULT_VALUE = 0;

    // b层数据、样式
    public ActivityAiPicSmearBinding binding;
    // 原始图路径
    public String imgFilePath;
    // 涂抹图的预览图
    public String partFilePath;
    // 蒙层图
    public String maskPath;

    // 顶部取消按钮
    public ImageView pageCloseButton;
    // 提示按钮
    public ImageView remindButton;

    // 原图
    public ImageView normalPicView;
    // 切换原图
    public ImageView changeNormalView;
    // 中间背景
    public CardView imageCard;
    // 涂抹层
    public AiBoxSmearImageView smearView;
    // 生成按钮
    public AiBoxBornClickView bornClickView;
    // 底部控制区域
    public AiBoxContentSeekBar seekBar;
    // 橡皮擦按钮
    public TextView eraserView;

    // 偏好设置
    public AppSetup helper;
    // vm
    public MellaZoMosaicViewModel viewModel;
    // 返回键回调
    public SmearBackPressedCallback redrawDialog;
    // 提示弹窗
    public PopMosaicTips tipsPop;

    /**
     * The brush diameter is the whole-pixel `dp_15` size times `ratio`, and the radius is half of
     * that. For example, 45 px with ratio 0.5 gives a size of 22.5 and a radius of 11.25.
     * `showBrush` and `brushChanged` are set so the next redraw shows the new brush.
     */
    @Override
    public final void onProgressChanged(float ratio) {
        // 涂鸦View 修改笔刷大小
        AiBoxSmearImageView smear = smearView;
        smear.brushChanged = true;
        smear.brushRadius = (smear.brushSize = (int) smear.context.getResources().getDimension(com.prilabex.baselib.R.dimen.dp_15) * ratio) / 2.0F;
        smear.showBrush = true;
        smear.postInvalidate();
        smear.requestLayout();
    }

    @Override
    public final void clearSmear() {
        // Clearing the smear is left entirely to the smear view's `clipBitmap`.
        smearView.clipBitmap();
    }

    @Override
    public final void onSmearImageSaved(String path) {
        // 蒙层图
        this.maskPath = path;
    }

    @Override
    public final void onSmearAreaSaved(String path) {
        // 更新
        this.partFilePath = path;
        // 切换ui线程调用
        runOnUiThread(new UiActionRunnable(2, this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // `super.onClick` still runs for a fast repeat click; only the handling below is skipped.
        if (ViewFinder.isFastClick(v)) {
            return;
        }
        if (v == remindButton) {
            // 提示按钮
            if (tipsPop == null) {
                tipsPop = new PopMosaicTips(this);
            }
            tipsPop.showPopupWindow();
        } else if (v == pageCloseButton) {
            // 关闭页面
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == eraserView) {
            // 橡皮擦  还原图片
            AiBoxSmearImageView smear = smearView;
            int width = smear.originalBitmap.getWidth();
            int height = smear.originalBitmap.getHeight();
            // The old bitmaps are recycled before their fields are replaced, which frees their
            // pixel memory at once.
            smear.smearBitmap.recycle();
            smear.smearBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            (smear.smearCanvas = new Canvas(smear.smearBitmap)).drawBitmap(smear.originalBitmap, 0.0F, 0.0F, null);
            smear.maskBitmap.recycle();
            smear.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            (smear.maskCanvas = new Canvas(smear.maskBitmap)).drawBitmap(smear.originalBitmap, 0.0F, 0.0F, null);
            smear.smearPath.reset();
            smear.setImageBitmap(smear.originalBitmap);
            smear.saveSmear(false);
            // With `maskPath` empty, an upload after erasing stops at the toast until the user
            // paints again and a new mask is saved.
            maskPath = "";
            AiBoxBornClickView bornClick = bornClickView;
            ContextCompat.getMainExecutor(bornClick.context).execute(new ViewUiTask(3, bornClick, false));
            // The back callback is created once and disabled here. The dispatcher skips disabled
            // callbacks, so after erasing, back press falls through to the normal handling.
            if (redrawDialog == null) {
                redrawDialog = new SmearBackPressedCallback(this);
            }
            redrawDialog.setEnabled(false);
            getOnBackPressedDispatcher().addCallback(redrawDialog);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void releaseResources() {

    }

    @Override
    public final View createContentView() {
        // Each required child is looked up in turn, and `missingId` is updated before each lookup,
        // so a failure reports the first ID that was not found. Some views are only checked for
        // presence and are not passed into the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_smear, null, false);
        int missingId = R.id.ai_box_born_click;
        AiBoxBornClickView bornClick = (AiBoxBornClickView) ViewFinder.findChildViewById(missingId, view);
        if (bornClick != null) {
            missingId = R.id.ai_box_seek_bar;
            AiBoxContentSeekBar bar = (AiBoxContentSeekBar) ViewFinder.findChildViewById(missingId, view);
            if (bar != null) {
                missingId = R.id.ai_box_smear;
                AiBoxSmearImageView smear = (AiBoxSmearImageView) ViewFinder.findChildViewById(missingId, view);
                if (smear != null) {
                    missingId = R.id.ai_box_top_bar;
                    if ((ConstraintLayout) ViewFinder.findChildViewById(missingId, view) != null) {
                        missingId = R.id.card_data;
                        CardView card = (CardView) ViewFinder.findChildViewById(missingId, view);
                        if (card != null) {
                            missingId = R.id.img_change_normal;
                            ImageView changeNormal = (ImageView) ViewFinder.findChildViewById(missingId, view);
                            if (changeNormal != null) {
                                missingId = R.id.img_normal_pic;
                                ImageView normalPic = (ImageView) ViewFinder.findChildViewById(missingId, view);
                                if (normalPic != null) {
                                    missingId = R.id.img_page_close;
                                    ImageView pageClose = (ImageView) ViewFinder.findChildViewById(missingId, view);
                                    if (pageClose != null) {
                                        missingId = R.id.img_remind;
                                        ImageView remind = (ImageView) ViewFinder.findChildViewById(missingId, view);
                                        if (remind != null) {
                                            missingId = R.id.tv_eraser;
                                            TextView eraser = (TextView) ViewFinder.findChildViewById(missingId, view);
                                            if (eraser != null) {
                                                missingId = R.id.tv_page_title;
                                                if ((TextView) ViewFinder.findChildViewById(missingId, view) != null) {
                                                    missingId = R.id.view_bottom_bg;
                                                    if (ViewFinder.findChildViewById(missingId, view) != null) {
                                                        missingId = R.id.view_control_bg;
                                                        if (ViewFinder.findChildViewById(missingId, view) != null) {
                                                            // The layout root has to be a ConstraintLayout,
                                                            // because the card's layout params are later cast to
                                                            // ConstraintLayout params.
                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                            binding = new ActivityAiPicSmearBinding(root, bornClick, bar, smear, card,
                                                                    changeNormal, normalPic, pageClose, remind, eraser);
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
                }
            }
        }
        // Fails fast with the resource name of the missing view instead of failing later on a null
        // field.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {
        // The extra must name a decodable image. `decodeFile` returns null otherwise, and the
        // `getWidth` call below then throws.
        imgFilePath = getIntent().getStringExtra("KEY_IMG_FILE_PATH");

        smearView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // 加载涂抹图，长边超过1024时等比缩放
        AiBoxSmearImageView smear = smearView;
        Bitmap bitmap = BitmapFactory.decodeFile(smear.imagePath = imgFilePath);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Only images whose long side exceeds 1024 are scaled, and the aspect ratio is kept. For
        // example, 3000×2000 gives a ratio of 1.5 and becomes 1024×682. A 1500×3000 image gives a
        // ratio of 0.5 and becomes 512×1024. A square 2048 image takes the else branch and becomes
        // 1024×1024.
        if (Math.max(width, height) > 1024) {
            float ratio = (float) width / height;
            if (width > height) {
                height = (int) (1024 / ratio);
                smear.originalBitmap = Bitmap.createScaledBitmap(bitmap, 1024, height, true);
                width = 1024;
            } else {
                width = (int) (1024 * ratio);
                smear.originalBitmap = Bitmap.createScaledBitmap(bitmap, width, 1024, true);
                height = 1024;
            }
        } else {
            smear.originalBitmap = bitmap;
        }
        // The smear and mask bitmaps are both full-size copies of the scaled original, so strokes
        // on either line up pixel for pixel with the image.
        smear.smearBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        (smear.smearCanvas = new Canvas(smear.smearBitmap)).drawBitmap(smear.originalBitmap, 0.0F, 0.0F, null);
        smear.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        (smear.maskCanvas = new Canvas(smear.maskBitmap)).drawBitmap(smear.originalBitmap, 0.0F, 0.0F, null);
        // The view displays the smear bitmap rather than the original, so painted strokes are what
        // the user sees.
        smear.setImageBitmap(smear.smearBitmap);
        smearView.setOnSmearListener(this);

        // 加载原图
        ImageLoader.loadImage(this, normalPicView, imgFilePath, false);

        Bitmap originalBitmap = smearView.originalBitmap;
        final int finalMaxWidth = originalBitmap.getWidth();
        final int finalMaxHeight = originalBitmap.getHeight();
        // Card sizing waits for the first pre-draw, because the card's measured size is only known
        // after layout. The listener removes itself, so it runs once.
        imageCard.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                int measuredWidth = imageCard.getWidth();
                int measuredHeight = imageCard.getHeight();
                float picRadio = (float) finalMaxWidth / finalMaxHeight;
                float ocWidth = measuredHeight * picRadio;
                ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams) imageCard.getLayoutParams();
                // A landscape image spans the full width, and its height is the screen width
                // divided by the ratio. For example, 1024×682 on a 1080 px screen gives a height
                // of about 719. Other images get `dp_33` side margins. They fit the width with
                // height from the ratio when height times ratio exceeds the card width, and
                // otherwise take that computed width. For example, 512×1024 in a 900×1400 card
                // gets a width of 700.
                if (finalMaxWidth > finalMaxHeight) {
                    int paddingWidth = getResources().getDisplayMetrics().widthPixels;
                    layoutParam.leftMargin = 0;
                    layoutParam.rightMargin = 0;
                    layoutParam.width = 0;
                    layoutParam.height = (int) (paddingWidth / picRadio);
                } else {
                    layoutParam.leftMargin = (int) getResources().getDimension(com.prilabex.baselib.R.dimen.dp_33);
                    layoutParam.rightMargin = (int) getResources().getDimension(com.prilabex.baselib.R.dimen.dp_33);
                    if (ocWidth > measuredWidth) {
                        layoutParam.width = 0;
                        layoutParam.height = (int) (imageCard.getWidth() / picRadio);
                    } else {
                        layoutParam.width = (int) ocWidth;
                        layoutParam.height = 0;
                    }
                }
                imageCard.getViewTreeObserver().removeOnPreDrawListener(this);
                imageCard.setLayoutParams(layoutParam);
                // Returning true lets this frame draw, and the new params take effect on the next
                // layout pass.
                return true;
            }
        });


        // 首次进入页面，展示提示弹窗
        if (UserManage.getUserBean().enterSmearPageCount == 0) {
            if (tipsPop == null) {
                tipsPop = new PopMosaicTips(this);
            }
            tipsPop.showPopupWindow();
            // 已经展示过了
            UserManage.getUserBean().enterSmearPageCount = 1;
            UserManage.saveUserBean();
        }


        // The cost is written to the points view in every case, but the view is visible only for
        // VIP users.
        int costPoint = UserManage.getUserBean().imgRedrawConsumerPoints;
        // 设置积分数
        if (UserManage.isVip()) {
            bornClickView.pointsView.setVisibility(View.VISIBLE);
        } else {
            bornClickView.pointsView.setVisibility(View.GONE);
        }
        bornClickView.pointsView.setPointsCount(costPoint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void initData() {
        // Fields here are copied from the binding that `createContentView` built, which is why
        // this must run before `initView` touches `smearView`, `imageCard` or `bornClickView`.
        helper = AppSetup.getInstance();

        // 生成按钮
        bornClickView = binding.aiBoxBornClick;
        // 控制栏
        seekBar = binding.aiBoxSeekBar;
        // 页面关闭按钮
        pageCloseButton = binding.imgPageClose;
        // 提示按钮
        remindButton = binding.imgRemind;
        // 中间卡片
        imageCard = binding.cardData;
        // 中间涂抹图
        smearView = binding.aiBoxSmear;
        // 上传的原图
        normalPicView = binding.imgNormalPic;
        // 切换原图与生成的蒙层图的按钮
        changeNormalView = binding.imgChangeNormal;
        // 橡皮擦
        eraserView = binding.tvEraser;

        // 设置点击事件-监听
        pageCloseButton.setOnClickListener(this);
        remindButton.setOnClickListener(this);
        bornClickView.setOnBornClickListener(this);
        seekBar.setOnSeekBarProgressCallback(this);
        eraserView.setOnClickListener(this);

        // 创建vm  viewModel
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(MellaZoMosaicViewModel.class);
        // 处理返回的数据
        viewModel.result.observe(this, new SmearResultObserver(this));


        // 原图显示  触摸事件
        changeNormalView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // Pressing shows the original picture and releasing hides it again. Returning true
                // on ACTION_DOWN is what keeps the later ACTION_UP coming to this listener.
                int action = event.getAction();
                switch (action){
                    case MotionEvent.ACTION_UP:
                        // 手指松开
                        normalPicView.setVisibility(View.GONE);
                        return true;
                    case MotionEvent.ACTION_DOWN:
                        // 手指按下
                        normalPicView.setVisibility(View.VISIBLE);
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * 上传蒙层图
     */
    public final void uploadRedraw() {
        // 开启等待弹窗
        showLoading();
        // 必须存在蒙层区域 && 部分预览图
        if (TextUtils.isEmpty(maskPath) || TextUtils.isEmpty(partFilePath)) {
            // 蒙层图
            Toast.makeText(this, "涂抹区域已失效，请清除后重试", Toast.LENGTH_SHORT).show();
            hideLoading();
            return;
        }

        // The upload sends the source file as read from disk at full size, not the scaled bitmap,
        // alongside the part preview and the mask.
        String acsParam = AttributionManager.encryptedCommonInfo();
        File originalFile = new File(imgFilePath);
        File maskFile = new File(maskPath);
        File partFile = new File(partFilePath);
        RequestBody originalBody = RequestBody.create(originalFile, MediaType.parse("multipart/form-data"));
        RequestBody maskBody = RequestBody.create(maskFile, MediaType.parse("multipart/form-data"));
        RequestBody partBody = RequestBody.create(partFile, MediaType.parse("multipart/form-data"));
        // The part preview goes as `processPartFile1` and the mask as `processPartFile2`, and
        // `RedrawStartCallback` receives the view model the result observer watches.
        DataService.postEnqueue(new MultipartBody.Builder().addFormDataPart("acsparam", acsParam)
                        .addFormDataPart("appCode", "YOUR_APP_CODE").addFormDataPart("originalFile", originalFile.getName(), originalBody)
                        .addFormDataPart("processPartFile1", partFile.getName(), partBody)
                        .addFormDataPart("processPartFile2", maskFile.getName(), maskBody).build(),
                "https://api.example".concat("/papp/part_redraw/v2/start"), new RedrawStartCallback(viewModel));
    }
}
