/*
 * Runs the three-image to video screen: the user fills a left, a middle and an optional right
 * slot, writes a prompt or streams one, picks a size, and the fragment builds an ImageToVideoPatam
 * for the fragment-scoped view model. Slot paths sit in leftImgPath, middleImgPath and
 * rightImgPath, and the update*ImageState methods keep the slot views and the shared generate
 * button in step with them. Images arrive from the album picker, inspiration cards, history
 * records or stored crop records. Before a task is sent, each new image in
 * requestParam.imgPathList is resized and saved in turn through onImageSizeChecked and the save
 * callbacks.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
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
import com.prilabex.baselib.entities.CropImageEntity;
import com.prilabex.baselib.entities.ImgVideoSelectPicParam;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.PicAttributeEntity;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.CropImageManager;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.presenters.ImgVideoHistoryPresenter;
import com.prilabex.baselib.ui.CropImageActivity;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.MellaZoCacheUtils;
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
import com.prilabex.libimgvideo.pop.PopMaterialVideoV2;
import com.prilabex.libimgvideo.pop.PopThreeChooseSize;
import com.prilabex.libimgvideo.pop.PopVideoMakingRemind;
import com.prilabex.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.prilabex.libimgvideo.viewmodel.MakeVideoViewModel;

import java.io.File;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import imgvideo.adapters.InspirationAdapter2;
import imgvideo.adapters.ThreePicDemoAdapter;
import sytevo.HomeTab;
import sytevo.PicLayout;
import app.base.BaseBindFragment;
import app.anim.base.ChatChunkCallback;
import app.anim.base.PictureResultCallback;
import databinding.ThreeFragmentBinding;
import imgvideo.dialogs.ListPickerDialog;
import app.drm.DrmUtils;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.StringHelper;
import app.callbacks.ToastHelper;
import json.JsonParser;
import listeners.ImgSizeCheckListener;
import listeners.UploadActionListener;
import listeners.ViewActionListener;
import app.listeners.PrinterTextAutoScroll;
import ratio.AspectRatio;
import app.activity.AppBootstrap;
import app.mellazo.mosaic.UiTaskRunnable;
import views.ViewFinder;

/**
 * Implements each callback interface itself, so adapters, popups, the history presenter, the
 * bitmap save callbacks and the prompt stream all call back into this one instance and share its
 * slot fields and flags.
 */
public class AiImgVideoThreeFragment extends BaseBindFragment<BasePresenter> implements
        UploadActionListener, PopVideoMakingRemind.RemindDialogListener, PictureResultCallback,
        InspirationAdapter2.InspirationClickListener, ViewActionListener, ImgSizeCheckListener,
        PopThreeChooseSize.SizeChooseListener, Contact.ImgVideoHistoryDataView, ThreePicDemoAdapter.ThreePicDemoClickListener,
        ListPickerDialog.PickerListener, ChatChunkCallback {
    public static final int INITIAL_STATE = 0;
    public static final int IDLE_STATE = 0;
    /**
     * Scoped to this fragment; it carries the task submission and random-prompt calls, and its
     * observers below use the fragment as lifecycle owner.
     */
    public AiImgVideoBViewModel viewModel;
    /**
     * Scoped to the host activity, so it is shared with any other fragment that asks the same
     * activity for it; this fragment publishes the generate-button state and forwards
     * non-three-image inspirations through it.
     */
    public MakeVideoViewModel mainViewModel;
    public AppSetup dataManager;
    public List<ImgToVideoConfigResultEntity.IdeaEntity> ideaList;
    public ThreeFragmentBinding binding;
    /**
     * Read by showSizePopup for the normal and HD point costs, so it must be set before that popup
     * is opened.
     */
    public ImgToVideoConfigResultEntity configResult;
    public PopMaterialVideoV2 materialPopup;
    public PopVideoMakingRemind makingRemindPopup;
    public PopBigPhoto bigPhotoPopup;
    /**
     * Holds per-slot MD5s of the originally picked files, which uploadImageOrUrl uses as cache
     * keys, plus the current per-slot paths.
     */
    public PicAttributeEntity picAttribute;
    /**
     * An empty string marks an empty slot; a value may be a local file, a resized or cropped copy,
     * or an http URL from an inspiration or history record. Left and middle are both required to
     * enable generation, right is optional.
     */
    public String leftImgPath, middleImgPath, rightImgPath;
    public AiBoxPrinterEditText.PrintCallback printCallback;
    public IdeaTabListener promptHelper;
    /**
     * Inspiration card applied last, if any; onSizeChosen compares the slots with its images to
     * decide what counts as new, and restoreFromHistory drops it when the history record has the
     * same video type.
     */
    public InspirationListDTO inspirationDto;
    /**
     * History record being reused; restoreCropForSlot and restoreFromHistory need it to be
     * non-null, and onSizeChosen uses it to send only the changed images together with sameId.
     */
    public AiImgVideoHistoryEntity.ListDTO historyItem;
    /**
     * Rebuilt on every onSizeChosen call; findUncheckedImage and onImageSizeChecked walk its
     * imgPathList until every image has been checked.
     */
    public ImageToVideoPatam requestParam;
    public ImgVideoHistoryPresenter pointsPresenter;
    /**
     * Work detail record; when set, createCropRecord takes slot images from it, showSizePopup
     * preselects its size, and onSizeChosen may reuse it through sameId2.
     */
    public AiInspirationDetailEntity.ResultBean detailResult;
    public InspirationAdapter2 thumbAdapter;
    public ThreePicDemoAdapter ideaAdapter;
    /**
     * Set to 0, 1 or 2 for the left, middle or right picker when the permission check stopped that
     * picker from opening.
     */
    public int pendingImgSlot = 0;
    public ActivityResultLauncher<String[]> pickImageLauncher;
    public ActivityResultLauncher<Intent> cropImageLauncher;
    /**
     * Guards the random-prompt button against a second run while uploads or the stream are in
     * progress; cleared when the stream ends, a chunk is null, or no upload succeeded.
     */
    public boolean isSubmitting = false;
    /**
     * Bound to the main looper, so dismissInputFocus runs on the UI thread when the delayed
     * message fires.
     */
    public final Handler delayHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only this message code is handled; dismissInputFocus posts it and onDestroy removes
            // it, so all three places must use the same value.
            if (msg.what == 12311503) {
                // 延迟后收起输入焦点
                dismissInputFocus();
            }
        }
    };

    @Override
    public final BasePresenter createPresenter() { return new BasePresenter(this); }

    @Override
    public final void setPromptText(String content) {
        // Caps the text at 200 characters before display, e.g. a 250-character inspiration keeps
        // its first 200, so the over-limit toast in submitPrompt cannot fire from this path.
        if (content.length() > 200) {
            content = content.substring(0, 200);
        }
        binding.thirdAiBoxPrinter.setText(content);
        // Passing false skips the empty-prompt upload branch, so this goes straight on to the
        // history check or the size popup.
        submitPrompt(false);
    }

    @Override
    public final void applyInspiration(InspirationListDTO item) {
        // Only tab type 1 is handled; other tab types do nothing. Within it, video type 3 fills
        // this screen's slots and any other type is handed to the shared model.
        if(item.tabType==1) {
            if(3==item.videoType){
                scrollToTop();
                //回显提示词
                binding.thirdAiBoxPrinter.setText(item.inspirationWords);
                //回显图片
                leftImgPath = item.allImg.get(0);
                middleImgPath = item.allImg.get(1);
                ImageLoader.loadImage(fragmentActivity, this.binding.thirdLeftImgChooseLocal, leftImgPath, ViewSizeUtils.dpToPx(168), getThumbnailSize());
                ImageLoader.loadImage(fragmentActivity, this.binding.thirdMiddleImgChooseLocal, middleImgPath, ViewSizeUtils.dpToPx(168), getThumbnailSize());

                if(item.allImg.size()==3){
                    this.rightImgPath=item.allImg.get(2);
                    updateRightImageState(1);
                    ImageLoader.loadImage(fragmentActivity, this.binding.thirdRightImgChooseLocal, rightImgPath, ViewSizeUtils.dpToPx(168), getThumbnailSize());
                }else{
                    clearRightImage();
                }
                // Called after the paths are assigned so the generate-button check sees both left
                // and middle as present.
                updateLeftImageState(1);
                updateMiddleImageState(1);

                inspirationDto=item;
                // A history record of the same video type is dropped so that onSizeChosen takes
                // the inspiration branch instead of the history branch.
                if(this.historyItem!=null){
                    if(this.historyItem.videoType==item.videoType){
                        this.historyItem=null;
                    }
                }

                // Each slot's image is registered as a crop source, which openCropPage later looks
                // up with findCropImage for the same slot and path.
                String imgPath=inspirationDto.allImg.get(0);
                CropImageManager.insertSourceImage(PicLayout.ThirdLeft.id,imgPath);

                String imgPath2=inspirationDto.allImg.get(1);
                CropImageManager.insertSourceImage(PicLayout.ThirdMiddle.id,imgPath2);

                if(inspirationDto.allImg.size()==3){
                    String imgPath3=inspirationDto.allImg.get(2);
                    CropImageManager.insertSourceImage(PicLayout.ThirdRight.id,imgPath3);
                }
            }else{
                // Non-three-image inspirations are posted to the activity-scoped model for
                // whichever screen observes it.
                mainViewModel.inspirationItem.setValue(item);
            }
        }
    }

    @Override
    public final void onInspirationUse(InspirationListDTO item) {
        applyInspiration(item);
    }

    @Override
    public final void onItemClick(InspirationListDTO item) {
        // Offline, only a toast is shown; otherwise the material popup is created once and reused
        // across clicks.
        if (!CommonUtils.isNetworkAvailable(fragmentActivity)) {
            Toast.makeText(fragmentActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
        } else {
            if (materialPopup == null) {
                materialPopup = new PopMaterialVideoV2(fragmentActivity);
            }
            // The popup's button label depends on the tab type: 1 gets one label, any other value
            // the second; the popup then reports back through this fragment as its listener.
            if (item.tabType == 1) {
                materialPopup.setUseText("使用咒语");
            } else {
                materialPopup.setUseText("使用特效");
            }
            materialPopup.setInspiration(item);
            materialPopup.listener = this;
            materialPopup.showPopupWindow();
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflates without a parent and casts the root to ConstraintLayout, so the layout's root
        // must be that type.
        View rootView = getLayoutInflater().inflate(R.layout.fragment_ai_img_video_three, null, false);
        ConstraintLayout root = (ConstraintLayout) rootView;
        // 依次查找布局中的控件，缺少任一控件时抛出异常
        int id = R.id.c_fun_manage;
        // Every required view is checked in turn, including views the binding does not keep, so a
        // layout missing any of them fails here rather than later.
        findViews:
        {
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.c_third_edit_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.c_third_left_m;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.c_third_middle_m;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.c_third_right_m;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.img_demo_linggan_icon;
            if ((ImageView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.img_recommond_title;
            if ((ImageView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.img_upload_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.img_video_scrollview;
            NestedScrollView imgVideoScrollview = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
            if (imgVideoScrollview == null) break findViews;
            id = R.id.recommend_m_rv;
            RecyclerView recommendMRv = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (recommendMRv == null) break findViews;
            id = R.id.select_third_left_album_btn;
            ConstraintLayout selectThirdLeftAlbumBtn = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (selectThirdLeftAlbumBtn == null) break findViews;
            id = R.id.select_third_left_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.select_third_middle_album_btn;
            ConstraintLayout selectThirdMiddleAlbumBtn = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (selectThirdMiddleAlbumBtn == null) break findViews;
            id = R.id.select_third_middle_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.select_third_right_album_btn;
            ConstraintLayout selectThirdRightAlbumBtn = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (selectThirdRightAlbumBtn == null) break findViews;
            id = R.id.select_third_right_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(id, rootView);
            if (tabLayout == null) break findViews;
            id = R.id.third_ai_box_printer;
            AiBoxPrinterEditText thirdAiBoxPrinter = (AiBoxPrinterEditText) ViewFinder.findChildViewById(id, rootView);
            if (thirdAiBoxPrinter == null) break findViews;
            id = R.id.third_clear_edit;
            ConstraintLayout thirdClearEdit = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (thirdClearEdit == null) break findViews;
            id = R.id.third_eidt_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.third_img_clear;
            if ((ImageView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.third_img_upload_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.third_left_img_cancel_choose;
            ImageView thirdLeftImgCancelChoose = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (thirdLeftImgCancelChoose == null) break findViews;
            id = R.id.third_left_img_choose_local;
            ImageView thirdLeftImgChooseLocal = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (thirdLeftImgChooseLocal == null) break findViews;
            id = R.id.third_left_img_select;
            if ((ImageView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.third_left_select_album_btn_sm;
            if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.third_left_show_local_view;
            ConstraintLayout thirdLeftShowLocalView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (thirdLeftShowLocalView == null) break findViews;
            id = R.id.third_left_violation;
            TextView thirdLeftViolation = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (thirdLeftViolation == null) break findViews;
            id = R.id.third_linggan_rv;
            RecyclerView thirdLingganRv = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (thirdLingganRv == null) break findViews;
            id = R.id.third_linggan_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.third_m_right_upload_line;
            if (ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.third_middle_img_cancel_choose;
            ImageView thirdMiddleImgCancelChoose = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (thirdMiddleImgCancelChoose == null) break findViews;
            id = R.id.third_middle_img_choose_local;
            ImageView thirdMiddleImgChooseLocal = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (thirdMiddleImgChooseLocal == null) break findViews;
            id = R.id.third_middle_img_select;
            if ((ImageView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.third_middle_select_album_btn_sm;
            if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.third_middle_show_local_view;
            ConstraintLayout thirdMiddleShowLocalView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (thirdMiddleShowLocalView == null) break findViews;
            id = R.id.third_middle_violation;
            TextView thirdMiddleViolation = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (thirdMiddleViolation == null) break findViews;
            id = R.id.third_right_img_cancel_choose;
            ImageView thirdRightImgCancelChoose = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (thirdRightImgCancelChoose == null) break findViews;
            id = R.id.third_right_img_choose_local;
            ImageView thirdRightImgChooseLocal = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (thirdRightImgChooseLocal == null) break findViews;
            id = R.id.third_right_img_select;
            if ((ImageView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.third_right_select_album_btn_sm;
            if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.third_right_show_local_view;
            ConstraintLayout thirdRightShowLocalView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (thirdRightShowLocalView == null) break findViews;
            id = R.id.third_right_violation;
            TextView thirdRightViolation = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (thirdRightViolation == null) break findViews;
            id = R.id.third_tv_clear;
            if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.third_tv_words;
            TextView thirdTvWords = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (thirdTvWords == null) break findViews;
            id = R.id.third_upload_line;
            if (ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.three_left_crop;
            View threeLeftCrop = ViewFinder.findChildViewById(id, rootView);
            if (threeLeftCrop == null) break findViews;
            id = R.id.three_middle_crop;
            View threeMiddleCrop = ViewFinder.findChildViewById(id, rootView);
            if (threeMiddleCrop == null) break findViews;
            id = R.id.three_right_crop;
            View threeRightCrop = ViewFinder.findChildViewById(id, rootView);
            if (threeRightCrop == null) break findViews;
            id = R.id.tv_ai_des;
            TextView tvAiDes = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvAiDes == null) break findViews;
            id = R.id.tv_demo_linggan_title;
            if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.tv_hint_content;
            if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.tv_idea_all;
            TextView tvIdeaAll = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvIdeaAll == null) break findViews;
            id = R.id.tv_r_hint;
            if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.tv_recommond_title;
            if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.tv_third_left_crop;
            if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.tv_third_middle_crop;
            if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.tv_third_right_crop;
            if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) break findViews;
            id = R.id.v_bottom;
            View vBottom = ViewFinder.findChildViewById(id, rootView);
            if (vBottom == null) break findViews;
            // Reached only when every lookup succeeded; the binding keeps the views this fragment
            // reads or listens to.
            binding = new ThreeFragmentBinding(root, imgVideoScrollview, recommendMRv, selectThirdLeftAlbumBtn,
                    selectThirdMiddleAlbumBtn, selectThirdRightAlbumBtn, tabLayout, thirdAiBoxPrinter,
                    thirdClearEdit, thirdLeftImgCancelChoose, thirdLeftImgChooseLocal, thirdLeftShowLocalView,
                    thirdLeftViolation, thirdLingganRv, thirdMiddleImgCancelChoose, thirdMiddleImgChooseLocal,
                    thirdMiddleShowLocalView, thirdMiddleViolation, thirdRightImgCancelChoose,
                    thirdRightImgChooseLocal, thirdRightShowLocalView, thirdRightViolation, thirdTvWords,
                    threeLeftCrop, threeMiddleCrop, threeRightCrop, tvAiDes, tvIdeaAll, vBottom);
            return binding.rootView;
        }
        // Only reached after a break, with id still set to the view that was not found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initListener() {
        // registerForActivityResult, called just below, is only allowed before the fragment
        // reaches the started state, so this method has to run before that point.
        this.dataManager = AppSetup.getInstance();
        picAttribute = new PicAttributeEntity();

        //相册权限申请
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ThreeFragmentPermResultCallback(this));

        //裁剪返回
        cropImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ThreeFragmentCropResultCallback(this));

        //最新版灵感列表
        thumbAdapter = new InspirationAdapter2(fragmentActivity,this);
        // Inspiration cards scroll horizontally and report clicks back to this fragment as their
        // listener.
        binding.recommendMRv.setLayoutManager(new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false));
        binding.recommendMRv.setAdapter(thumbAdapter);

        //3图demo
        ideaAdapter = new ThreePicDemoAdapter(this);
        // The three-image demo strip also scrolls horizontally and uses this fragment as its click
        // listener.
        binding.thirdLingganRv.setLayoutManager(new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false));
        binding.thirdLingganRv.setAdapter(ideaAdapter);
        //获取viewModel对象
        ViewModelProvider parentProvider = new ViewModelProvider(requireActivity(), new ReflectiveViewModelFactory());
        // The fragment-scoped model uses this fragment as store owner; the shared one comes from
        // the activity provider built just above.
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(AiImgVideoBViewModel.class);
        mainViewModel = parentProvider.get(MakeVideoViewModel.class);

        // These observers use the activity as lifecycle owner, so they stay active as long as the
        // activity does, not only while this fragment's view exists.
        mainViewModel.hintText.observe(fragmentActivity, new ThreeFragmentConfigObserver(this));
        mainViewModel.coverUrl.observe(fragmentActivity, new SubmitObserver(this));
        mainViewModel.styleText.observe(fragmentActivity, new FragmentRefreshObserver(this));
        mainViewModel.stickerText.observe(fragmentActivity, new HistoryJsonObserver(this));
        mainViewModel.resultText.observe(fragmentActivity, new InspirationDetailObserver2(this));
        mainViewModel.selectedFlag.observe(fragmentActivity, new VisibilityObserverB(this));
        mainViewModel.inspirationCover.observe(fragmentActivity, new InspirationObserver(this));
        // These three observers follow the fragment's own lifecycle.
        viewModel.loadingState.observe(this, new LoadingObserverB(this));
        viewModel.resultData.observe(this, new ImgVideoResultObserver(this));
        viewModel.responseData.observe(this, new ParamResultObserver(this));

        // Editing is enabled up front; onPrintFinished disables it again after a streamed prompt
        // has been printed.
        binding.thirdAiBoxPrinter.setWidgetEditable(true);
        binding.thirdClearEdit.setOnClickListener(this);
        binding.selectThirdLeftAlbumBtn.setOnClickListener(this);
        binding.selectThirdMiddleAlbumBtn.setOnClickListener(this);
        binding.selectThirdRightAlbumBtn.setOnClickListener(this);
        binding.thirdLeftImgCancelChoose.setOnClickListener(this);
        binding.thirdMiddleImgCancelChoose.setOnClickListener(this);
        binding.thirdRightImgCancelChoose.setOnClickListener(this);

        binding.thirdLeftImgChooseLocal.setOnClickListener(this);
        binding.thirdMiddleImgChooseLocal.setOnClickListener(this);
        binding.thirdRightImgChooseLocal.setOnClickListener(this);

        binding.threeLeftCrop.setOnClickListener(this);
        binding.threeMiddleCrop.setOnClickListener(this);
        binding.threeRightCrop.setOnClickListener(this);
        binding.tvAiDes.setOnClickListener(this);

        binding.thirdAiBoxPrinter.attachScrollView(binding.imgVideoScrollview);

        binding.thirdAiBoxPrinter.addTextChangedListener(new ThreeFragmentTextCounter(this));

        // The presenter reports back through onImgVideoHistoryResult, onRetryResult and
        // onDeleteResult.
        pointsPresenter = new ImgVideoHistoryPresenter(this);
    }

    @Override
    public final void initData() {

    }

    /**
     * Appends a slot number to a comma list, e.g. an empty list with "1" gives "1", then "1" with
     * "3" gives "1,3"; onSizeChosen sends the result as newImgFlag.
     */
    public final String mergeImageIds(String originalIds, String id) {
        if (TextUtils.isEmpty(originalIds)) {
            return id;
        }
        return originalIds + "," + id;
    }

    /**
     * Empties the right slot; because the right image is optional, updateRightImageState(0)
     * recomputes the generate button instead of disabling it.
     */
    public final void clearRightImage() {
        rightImgPath = "";
        this.binding.thirdRightImgChooseLocal.setImageResource(0);
        updateRightImageState(0);
    }

    /**
     * 上传原始图片前检测尺寸，大于1024的才进行压缩
     */
    public final void checkAndUploadImage(ImgCheckEntity entity, ImgSizeCheckListener listener) {
        // Works on one entity at a time: the longer side is scaled down to 1024 keeping the aspect
        // ratio, and the decoded bitmap is written to a timestamp-named jpg in the ai_img_video
        // folder in either case; the save callback then swaps in the new path, marks the entity
        // checked and calls listener.onImageSizeChecked.
        long currentTimeMillis = System.currentTimeMillis();
        String cacheDir = FileUtils.getDirPath(fragmentActivity, "ai_img_video");
        Bitmap bitmap = BitmapFactory.decodeFile(entity.imgPath);
        boolean needsScaling = false;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Landscape: only the width is tested, e.g. 3000x2000 becomes 1024x682 because
            // 1024/3000*2000 is about 682.7 and the cast truncates. Square images take the else
            // branch, so 2000x2000 becomes 1024x1024.
            if (width > height) {
                if (width > 1024) {
                    float f = height;
                    bitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int) (((float) 1024 / width) * f), true);
                    needsScaling = true;
                }
            } else if (height > 1024) {
                float f2 = width;
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (((float) 1024 / height) * f2), 1024, true);
                needsScaling = true;
            }
        }
        // Scaled and unscaled bitmaps are both re-saved; only the callback class differs.
        if (needsScaling) {
            String savePath = new File(cacheDir, LogHelpers.concatLong(currentTimeMillis, ".", "jpg")).getPath();
            FileUtils.saveBitmap(bitmap, new ImgCheckScaleCallback(entity, listener), savePath);
        } else if (bitmap != null) {
            String savePath2 = new File(cacheDir, LogHelpers.concatLong(currentTimeMillis, ".", "jpg")).getPath();
            FileUtils.saveBitmap(bitmap, new ImgCheckOriginalCallback(entity, listener), savePath2);
        } else {
            entity.isCheckImgSlideSize = true;
            listener.onImageSizeChecked();
        }
    }

    /**
     * Same 1024 rule as checkAndUploadImage but for display: a scaled copy replaces the slot path
     * through CropPathCallback, while an image already within 1024 is shown from its own path and
     * the slot keeps the picked path.
     */
    public final void compressAndShow(String imgPath, PicLayout picLayout) {
        long currentTimeMillis = System.currentTimeMillis();
        String cacheDir = FileUtils.getDirPath(fragmentActivity, "ai_img_video");
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        boolean needsScaling = false;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > height) {
                if (width > 1024) {
                    float f = height;
                    bitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int) (((float) 1024 / width) * f), true);
                    needsScaling = true;
                }
            } else if (height > 1024) {
                // Portrait example: 1500x2000 becomes 768x1024, since 1024/2000*1500 is 768.
                float f2 = width;
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (((float) 1024 / height) * f2), 1024, true);
                needsScaling = true;
            }
        }
        // Unlike checkAndUploadImage, an image that needs no scaling or cannot be decoded is not
        // re-saved here; it is loaded straight into the slot view.
        if (needsScaling) {
            String savePath = new File(cacheDir, LogHelpers.concatLong(currentTimeMillis, ".", "jpg")).getPath();
            FileUtils.saveBitmap(bitmap, new CropPathCallback(this, picLayout, imgPath), savePath);
        } else {
            if (picLayout == PicLayout.ThirdLeft) {
                ImageLoader.loadImage(fragmentActivity, this.binding.thirdLeftImgChooseLocal, imgPath, ViewSizeUtils.dpToPx(168), getThumbnailSize());
            }
            if (picLayout == PicLayout.ThirdMiddle) {
                ImageLoader.loadImage(fragmentActivity, this.binding.thirdMiddleImgChooseLocal, imgPath, ViewSizeUtils.dpToPx(168), getThumbnailSize());
            }

            if (picLayout == PicLayout.ThirdRight) {
                ImageLoader.loadImage(fragmentActivity, this.binding.thirdRightImgChooseLocal, imgPath, ViewSizeUtils.dpToPx(168), getThumbnailSize());
            }
        }
    }


    /**
     * Adds one URL per slot to the shared list and calls onUpLoadComplete each time; that method
     * waits until the list reaches size entries, so the slot calls from a caller may finish in any
     * order. str is the slot path and originalPicMD5 the cache key of the originally picked file.
     */
    public final void uploadImageOrUrl(String originalPicMD5, String str, ArrayList arrayList, int size, boolean submitDirectly) {
        // Images already hosted, such as inspiration or history URLs, are used as they are without
        // uploading.
        if (!TextUtils.isEmpty(str) && str.startsWith("http")) {
            arrayList.add(str);
            onUpLoadComplete(submitDirectly, 3, size, arrayList);
            return;
        }
        // A URL cached under the original file's MD5 avoids uploading the same image again.
        String cachedUrl = MellaZoCacheUtils.getCachedPicUrl(originalPicMD5);
        if (!TextUtils.isEmpty(cachedUrl)) {
            arrayList.add(cachedUrl);
            onUpLoadComplete(submitDirectly, 3, size, arrayList);
            return;
        }
        // Otherwise the file is uploaded, and UploadCallback carries the key, list, count and mode
        // on to the result.
        TosUploadUtils.uploadImage(str, new UploadCallback(this, originalPicMD5, arrayList, size, submitDirectly));
    }

    /**
     * Reports an upload event and bumps a counter stored in preferences; it runs on every picker
     * tap that passes the fast-click check, even when the permission check then stops the picker.
     */
    public final void recordUploadCount() {
        dataManager.report(2, AppSetup.EVENT_UPLOAD_IMG);
        AppPrefs.setImgUploadNum(AppPrefs.getPreferences().getInt("img_upload_num", 0) + 1);
    }

    @Override
    public final void onConfirm() {
        // Records the AI image-to-video tab id with the action recorder when a popup that uses
        // this fragment as listener is confirmed.
        ActionRecorder recorder = ActionRecorder.getInstance();
        recorder.record(HomeTab.AI_IMG_VIDEO.id);
    }

    @Override
    public final void onPictureResult(LocalPictureVideoResult sourceFile, String param) {
        // A result without a uri is ignored silently; a missing file path instead shows a toast
        // further down.
        if (sourceFile == null) {
            return;
        }
        if (sourceFile.uri == null) {
            return;
        }

        // A history record flagged by getIsTkPhotoId is dropped once the user picks a new image,
        // so onSizeChosen no longer reuses it.
        boolean inline=historyItem!=null&&historyItem.getIsTkPhotoId();
        if(inline){
            historyItem=null;
        }

        // param is the JSON written by onClick when it opened the picker; its aiImgVideoTypeId
        // selects which slot receives the image.
        ImgVideoSelectPicParam picParam = JsonParser.fromJson(ImgVideoSelectPicParam.class, param);
        if (TextUtils.isEmpty(sourceFile.filePath)) {
            Toast.makeText(fragmentActivity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.toInt(picParam.aiImgVideoTypeId) == PicLayout.ThirdLeft.id) {
            // The MD5 is taken from the picked file before compressAndShow may replace the slot
            // path with a resized copy, so the upload cache key keeps pointing at the original
            // file.
            this.picAttribute.originalLeftPicMD5 = FileUtils.getFileMD5(sourceFile.filePath);
            leftImgPath = sourceFile.filePath;
            this.picAttribute.leftPicPath = this.leftImgPath;
            // Registered as this slot's crop source so openCropPage can find a record for the
            // current path.
            CropImageManager.getInstance().insertSourceImage(PicLayout.ThirdLeft.id, leftImgPath);
            updateLeftImageState(1);
            compressAndShow(leftImgPath, PicLayout.ThirdLeft);
        }
        if (CommonUtils.toInt(picParam.aiImgVideoTypeId) == PicLayout.ThirdMiddle.id) {
            this.picAttribute.originalMiddlePicMD5 = FileUtils.getFileMD5(sourceFile.filePath);
            middleImgPath = sourceFile.filePath;
            this.picAttribute.middlePicPath = middleImgPath;
            CropImageManager.getInstance().insertSourceImage(PicLayout.ThirdMiddle.id, middleImgPath);
            updateMiddleImageState(1);
            compressAndShow(middleImgPath, PicLayout.ThirdMiddle);
        }
        if (CommonUtils.toInt(picParam.aiImgVideoTypeId) == PicLayout.ThirdRight.id) {
            this.picAttribute.originalRightPicMD5 = FileUtils.getFileMD5(sourceFile.filePath);
            rightImgPath = sourceFile.filePath;
            this.picAttribute.rightPicPath = rightImgPath;
            CropImageManager.getInstance().insertSourceImage(PicLayout.ThirdRight.id, rightImgPath);
            updateRightImageState(1);
            compressAndShow(rightImgPath, PicLayout.ThirdRight);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    public final void restoreCropForSlot(int slot) {
        // Opens the database lazily when the shared session has not been created yet;
        // createCropRecord does the same.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(
                    StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        AbstractDao<CropImageEntity, Long> cropImageEntityLongAbstractDao = DbMigrationHelper.daoSession.cropImageEntityDao;
        CropImageManager cropImageManager = CropImageManager.getInstance();
        // historyItem must be set; its id together with the slot selects the stored crop, and a
        // missing crop leaves the slot untouched.
        int i = historyItem.id;
        CropImageEntity existCrop = cropImageManager.findByServiceAndType(i, slot);
        if (existCrop == null) {
            return;
        }
        // Copies the stored crop field by field without its key, so the insert below adds a new
        // row and leaves the history's row as it is.
        CropImageEntity newCrop = new CropImageEntity();
        newCrop.cropImgPath = existCrop.cropImgPath;
        newCrop.aiImgVideoTypeId = existCrop.aiImgVideoTypeId;
        newCrop.crop_left = existCrop.crop_left;
        newCrop.crop_right = existCrop.crop_right;
        newCrop.crop_top = existCrop.crop_top;
        newCrop.crop_bottom = existCrop.crop_bottom;
        newCrop.sourceImgPath = existCrop.sourceImgPath;
        cropImageEntityLongAbstractDao.insert(newCrop);
        // The slot shows the cropped image when one exists, else the source image; if both are
        // empty the previous path stays but the slot is still switched to its filled state.
        if (slot == PicLayout.ThirdLeft.id) {
            if (!TextUtils.isEmpty(newCrop.cropImgPath)) {
                leftImgPath = newCrop.cropImgPath;
            } else if (!TextUtils.isEmpty(newCrop.sourceImgPath)) {
                leftImgPath = newCrop.sourceImgPath;
            }
            updateLeftImageState(1);
            ImageLoader.loadImage(fragmentActivity, this.binding.thirdLeftImgChooseLocal, leftImgPath, ViewSizeUtils.dpToPx(168), getThumbnailSize());
        }
        if (slot == PicLayout.ThirdMiddle.id) {
            if (!TextUtils.isEmpty(newCrop.cropImgPath)) {
                middleImgPath = newCrop.cropImgPath;
            } else if (!TextUtils.isEmpty(newCrop.sourceImgPath)) {
                middleImgPath = newCrop.sourceImgPath;
            }
            updateMiddleImageState(1);
            ImageLoader.loadImage(fragmentActivity, this.binding.thirdMiddleImgChooseLocal, middleImgPath, ViewSizeUtils.dpToPx(168), getThumbnailSize());
        }

        if (slot == PicLayout.ThirdRight.id) {
            if (!TextUtils.isEmpty(newCrop.cropImgPath)) {
                rightImgPath = newCrop.cropImgPath;
            } else if (!TextUtils.isEmpty(newCrop.sourceImgPath)) {
                rightImgPath = newCrop.sourceImgPath;
            }
            updateRightImageState(1);
            ImageLoader.loadImage(fragmentActivity, this.binding.thirdRightImgChooseLocal, rightImgPath, ViewSizeUtils.dpToPx(168), getThumbnailSize());
        }

    }

    /**
     * Inserts a crop record with an empty crop path and zero bounds for one slot, taking the image
     * from detailResult's phone paths at index 0, 1 or 2 for left, middle or right; detailResult
     * must be set and hold a path at that index.
     */
    public final void createCropRecord(int slot) {
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(
                    StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        AbstractDao<CropImageEntity, Long> cropImageEntityLongAbstractDao = DbMigrationHelper.daoSession.cropImageEntityDao;
        CropImageEntity cropImage = new CropImageEntity();
        cropImage.cropImgPath = "";
        cropImage.aiImgVideoTypeId = slot;
        cropImage.crop_left = 0;
        cropImage.crop_right = 0;
        cropImage.crop_top = 0;
        cropImage.crop_bottom = 0;
        if (slot == PicLayout.ThirdLeft.id) {
            leftImgPath = String.valueOf(detailResult.getThreeImgPhonePath().get(0));
            cropImage.sourceImgPath = leftImgPath;
            updateLeftImageState(1);
            ImageLoader.loadImage(fragmentActivity, this.binding.thirdLeftImgChooseLocal, leftImgPath, ViewSizeUtils.dpToPx(168), getThumbnailSize());
        }
        if (slot == PicLayout.ThirdMiddle.id) {
            middleImgPath = String.valueOf(detailResult.getThreeImgPhonePath().get(1));
            cropImage.sourceImgPath = middleImgPath;
            updateMiddleImageState(1);
            ImageLoader.loadImage(fragmentActivity, this.binding.thirdMiddleImgChooseLocal, middleImgPath, ViewSizeUtils.dpToPx(168), getThumbnailSize());
        }
        if (slot == PicLayout.ThirdRight.id) {
            rightImgPath = String.valueOf(detailResult.getThreeImgPhonePath().get(2));
            cropImage.sourceImgPath = rightImgPath;
            updateRightImageState(1);
            ImageLoader.loadImage(fragmentActivity, this.binding.thirdRightImgChooseLocal, rightImgPath, ViewSizeUtils.dpToPx(168), getThumbnailSize());
        }
        // The row is inserted even when slot matched none of the three layouts, with no source
        // path set.
        cropImageEntityLongAbstractDao.insert(cropImage);
    }

    /**
     * Opens the crop screen with the tapped slot id and the slot images; the result comes back
     * through cropImageLauncher.
     */
    public final void openCropPage(int picType) {
        Intent intent = new Intent(fragmentActivity, CropImageActivity.class);

        // For a three-image inspiration, left, middle and a filled right slot each need a crop
        // record matching the current path, otherwise a toast asks for a new image and nothing is
        // launched; each record passes its cropped path, or its source path when no crop exists
        // yet.
        if(inspirationDto!=null&&inspirationDto.videoType==3){
            CropImageEntity entity1 = CropImageManager.findCropImage(PicLayout.ThirdLeft.id, leftImgPath);
            if (entity1 == null) {
                ToastHelper.showToast("请更换图片后，进行裁剪", Toast.LENGTH_SHORT);
                return;
            }
            CropImageEntity entity2 = CropImageManager.findCropImage(PicLayout.ThirdMiddle.id, middleImgPath);
            if (entity2 == null) {
                ToastHelper.showToast("请更换图片后，进行裁剪", Toast.LENGTH_SHORT);
                return;
            }
            int defaultId = CropImageActivity.DEFAULT_ID;
            intent.putExtra("aiImgVideoTypeId", picType);

            intent.putExtra("crop_left_img_path", pickCropPath(entity1));
            intent.putExtra("crop_middle_img_path", pickCropPath(entity2));

            if(!TextUtils.isEmpty(rightImgPath)){
                CropImageEntity entity3 = CropImageManager.findCropImage(PicLayout.ThirdRight.id, rightImgPath);
                if (entity3 == null) {
                    ToastHelper.showToast("请更换图片后，进行裁剪", Toast.LENGTH_SHORT);
                    return;
                }
                intent.putExtra("crop_right_img_path", pickCropPath(entity3));
            }
            cropImageLauncher.launch(intent);
            return;
        }

        // Otherwise the raw slot paths are passed, with an empty right path when the right slot is
        // unused.
        int defaultId = CropImageActivity.DEFAULT_ID;
        intent.putExtra("aiImgVideoTypeId", picType);
        intent.putExtra("crop_left_img_path", leftImgPath);
        intent.putExtra("crop_middle_img_path", middleImgPath);
        intent.putExtra("crop_right_img_path", rightImgPath);
        cropImageLauncher.launch(intent);
    }

    /**
     * Prefers the cropped path and falls back to the source path when no crop has been saved yet.
     */
    public final String pickCropPath(CropImageEntity data) {
        if (TextUtils.isEmpty(data.cropImgPath)) {
            return data.sourceImgPath;
        }
        return data.cropImgPath;
    }

    /**
     * Size passed alongside 168dp to every slot image load: screen width minus 28dp, split three
     * ways; e.g. a 1080px screen where 28dp is 84px gives (1080-84)/3 = 332.
     */
    public final int getThumbnailSize() {
        return (CommonUtils.getScreenWidth(AppBootstrap.getCurrentActivity()) - ViewSizeUtils.dpToPx(28)) / 3;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible again, the shared generate button is recomputed from
        // this screen's slots, since the shared state may have been set by another screen
        // meanwhile.
        if (!hidden){
            setGenerateButtonEnabled(!TextUtils.isEmpty(leftImgPath)&&!TextUtils.isEmpty(middleImgPath));
        }
    }

    public final ImgCheckEntity findUncheckedImage() {
            // Returns the first entry still waiting for the size check, or null once all are
            // checked; requestParam must already exist.
            for (ImgCheckEntity entity : requestParam.imgPathList) {
                if (!entity.isCheckImgSlideSize) {
                    return entity;
                }
            }
        return null;
    }

    @Override
    public final void onImageSizeChecked() {
        // Step of the one-by-one chain: each save callback marks its entity and calls back here,
        // so the next unchecked image is processed, and once none is left the task is submitted.
        ImgCheckEntity entity = findUncheckedImage();
        if (entity!= null) {
            checkAndUploadImage(entity, this);
            return;
        }
        viewModel.submitVideoTask(requestParam);
    }

    public final void submitPrompt(boolean submit) {
        // Line breaks and spaces are stripped before measuring, so a prompt of only whitespace
        // counts as empty.
        String cleaned = binding.thirdAiBoxPrinter.getText().toString()
                .replaceAll("\n", "")
                .replaceAll(" ", "");
        int length = cleaned.length();
        // An empty prompt with submit true uploads the filled slots to fetch a random prompt
        // without streaming; with submit false it falls through to the last branch below.
        if (length == 0 && submit) {
            // imgs only supplies the expected count for onUpLoadComplete; uploaded collects the
            // URLs from the separate slot calls.
            ArrayList<String> imgs = new ArrayList<>();
            if (!TextUtils.isEmpty(leftImgPath)) {
                imgs.add(leftImgPath);
            }
            if (!TextUtils.isEmpty(middleImgPath)) {
                imgs.add(middleImgPath);
            }
            if (!TextUtils.isEmpty(rightImgPath)) {
                imgs.add(rightImgPath);
            }
            int count = imgs.size();
            ArrayList<String> uploaded = new ArrayList<>();
            if (!TextUtils.isEmpty(leftImgPath)) {
                uploadImageOrUrl(this.picAttribute.originalLeftPicMD5, leftImgPath, uploaded, count, false);
            }
            if (!TextUtils.isEmpty(middleImgPath)) {
                uploadImageOrUrl(this.picAttribute.originalMiddlePicMD5, middleImgPath, uploaded, count, false);
            }
            if (!TextUtils.isEmpty(rightImgPath)) {
                uploadImageOrUrl(this.picAttribute.originalRightPicMD5, rightImgPath, uploaded, count, false);
            }
        } else if (length > 200) {
            // Not reachable from setPromptText, which already cut the text to 200 characters.
            Toast.makeText(fragmentActivity, "字数不能超过200字哦", Toast.LENGTH_SHORT).show();
        } else {
            // A stored positive id makes the history presenter load first, and
            // onImgVideoHistoryResult then picks between the reminder popup and the size popup;
            // zero or less goes straight to the size popup.
            int count = UserManage.getImgVideoBornInlineId();
            if (count > 0) {
                pointsPresenter.loadImgVideoHistory(0, count);
            } else {
                showSizePopup();
            }
        }
    }

    /**
     * Besides scrolling to the top, it refreshes the generate button, since its callers change the
     * slot paths around this call.
     */
    public final void scrollToTop() {
        binding.imgVideoScrollview.smoothScrollTo(0, 0);
        setGenerateButtonEnabled(!TextUtils.isEmpty(leftImgPath) && !TextUtils.isEmpty(middleImgPath));
    }

    /**
     * State 0 empties the slot and shows the picker button; any other value shows the preview. The
     * violation label is hidden either way. An empty left slot always disables generation; a
     * filled one enables it only if middle is also filled.
     */
    public final void updateLeftImageState(int state) {
        this.binding.thirdLeftViolation.setVisibility(View.GONE);
        if (state ==0) {
            this.leftImgPath ="";
            this.binding.selectThirdLeftAlbumBtn.setEnabled(true);
            this.binding.selectThirdLeftAlbumBtn.setVisibility(View.VISIBLE);
            this.binding.thirdLeftShowLocalView.setVisibility(View.GONE);
            setGenerateButtonEnabled(false);
            return;
        }
        this.binding.selectThirdLeftAlbumBtn.setEnabled(false);
        this.binding.selectThirdLeftAlbumBtn.setVisibility(View.GONE);
        this.binding.thirdLeftShowLocalView.setVisibility(View.VISIBLE);
        setGenerateButtonEnabled(!TextUtils.isEmpty(leftImgPath) && !TextUtils.isEmpty(middleImgPath));
    }

    /**
     * Same rules as the left slot, applied to the middle image.
     */
    public final void updateMiddleImageState(int state) {
        this.binding.thirdMiddleViolation.setVisibility(View.GONE);
        if (state ==0) {
            this.middleImgPath ="";
            this.binding.selectThirdMiddleAlbumBtn.setEnabled(true);
            this.binding.selectThirdMiddleAlbumBtn.setVisibility(View.VISIBLE);
            this.binding.thirdMiddleShowLocalView.setVisibility(View.GONE);
            setGenerateButtonEnabled(false);
            return;
        }
        this.binding.selectThirdMiddleAlbumBtn.setEnabled(false);
        this.binding.selectThirdMiddleAlbumBtn.setVisibility(View.GONE);
        this.binding.thirdMiddleShowLocalView.setVisibility(View.VISIBLE);
        setGenerateButtonEnabled(!TextUtils.isEmpty(leftImgPath) && !TextUtils.isEmpty(middleImgPath));
    }

    /**
     * Same view switch as the other slots, but emptying the right slot recomputes the button from
     * left and middle because the right image is optional.
     */
    public final void updateRightImageState(int state) {
        this.binding.thirdRightViolation.setVisibility(View.GONE);
        if (state ==0) {
            this.rightImgPath ="";
            this.binding.selectThirdRightAlbumBtn.setEnabled(true);
            this.binding.selectThirdRightAlbumBtn.setVisibility(View.VISIBLE);
            this.binding.thirdRightShowLocalView.setVisibility(View.GONE);
            setGenerateButtonEnabled(!TextUtils.isEmpty(leftImgPath) && !TextUtils.isEmpty(middleImgPath));
            return;
        }
        this.binding.selectThirdRightAlbumBtn.setEnabled(false);
        this.binding.selectThirdRightAlbumBtn.setVisibility(View.GONE);
        this.binding.thirdRightShowLocalView.setVisibility(View.VISIBLE);
        setGenerateButtonEnabled(!TextUtils.isEmpty(leftImgPath) && !TextUtils.isEmpty(middleImgPath));
    }

    /**
     * Returns true when the album permission is missing and the caller must stop; false means the
     * picker may open.
     */
    public final boolean checkAlbumPermission() {
        // From API 33 only READ_MEDIA_IMAGES is checked; older versions check
        // WRITE_EXTERNAL_STORAGE but request read and write together.
        if (Build.VERSION.SDK_INT >= 33) {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_DENIED) {
                // If a stored flag says storage permission was denied before, the settings dialog
                // is shown instead of asking again.
                if(!AppPrefs.isStorePermissionDenied()){
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), pickImageLauncher, getString(com.prilabex.baselib.R.string.string_request_album_read_permission), false, Manifest.permission.READ_MEDIA_IMAGES);
                }else{
                    PermissionConstants.showPermissionSettingDialog(fragmentActivity,
                            "请开启手机存储权限，为您提供上传图片功能",
                            1002, null);
                }
                return true;
            }
        } else if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
            if(!AppPrefs.isStorePermissionDenied()){
                UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), pickImageLauncher, getString(com.prilabex.baselib.R.string.string_request_album_read_permission), false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }else{
                PermissionConstants.showPermissionSettingDialog(fragmentActivity,
                        "请开启手机存储权限，为您提供上传图片功能",
                        1002, null);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(View view) {
        // Picker, remove, preview, crop, clear and random-prompt clicks all arrive here and are
        // told apart by comparing the view.
        if (view == this.binding.selectThirdLeftAlbumBtn) {
            //左图选择
            if (ViewFinder.isFastClick(view)) {
                return;
            }
            recordUploadCount();
            // If permission is missing, the slot index is stored and the picker is not opened on
            // this tap.
            if (checkAlbumPermission()) {
                pendingImgSlot = 0;
                return;
            }
            // The slot id travels to the picker as JSON and comes back as the param of
            // onPictureResult, which uses it to fill the right slot.
            ImgVideoSelectPicParam picParam = new ImgVideoSelectPicParam();
            picParam.aiImgVideoTypeId = PicLayout.ThirdLeft.id;
            picParam.isCrop = false;
            SelectPictureActivity.startPicker(fragmentActivity, JsonParser.toJson(picParam), HomeTab.AI_IMG_VIDEO.id, this);
        } else if (view == this.binding.selectThirdMiddleAlbumBtn) {
            //中图选择
            if (ViewFinder.isFastClick(view)) {
                return;
            }
            recordUploadCount();
            if (checkAlbumPermission()) {
                pendingImgSlot = 1;
                return;
            }
            ImgVideoSelectPicParam picParam = new ImgVideoSelectPicParam();
            picParam.aiImgVideoTypeId = PicLayout.ThirdMiddle.id;
            picParam.isCrop = false;
            SelectPictureActivity.startPicker(fragmentActivity, JsonParser.toJson(picParam), HomeTab.AI_IMG_VIDEO.id, this);
        } else if (view == this.binding.selectThirdRightAlbumBtn) {
            //右图选择
            if (ViewFinder.isFastClick(view)) {
                return;
            }
            recordUploadCount();
            if (checkAlbumPermission()) {
                pendingImgSlot = 2;
                return;
            }
            ImgVideoSelectPicParam picParam = new ImgVideoSelectPicParam();
            picParam.aiImgVideoTypeId = PicLayout.ThirdRight.id;
            picParam.isCrop = false;
            SelectPictureActivity.startPicker(fragmentActivity, JsonParser.toJson(picParam), HomeTab.AI_IMG_VIDEO.id, this);
        } else if (view == this.binding.thirdLeftImgCancelChoose) {
            //移除左图
            leftImgPath ="";
            // Clears the preview image before resetting the slot state.
            this.binding.thirdLeftImgChooseLocal.setImageResource(0);
            updateLeftImageState(0);
        } else if (view == this.binding.thirdMiddleImgCancelChoose) {
            //移除中图
            middleImgPath ="";
            this.binding.thirdMiddleImgChooseLocal.setImageResource(0);
            updateMiddleImageState(0);
        } else if (view == this.binding.thirdRightImgCancelChoose) {
            //移除右图
            clearRightImage();
        } else if (view == this.binding.thirdLeftImgChooseLocal) {
            //左图展示
            showBigPhoto(leftImgPath);
        } else if (view == this.binding.thirdMiddleImgChooseLocal) {
            //中图展示
            showBigPhoto(middleImgPath);
        } else if (view == this.binding.thirdRightImgChooseLocal) {
            //右图展示
            showBigPhoto(rightImgPath);
        } else if (view == this.binding.thirdClearEdit) {
            //清空编辑
            binding.thirdAiBoxPrinter.setText("");
        } else if (view == this.binding.threeLeftCrop) {
            //左图裁剪
            if (TextUtils.isEmpty(leftImgPath)) {
                ToastHelper.showToast("请先选择图片", Toast.LENGTH_SHORT);
                return;
            }
            openCropPage(PicLayout.ThirdLeft.id);
        } else if (view == this.binding.threeMiddleCrop) {
            //中图裁剪
            if (TextUtils.isEmpty(middleImgPath)) {
                ToastHelper.showToast("请先选择图片", Toast.LENGTH_SHORT);
                return;
            }
            openCropPage(PicLayout.ThirdMiddle.id);
        } else if (view == this.binding.threeRightCrop) {
            //右图裁剪
            if (TextUtils.isEmpty(rightImgPath)) {
                ToastHelper.showToast("请先选择图片", Toast.LENGTH_SHORT);
                return;
            }
            openCropPage(PicLayout.ThirdRight.id);
        } else if (view == this.binding.tvAiDes) {
            //灵感生成咒语
            if (TextUtils.isEmpty(leftImgPath)&&TextUtils.isEmpty(middleImgPath)&&TextUtils.isEmpty(rightImgPath)) {
                // At least one slot must be filled before a random prompt can be requested.
                Toast.makeText(fragmentActivity, "请上传图片生成随机灵感", Toast.LENGTH_SHORT).show();
                return;
            }
            Context context = (Context) DrmUtils.getActivity(fragmentActivity);
            // consumeOrRoute returning true ends the click here.
            if(AiFuncGuard.consumeOrRoute(UserManage.funcIdSpecialE)){
                return;
            }
            // A user who should see the VIP entry is sent to the login flow instead of starting a
            // request.
            if (UserManage.shouldShowVipEntry()) {
                Intent intent = new Intent();
                ((IApplication) ActionRecorder.getInstance().handler).openLogin(requireContext(), intent);
                return;
            }
            // While a previous request runs, extra taps are ignored; the prompt box is cleared so
            // the streamed text replaces it.
            if(!isSubmitting){
                binding.thirdAiBoxPrinter.hideKeyboard();
                binding.thirdAiBoxPrinter.setText("");

                isSubmitting=true;
                UserManage.recordFuncUse(UserManage.funcIdSpecialE);
                ArrayList<String> imgs = new ArrayList<>();
                if (!TextUtils.isEmpty(leftImgPath)) {
                    imgs.add(leftImgPath);
                }
                if (!TextUtils.isEmpty(middleImgPath)) {
                    imgs.add(middleImgPath);
                }
                if (!TextUtils.isEmpty(rightImgPath)) {
                    imgs.add(rightImgPath);
                }
                // Uploads run with submitDirectly true, so onUpLoadComplete streams the result
                // into the prompt box through onChatChunk.
                int count = imgs.size();
                ArrayList<String> uploaded = new ArrayList<>();
                if (!TextUtils.isEmpty(leftImgPath)) {
                    uploadImageOrUrl(this.picAttribute.originalLeftPicMD5, leftImgPath, uploaded, count, true);
                }
                if (!TextUtils.isEmpty(middleImgPath)) {
                    uploadImageOrUrl(this.picAttribute.originalMiddlePicMD5, middleImgPath, uploaded, count, true);
                }
                if (!TextUtils.isEmpty(rightImgPath)) {
                    uploadImageOrUrl(this.picAttribute.originalRightPicMD5, rightImgPath, uploaded, count, true);
                }
            }
        }
    }

    /**
     * Called once per collected URL; it only acts when urlList has reached num entries, meaning
     * every slot has reported. type is passed through to the view model, and textTip chooses
     * streaming into the prompt box or a one-shot fetch.
     */
    public final void onUpLoadComplete(boolean textTip, int type, int num, List urlList) {
        if (urlList.size() == num) {
            // If any entry is "upload_error", only the http URLs are kept, e.g. [url1,
            // upload_error, url3] becomes [url1, url3]; with none left, isSubmitting is cleared
            // and nothing is requested.
            if (urlList.contains("upload_error")) {
                ArrayList successList = new ArrayList();
                for (Object obj : urlList) {
                    String str = (String) obj;
                    if (!TextUtils.isEmpty(str)) {
                        if (str.startsWith("http")) {
                            successList.add(str);
                        }
                    }
                }
                if (successList.size() > 0) {
                    if(textTip){
                        showLoading();
                        viewModel.streamRandomInspiration(type,successList,AiImgVideoThreeFragment.this);
                    }else{
                        viewModel.fetchRandomInspiration(type,successList);
                    }
                } else {
                    isSubmitting=false;
                }
            } else {
                if(textTip){
                    showLoading();
                    viewModel.streamRandomInspiration(type,urlList,AiImgVideoThreeFragment.this);
                }else{
                    viewModel.fetchRandomInspiration(type,urlList);
                }
            }
        }
    }

    @Override
    public final void onImgVideoHistoryResult(int loadType, AiImgVideoHistoryEntity resultEntity, int page, String str) {
        // Load type 0 hands the work to a UiTaskRunnable on the UI thread and stops here.
        if (loadType == 0) {
            fragmentActivity.runOnUiThread(new UiTaskRunnable(7, this));
            return;
        }
        // The stored id is reset, then set to the first record flagged inline or born, if any; a
        // found record shows the making-reminder popup, otherwise the size popup opens.
        UserManage.setImgVideoBornInlineId(0);
        for (AiImgVideoHistoryEntity.ListDTO history:resultEntity.list) {
            if (history.getIsInline()||history.getIsBorn()){
                UserManage.setImgVideoBornInlineId(history.id);
                break;
            }
        }
        if (UserManage.getImgVideoBornInlineId() > 0) {
            if (this.makingRemindPopup == null) {
                this.makingRemindPopup = new PopVideoMakingRemind(fragmentActivity);
            }
            this.makingRemindPopup.listener = this;
            this.makingRemindPopup.showPopupWindow();
            return;
        }
        showSizePopup();
    }

    @Override
    public final void onRetryResult(int i, int i2, String str) {

    }

    @Override
    public final void onDeleteResult(int i, String str) {

    }

    @Override
    public final void onPause() {
        //隐藏创作图
        if (materialPopup != null) {
            materialPopup.dismiss();
        }
        // Pausing closes the material popup and hides the bottom view.
        binding.vBottom.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Re-publishes the button state on each resume from the left and middle paths.
        setGenerateButtonEnabled(!TextUtils.isEmpty(leftImgPath)&&!TextUtils.isEmpty(middleImgPath));
    }

    @Override
    public final void onDestroy() {
        // Drops a pending focus message so it cannot fire after the fragment is destroyed.
        delayHandler.removeMessages(12311503);
        super.onDestroy();
    }

    public final void setGenerateButtonEnabled(boolean enabled) {
        // Publishes the state to the shared model with false and 3 as the other two constructor
        // arguments; 3 matches the videoType this fragment sends.
        MakeVideoBtnBean btn = new MakeVideoBtnBean(enabled, false, 3);
        mainViewModel.makeVideoBtn.setValue(btn);
    }

    public final void showSizePopup() {
        PopThreeChooseSize popup = new PopThreeChooseSize(fragmentActivity,this);

        // Normal and HD point costs come from configResult; the points view starts out showing the
        // normal cost.
        int points = this.configResult.usePoints;
        int hd = this.configResult.hdUsePoints;

        popup.defaultPointsCount = points;
        popup.checkedPointsCount = hd;
        popup.pointsView.setPointsCount(points);

        // When a work detail with a size is loaded, the entry of AspectRatio.values() with the
        // same aspectRatio string is preselected by its index; if the popup has no adapter,
        // nothing is preselected.
        if(detailResult!=null&&!TextUtils.isEmpty(detailResult.getSize())){
            String size=detailResult.getSize();

            for (int i = 0; i < new ArrayList<>(Arrays.asList(AspectRatio.values())).size(); i++) {
                if(new ArrayList<>(Arrays.asList(AspectRatio.values())).get(i).aspectRatio.equals(size)){
                    if (popup.adapter != null) {
                        popup.adapter.selectedIndex = i;
                        popup.adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        //弹出框显示
        popup.showPopupWindow();
    }

    @Override
    public final void onSizeChosen(String size, boolean hd) {
        // 初始化图生视频参数
        requestParam = new ImageToVideoPatam();
        // Type 3, mode 1, guru 0; isHD is 1 or 0 from the popup's HD choice.
        requestParam.videoType = 3;
        requestParam.isHD = hd ? 1 : 0;
        requestParam.aspectRatio = size;
        requestParam.isGuru=0;

        // Always yields "1.0": 100 divided by 100 at one decimal place with half-up rounding.
        String cfgValue = CommonUtils.toBigDecimal(100).divide(CommonUtils.toBigDecimal(100), 1, RoundingMode.HALF_UP).toString();
        // The prompt is sent with line breaks and spaces removed, the same way submitPrompt
        // measures it.
        String prompt = binding.thirdAiBoxPrinter.getText().toString().replaceAll("\n", "").replaceAll(" ", "");
        requestParam.cfg = cfgValue;
        requestParam.prompt = prompt;
        requestParam.videoMode = 1;

        // Set when the history branch handles the request, so the inspiration and plain branches
        // below are skipped.
        boolean tabStatus = false;

        //历史记录引入
        if (historyItem != null) {
            // A three-image history record counts only when the left or middle slot still holds
            // its image. Then only changed slots are sent as new images and flagged 1, 2 or 3,
            // e.g. a new middle image plus a right image where the record had none gives "2,3".
            if (historyItem.videoType == 3&&(leftImgPath.equals(historyItem.firstImageUrl)||middleImgPath.equals(historyItem.twoImageUrl))) {
                tabStatus = true;
                ArrayList<String> newImgPath = new ArrayList<>();
                String imgIdsStr = "";
                //判断图片是否变化
                //左边判断
                if (!leftImgPath.equals(historyItem.firstImageUrl)) {
                    imgIdsStr = mergeImageIds(imgIdsStr, "1");
                    newImgPath.add(leftImgPath);
                }
                //中间判断
                if (!middleImgPath.equals(historyItem.twoImageUrl)) {
                    imgIdsStr = mergeImageIds(imgIdsStr, "2");
                    newImgPath.add(middleImgPath);
                }
                //右边判断
                if (!TextUtils.isEmpty( historyItem.threeImageUrl)) {
                    // When the record had a right image, an emptied right slot is not flagged;
                    // only a different, non-empty one is.
                    if (!TextUtils.isEmpty(rightImgPath) && !rightImgPath.equals(historyItem.threeImageUrl)) {
                        imgIdsStr = mergeImageIds(imgIdsStr, "3");
                        newImgPath.add(rightImgPath);
                    }
                } else {
                    if (!TextUtils.isEmpty(rightImgPath)) {
                        imgIdsStr = mergeImageIds(imgIdsStr, "3");
                        newImgPath.add(rightImgPath);
                    }
                }
                requestParam.newImgFlag=imgIdsStr;
                // sameId names the history record; only the changed images go into imgPathList for
                // checking.
                requestParam.sameId = historyItem.id;
                if (newImgPath.size() > 0) {
                    for (String imgPath : newImgPath) {
                        ImgCheckEntity entity = new ImgCheckEntity();
                        entity.imgPath = imgPath;
                        requestParam.imgPathList.add(entity);
                    }
                }
                // With new images the check chain starts; with none, the task is sent straight
                // away.
                if (requestParam.imgPathList.size() > 0) {
                    ImgCheckEntity entity = findUncheckedImage();
                    checkAndUploadImage(entity, this);
                } else {
                    viewModel.submitVideoTask(requestParam);
                }
            }
        }
        if(tabStatus){
            return;
        }

        String imgIdsStr = "";
        ArrayList<String> newImgPath = new ArrayList<>();

        int newId=0;
        //从灵感列表带入
        if(inspirationDto!=null){
            // A two-image inspiration is reused when left or middle still matches it; a right
            // image is then always counted as new.
            if(inspirationDto.allImg.size()==2){
                int one_newId=inspirationDto.id;
                if(leftImgPath.equals(inspirationDto.allImg.get(0))||middleImgPath.equals(inspirationDto.allImg.get(1))){
                    newId=one_newId;
                    //左边判断
                    if (!leftImgPath.equals(inspirationDto.allImg.get(0))) {
                        imgIdsStr = mergeImageIds(imgIdsStr, "1");
                        newImgPath.add(leftImgPath);
                    }
                    //中间判断
                    if (!middleImgPath.equals(inspirationDto.allImg.get(1))) {
                        imgIdsStr = mergeImageIds(imgIdsStr, "2");
                        newImgPath.add(middleImgPath);
                    }

                    //右边判断
                    if (!TextUtils.isEmpty(rightImgPath)) {
                        imgIdsStr = mergeImageIds(imgIdsStr, "3");
                        newImgPath.add(rightImgPath);
                    }
                }
            }else if(inspirationDto.allImg.size()==3){
                int two_newId=inspirationDto.id;
                // A three-image inspiration is reused when any of the three slots still matches;
                // each slot whose path differs is flagged and added.
                if(leftImgPath.equals(inspirationDto.allImg.get(0))||middleImgPath.equals(inspirationDto.allImg.get(1))||rightImgPath.equals(inspirationDto.allImg.get(2))){
                    newId=two_newId;
                    //左边判断
                    if (!leftImgPath.equals(inspirationDto.allImg.get(0))) {
                        imgIdsStr = mergeImageIds(imgIdsStr, "1");
                        newImgPath.add(leftImgPath);
                    }
                    //中间判断
                    if (!middleImgPath.equals(inspirationDto.allImg.get(1))) {
                        imgIdsStr = mergeImageIds(imgIdsStr, "2");
                        newImgPath.add(middleImgPath);
                    }
                    //右边判断
                    if (!rightImgPath.equals(inspirationDto.allImg.get(2))) {
                        imgIdsStr = mergeImageIds(imgIdsStr, "3");
                        newImgPath.add(rightImgPath);
                    }
                }
            }
        }

        // recommendId stays 0 unless an inspiration matched above.
        requestParam.recommendId = newId;
        requestParam.newImgFlag=imgIdsStr;

        // A matched inspiration sends only its changed images; otherwise left and middle are
        // required and every filled slot is sent, or a toast asks for album images and nothing is
        // submitted.
        if (newId > 0) {
            if (newImgPath.size() > 0) {
                for (String imgPath : newImgPath) {
                    ImgCheckEntity entity = new ImgCheckEntity();
                    entity.imgPath = imgPath;
                    requestParam.imgPathList.add(entity);
                }
            }
        } else if (!TextUtils.isEmpty(leftImgPath)&&!TextUtils.isEmpty(middleImgPath)) {
            ImgCheckEntity entity1 = new ImgCheckEntity();
            entity1.imgPath = leftImgPath;
            ImgCheckEntity entity2 = new ImgCheckEntity();
            entity2.imgPath = middleImgPath;
            requestParam.imgPathList.add(entity1);
            requestParam.imgPathList.add(entity2);

            if(!TextUtils.isEmpty( rightImgPath)){
                ImgCheckEntity entity3 = new ImgCheckEntity();
                entity3.imgPath = rightImgPath;
                requestParam.imgPathList.add(entity3);
            }
        } else {
            Toast.makeText(fragmentActivity, "请选择相册图片", Toast.LENGTH_SHORT).show();
            return;
        }

        //作品详情引入
        if(null!=detailResult){
            // The detail's function name maps to a video type: the three-image name gives 3, the
            // two-image name 2, anything else 1; only 3 is reused here.
            int videoType = 1;
            if(detailResult.getFunctionName().equals("双图模式")){
                videoType=2;
            }else  if(detailResult.getFunctionName().equals("三图模式")){
                videoType=3;
            }
            if(videoType==3){
                // Reuse needs left, middle, size and the raw prompt text all equal to the detail,
                // plus a matching right image for a three-image detail or an empty right slot
                // otherwise; then sameId2 is set and the task goes out without size checks.
                if(detailResult.getThreeImgPhonePath().size()>=2&&leftImgPath.equals(detailResult.getThreeImgPhonePath().get(0))
                       &&middleImgPath.equals(detailResult.getThreeImgPhonePath().get(1))&&size.equals(detailResult.getSize())
                       &&binding.thirdAiBoxPrinter.getText().toString().equals(detailResult.getPrompts())){
                    tabStatus=false;
                    //三图
                    if (detailResult.getThreeImgPhonePath().size() == 3){
                        if(!TextUtils.isEmpty(rightImgPath)&&rightImgPath.equals(detailResult.getThreeImgPhonePath().get(2))){
                            tabStatus=true;
                        }
                    }else{
                        //双图,右图没值
                        if(TextUtils.isEmpty(rightImgPath)){
                            tabStatus=true;
                        }
                    }

                    if(tabStatus){
                        requestParam.sameId2 = detailResult.getSameId();
                        viewModel.submitVideoTask(requestParam);
                        return;
                    }
                }
            }
        }

        // Normal path: start the resize chain for the collected images, or submit at once when the
        // list is empty.
        if (requestParam.imgPathList.size() > 0) {
            ImgCheckEntity entity = findUncheckedImage();
            checkAndUploadImage(entity, this);
        } else {
            viewModel.submitVideoTask(requestParam);
        }
    }

    public final void showBigPhoto(String str) {
        // A new popup is built on every tap.
        bigPhotoPopup = new PopBigPhoto(fragmentActivity);
        bigPhotoPopup.setPhotoPath(str);
        bigPhotoPopup.showPopupWindow();
    }

    public final void dismissInputFocus() {
        // When the keyboard is up, focus is cleared and the keyboard hidden. When it is not, the
        // check is re-posted for one second later, replacing any pending one, so it keeps polling
        // each second until the keyboard shows or onDestroy removes the message.
        if (binding.thirdAiBoxPrinter.keyboardVisible) {
            binding.thirdAiBoxPrinter.clearFocus();
            if (binding.thirdAiBoxPrinter.keyboardVisible) {
                binding.thirdAiBoxPrinter.hideKeyboard();
            } else {
                binding.thirdAiBoxPrinter.hideKeyboard();
            }
        } else {
            delayHandler.removeMessages(12311503);
            delayHandler.sendEmptyMessageDelayed(12311503, 1000);
        }
    }

    @Override
    public final void onChatChunk(AiDoubaoChatStreamResult result) {
        // Each chunk ends the loading state; a null result or the end flag clears isSubmitting so
        // the button works again.
        hideLoading();
        if (result == null) {
            isSubmitting = false;
            return;
        }
        if (result.isEnd) {
            isSubmitting = false;
        }

        // View updates are posted to the UI thread.
        fragmentActivity.runOnUiThread(() -> {
            // The print callback is created and attached once and reused for all later chunks.
            if (printCallback == null) {
                printCallback = new AiBoxPrinterEditText.PrintCallback() {
                    @Override
                    public void onPrintStart() {
                    }

                    @Override
                    public void onPrintFinished() {
                        //打印完成
                        binding.thirdAiBoxPrinter.post(new PrinterTextAutoScroll(binding.thirdAiBoxPrinter));
                        binding.thirdAiBoxPrinter.setSelection(binding.thirdAiBoxPrinter.getText().toString().length());
                        //打印完后禁止编辑
                        binding.thirdAiBoxPrinter.setEnabled(false);
                    }
                };
                binding.thirdAiBoxPrinter.setOnPrintCallback(printCallback);
            }

            // Each chunk is appended and printing restarted, then the input focus is released.
            binding.thirdAiBoxPrinter.appendChunk(result);
            binding.thirdAiBoxPrinter.startPrint();
            // 收起输入焦点
            dismissInputFocus();
        });
    }

    public final void restoreFromHistory() {
        // An inspiration of the same video type is dropped so onSizeChosen uses the history record
        // instead.
        if(inspirationDto !=null){
            if(this.historyItem.videoType==inspirationDto.videoType){
                inspirationDto=null;
            }
        }

        int videoType=this.historyItem.videoType;
        scrollToTop();

        // Only a three-image record with first and second URLs restores the prompt and the slots
        // from stored crops; the right slot is restored or cleared by the record's third URL.
        // Other records only scroll to the top.
        if (historyItem.videoType == 3 && !TextUtils.isEmpty(historyItem.firstImageUrl) && !TextUtils.isEmpty(historyItem.twoImageUrl)) {
            binding.thirdAiBoxPrinter.setText(historyItem.prompt);
            restoreCropForSlot(PicLayout.ThirdLeft.id);
            restoreCropForSlot(PicLayout.ThirdMiddle.id);

            if (!TextUtils.isEmpty(historyItem.threeImageUrl)) {
                restoreCropForSlot(PicLayout.ThirdRight.id);
            } else {
                clearRightImage();
            }
        }
    }
}
