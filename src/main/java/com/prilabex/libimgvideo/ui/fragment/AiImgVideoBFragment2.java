package com.prilabex.libimgvideo.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiDoubaoChatStreamResult;
import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.entities.ImgVideoSelectPicParam;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.PicAttributeEntity;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.presenters.ImgVideoHistoryPresenter;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.BitmapCompressUtils;
import com.prilabex.baselib.utils.MellaZoCacheUtils;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.TosUploadUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.ImageToVideoPatam;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.prilabex.libimgvideo.entities.InspirationListDTO;
import com.prilabex.libimgvideo.entities.MakeVideoBtnBean;
import com.prilabex.libimgvideo.pop.PopBigPhoto;
import com.prilabex.libimgvideo.pop.PopDSMode;
import com.prilabex.libimgvideo.pop.PopMaterialVideoV2;
import com.prilabex.libimgvideo.pop.PopVideoMakingRemind;
import com.prilabex.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.prilabex.libimgvideo.viewmodel.MakeVideoViewModel;

import app.activity.AppBootstrap;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.anim.base.ChatChunkCallback;
import app.anim.base.PictureResultCallback;
import app.base.BaseBindFragment;
import app.callbacks.CommonHelpers;
import app.callbacks.StringHelper;
import app.drm.DrmUtils;
import app.intro.DispatchRunnable;
import app.listeners.PrinterTextAutoScroll;
import sytevo.HomeTab;
import sytevo.PicLayout;
import databinding.FragmentAiImgVideoDoubleBinding;
import android.media.ExifInterface;
import imgvideo.adapters.DoubleMuseAdapter;
import imgvideo.adapters.InspirationAdapter2;
import imgvideo.dialogs.ListPickerDialog;
import imgvideo.listeners.ImgSizeCheckListener;
import imgvideo.listeners.InspirationApplyListener;
import imgvideo.listeners.PromptSetListener;
import json.JsonParser;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import views.ViewFinder;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 图生视频-双图模式Fragment
 * 左右两张相册图片生成一个视频
 * 左图键为 1，右图键为 2
 */
public class AiImgVideoBFragment2 extends BaseBindFragment<BasePresenter>
        implements PromptSetListener, PopVideoMakingRemind.RemindDialogListener,
        PictureResultCallback, InspirationAdapter2.InspirationClickListener,
        InspirationApplyListener, ImgSizeCheckListener,
        Contact.ImgVideoHistoryDataView, DoubleMuseAdapter.SelectListener,
        PopDSMode.DsModeListener, ChatChunkCallback, ListPickerDialog.PickerListener {
    public static final int DEFAULT_FLAG = 0;


    /**
     * View holder built by hand in createView; every view access in this class goes through it, so
     * it is null until createView has run.
     */
    public FragmentAiImgVideoDoubleBinding binding;
    /**
     * Request assembled by submitVideoTask; submitImages and findUncheckedImage read its
     * imgPathList, so they only work after submitVideoTask has created it.
     */
    public ImageToVideoPatam videoParam;
    /**
     * Holds the MD5 of each originally picked album file, which uploadOriginal uses as the cache
     * key, plus the current left and right paths.
     */
    public PicAttributeEntity picAttribute;
    public ImgVideoHistoryPresenter presenter3;
    public AppSetup appSetup;
    /**
     * History record the slots were last filled from; when set, submitVideoTask tries a same-id
     * submission. It is cleared when an album picture replaces a record whose getIsTkPhotoId is
     * true, or when an inspiration of the same video type is applied.
     */
    public AiImgVideoHistoryEntity.ListDTO historyItem;
    public InspirationAdapter2 thumbAdapter;
    public AiBoxPrinterEditText.PrintCallback printCallback;
    /**
     * Two-picture inspiration last applied; submitVideoTask sends its id as recommendId while at
     * least one slot still holds that inspiration's picture in its original place.
     */
    public InspirationListDTO inspirationDto;
    /**
     * When set and matching both pictures and the prompt exactly, submitVideoTask sends its same
     * id and skips every image check.
     */
    public AiInspirationDetailEntity.ResultBean detailBean;

    public PopVideoMakingRemind makingRemindPop;
    public PopMaterialVideoV2 materialPop;
    public PopBigPhoto bigPhotoPop;
    /**
     * Mirrors the switch in PopDSMode; it goes into isGuru only when UserManage.isHailuoSwitchOn()
     * is true, otherwise isGuru is forced to 1.
     */
    public boolean guruMode;
    /**
     * Side whose album button ran into a missing permission: 0 for left, 1 for right.
     */
    public int clickSource = 0;

    /**
     * Current picture of each slot: a local file path, a resized copy of it, or a remote URL from
     * history or inspiration. An empty string means the slot is empty, and the submit button is
     * enabled only when both are non-empty.
     */
    public String leftImagePath;
    public String rightImagePath;
    /**
     * Launcher for a multiple-permission request; checkStoragePermission hands it to
     * UserManage.requestPermissionsOrExit and the result goes to StoragePermResultCallback.
     */
    public ActivityResultLauncher<String[]> imagePickerLauncher;

    // 双图灵感卡片
    public List<ImgToVideoConfigResultEntity.IdeaEntity> ideaList;
    public ImgToVideoConfigResultEntity configResult;
    /**
     * Adapter for the horizontal two-picture idea cards, created with this fragment as its
     * DoubleMuseAdapter.SelectListener.
     */
    public DoubleMuseAdapter recommendAdapter;
    public TabSelectionHandler styleHelper;
    public MakeVideoViewModel mainViewModel;
    /**
     * Guards the random-prompt request so a second tap is ignored while one is running; it is
     * reset when the stream ends, when a null chunk arrives, or when no upload produced a URL.
     */
    public boolean submitting = false;

    /**
     * Fragment-scoped view model that performs the submit and random-prompt requests and reports
     * loading, result and response state to the observers set up in initListener.
     */
    public AiImgVideoBViewModel viewModel;

    /**
     * Fills both slots from a two-picture inspiration (videoType 2), taking allImg[0] for left and
     * allImg[1] for right, so allImg must hold at least two entries; any other type is posted to
     * mainViewModel.inspirationItem instead.
     */
    @Override
    public void applyInspiration(InspirationListDTO item) {
        if (item.videoType == 2) {
            // This button update still sees the old paths; the setLeftState and setRightState
            // calls below correct it.
            resetScrollPosition();
            binding.doubleAiBoxPrinter.setText(item.inspirationWords);
            // Both paths are set before setLeftState and setRightState so their button update
            // already sees both slots filled.
            leftImagePath = item.allImg.get(0);
            rightImagePath = item.allImg.get(1);
            ImageLoader.loadImage(fragmentActivity, binding.doubleLeftImgChooseLocal, leftImagePath,
                    ViewSizeUtils.dpToPx(168), getThumbWidth());
            ImageLoader.loadImage(fragmentActivity, binding.doubleRightImgChooseLocal, rightImagePath,
                    ViewSizeUtils.dpToPx(168), getThumbWidth());
            setLeftState(1);
            setRightState(1);
            // Remembered so submitVideoTask can send the inspiration's id as recommendId.
            inspirationDto = item;
            // 灵感与历史记录类型相同时，不再沿用历史记录
            if (historyItem != null && historyItem.videoType == item.videoType) {
                historyItem = null;
            }
        } else {
            // Other video types are handled through the activity-scoped view model rather than in
            // this fragment.
            mainViewModel.inspirationItem.setValue(item);
        }
    }
    /**
     * 长边超过1024px时缩放后保存，完成后继续提交
     */
    public void compressAndCheck(ImgCheckEntity entity, ImgSizeCheckListener listener) {
        // 命名
        String newFileName = System.currentTimeMillis() + "";
        // Called for one picture at a time by submitVideoTask and submitImages. Each branch ends
        // by marking the entity checked and calling listener.submitImages, either directly or from
        // a save callback, which moves the chain on to the next unchecked picture.
        String toFileDir = FileUtils.getDirPath(fragmentActivity, "ai_img_video");
        boolean needCompress = false;
        Bitmap bitmap = BitmapFactory.decodeFile(entity.imgPath);
        if (bitmap != null) {
            // 获取原始图片尺寸
            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();
            // 检查长边是否超过1024px
            boolean needsResize = (originalWidth > originalHeight) ? (originalWidth > 1024) : (originalHeight > 1024);
            // 计算新尺寸（保持宽高比）
            if (needsResize) {
                // Example: 3000x2000 gives width 1024 and height 1024 / 3000 * 2000 = 682.67, cast
                // down to 682. A square 2000x2000 takes the height branch and becomes 1024x1024,
                // while a 1024x1024 picture is not resized because the long side must exceed 1024.
                int newWidth, newHeight;
                needCompress = true;
                if (originalWidth > originalHeight) {
                    // 宽度是长边
                    newWidth = 1024;
                    newHeight = (int) ((float) newWidth / originalWidth * originalHeight);
                } else {
                    // 高度是长边
                    newHeight = 1024;
                    newWidth = (int) ((float) newHeight / originalHeight * originalWidth);
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            } else {
                // 不需要压缩
                needCompress = false;
            }
        }
        if (needCompress) {
            // 保存缩放后的图片
            File dirFile = new File(toFileDir, newFileName + "." + "jpg");
            // The resized bitmap is saved as a new jpg named after the current milliseconds in the
            // ai_img_video folder; LeftCompressCallback switches imgPath to it once saved.
            FileUtils.saveBitmap(bitmap, new LeftCompressCallback(entity, listener), dirFile.getPath());
        } else if (bitmap != null) {
            // 保存原尺寸图片
            File dirFile = new File(toFileDir, newFileName + "." + "jpg");
            // A picture within 1024px is still re-saved as a new jpg, through
            // RightCompressCallback, so the entity points at a freshly written file whenever
            // saving returns a non-empty path.
            FileUtils.saveBitmap(bitmap, new RightCompressCallback(entity, listener), dirFile.getPath());
        } else {
            // Decoding failed: the original path is kept and the entity is marked checked so the
            // chain does not retry it.
            entity.isCheckImgSlideSize = true;
            listener.submitImages();
        }
    }
    /**
     * Shows a newly picked album picture in its slot. A picture whose long side exceeds 1024px is
     * scaled by the same rule as compressAndCheck and saved, and PicPathCallback then points the
     * slot at the copy and reloads the thumbnail. A smaller picture is loaded straight from
     * allPath, leaving the slot path as onPictureResult set it.
     */
    public void showCompressedPic(String allPath, PicLayout pic) {
        // 命名
        String newFileName = System.currentTimeMillis() + "";
        String toFileDir = FileUtils.getDirPath(fragmentActivity, "ai_img_video");
        Bitmap rightBitmap = null;
        boolean needCompress = false;
        Bitmap bitmap = BitmapFactory.decodeFile(allPath);
        if (bitmap != null) {
            // 获取原始图片尺寸
            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();
            // 检查长边是否超过1024px
            boolean needsResize = (originalWidth > originalHeight) ? (originalWidth > 1024) : (originalHeight > 1024);
            // 计算新尺寸（保持宽高比）
            if (needsResize) {
                int newWidth, newHeight;
                needCompress = true;
                if (originalWidth > originalHeight) {
                    // 宽度是长边
                    newWidth = 1024;
                    newHeight = (int) ((float) newWidth / originalWidth * originalHeight);
                } else {
                    // 高度是长边
                    newHeight = 1024;
                    newWidth = (int) ((float) newHeight / originalHeight * originalWidth);
                }
                rightBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            } else {
                // 不需要压缩
                needCompress = false;
            }
        }
        if (needCompress) {
            // 保存缩放后的图片
            File dirFile = new File(toFileDir, newFileName + "." + "jpg");
            FileUtils.saveBitmap(rightBitmap, new PicPathCallback(this, pic, allPath), dirFile.getPath());
        } else {
            if(pic ==PicLayout.DoubleLeft){
                ImageLoader.loadImage(fragmentActivity, binding.doubleLeftImgChooseLocal, allPath,
                        ViewSizeUtils.dpToPx(168), getThumbWidth());
            }
            if(pic ==PicLayout.DoubleRight){
                ImageLoader.loadImage(fragmentActivity, binding.doubleRightImgChooseLocal, allPath,
                        ViewSizeUtils.dpToPx(168), getThumbWidth());
            }
        }
    }
    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Finds every required child by id before building the binding. The labeled block is left at
     * the first missing view with id still holding that view's id. Views that are only checked and
     * not passed to the binding merely have to exist in the layout.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = getLayoutInflater().inflate(R.layout.fragment_ai_img_video_double, null, false);
        // The layout root must be a ConstraintLayout, or this cast throws.
        ConstraintLayout rootView = (ConstraintLayout) view;
        // 逐个查找布局中的控件，缺少任一控件时抛出异常
        int id;
        missingId:
        {
            id = R.id.c_double_edit_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.c_ds_mode_view;
            ConstraintLayout cDsModeView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (cDsModeView == null) {
                break missingId;
            }
            id = R.id.c_fun_manage;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.c_right_m;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.double_ai_box_printer;
            AiBoxPrinterEditText doubleAiBoxPrinter = (AiBoxPrinterEditText) ViewFinder.findChildViewById(id, view);
            if (doubleAiBoxPrinter == null) {
                break missingId;
            }
            id = R.id.double_clear_edit;
            ConstraintLayout doubleClearEdit = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (doubleClearEdit == null) {
                break missingId;
            }
            id = R.id.double_eidt_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.double_img_clear;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.double_img_upload_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.double_left_img_cancel_choose;
            ImageView doubleLeftImgCancelChoose = (ImageView) ViewFinder.findChildViewById(id, view);
            if (doubleLeftImgCancelChoose == null) {
                break missingId;
            }
            id = R.id.double_left_img_choose_local;
            ImageView doubleLeftImgChooseLocal = (ImageView) ViewFinder.findChildViewById(id, view);
            if (doubleLeftImgChooseLocal == null) {
                break missingId;
            }
            id = R.id.double_left_img_select;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.double_left_select_album_btn_sm;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.double_left_show_local_view;
            ConstraintLayout doubleLeftShowLocalView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (doubleLeftShowLocalView == null) {
                break missingId;
            }
            id = R.id.double_left_violation;
            TextView doubleLeftViolation = (TextView) ViewFinder.findChildViewById(id, view);
            if (doubleLeftViolation == null) {
                break missingId;
            }
            id = R.id.double_linggan_rv;
            RecyclerView doubleLingganRv = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (doubleLingganRv == null) {
                break missingId;
            }
            id = R.id.double_linggan_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.double_right_img_cancel_choose;
            ImageView doubleRightImgCancelChoose = (ImageView) ViewFinder.findChildViewById(id, view);
            if (doubleRightImgCancelChoose == null) {
                break missingId;
            }
            id = R.id.double_right_img_choose_local;
            ImageView doubleRightImgChooseLocal = (ImageView) ViewFinder.findChildViewById(id, view);
            if (doubleRightImgChooseLocal == null) {
                break missingId;
            }
            id = R.id.double_right_img_select;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.double_right_select_album_btn_sm;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.double_right_show_local_view;
            ConstraintLayout doubleRightShowLocalView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (doubleRightShowLocalView == null) {
                break missingId;
            }
            id = R.id.double_right_violation;
            TextView doubleRightViolation = (TextView) ViewFinder.findChildViewById(id, view);
            if (doubleRightViolation == null) {
                break missingId;
            }
            id = R.id.double_tv_clear;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.double_tv_words;
            TextView doubleTvWords = (TextView) ViewFinder.findChildViewById(id, view);
            if (doubleTvWords == null) {
                break missingId;
            }
            id = R.id.double_upload_line;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.img_recommond_title;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.img_set_ds_door;
            ImageView imgSetDsDoor = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgSetDsDoor == null) {
                break missingId;
            }
            id = R.id.img_upload_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.img_video_scrollview;
            NestedScrollView imgVideoScrollview = (NestedScrollView) ViewFinder.findChildViewById(id, view);
            if (imgVideoScrollview == null) {
                break missingId;
            }
            id = R.id.recommend_m_rv;
            RecyclerView recommendMRv = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (recommendMRv == null) {
                break missingId;
            }
            id = R.id.select_double_left_album_btn;
            ConstraintLayout selectDoubleLeftAlbumBtn = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (selectDoubleLeftAlbumBtn == null) {
                break missingId;
            }
            id = R.id.select_double_left_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.select_double_right_album_btn;
            ConstraintLayout selectDoubleRightAlbumBtn = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (selectDoubleRightAlbumBtn == null) {
                break missingId;
            }
            id = R.id.select_double_right_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(id, view);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.tv_ai_des;
            TextView tvAiDes = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvAiDes == null) {
                break missingId;
            }
            id = R.id.tv_idea_all;
            TextView tvIdeaAll = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvIdeaAll == null) {
                break missingId;
            }
            id = R.id.tv_r_hint;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_recommond_title;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.v_bottom;
            View vBottom = ViewFinder.findChildViewById(id, view);
            if (vBottom == null) {
                break missingId;
            }
            // Reached only when every lookup above succeeded.
            binding = new FragmentAiImgVideoDoubleBinding(rootView, cDsModeView, doubleAiBoxPrinter, doubleClearEdit,
                    doubleLeftImgCancelChoose, doubleLeftImgChooseLocal, doubleLeftShowLocalView, doubleLeftViolation,
                    doubleLingganRv, doubleRightImgCancelChoose, doubleRightImgChooseLocal, doubleRightShowLocalView,
                    doubleRightViolation, doubleTvWords, imgSetDsDoor, imgVideoScrollview, recommendMRv,
                    selectDoubleLeftAlbumBtn, selectDoubleRightAlbumBtn, tabLayout, tvAiDes, tvIdeaAll, vBottom);
            return rootView;
        }
        // id still holds the lookup that failed, so the exception names the missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    /**
     * Performs all setup: permission launcher, both adapters, both view models and their
     * observers, click and text listeners, and the history presenter. Every other handler reads
     * fields created here.
     */
    @Override
    public void initListener() {
        appSetup = AppSetup.getInstance();
        picAttribute = new PicAttributeEntity();
        // AndroidX accepts registerForActivityResult only before the fragment has passed its
        // CREATED state, so this registration has to stay in early setup.
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new StoragePermResultCallback(this));
        thumbAdapter = new InspirationAdapter2(fragmentActivity, this);
        LinearLayoutManager thumbLayoutManager = new LinearLayoutManager(fragmentActivity, RecyclerView.HORIZONTAL, false);
        binding.recommendMRv.setLayoutManager(thumbLayoutManager);
        binding.recommendMRv.setAdapter(thumbAdapter);
        // 初始化双图灵感卡片
        recommendAdapter = new DoubleMuseAdapter(fragmentActivity, this);
        LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(fragmentActivity, RecyclerView.HORIZONTAL, false);
        binding.doubleLingganRv.setLayoutManager(recommendLayoutManager);
        binding.doubleLingganRv.setAdapter(recommendAdapter);
        // ViewModel
        ViewModelProvider activityVm = new ViewModelProvider(requireActivity(), new ReflectiveViewModelFactory());
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory())
                .get(AiImgVideoBViewModel.class);
        mainViewModel = activityVm.get(MakeVideoViewModel.class);

        // ---- Observe data streams ----
        mainViewModel.subtitleText.observe(fragmentActivity, new ConfigLoadObserver(this));
        mainViewModel.videoUrl.observe(fragmentActivity, new ImageSubmitObserver(this));
        mainViewModel.authorText.observe(fragmentActivity, new ActivityRefreshObserver(this));
        mainViewModel.filterText.observe(fragmentActivity, new HistoryDtoObserver(this));
        mainViewModel.ratioText.observe(fragmentActivity, new InspirationDetailObserver3(this));
        mainViewModel.enabledFlag.observe(fragmentActivity, new VipStateObserver(this));
        mainViewModel.inspirationDetail.observe(fragmentActivity, new VideoType2Observer(this));
        viewModel.loadingState.observe(this, new LoadingObserver(this));
        viewModel.resultData.observe(this, new SameIdeaResultObserver(this));
        viewModel.responseData.observe(this, new DoubleFragmentResponseObserver(this));

        // 输入框与点击事件
        binding.doubleAiBoxPrinter.setWidgetEditable(true);
        // Every click goes to onClick, which tells the sources apart by identity.
        binding.doubleClearEdit.setOnClickListener(this);
        binding.selectDoubleLeftAlbumBtn.setOnClickListener(this);
        binding.selectDoubleRightAlbumBtn.setOnClickListener(this);
        binding.doubleLeftImgCancelChoose.setOnClickListener(this);
        binding.doubleRightImgCancelChoose.setOnClickListener(this);
        binding.doubleLeftImgChooseLocal.setOnClickListener(this);
        binding.doubleRightImgChooseLocal.setOnClickListener(this);
        binding.imgSetDsDoor.setOnClickListener(this);
        binding.tvAiDes.setOnClickListener(this);
        // The editor is linked to the scroll view around it.
        binding.doubleAiBoxPrinter.attachScrollView(binding.imgVideoScrollview);
        // 文本变化监听器
        binding.doubleAiBoxPrinter.addTextChangedListener(new DoubleFragmentTextCounter(this));
        // Used by checkPromptAndSend to look up an in-progress history item before a new
        // submission.
        presenter3 = new ImgVideoHistoryPresenter(this);
    }
    @Override
    public void onHiddenChanged(boolean isHidden) {
        if (!isHidden) {
            boolean hasImages = !TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(rightImagePath);
            updateSubmitButton(hasImages);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Routes every registered click: album buttons open the picker, cancel buttons empty a slot,
     * thumbnails open a full-size preview, the mode button opens PopDSMode, and tvAiDes starts a
     * random prompt from the pictures.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.selectDoubleLeftAlbumBtn) {
            if (ViewFinder.isFastClick(v)) return;
            // 设置图片来源
            appSetup.report(2, AppSetup.PICTURE_SOURCE);
            // Counts album opens in preferences, starting from a default of 0.
            AppPrefs.setImgUploadNum(AppPrefs.getPreferences().getInt("img_upload_num", 0) + 1);
            // checkStoragePermission returns true when access is missing and a request or settings
            // dialog has been shown. The picker is then not opened, and clickSource remembers the
            // side (0 for left).
            if(checkStoragePermission()) {
                clickSource = 0; return;
            }
            ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
            param.aiImgVideoTypeId = PicLayout.DoubleLeft.id;
            param.isCrop = false;
            // The side travels in the JSON params and comes back in onPictureResult, which uses
            // aiImgVideoTypeId to choose the slot.
            SelectPictureActivity.startPicker(fragmentActivity, JsonParser.toJson(param), HomeTab.AI_IMG_VIDEO.id,
                    this);
        } else if (v == binding.selectDoubleRightAlbumBtn) {
            if (ViewFinder.isFastClick(v)) return;
            // 设置图片来源
            appSetup.report(2, AppSetup.PICTURE_SOURCE);
            AppPrefs.setImgUploadNum(AppPrefs.getPreferences().getInt("img_upload_num", 0) + 1);
            if(checkStoragePermission()) {
                clickSource = 1; return;
            }
            ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
            param.aiImgVideoTypeId = PicLayout.DoubleRight.id;
            param.isCrop = false;
            SelectPictureActivity.startPicker(fragmentActivity, JsonParser.toJson(param), HomeTab.AI_IMG_VIDEO.id,
                    this);
        } else if (v == binding.doubleLeftImgCancelChoose) {
            // Emptying the slot also clears the preview image, and setLeftState(0) then disables
            // the submit button.
            leftImagePath = "";
            binding.doubleLeftImgChooseLocal.setImageResource(0);
            setLeftState(0);
        } else if (v == binding.doubleRightImgCancelChoose) {
            rightImagePath = "";
            binding.doubleRightImgChooseLocal.setImageResource(0);
            setRightState(0);
        } else if (v == binding.doubleLeftImgChooseLocal) {
            // The preview shows whatever the slot holds, which may be a remote URL from history or
            // inspiration.
            String showPic = leftImagePath;
            bigPhotoPop = new PopBigPhoto(fragmentActivity);
            bigPhotoPop.setPhotoPath(showPic);
            bigPhotoPop.showPopupWindow();
        } else if (v == binding.doubleRightImgChooseLocal) {
            String showPic = rightImagePath;
            bigPhotoPop = new PopBigPhoto(fragmentActivity);
            bigPhotoPop.setPhotoPath(showPic);
            bigPhotoPop.showPopupWindow();
        } else if (v == binding.doubleClearEdit) {
            binding.doubleAiBoxPrinter.setText("");
        } else if (v == binding.imgSetDsDoor) {
            PopDSMode popDsMode = new PopDSMode(fragmentActivity, this);
            // The popup opens with the current mode, and changes come back through setGuruMode.
            popDsMode.guruSwitch.setChecked(guruMode);
            popDsMode.showPopupWindow();
        } else if (v == binding.tvAiDes) {
            // At least one picture is enough for a random prompt; the uploads below handle one or
            // two.
            if (TextUtils.isEmpty(leftImagePath) && TextUtils.isEmpty(rightImagePath)) {
                Toast.makeText(fragmentActivity,"请上传图片生成随机灵感",Toast.LENGTH_SHORT).show();
            } else {
                // 登录判断
                Context context = (Context) DrmUtils.getActivity(fragmentActivity);
                // If consumeOrRoute returns true, handling stops here; otherwise a user for whom
                // shouldShowVipEntry is true is sent to login instead.
                if (AiFuncGuard.consumeOrRoute(UserManage.funcIdSpecialE)) return;
                if (UserManage.shouldShowVipEntry()) {
                    Intent intent = new Intent();
                    ((IApplication) ActionRecorder.getInstance().handler).openLogin(requireContext(), intent);
                } else {
                    // 生成随机灵感
                    if (submitting) {
                        return;
                    }
                    binding.doubleAiBoxPrinter.hideKeyboard();
                    // The editor is emptied so streamed text starts from a blank field.
                    binding.doubleAiBoxPrinter.setText("");
                    submitting = true;
                    // 记录灵感次数
                    UserManage.recordFuncUse(UserManage.funcIdSpecialE);
                    // 上传本地图片
                    ArrayList<String> allPaths = new ArrayList<>();
                    if (!TextUtils.isEmpty(leftImagePath)) {
                        allPaths.add(leftImagePath);
                    }
                    if (!TextUtils.isEmpty(rightImagePath)) {
                        allPaths.add(rightImagePath);
                    }
                    // num is the number of entries uploadImages waits for before it sends the
                    // request.
                    int num = allPaths.size();
                    ArrayList<String> uploadResList = new ArrayList<>();
                    if (!TextUtils.isEmpty(leftImagePath)) {
                        // true selects the streamed path, which writes the text into the editor
                        // through onChatChunk.
                        uploadOriginal(picAttribute.originalLeftPicMD5, leftImagePath, uploadResList, num, true);
                    }
                    if (!TextUtils.isEmpty(rightImagePath)) {
                        uploadOriginal(picAttribute.originalRightPicMD5, rightImagePath, uploadResList, num, true);
                    }
                }
            }
        }
    }
    @Override
    public void onPause() {
        // Closes the material popup and hides vBottom whenever the screen leaves the foreground.
        if (materialPop != null) materialPop.dismiss();
        binding.vBottom.setVisibility(View.GONE);
        super.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onDestroy() {
        // Stops the keyboard polling loop so no queued message runs scheduleHintHide after the
        // fragment is destroyed.
        refreshHandler.removeMessages(12311451);
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the button each time the screen returns, from whether both slots are filled.
        boolean hasImages = !TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(rightImagePath);
        updateSubmitButton(hasImages);
    }
    @Override
    public void onPictureResult(LocalPictureVideoResult result, String params) {
        if(result == null){
            return;
        }
        if(result.uri == null){
            return;
        }
        // 换成图库图片后不再沿用该历史记录
        if (historyItem != null && historyItem.getIsTkPhotoId()) {
            historyItem = null;
        }
        ImgVideoSelectPicParam pictureParam = JsonParser.fromJson(ImgVideoSelectPicParam.class, params);
        // A result without a file path is rejected before either slot changes.
        if(TextUtils.isEmpty(result.filePath)) {
            Toast.makeText(fragmentActivity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        if(CommonUtils.toInt(pictureParam.aiImgVideoTypeId) == PicLayout.DoubleLeft.id){
            picAttribute.originalLeftPicMD5 = FileUtils.getFileMD5(result.filePath);
            leftImagePath = result.filePath;
            picAttribute.leftPicPath = leftImagePath;
            // The preview is made visible before showCompressedPic runs; a resize may later
            // replace leftImagePath through PicPathCallback.
            setLeftState(1);
            showCompressedPic(leftImagePath, PicLayout.DoubleLeft);
        }
        if(CommonUtils.toInt(pictureParam.aiImgVideoTypeId) == PicLayout.DoubleRight.id){
            picAttribute.originalRightPicMD5 = FileUtils.getFileMD5(result.filePath);
            rightImagePath = result.filePath;
            picAttribute.rightPicPath = rightImagePath;
            setRightState(1);
            showCompressedPic(rightImagePath, PicLayout.DoubleRight);
        }
    }
    @Override
    public void onDeleteResult(int code, String msg) {
    }
    @Override
    public void onRetryResult(int code, int retryCount, String msg) {
    }
    /**
     * Answer to presenter3.loadImgVideoHistory from checkPromptAndSend. A code of 0 is handed to
     * DispatchRunnable on the UI thread. Otherwise the stored in-progress id is reset and replaced
     * by the first list item that is inline or born, if there is one.
     */
    @Override
    public void onImgVideoHistoryResult(int code, AiImgVideoHistoryEntity entity, int index, String msg) {
        if (code == 0) {
            fragmentActivity.runOnUiThread(new DispatchRunnable(21, this));
            return;
        }
        UserManage.setImgVideoBornInlineId(0);
        for (AiImgVideoHistoryEntity.ListDTO historyDto : entity.list) {
            if (historyDto.getIsInline() || historyDto.getIsBorn()) {
                UserManage.setImgVideoBornInlineId(historyDto.id);
                break;
            }
        }
        // If an item is still being made, the reminder popup is shown instead of submitting; if
        // there is none, the task goes out now.
        if (UserManage.getImgVideoBornInlineId() > 0) {
            // The popup is created once and reused.
            if (makingRemindPop == null) {
                makingRemindPop = new PopVideoMakingRemind(fragmentActivity);
            }
            makingRemindPop.listener = this;
            makingRemindPop.showPopupWindow();
        } else {
            submitVideoTask();
        }
    }
    @Override
    public void onConfirm() {
        // Confirming the reminder only records the action for the image-to-video tab; no task is
        // submitted here.
        ActionRecorder.getInstance().record(HomeTab.AI_IMG_VIDEO.id);
    }

    /**
     * Entry point for sending the prompt. Length is counted after newlines and spaces are removed,
     * so the 200 limit covers only the other characters. An empty prompt with isEnter true fetches
     * a random prompt through the non-streaming path, while with isEnter false an empty prompt
     * goes on to submission.
     */
    public void checkPromptAndSend(boolean isEnter) {
        String prompt = binding.doubleAiBoxPrinter.getText().toString().replaceAll("\n", "").replaceAll(" ", "");
        int length = prompt.length();

        // 提示词为空时先上传图片获取随机灵感
        if (length == 0 && isEnter) {
            ArrayList<String> allPaths = new ArrayList<>();
            if (!TextUtils.isEmpty(leftImagePath)) {
                allPaths.add(leftImagePath);
            }
            if (!TextUtils.isEmpty(rightImagePath)) {
                allPaths.add(rightImagePath);
            }
            int num = allPaths.size();
            ArrayList<String> uploadResList = new ArrayList<>();

            if (!TextUtils.isEmpty(leftImagePath)) {
                uploadOriginal(picAttribute.originalLeftPicMD5, leftImagePath, uploadResList, num, false);
            }
            if (!TextUtils.isEmpty(rightImagePath)) {
                uploadOriginal(picAttribute.originalRightPicMD5, rightImagePath, uploadResList, num, false);
            }
        } else if (length > 200) {
            Toast.makeText(fragmentActivity, "字数不能超过200字哦", Toast.LENGTH_SHORT).show();
        } else {
            // A stored in-progress id above 0 triggers a history check first, and
            // onImgVideoHistoryResult then decides whether to submit.
            int imgId = UserManage.getImgVideoBornInlineId();
            if (imgId > 0) {
                presenter3.loadImgVideoHistory(0, imgId);
            } else {
                submitVideoTask();
            }
        }
    }
    /**
     * Opens the inspiration preview popup, reused across clicks, with this fragment as its
     * listener. tabType 1 sets the action label to the prompt wording, and any other value sets it
     * to the effect wording. With no network, only a toast is shown.
     */
    @Override
    public void onItemClick(InspirationListDTO item) {
        if (!CommonUtils.isNetworkConnected(fragmentActivity)) {
            Toast.makeText(fragmentActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }
        if(materialPop == null) {
            materialPop = new PopMaterialVideoV2(fragmentActivity);
        }
        if(item.tabType == 1){
            materialPop.setUseText("使用咒语");
        }else{
            materialPop.setUseText("使用特效");
        }
        materialPop.setInspiration(item);
        materialPop.listener = this;
        materialPop.showPopupWindow();
    }

    /**
     * A selection from the adapter goes straight to applyInspiration, without the popup.
     */
    @Override
    public void onInspirationSelected(InspirationListDTO item) {
        applyInspiration(item);
    }
    /**
     * State 0 empties the left slot and disables submission. Any other value hides the album
     * button, shows the preview, and enables submission only when both slots are non-empty.
     * Callers set leftImagePath before passing 1.
     */
    public void setLeftState(int state) {
        // 先隐藏违规提示，再按状态切换选图按钮与预览
        binding.doubleLeftViolation.setVisibility(View.GONE);
        if(state == 0){
            leftImagePath = "";
            binding.selectDoubleLeftAlbumBtn.setEnabled(true);
            binding.selectDoubleLeftAlbumBtn.setVisibility(View.VISIBLE);
            binding.doubleLeftShowLocalView.setVisibility(View.GONE);
            updateSubmitButton(false);
        } else {
            binding.selectDoubleLeftAlbumBtn.setEnabled(false);
            binding.selectDoubleLeftAlbumBtn.setVisibility(View.GONE);
            binding.doubleLeftShowLocalView.setVisibility(View.VISIBLE);
            boolean hasImages = !TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(rightImagePath);
            updateSubmitButton(hasImages);
        }
    }
    /**
     * Same as setLeftState, for the right slot and its views.
     */
    public void setRightState(int state) {
        // 先隐藏违规提示，再按状态切换选图按钮与预览
        binding.doubleRightViolation.setVisibility(View.GONE);
        if(state == 0){
            rightImagePath = "";
            binding.selectDoubleRightAlbumBtn.setEnabled(true);
            binding.selectDoubleRightAlbumBtn.setVisibility(View.VISIBLE);
            binding.doubleRightShowLocalView.setVisibility(View.GONE);
            updateSubmitButton(false);
        } else {
            binding.selectDoubleRightAlbumBtn.setEnabled(false);
            binding.selectDoubleRightAlbumBtn.setVisibility(View.GONE);
            binding.doubleRightShowLocalView.setVisibility(View.VISIBLE);
            boolean hasImages = !TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(rightImagePath);
            updateSubmitButton(hasImages);
        }
    }
    /**
     * Scrolls to the top and recomputes the button from the current paths.
     */
    public void resetScrollPosition() {
        binding.imgVideoScrollview.smoothScrollTo(0, 0);
        updateSubmitButton(!TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(rightImagePath));
    }
    /**
     * Returns true when the needed permission is missing, after either requesting it (when
     * isStorePermissionDenied is false) or showing the settings dialog; false means the picker may
     * open. TIRAMISU and later check READ_MEDIA_IMAGES, earlier versions WRITE_EXTERNAL_STORAGE.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_DENIED) {
                if (!AppPrefs.isStorePermissionDenied()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), imagePickerLauncher,
                            getString(com.prilabex.baselib.R.string.string_request_album_read_permission), false, Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    String msg = "请开启手机存储权限，为您提供上传图片功能";

                    PermissionConstants.showPermissionSettingDialog(fragmentActivity, msg, 1002, null);
                }
                return true;
            }
        } else {
            // Only the write permission is checked here, while both read and write are requested.
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED) {
                // 判断是否拒绝过该权限
                if (!AppPrefs.isStorePermissionDenied()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), imagePickerLauncher,
                            getString(com.prilabex.baselib.R.string.string_request_album_read_permission), false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    String msg = "请开启手机存储权限，为您提供上传图片功能";
                    PermissionConstants.showPermissionSettingDialog(fragmentActivity, msg, 1002, null);
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Builds the video request and chooses how to send it. It is a same-id request when at least
     * one history picture is kept, a recommend-id request when at least one inspiration picture
     * stays in place, and otherwise both pictures as new. Pictures placed in imgPathList go
     * through the compressAndCheck chain first; with none, the request goes straight to
     * viewModel.submitVideoTask.
     */
    public void submitVideoTask() {
        videoParam = new ImageToVideoPatam();
        videoParam.videoType = 2;
        videoParam.isHD = 0;
        videoParam.aspectRatio = "";
        // With the switch off, isGuru is always 1; only with it on does the chosen mode count.
        videoParam.isGuru = UserManage.isHailuoSwitchOn() ? (guruMode ? 1 : 0) : 1;
        // 100 divided by 100 at scale 1 with HALF_UP always gives 1.0, so cfg is the string "1.0".
        BigDecimal avg = CommonUtils.toBigDecimal(100).divide(CommonUtils.toBigDecimal(100), 1, RoundingMode.HALF_UP);
        String cfg = avg.toString();
        // The prompt is sent with spaces and newlines removed, the same form checkPromptAndSend
        // counts.
        String prompt = binding.doubleAiBoxPrinter.getText().toString().replaceAll("\n", "").replaceAll(" ", "");
        videoParam.cfg = cfg;
        videoParam.prompt = prompt;
        videoParam.videoMode = 1;
        int recommendId = 0;
        String imgFlag = "";

        if (historyItem != null) {
            // 计算 newImgFlag：哪些图换了
            boolean isLeftChange = leftImagePath.equals(historyItem.firstImageUrl)? false:true;
            boolean isRightChange = rightImagePath.equals(historyItem.twoImageUrl)? false:true;
            // 至少保留一张历史图片时按同款提交
            if (!isLeftChange || !isRightChange) {
                ArrayList<String> allPaths = new ArrayList<>();
                if (isLeftChange) {
                    allPaths.add(leftImagePath);
                    imgFlag = joinWithComma("", "1");
                }
                if (isRightChange) {
                    allPaths.add(rightImagePath);
                    imgFlag = joinWithComma(imgFlag, "2");
                }
                videoParam.newImgFlag = imgFlag;
                videoParam.sameId = historyItem.id;
                if (allPaths.size() > 0) {
                    for (String path : allPaths) {
                        ImgCheckEntity photoEntity = new ImgCheckEntity();
                        photoEntity.imgPath = path;
                        videoParam.imgPathList.add(photoEntity);
                    }
                }
                if (videoParam.imgPathList.size() > 0) {
                    ImgCheckEntity photoEntity = findUncheckedImage();
                    compressAndCheck(photoEntity, this);
                } else {
                    viewModel.submitVideoTask(videoParam);
                }
                return;
            }
        }
        ArrayList<String> allPaths = new ArrayList<>();
        // Position matters: allImg[0] must still be on the left or allImg[1] still on the right.
        // Example: left kept and right replaced gives the inspiration's id as recommendId,
        // newImgFlag "2" and only the right path to check; if both are kept, imgPathList stays
        // empty.
        if (inspirationDto != null && inspirationDto.allImg != null
                && inspirationDto.allImg.size() == 2
                && (leftImagePath.equals(inspirationDto.allImg.get(0))
                || rightImagePath.equals(inspirationDto.allImg.get(1)))) {
            recommendId = inspirationDto.id;
            if (!leftImagePath.equals(inspirationDto.allImg.get(0))) {
                imgFlag = joinWithComma("", "1");
                allPaths.add(leftImagePath);
            }
            if (!rightImagePath.equals(inspirationDto.allImg.get(1))) {
                imgFlag = joinWithComma(imgFlag, "2");
                allPaths.add(rightImagePath);
            }
        }
        videoParam.recommendId = recommendId;
        videoParam.newImgFlag = imgFlag;
        if (recommendId > 0) {
            if (allPaths.size() > 0) {
                for (String path : allPaths) {
                    ImgCheckEntity photoEntity = new ImgCheckEntity();
                    photoEntity.imgPath = path;
                    videoParam.imgPathList.add(photoEntity);
                }
            }
        } else if (!TextUtils.isEmpty(this.leftImagePath) && !TextUtils.isEmpty(this.rightImagePath)) {
            ImgCheckEntity photoEntity1 = new ImgCheckEntity();
            photoEntity1.imgPath = leftImagePath;
            ImgCheckEntity photoEntity2 = new ImgCheckEntity();
            photoEntity2.imgPath = rightImagePath;
            videoParam.imgPathList.add(photoEntity1);
            videoParam.imgPathList.add(photoEntity2);
        } else {
            Toast.makeText(fragmentActivity, "请选择相册图片", Toast.LENGTH_SHORT).show();
            return;
        }

        if (detailBean != null) {
            // The function name "双图模式" maps to 2, "三图模式" to 3 and anything else to 1; only 2
            // qualifies. The prompt is compared as typed, with spaces and newlines included.
            if ((detailBean.getFunctionName().equals("双图模式") ? 2
                    : (detailBean.getFunctionName().equals("三图模式") ? 3 : 1)) == 2
                    && detailBean.getThreeImgPhonePath().size() == 2
                    && leftImagePath.equals(detailBean.getThreeImgPhonePath().get(0))
                    && rightImagePath.equals(detailBean.getThreeImgPhonePath().get(1))
                    && binding.doubleAiBoxPrinter.getText().toString().equals(detailBean.getPrompts())) {
                videoParam.sameId2 = detailBean.getSameId();
                // This exact match skips compression and the size and ratio checks.
                viewModel.submitVideoTask(videoParam);
                return;
            }
        }
        if (videoParam.imgPathList.size() > 0) {
            // Starts the check chain, which submitImages continues.
            ImgCheckEntity photoEntity = findUncheckedImage();
            compressAndCheck(photoEntity, this);
        } else {
            viewModel.submitVideoTask(videoParam);
        }
    }

    /**
     * 图片全部校验后检查体积与双图比例，再提交任务
     */
    @Override
    public void submitImages() {
        // Called back after each picture is checked. While any picture remains unchecked, this
        // call continues the chain, so the checks below run only once every picture is done.
        ImgCheckEntity uncheckedEntity = findUncheckedImage();
        if (uncheckedEntity != null) {
            compressAndCheck(uncheckedEntity, this);
            return;
        }
        // Size and ratio checks apply only when isHailuoSwitchOn is true; otherwise the request is
        // sent as built.
        if (UserManage.isHailuoSwitchOn()) {
            // 超过5MB的图片按EXIF方向旋转后重新压缩，仍超限时提示更换
            boolean sizeOk = true;
            try {
                for (ImgCheckEntity entity : videoParam.imgPathList) {
                    long fileLength = new File(entity.imgPath).length();
                    // formatFileSize returns a value and a unit separated by a space. Only a value
                    // of at least 5 with the unit "MB" triggers recompression.
                    String[] sizeParts = Formatter.formatFileSize(fragmentActivity, fileLength).split(" ");
                    String sizeValue = sizeParts[0];
                    String sizeUnit = sizeParts[1];
                    if (CommonUtils.toBigDecimal(sizeValue).compareTo(new BigDecimal(5)) >= 0
                            && sizeUnit.equalsIgnoreCase("MB")) {
                        String compressedPath = FileUtils.getDirPath(fragmentActivity, "img") + "/" + System.currentTimeMillis()
                                + "." + FileUtils.getExtension(entity.imgPath);
                        String imgPath = entity.imgPath;
                        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                        if (bitmap != null) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            Matrix matrix = new Matrix();
                            try {
                                int orientation = new ExifInterface(imgPath).getAttributeInt("Orientation", 1);
                                // EXIF orientation 3, 6 and 8 rotate by 180, 90 and 270 degrees;
                                // any other value gives a rotation of 0.
                                int degrees = orientation == 3 ? 180 : orientation == 6 ? 90 : orientation == 8 ? 270 : 0;
                                matrix.postRotate(degrees, width / 2.0F, height / 2.0F);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A target of 5000 is passed to compressToSize, then the output is
                        // measured again in the same way.
                        BitmapCompressUtils.compressToSize(5000, bitmap, compressedPath);
                        long compressedLength = new File(compressedPath).length();
                        String[] newSizeParts = Formatter.formatFileSize(fragmentActivity, compressedLength).split(" ");
                        String newSizeValue = newSizeParts[0];
                        String newSizeUnit = newSizeParts[1];
                        if (!(CommonUtils.toBigDecimal(newSizeValue).compareTo(new BigDecimal(5)) >= 0
                                && newSizeUnit.equalsIgnoreCase("MB"))) {
                            // The recompressed copy replaces the path and the loop moves on; the
                            // first picture still too large stops the loop.
                            entity.imgPath = compressedPath;
                            continue;
                        }
                        sizeOk = false;
                        break;
                    }
                }
            } catch (Exception e) {
                // 体积检查失败时按通过处理
            }
            if (!sizeOk) {
                Toast.makeText(fragmentActivity, "图片体积超过5MB，请更换图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // 双图拼接后的宽高比需在 0.4 ~ 2.5 之间
            int totalWidth;
            int totalHeight;
            // Only a two-picture request is ratio-checked; a request with a single new picture
            // leaves totalHeight at 0 and skips it.
            if (videoParam.imgPathList.size() == 2) {
                // Index 0 is taken as the left picture and index 1 as the right, and getImageSize
                // aligns each file's orientation with its shown thumbnail.
                int[] leftSize = getImageSize(binding.doubleLeftImgChooseLocal, videoParam.imgPathList.get(0).imgPath);
                if (leftSize == null) {
                    Toast.makeText(fragmentActivity, "请更换左侧图片后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                int leftWidth = leftSize[0];
                int leftHeight = leftSize[1];
                int[] rightSize = getImageSize(binding.doubleRightImgChooseLocal, videoParam.imgPathList.get(1).imgPath);
                if (rightSize == null) {
                    Toast.makeText(fragmentActivity, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A zero right height would make the division below fail.
                if (CommonUtils.toBigDecimal(Integer.valueOf(rightSize[1]))
                        .compareTo(CommonUtils.toBigDecimal(Integer.valueOf(0))) == 0) {
                    Toast.makeText(fragmentActivity, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The right width is scaled to the left height and added to the left width; the
                // height is leftHeight, as they sit side by side. Example: left 720x1280 and right
                // 1080x1920 give 1280 * 1080 / 1920 = 720, width 1440, height 1280 and ratio 1.13,
                // which is accepted.
                totalWidth = CommonUtils.toBigDecimal(leftHeight)
                        .multiply(CommonUtils.toBigDecimal(Integer.valueOf(rightSize[0])))
                        .divide(CommonUtils.toBigDecimal(Integer.valueOf(rightSize[1])), 0, RoundingMode.HALF_UP)
                        .intValue() + leftWidth;
                totalHeight = leftHeight;
            } else {
                totalHeight = 0;
                totalWidth = 0;
            }
            if (totalHeight > 0) {
                // Both bounds are rejected. Example: two 1920x1080 landscape pictures give 1080 *
                // 1920 / 1080 = 1920, width 3840 and ratio 3.56, which fails, while two squares
                // give 2.00, which passes.
                BigDecimal ratio = CommonUtils.toBigDecimal(totalWidth)
                        .divide(CommonUtils.toBigDecimal(Integer.valueOf(totalHeight)), 2, RoundingMode.HALF_UP);
                if (ratio.compareTo(CommonUtils.toBigDecimal(Double.valueOf(2.5))) >= 0
                        || ratio.compareTo(CommonUtils.toBigDecimal(Double.valueOf(0.4))) <= 0) {
                    Toast.makeText(fragmentActivity, "当前图片尺寸不正确，双图模式请选择尺寸为竖版的图片",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // Reached when all checks pass or the switch is off.
        viewModel.submitVideoTask(videoParam);
    }

    /**
     * Builds newImgFlag: an empty base returns append alone, so ("", "1") gives "1" and ("1", "2")
     * gives "1,2".
     */
    public String joinWithComma(String base, String append) {
        return TextUtils.isEmpty(base) ? append : CommonHelpers.concatThree(base, ",", append);
    }

    /**
     * Returns the first picture not yet through compressAndCheck, or null when all are done or the
     * list is empty; submitImages relies on the null to go on.
     */
    public ImgCheckEntity findUncheckedImage() {
        for (ImgCheckEntity entity : videoParam.imgPathList) {
            if (!entity.isCheckImgSlideSize) return entity;
        }
        return null;
    }

    /**
     * 上传结果汇总，全部完成后请求随机灵感
     */
    public void uploadImages(boolean isClickSend, int num, int all, List<String> uploadResList) {
        // 全部图片上传结束
        if (uploadResList.size() == all) {
            // Acts only once uploadResList has all entries, so earlier calls do nothing. num is
            // passed on to the random-prompt request unchanged, and uploadOriginal always passes
            // 2.
            int uploadCount = 0;
            // With any "upload_error" entry, the request still goes out if at least one entry is
            // an http URL, and it carries the full list including the error. Example: a left URL
            // and a right error go ahead, while two errors reset submitting and stop.
            if (uploadResList.contains("upload_error")) {
                List<String> netImgAll = new ArrayList<>();
                for (String path : uploadResList) {
                    boolean isNetImg = (!TextUtils.isEmpty(path) && path.startsWith("http"));
                    if (isNetImg) {
                        netImgAll.add(path);
                    }
                }
                if (netImgAll.size() > 0) {
                    uploadCount = 1;
                }
                if (uploadCount == 1) {
                    // Streaming shows loading and feeds onChatChunk; otherwise the result of
                    // fetchRandomInspiration arrives through the view model observers.
                    if (isClickSend) {
                        showLoading();
                        AiImgVideoBViewModel.streamRandomInspiration(num, uploadResList, this);
                    } else {
                        viewModel.fetchRandomInspiration(num, uploadResList);
                    }
                } else {
                    submitting = false;
                }
            } else {
                if (isClickSend) {
                    showLoading();
                    AiImgVideoBViewModel.streamRandomInspiration(num, uploadResList, this);
                } else {
                    viewModel.fetchRandomInspiration(num, uploadResList);
                }
            }
        }
    }
    /**
     * 单图上传（统一逻辑）
     */
    public void uploadOriginal(String md5, String url, ArrayList<String> uploadResList, int num, boolean isClickSend) {
        // An http URL, as restored from history or inspiration, needs no upload and counts as done
        // at once.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            uploadResList.add(url);
            uploadImages(isClickSend, 2, num, uploadResList);
            return;
        }
        // Next, a URL cached under the original file's MD5 is reused.
        String originalUrl = MellaZoCacheUtils.getCachedPicUrl(md5);
        if (!TextUtils.isEmpty(originalUrl)) {
            uploadResList.add(originalUrl);
            uploadImages(isClickSend, 2, num, uploadResList);
            return;
        }
        // Otherwise the file is uploaded, and UploadResultCallback carries the MD5, the list and
        // the counts to finish this step.
        TosUploadUtils.uploadImage(url, new UploadResultCallback(this, md5, uploadResList, num, isClickSend));
    }

    /**
     * Fills both slots and the prompt from historyItem, which must be non-null here. An
     * inspiration of the same video type is dropped so submitVideoTask uses the history instead.
     * Only two-picture records with both URLs set change the screen.
     */
    public void restoreFromHistory() {
        if (inspirationDto != null && historyItem.videoType == inspirationDto.videoType) {
            inspirationDto = null;
        }
        int videoType = historyItem.videoType;
        resetScrollPosition();
        if(historyItem.videoType == 2) {
            if (!TextUtils.isEmpty(historyItem.firstImageUrl) && !TextUtils.isEmpty(historyItem.twoImageUrl)) {
                binding.doubleAiBoxPrinter.setText(historyItem.prompt);
                leftImagePath = historyItem.firstImageUrl;
                setLeftState(1);
                ImageLoader.loadImage(fragmentActivity, binding.doubleLeftImgChooseLocal, leftImagePath, ViewSizeUtils.dpToPx(168), getThumbWidth());
                rightImagePath = historyItem.twoImageUrl;
                setRightState(1);
                ImageLoader.loadImage(fragmentActivity, binding.doubleRightImgChooseLocal, rightImagePath, ViewSizeUtils.dpToPx(168), getThumbWidth());
                // Guru mode follows the record's isGuru, and setGuruMode runs only when the value
                // changes, to refresh the button.
                if (historyItem.isGuru == 1) {
                    if (!guruMode) {
                        guruMode = true;
                        setGuruMode(true);
                    }
                } else {
                    if (guruMode) {
                        guruMode = false;
                        setGuruMode(false);
                    }
                }
            }
        }
    }
    /**
     * 获取Thumbnail宽度
     */
    public int getThumbWidth() {
        // Half the screen width after a 28 dp margin; example: 1080 px at density 3 gives (1080 -
        // 84) / 2 = 498.
        int screenWidth = CommonUtils.getScreenWidth(AppBootstrap.getCurrentActivity());
        return (screenWidth - ViewSizeUtils.dpToPx(28)) / 2;
    }

    /**
     * Returns the file's size, with width and height swapped when needed so its orientation
     * matches the thumbnail shown. Returns null with a toast when the view has no drawable; the
     * drawable must be a BitmapDrawable.
     */
    public int[] getImageSize(ImageView imageView,String path) {
        // 获取 imageview 的宽高
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            Toast.makeText(fragmentActivity, "图片已损坏，请更换", Toast.LENGTH_SHORT).show();
            return null;
        }
        Bitmap dstBitmap = ((BitmapDrawable) drawable).getBitmap();
        int dstWidth = dstBitmap.getWidth();
        int dstHeight = dstBitmap.getHeight();
        // 获取真实图片宽高 （只获取宽高）
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // If decoding fails, outWidth and outHeight are left at -1.
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        // Example: a 300x400 thumbnail and file bounds of 4000x3000 give 3000x4000.
        if (dstWidth > dstHeight && width < height) {
            int temp = width;
            width = height;
            height = temp;
        } else if (dstWidth < dstHeight && width > height) {
            int temp = width;
            width = height;
            height = temp;
        }
        return new int[]{width, height};
    }
    /**
     * 切换大师模式
     */
    @Override
    public void setGuruMode(boolean enabled) {
        this.guruMode = enabled;
        boolean hasImages = !TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(rightImagePath);
        updateSubmitButton(hasImages);
    }

    /**
     * Publishes the button state to the activity-scoped mainViewModel; the video type is always 2
     * here.
     */
    public void updateSubmitButton(boolean enabled) {
        int videoType = 2;//图生视频双图
        mainViewModel.makeVideoBtn.setValue(new MakeVideoBtnBean(enabled, guruMode, videoType));
    }
    /**
     * Main-thread handler for the keyboard polling loop: message 12311451 runs scheduleHintHide,
     * which may post the message again after one second.
     */
    public final Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 12311451:
                    scheduleHintHide();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets the prompt cut to its first 200 characters and sends it at once through
     * checkPromptAndSend(false), so an empty prompt here also leads to submission rather than to a
     * random prompt.
     */
    @Override
    public void setPrompt(String prompt) {
        if (prompt.length() > 200) {
            prompt = prompt.substring(0, 200);
        }
        binding.doubleAiBoxPrinter.setText(prompt);
        checkPromptAndSend(false);
    }

    /**
     * Once the keyboard is visible, clears focus and hides it whether or not printing has
     * finished, and stops polling; until then it re-posts itself every second.
     */
    public void scheduleHintHide() {
        if(binding.doubleAiBoxPrinter.keyboardVisible){
            binding.doubleAiBoxPrinter.clearFocus();
            if(binding.doubleAiBoxPrinter.printFinished){
                binding.doubleAiBoxPrinter.hideKeyboard();
            }else{
                binding.doubleAiBoxPrinter.hideKeyboard();
            }
        }else{
            // 未在打字时每秒再检查一次
            refreshHandler.removeMessages(12311451);
            refreshHandler.sendEmptyMessageDelayed(12311451, 1000);
        }
    }
    /**
     * Receives streamed random-prompt text. Loading is hidden on each chunk, and submitting is
     * reset on a null chunk or the end chunk. Editor work is posted to the UI thread, where the
     * print callback is attached once and each chunk is appended and printed.
     */
    @Override
    public void onChatChunk(AiDoubaoChatStreamResult result) {
        hideLoading();
        if (result == null) {
            submitting = false;
            return;
        }
        if(result.isEnd){
            submitting = false;
        }
        fragmentActivity.runOnUiThread(()-> {
            if(printCallback == null) {
                printCallback = new AiBoxPrinterEditText.PrintCallback() {
                    @Override
                    public void onPrintFinished() {
                        binding.doubleAiBoxPrinter.post(new PrinterTextAutoScroll(binding.doubleAiBoxPrinter));
                        binding.doubleAiBoxPrinter.setSelection(binding.doubleAiBoxPrinter.getText().toString().length());
                        // When printing finishes, the editor is scrolled, the cursor moves to the
                        // end and the editor is disabled.
                        binding.doubleAiBoxPrinter.setEnabled(false);
                    }
                    @Override
                    public void onPrintStart() {
                    }
                };
                binding.doubleAiBoxPrinter.setOnPrintCallback(printCallback);
            }
            binding.doubleAiBoxPrinter.appendChunk(result);
            binding.doubleAiBoxPrinter.startPrint();
            scheduleHintHide();
        });
    }
}
