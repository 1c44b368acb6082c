/*
 * Previews one photo whose path arrives in the picPath extra, sizing the image view to the screen
 * before loading it. initData closes the screen at once for an empty path; otherwise it registers
 * cropLauncher and wires three click targets. onClick either closes, opens ChatPicCropActivity
 * with the same path through cropLauncher, or hands the path to ViewFinder.picCropCallback, sets
 * RESULT_OK and closes. Crop results come back through ShowPhotoResultCallback.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.anim.base.PicCropCallback;
import app.ui.binding.ItemLayoutBinding;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.deepstorypostai.ui.fragments.ChatRecordFragment;
import com.prilabex.libaichat.R;
import views.ViewFinder;

/**
 * 图片预览
 */
public class ShowPhotoActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Set in initData only for a non-empty path; onClick can only reach it after that, since the
     * click listeners are set in the same branch.
     */
    public ActivityResultLauncher cropLauncher;
    public String photoPath;
    public ItemLayoutBinding binding;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick has already run; only the handling below is skipped for a rapid repeat tap
        // reported by ViewFinder.isFastClick.
        if (ViewFinder.isFastClick(view)) return;
        if (view == binding.primaryImage) {
            finish();
        } else if (view == binding.container) {
            Intent intent = new Intent(this, ChatPicCropActivity.class);
            intent.putExtra("picPath", photoPath);
            cropLauncher.launch(intent);
        } else if (view == binding.label) {
            String picPath = photoPath;
            // The static callback is optional; when set it must be a ChatRecordFragment, and it
            // receives the path with both leading arguments 0. RESULT_OK is set whether or not a
            // callback was present.
            PicCropCallback picCropCallback = ViewFinder.picCropCallback;
            if (picCropCallback != null) {
                ((ChatRecordFragment) picCropCallback).onPhotoSelected(0, 0, picPath);
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes explicitly and still passes the event to super, so the returned value is
        // whatever the base class reports.
        if (keyCode == KeyEvent.KEYCODE_BACK) finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // id is reassigned before each lookup so a missing view is named by the exception; all
        // five children must exist for the binding to be built.
        View view = getLayoutInflater().inflate(R.layout.activity_show_photo, null, false);
        int id = R.id.img_back;
        ImageView backImage = (ImageView) ViewFinder.findChildViewById(id, view);
        if (backImage != null) {
            id = R.id.img_detail;
            ImageView detailImage = (ImageView) ViewFinder.findChildViewById(id, view);
            if (detailImage != null) {
                id = R.id.img_edit;
                ImageView editImage = (ImageView) ViewFinder.findChildViewById(id, view);
                if (editImage != null) {
                    id = R.id.space;
                    Space space = (Space) ViewFinder.findChildViewById(id, view);
                    if (space != null) {
                        id = R.id.tv_sure_btn;
                        TextView sureButton = (TextView) ViewFinder.findChildViewById(id, view);
                        if (sureButton != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new ItemLayoutBinding(root, backImage, detailImage, editImage, space, sureButton);
                            return root;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void initData() {
        photoPath = getIntent().getStringExtra("picPath");
        // A null or empty path ends the screen before the launcher or any listener is set.
        if (TextUtils.isEmpty(photoPath)) {
            finish();
            return;
        }
        // 注册裁剪结果回调
        ActivityResultContracts.StartActivityForResult cropResultCallback = new ActivityResultContracts.StartActivityForResult();
        // registerForActivityResult must be called before the activity reaches STARTED, so this
        // registration has to stay in setup that runs that early.
        ActivityResultLauncher launcher = registerForActivityResult(cropResultCallback, new ShowPhotoResultCallback(this));
        cropLauncher = launcher;
        // 动态设置图片尺寸
        ViewGroup.LayoutParams layoutParams = binding.secondaryImage.getLayoutParams();
        // 屏幕宽度
        int screenWidth = CommonUtils.getScreenWidth(this);
        // 可用显示区域高度（屏幕高度 - 124dp - 状态栏高度）
        int destHeight = CommonUtils.getScreenHeight(this) - ViewSizeUtils.dpToPx(124)
                - StatusBarUtils.getStatusBarHeight(this);
        // 计算可用面积
        int availableArea = screenWidth * destHeight;
        // 按屏幕宽度计算图片高度
        int dstHeight = availableArea / screenWidth;
        // Example: width 1080 and available height 2000 give an area of 2,160,000; dividing by
        // 1080 gives 2000, which is not greater than 2000, so the else branch makes the view 1080
        // by 2000.
        int primaryWidth, primaryHeight;
        if (dstHeight > destHeight) {
            // 高度超出限制，以高度为基准计算宽度
            primaryHeight = destHeight;
            primaryWidth = availableArea / primaryHeight;
        } else {
            // 高度未超出限制，使用屏幕宽度
            primaryHeight = dstHeight;
            primaryWidth = screenWidth;
        }
        layoutParams.height = primaryHeight;
        layoutParams.width = primaryWidth;
        // The params are changed in place and set back so the view lays out at the new size before
        // the image is loaded into it.
        binding.secondaryImage.setLayoutParams(layoutParams);
        // 加载图片
        ImageLoader.loadImage(this, binding.secondaryImage, photoPath, true);
        // 返回按钮点击
        binding.primaryImage.setOnClickListener(this);
        // 图片点击裁剪
        ((ImageView) binding.container).setOnClickListener(this);
        // 点击确认返回
        binding.label.setOnClickListener(this);
    }

    @Override
    public final void releaseResources() {
    }
}
