/*
 * Runs the single-picture page of an image-to-video feature: the user picks one picture, writes or
 * streams a prompt, and submits a video task through AiImgVideoBViewModel. A picture arrives
 * through onClick, then a permission check, then the picker, then onPictureResult, which
 * downscales and previews it. Submission goes through generateFromPrompt, an optional history
 * check via presenter4, then submitVideoTask and a compressImage/onImageSizeChecked loop that
 * re-saves each decodable image before final size and ratio checks. Shared state lives in fields
 * such as localImagePath, videoParam, historyItem and guruEnabled, and picture and mode changes
 * reach the activity-scoped MakeVideoViewModel through refreshMakeButton.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.content.pm.PackageManager;
import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiDoubaoChatStreamResult;
import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.entities.FunGuideWords;
import com.prilabex.baselib.entities.ImgVideoSelectPicParam;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.PicAttributeEntity;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.presenters.ImgVideoHistoryPresenter;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.BitmapCompressUtils;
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
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.ImageToVideoPatam;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.prilabex.libimgvideo.entities.InspirationListDTO;
import com.prilabex.libimgvideo.entities.MakeVideoBtnBean;
import com.prilabex.libimgvideo.pop.PopBigPhoto;
import com.prilabex.libimgvideo.pop.PopDSMode;
import com.prilabex.libimgvideo.pop.PopMaterialVideoV2;
import com.prilabex.libimgvideo.pop.PopZaltaRelRemind;
import com.prilabex.libimgvideo.pop.PopVideoMakingRemind;
import com.prilabex.libimgvideo.ui.AiImgVideoSameIdeaActivity;
import com.prilabex.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.prilabex.libimgvideo.viewmodel.MakeVideoViewModel;

import imgvideo.adapters.InspirationAdapter2;
import imgvideo.adapters.PeopleAdapter;
import imgvideo.adapters.SceneryAdapter;
import app.base.BaseBindFragment;
import app.binding.AiTrailerMakeResultBinding;
import app.binding.AiImgVideoSingleBinding;
import app.activity.AppBootstrap;
import app.anim.base.ChatChunkCallback;
import app.anim.base.PictureResultCallback;
import sytevo.HomeTab;
import sytevo.PicLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import imgvideo.dialogs.ListPickerDialog;
import app.drm.DrmUtils;
import android.media.ExifInterface;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.callbacks.LogHelpers;
import app.callbacks.StringHelper;
import json.JsonParser;
import listeners.ImgSizeCheckListener;
import listeners.ImgVideoListener;
import listeners.InspirationListener;
import app.listeners.PrinterTextAutoScroll;
import views.ViewFinder;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

/**
 * Implements many listener interfaces so that adapters, popups, presenters, the picker and the
 * stream can all call back into this one instance. onClick serves each view registered with
 * setOnClickListener(this) in initListener.
 */
public class AiImgVideoSingleFragment extends BaseBindFragment<BasePresenter> implements SceneryAdapter.SceneryClickListener, ImgVideoListener, PopVideoMakingRemind.RemindConfirmListener, PictureResultCallback, InspirationListener, Contact.UserInfoDataView, InspirationAdapter2.InspirationClickListener, ImgSizeCheckListener, Contact.ImgVideoHistoryDataView, PeopleAdapter.PersonSelectListener, PopDSMode.DSModeListener, ChatChunkCallback, ListPickerDialog.ListPickerListener, PopZaltaRelRemind.DanceRemindListener {
    public static final int INITIAL_STATE = 0;
    /**
     * Arguments for setPreviewMode: LOCAL shows the chosen picture, UPLOAD shows the empty upload
     * area.
     */
    private static final int PREVIEW_MODE_LOCAL = 1;
    private static final int PREVIEW_MODE_UPLOAD = 0;
    /**
     * Request code given to the settings dialog when a storage denial was already recorded.
     */
    private static final int REQUEST_IMAGE = 1002;

    public AiImgVideoBViewModel imgVideoViewModel;
    public MakeVideoViewModel pageViewModel;
    public InspirationAdapter2 inspirationAdapter;
    /**
     * Permission launcher registered in initListener; onClick hands it to
     * UserManage.requestPermissionsOrExit.
     */
    public ActivityResultLauncher<String[]> imagePickerLauncher;
    /**
     * Picture on screen: a local file path, or an http(s) URL when it came from an inspiration or
     * history item. Null or empty means no picture, and refreshMakeButton is fed from that test.
     */
    public String localImagePath;
    public AppSetup statsReporter;
    /**
     * Inspiration whose cover was put on screen; submitVideoTask sends its id as recommendId only
     * while localImagePath still equals its coverImg.
     */
    public InspirationListDTO selectedInspiration;
    public AiImgVideoSingleBinding viewBinding;
    public ImgToVideoConfigResultEntity videoConfig;
    /**
     * Earlier result that submitVideoTask can resend through sameId2 when picture, style and
     * prompt still match.
     */
    public AiInspirationDetailEntity.ResultBean inspirationResult;
    /**
     * Checks for an unfinished task before submitting; its answer arrives in
     * onImgVideoHistoryResult.
     */
    public ImgVideoHistoryPresenter presenter4;
    /**
     * Labelled inspiration groups; showWordInspiration takes the group labelled "文字灵感" from this
     * list.
     */
    public List<ImgToVideoConfigResultEntity.IdeaEntity> ideaEntities;
    public PeopleAdapter imageAdapter;
    public SceneryAdapter ideaAdapter;
    /**
     * Its originalLeftPicMD5 is the key used to look up an already uploaded copy of the picked
     * file.
     */
    public PicAttributeEntity picAttribute;
    public PopBigPhoto bigPhotoPopup;
    public PopMaterialVideoV2 materialPopup;
    /**
     * History entry the page was filled from; lets submitVideoTask resend by sameId instead of
     * building a new task.
     */
    public AiImgVideoHistoryEntity.ListDTO historyItem;
    public PopVideoMakingRemind makingRemindPopup;
    /**
     * Rebuilt by each submitVideoTask call and walked entry by entry by onImageSizeChecked until
     * every image entry is checked.
     */
    public ImageToVideoPatam videoParam;
    /**
     * Mode toggled in PopDSMode; always part of the make-button state, and sent as isGuru only
     * when UserManage's switch is on.
     */
    public boolean guruEnabled;
    public AiBoxPrinterEditText.PrintCallback printCallback;
    public PopZaltaRelRemind danceRemindPopup;
    /** The picture (uploaded address) the picture-dance alert offers to the dance page. */
    public String danceData;
    /**
     * True while a streamed random inspiration runs; blocks a second request until onChatChunk
     * gets a null or final chunk.
     */
    public boolean requesting = false;
    /**
     * Main-thread handler whose one message code re-runs hideKeyboardDelayed; onDestroy clears it
     * so the retries stop.
     */
    public final Handler delayHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 12311119) {
                hideKeyboardDelayed();
            }
        }
    };

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Resolves each required child by id and builds the binding from them. viewId is set
        // before every lookup, so the first missing child breaks out of the block and the
        // exception names that resource. Some children are only checked for presence and are not
        // passed on.
        View view = getLayoutInflater().inflate(R.layout.fragment_ai_img_video_single, null, false);
        int viewId;
        // Labelled block: any break skips the binding and falls to the exception after it.
        missingView:
        {
            viewId = R.id.ai_box_printer;
            AiBoxPrinterEditText boxPrinter = (AiBoxPrinterEditText) ViewFinder.findChildViewById(viewId, view);
            if (boxPrinter == null) {
                break missingView;
            }
            // The root is the inflated view itself and is handed to the binding twice.
            ConstraintLayout root = (ConstraintLayout) view;
            viewId = R.id.ai_ts_box_printer;
            if ((AiBoxPrinterEditText) ViewFinder.findChildViewById(viewId, view) == null) {
                break missingView;
            }
            viewId = R.id.c_ds_mode_view;
            ConstraintLayout dsModeView = (ConstraintLayout) ViewFinder.findChildViewById(viewId, view);
            if (dsModeView == null) {
                break missingView;
            }
            viewId = R.id.c_fun_manage;
            ConstraintLayout funManage = (ConstraintLayout) ViewFinder.findChildViewById(viewId, view);
            if (funManage == null) {
                break missingView;
            }
            viewId = R.id.c_linggan_view;
            ConstraintLayout lingganView = (ConstraintLayout) ViewFinder.findChildViewById(viewId, view);
            if (lingganView == null) {
                break missingView;
            }
            viewId = R.id.c_single_edit_view;
            ConstraintLayout singleEditView = (ConstraintLayout) ViewFinder.findChildViewById(viewId, view);
            if (singleEditView == null) {
                break missingView;
            }
            viewId = R.id.c_ts_word_video;
            ConstraintLayout tsWordVideo = (ConstraintLayout) ViewFinder.findChildViewById(viewId, view);
            if (tsWordVideo == null) {
                break missingView;
            }
            viewId = R.id.clear_edit;
            ConstraintLayout clearEdit = (ConstraintLayout) ViewFinder.findChildViewById(viewId, view);
            if (clearEdit == null) {
                break missingView;
            }
            viewId = R.id.img_clear;
            if ((ImageView) ViewFinder.findChildViewById(viewId, view) == null) {
                break missingView;
            }
            viewId = R.id.img_people_linggan_icon;
            ImageView peopleLingganIcon = (ImageView) ViewFinder.findChildViewById(viewId, view);
            if (peopleLingganIcon == null) {
                break missingView;
            }
            viewId = R.id.img_recommond_title;
            ImageView recommendTitleIcon = (ImageView) ViewFinder.findChildViewById(viewId, view);
            if (recommendTitleIcon == null) {
                break missingView;
            }
            viewId = R.id.img_scenery_linggan_icon;
            ImageView sceneryLingganIcon = (ImageView) ViewFinder.findChildViewById(viewId, view);
            if (sceneryLingganIcon == null) {
                break missingView;
            }
            viewId = R.id.img_select;
            if ((ImageView) ViewFinder.findChildViewById(viewId, view) == null) {
                break missingView;
            }
            viewId = R.id.img_set_ds_door;
            ImageView setDsDoor = (ImageView) ViewFinder.findChildViewById(viewId, view);
            if (setDsDoor == null) {
                break missingView;
            }
            viewId = R.id.img_single_cancel_choose;
            ImageView singleCancelChoose = (ImageView) ViewFinder.findChildViewById(viewId, view);
            if (singleCancelChoose == null) {
                break missingView;
            }
            viewId = R.id.img_single_choose_local;
            ImageView singleChooseLocal = (ImageView) ViewFinder.findChildViewById(viewId, view);
            if (singleChooseLocal == null) {
                break missingView;
            }
            viewId = R.id.img_upload_view;
            ConstraintLayout imgUploadView = (ConstraintLayout) ViewFinder.findChildViewById(viewId, view);
            if (imgUploadView == null) {
                break missingView;
            }
            viewId = R.id.img_video_scrollview;
            NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(viewId, view);
            if (scrollView == null) {
                break missingView;
            }
            viewId = R.id.linggan_eidt_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(viewId, view) == null) {
                break missingView;
            }
            viewId = R.id.linggan_mgr;
            if ((ConstraintLayout) ViewFinder.findChildViewById(viewId, view) == null) {
                break missingView;
            }
            viewId = R.id.people_linggan_rv;
            RecyclerView peopleRecycler = (RecyclerView) ViewFinder.findChildViewById(viewId, view);
            if (peopleRecycler == null) {
                break missingView;
            }
            viewId = R.id.people_linggan_view;
            ConstraintLayout peopleLingganView = (ConstraintLayout) ViewFinder.findChildViewById(viewId, view);
            if (peopleLingganView == null) {
                break missingView;
            }
            viewId = R.id.recommend_m_rv;
            RecyclerView recommendRecycler = (RecyclerView) ViewFinder.findChildViewById(viewId, view);
            if (recommendRecycler == null) {
                break missingView;
            }
            viewId = R.id.scenery_linggan_rv;
            RecyclerView sceneryRecycler = (RecyclerView) ViewFinder.findChildViewById(viewId, view);
            if (sceneryRecycler == null) {
                break missingView;
            }
            viewId = R.id.scenery_linggan_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(viewId, view) == null) {
                break missingView;
            }
            viewId = R.id.select_album_btn_sm;
            if ((TextView) ViewFinder.findChildViewById(viewId, view) == null) {
                break missingView;
            }
            viewId = R.id.select_single_album_btn;
            ConstraintLayout selectSingleAlbumBtn = (ConstraintLayout) ViewFinder.findChildViewById(viewId, view);
            if (selectSingleAlbumBtn == null) {
                break missingView;
            }
            viewId = R.id.single_img_upload_view;
            ConstraintLayout singleImgUploadView = (ConstraintLayout) ViewFinder.findChildViewById(viewId, view);
            if (singleImgUploadView == null) {
                break missingView;
            }
            viewId = R.id.single_show_local_view;
            ConstraintLayout singleShowLocalView = (ConstraintLayout) ViewFinder.findChildViewById(viewId, view);
            if (singleShowLocalView == null) {
                break missingView;
            }
            viewId = R.id.single_view_group;
            if ((Group) ViewFinder.findChildViewById(viewId, view) == null) {
                break missingView;
            }
            viewId = R.id.single_violation;
            TextView singleViolation = (TextView) ViewFinder.findChildViewById(viewId, view);
            if (singleViolation == null) {
                break missingView;
            }
            viewId = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(viewId, view);
            if (tabLayout == null) {
                break missingView;
            }
            viewId = R.id.tv_ai_des;
            TextView aiDes = (TextView) ViewFinder.findChildViewById(viewId, view);
            if (aiDes == null) {
                break missingView;
            }
            viewId = R.id.tv_clear;
            if ((TextView) ViewFinder.findChildViewById(viewId, view) == null) {
                break missingView;
            }
            viewId = R.id.tv_idea_all;
            TextView ideaAll = (TextView) ViewFinder.findChildViewById(viewId, view);
            if (ideaAll == null) {
                break missingView;
            }
            viewId = R.id.tv_people_linggan_title;
            TextView peopleLingganTitle = (TextView) ViewFinder.findChildViewById(viewId, view);
            if (peopleLingganTitle == null) {
                break missingView;
            }
            viewId = R.id.tv_r_hint;
            TextView rHint = (TextView) ViewFinder.findChildViewById(viewId, view);
            if (rHint == null) {
                break missingView;
            }
            viewId = R.id.tv_recommond_title;
            TextView recommendTitle = (TextView) ViewFinder.findChildViewById(viewId, view);
            if (recommendTitle == null) {
                break missingView;
            }
            viewId = R.id.tv_scenery_linggan_title;
            TextView sceneryLingganTitle = (TextView) ViewFinder.findChildViewById(viewId, view);
            if (sceneryLingganTitle == null) {
                break missingView;
            }
            viewId = R.id.tv_t;
            if ((TextView) ViewFinder.findChildViewById(viewId, view) == null) {
                break missingView;
            }
            viewId = R.id.tv_words;
            TextView words = (TextView) ViewFinder.findChildViewById(viewId, view);
            if (words == null) {
                break missingView;
            }
            viewId = R.id.v_bottom;
            View bottom = ViewFinder.findChildViewById(viewId, view);
            if (bottom == null) {
                break missingView;
            }
            this.viewBinding = new AiImgVideoSingleBinding(root, boxPrinter, root, dsModeView,
                    funManage, lingganView, singleEditView, tsWordVideo,
                    clearEdit, peopleLingganIcon, recommendTitleIcon, sceneryLingganIcon, setDsDoor,
                    singleCancelChoose, singleChooseLocal, imgUploadView, scrollView, peopleRecycler,
                    peopleLingganView, recommendRecycler, sceneryRecycler, selectSingleAlbumBtn,
                    singleImgUploadView, singleShowLocalView, singleViolation, tabLayout,
                    aiDes, ideaAll, peopleLingganTitle, rHint, recommendTitle,
                    sceneryLingganTitle, words, bottom);
            return root;
        }
        // Reached only through a break; getResourceName turns the failing id into its resource
        // name for the message.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        // Closes the material popup when leaving the page and hides singleViewGroup, which
        // onResume hides again.
        BasePopupWindow popup = this.materialPopup;
        if (popup != null) {
            popup.dismiss();
        }
        viewBinding.singleViewGroup.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // Drops pending keyboard retries so the handler stops calling into the view once the
        // fragment is gone.
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onHiddenChanged(boolean userVisible) {
        // Fragment passes true when it becomes hidden, so the make-button state is published again
        // only when the fragment is shown.
        if (!userVisible) {
            refreshMakeButton(!TextUtils.isEmpty(localImagePath));
        }
    }

    @Override
    public final void onResume() {
        // Each resume resets the word inspirations and republishes the make-button state from
        // whether a picture is set.
        viewBinding.singleViewGroup.setVisibility(View.GONE);
        super.onResume();
        showWordInspiration();
        refreshMakeButton(!TextUtils.isEmpty(localImagePath));
    }

    /**
     * Hides the tab strip and same-idea entry, then fills inspirationAdapter with the first group
     * labelled "文字灵感". With no groups loaded, or no such label, the adapter keeps its current
     * items.
     */
    public final void showWordInspiration() {
        viewBinding.tabLayout.setVisibility(View.GONE);
        viewBinding.sameIdeaView.setVisibility(View.GONE);
        if (ideaEntities != null) {
            for (int i = 0; i < ideaEntities.size(); i++) {
                ImgToVideoConfigResultEntity.IdeaEntity ideaEntity = ideaEntities.get(i);
                if ("文字灵感".equals(ideaEntity.labelName)) {
                    inspirationAdapter.replaceItems(ideaEntity.inspirationList);
                    break;
                }
            }
        }
    }

    @Override
    public final void initView() {
        getPresenter().view = this;
    }

    @Override
    public final void initData() {
        viewBinding.tabLayout.removeOnTabSelectedListener(null);
    }

    @Override
    public final void initListener() {
        // Creates adapters, view models, observers and click listeners. Everything here reads
        // viewBinding, so createView has to have run first.
        statsReporter = AppSetup.getInstance();
        picAttribute = new PicAttributeEntity();
        new Handler();
        // registerForActivityResult must be called before the fragment is started; permission
        // answers go to PermissionResultCallback.
        this.imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this));
        imageAdapter = new PeopleAdapter(fragmentActivity, this);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(fragmentActivity, RecyclerView.HORIZONTAL, false);
        viewBinding.peopleRecycler.setAdapter(imageAdapter);
        viewBinding.peopleRecycler.setLayoutManager(layoutManager1);

        ideaAdapter = new SceneryAdapter(fragmentActivity, this);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(fragmentActivity, RecyclerView.HORIZONTAL, false);
        viewBinding.sceneryRecycler.setAdapter(ideaAdapter);
        viewBinding.sceneryRecycler.setLayoutManager(layoutManager2);

        inspirationAdapter = new InspirationAdapter2(fragmentActivity, this);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(fragmentActivity, RecyclerView.HORIZONTAL, false);
        viewBinding.recommendRecycler.setLayoutManager(layoutManager3);
        viewBinding.recommendRecycler.setAdapter(inspirationAdapter);

        pageViewModel = new ViewModelProvider(requireActivity(), new ReflectiveViewModelFactory()).get(MakeVideoViewModel.class);
        // The two view models come from different owners: pageViewModel from requireActivity(),
        // imgVideoViewModel from this fragment, so each keeps its own state.
        imgVideoViewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(AiImgVideoBViewModel.class);
        // These observers use fragmentActivity as owner, so they follow the activity's lifecycle.
        // The imgVideoViewModel observers below use this fragment.
        pageViewModel.titleText.observe(fragmentActivity, new ImgToVideoConfigObserver2(this));
        pageViewModel.imageUrl.observe(fragmentActivity, new GenerateClickObserver(this));
        pageViewModel.tagText.observe(fragmentActivity, new ResultRefreshObserver(this));
        pageViewModel.effectText.observe(fragmentActivity, new HistoryDetailObserver(this));
        pageViewModel.sizeText.observe(fragmentActivity, new InspirationSelectObserver(this));
        pageViewModel.visibleFlag.observe(fragmentActivity, new VisibilityObserverA(this));
        pageViewModel.inspirationList.observe(fragmentActivity, new VideoType1Observer(this));
        imgVideoViewModel.loadingState.observe(this, new VideoType1LoadingObserver(this));
        imgVideoViewModel.resultData.observe(this, new VideoType1ResultObserver(this));
        imgVideoViewModel.responseData.observe(this, new SingleFragmentResponseObserver(this));
        imgVideoViewModel.zaltaRelData.observe(this, new SingleFragmentZaltaRelObserver(this));
        imgVideoViewModel.doubleZaltaRelData.observe(this, new DoubleFragmentZaltaRelObserver(this));
        // Each of these views routes its clicks to onClick, which tells them apart by identity.
        viewBinding.imgUploadView.setOnClickListener(this);
        viewBinding.imgSingleCancelChoose.setOnClickListener(this);
        viewBinding.imagePreview.setOnClickListener(this);
        // The prompt box starts editable; a finished stream turns editing off in onChatChunk's
        // print callback.
        viewBinding.boxPrinter.setWidgetEditable(true);
        viewBinding.clearEdit.setOnClickListener(this);
        viewBinding.sameIdeaView.setOnClickListener(this);
        viewBinding.imgSetDsDoor.setOnClickListener(this);
        viewBinding.lingganView.setOnClickListener(this);
        viewBinding.boxPrinter.attachScrollView(viewBinding.scrollView);
        viewBinding.boxPrinter.addTextChangedListener(new PromptLengthWatcher(this));
        presenter4 = new ImgVideoHistoryPresenter(this);
    }

    @Override
    public final void onInspirationClick(InspirationListDTO inspiration) {
        // Adapter clicks take the same path as a picked inspiration.
        onInspirationPicked(inspiration);
    }

    @Override
    public final void onInspirationPicked(InspirationListDTO inspiration) {
        // Only tabType 1 items are handled. A videoType 1 item fills this page with its prompt and
        // cover picture; any other video type goes to the shared pageViewModel.inspirationItem.
        if (inspiration.tabType != 1) return;
        if (inspiration.videoType == 1) {
            scrollToTopAndRefresh();
            viewBinding.boxPrinter.setText(inspiration.inspirationWords);
            localImagePath = inspiration.coverImg;
            setPreviewMode(PREVIEW_MODE_LOCAL);
            ImageLoader.loadImage(fragmentActivity, viewBinding.imagePreview, localImagePath, ViewSizeUtils.dpToPx(168), getPreviewWidth());
            selectedInspiration = inspiration;
            // Drops a history item of the same video type so submitVideoTask does not resend the
            // old task by sameId.
            if (historyItem != null && historyItem.videoType == inspiration.videoType) {
                historyItem = null;
            }
        } else {
            pageViewModel.inspirationItem.setValue(inspiration);
        }
    }

    @Override
    public final void setPromptText(String text) {
        String finalText = text;
        // Cuts the text to 200 characters, so a 250-character text keeps its first 200. It then
        // submits at once, with neither the random-inspiration nor the dance-keyword branch.
        if (text.length() > 200) {
            finalText = finalText.substring(0, 200);
        }

        viewBinding.boxPrinter.setText(finalText);
        generateFromPrompt(false, false);
    }

    public final String getPromptText() {
        return viewBinding.boxPrinter.getText().toString();
    }

    public final boolean hasHistoryItem() {
        // True only for a history item whose getIsTkPhotoId is set. A new picture clears such an
        // item, and submitVideoTask copies its first image into localImagePath instead of
        // resending it.
        return historyItem != null && historyItem.getIsTkPhotoId();
    }

    public final int getPreviewWidth() {
        // Screen width less 28 dp, used as the preview load width; on a 1080 px screen at 3x
        // density that is 1080 − 84 = 996 px.
        Activity activity = AppBootstrap.getCurrentActivity();
        return CommonUtils.getScreenWidth(activity) - ViewSizeUtils.dpToPx(28);
    }

    /**
     * @param isEmptyText with an empty prompt, asks for a random inspiration for the image
     * @param endsWithPeriod checks the prompt for the photo dance keywords first
     */
    public final void generateFromPrompt(boolean isEmptyText, boolean endsWithPeriod) {

        // Length is counted without newlines and spaces, so "a b\nc" counts as 3; the 200 limit
        // applies to that count.
        String promptText = getPromptText().replaceAll("\n","").replaceAll(" ","");
        int trimmedLength = promptText.length();
        boolean isWordBox = isEmptyText;
        // Empty prompt with the flag set asks for a random inspiration for the picture, sent as a
        // URL. An http path is used as is, a local file uses the cached upload found by its MD5,
        // and only when neither exists is the file uploaded first through VideoUploadCallback.
        if (trimmedLength == 0 && isWordBox) {
            ArrayList<String> imageUrls = new ArrayList<>();
            if (isRemoteUrl(localImagePath)) {
                imageUrls.add(localImagePath);
                imgVideoViewModel.fetchRandomInspiration(1, imageUrls);
            } else {
                String cachedUrl = MellaZoCacheUtils.getCachedPicUrl(picAttribute.originalLeftPicMD5);
                if (!TextUtils.isEmpty(cachedUrl)) {
                    imageUrls.add(cachedUrl);
                    imgVideoViewModel.fetchRandomInspiration(1, imageUrls);
                } else {
                    TosUploadUtils.uploadImage(localImagePath, new VideoUploadCallback(this));
                }
            }
        } else if (trimmedLength > 200) {
            // Over the limit nothing is sent; only the toast appears.
            Toast.makeText(fragmentActivity, "字数不能超过200字哦", Toast.LENGTH_SHORT).show();
        } else {
            // Only for a local picture: the prompt is searched for the guide words in
            // UserManage.funGuideWordsList before any task is submitted.
            if (endsWithPeriod && !isRemoteUrl(localImagePath)) {
                String text = getPromptText();
                boolean hasPhotoDanceKeyword = false;
                if (!TextUtils.isEmpty(text) && UserManage.funGuideWordsList != null) {
                    loop:
                    for (FunGuideWords funGuideWord : UserManage.funGuideWordsList) {
                        // Only entries whose funName is "照片跳舞" count. A word with "&" needs every
                        // part present, ignoring case: with "a&b", "A then B" matches but "a only"
                        // does not. A word without "&" only needs to appear as a substring.
                        if ("照片跳舞".equals(funGuideWord.funName)) {
                            if (funGuideWord.word.contains("&")) {
                                String[] keywords = funGuideWord.word.split("&");

                                int matchCount = 0;
                                for (String keyword : keywords) {
                                    if (text.toLowerCase().contains(keyword.toLowerCase())) {
                                        matchCount++;
                                    }
                                }

                                // The length test matters because "&".split("&") has no elements;
                                // with zero parts, 0 == 0 would otherwise match any text.
                                if (keywords.length > 0 && matchCount == keywords.length) {
                                    hasPhotoDanceKeyword = true;
                                    break loop;
                                }

                            } else if (text.toLowerCase().contains(funGuideWord.word.toLowerCase())) {
                                hasPhotoDanceKeyword = true;
                                break loop;
                            }
                        }
                    }
                }

                // A match asks for function recommendations with the prompt and the picture URL,
                // found in the same remote, cache, upload order as above, and returns instead of
                // submitting.
                if (hasPhotoDanceKeyword) {
                    ArrayList<String> imageUrls = new ArrayList<>();
                    if (isRemoteUrl(localImagePath)) {
                        imageUrls.add(localImagePath);
                        imgVideoViewModel.recommendFunctions(getPromptText(), imageUrls);
                    } else {
                        String cachedUrl = MellaZoCacheUtils.getCachedPicUrl(picAttribute.originalLeftPicMD5);
                        if (!TextUtils.isEmpty(cachedUrl)) {
                            imageUrls.add(cachedUrl);
                            imgVideoViewModel.recommendFunctions(getPromptText(), imageUrls);
                        } else {
                            TosUploadUtils.uploadImage(localImagePath, new UploadSuccessCallback(this));
                        }
                    }
                    return;
                }
            }
            // A stored id above zero means an earlier task may still be in progress. The first
            // history page is loaded and onImgVideoHistoryResult decides; with no id the task is
            // submitted now.
            int pendingId = UserManage.getImgVideoBornInlineId();
            if (pendingId > 0) {
                presenter4.loadImgVideoHistory(0, pendingId);
            } else {
                submitVideoTask();
            }
        }
    }

    public final boolean isRemoteUrl(String url) {
        // Anything starting with "http", https included, counts as remote; null or empty does not.
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }

    public final void submitVideoTask() {
        // Builds videoParam and sends it by the first route that applies. A matching history task
        // is resent by sameId, a matching earlier result by sameId2. Otherwise a fresh task goes
        // out once each image entry has passed the compressImage/onImageSizeChecked loop.
        videoParam = new ImageToVideoPatam();
        videoParam.videoType = 1;
        videoParam.isHD = 0;
        videoParam.aspectRatio = "";
        // With UserManage's switch off, isGuru is always 1 whatever the toggle shows.
        if (UserManage.isHailuoSwitchOn()) {
            videoParam.isGuru = guruEnabled ? 1 : 0;
        } else {
            videoParam.isGuru = 1;
        }
        // 100 ÷ 100 kept to one decimal with HALF_UP, so cfg always comes out as "1.0".
        Integer hundred = 100;
        String cfgValue = CommonUtils.toBigDecimal(hundred).divide(CommonUtils.toBigDecimal(hundred), 1, RoundingMode.HALF_UP).toString();
        String prompt = getPromptText().replaceAll("\n","").replaceAll(" ","");
        videoParam.cfg = cfgValue;
        videoParam.prompt = prompt;
        videoParam.videoMode = 1;
        // A getIsTkPhotoId item only restores its first image into localImagePath and is not
        // resent. A type 1 item whose image is still on screen is resent by id at once, skipping
        // every image check below.
        if (historyItem != null) {
            boolean canReuse = false;
            if (hasHistoryItem()) {
                localImagePath = historyItem.firstImageUrl;
            } else if (historyItem.videoType == 1 && localImagePath.equals(historyItem.firstImageUrl)) {
                canReuse = true;
            }
            if (canReuse) {
                videoParam.sameId = historyItem.id;
                imgVideoViewModel.submitVideoTask(videoParam);
                return;
            }
        }

        ArrayList<String> extraImages = new ArrayList<>();
        int recommendId = 0;
        // While the picture is still the chosen inspiration's cover, the task is identified by
        // recommendId and no local path is added here.
        if (selectedInspiration != null && localImagePath.equals(selectedInspiration.coverImg)) {
            recommendId = selectedInspiration.id;
        }

        videoParam.recommendId = recommendId;
        videoParam.newImgFlag = "";
        if (recommendId > 0) {
            if(extraImages.size() > 0){
                for (String extraUrl : extraImages) {
                    ImgCheckEntity checkEntity = new ImgCheckEntity();
                    checkEntity.imgPath = extraUrl;
                    videoParam.imgPathList.add(checkEntity);
                }
            }
        } else if (TextUtils.isEmpty(localImagePath)) {
            Toast.makeText(fragmentActivity, "请选择相册图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            ImgCheckEntity checkEntity = new ImgCheckEntity();
            checkEntity.imgPath = localImagePath;
            videoParam.imgPathList.add(checkEntity);
        }

        if (inspirationResult != null) {
            // Picture count from the earlier result's function name: "双图模式" gives 2, "三图模式" gives
            // 3, anything else gives 1.
            int picType;
            if (inspirationResult.getFunctionName().equals("双图模式")) {
                picType = 2;
            } else if (inspirationResult.getFunctionName().equals("三图模式")) {
                picType = 3;
            } else {
                picType = 1;
            }

            // Only a one-picture result is reused, and only when the same first picture, an empty
            // style and the exact unstripped prompt all match.
            if (picType == 1
                    && !inspirationResult.getThreeImgPhonePath().isEmpty()
                    && localImagePath.equals(inspirationResult.getThreeImgPhonePath().get(0))
                    && inspirationResult.getStyle().isEmpty()
                    && viewBinding.boxPrinter.getText().toString().equals(inspirationResult.getPrompts())) {
                videoParam.sameId2 = inspirationResult.getSameId();
                imgVideoViewModel.submitVideoTask(videoParam);
                return;
            }
        }

        // Starts the check loop at the first unchecked entry. Each saved copy calls
        // onImageSizeChecked, which moves on to the next unchecked entry.
        if (videoParam.imgPathList.size() > 0) {

            ImgCheckEntity firstUncheckedItem = null;
            for (ImgCheckEntity checkEntity : videoParam.imgPathList) {
                if (!checkEntity.isCheckImgSlideSize) {
                    firstUncheckedItem = checkEntity;
                    break;
                }
            }
            compressImage(firstUncheckedItem, this);
        } else {
            // With no image entries there is nothing to check, so the task is sent directly.
            imgVideoViewModel.submitVideoTask(videoParam);
        }
    }

    @Override
    public final void onGuruChanged(boolean isOn) {
        // Called from PopDSMode; the new mode goes into the make-button state at once.
        this.guruEnabled = isOn;
        refreshMakeButton(!TextUtils.isEmpty(localImagePath));
    }

    @Override
    public final void onImageSizeChecked() {
        // Second half of the check loop: while an unchecked entry remains it goes back to
        // compressImage. Once all are checked, it runs the size and aspect checks below when
        // UserManage's switch is on, then submits.
        boolean sizeOk = true;
        ImgCheckEntity entity = null;
        for (ImgCheckEntity checkEntity : videoParam.imgPathList) {
            if (!checkEntity.isCheckImgSlideSize) {
                entity = checkEntity;
                break;
            }
        }
        if (entity != null) {
            compressImage(entity, this);
        } else {
            if(UserManage.isHailuoSwitchOn()){
                try {
                    // A file shown at 10 MB or more, such as "12.4 MB", is decoded, turned upright
                    // from its EXIF orientation and recompressed under a timestamped name in the
                    // "img" directory.
                    for (ImgCheckEntity checkEntity : videoParam.imgPathList) {
                        long fileSize = new File(checkEntity.imgPath).length();
                        String sizeFormatted = Formatter.formatFileSize(fragmentActivity, fileSize);
                        // formatFileSize gives "<number> <unit>", so part 0 is the number and part
                        // 1 the unit. A string in any other shape throws into the outer catch.
                        String[] sizeParts = sizeFormatted.split(" ");
                        String sizeValue = sizeParts[0];
                        String sizeUnit = sizeParts[1];
                        if (CommonUtils.toBigDecimal(sizeValue).compareTo(new BigDecimal(10)) >= 0 && sizeUnit.equalsIgnoreCase("MB")) {
                            String cacheDir = FileUtils.getDirPath(fragmentActivity, "img");
                            String extension = FileUtils.getExtension(checkEntity.imgPath);
                            String timestamp = String.valueOf(System.currentTimeMillis());
                            final String cachedPath = cacheDir + "/" + timestamp + "." + extension;
                            String originalPath = checkEntity.imgPath;
                            Bitmap compressedBitmap = BitmapFactory.decodeFile(originalPath);
                            if (compressedBitmap != null) {
                                int imageWidth = compressedBitmap.getWidth();
                                int imageHeight = compressedBitmap.getHeight();
                                Matrix rotationMatrix = new Matrix();
                                try {
                                    int orientation = new ExifInterface(originalPath).getAttributeInt("Orientation", 1);
                                    int rotationAngle = 0;
                                    // EXIF orientation 3, 6 and 8 mean rotations of 180°, 90° and
                                    // 270°; any other value leaves the angle at 0.
                                    switch (orientation) {
                                        case 3:
                                            rotationAngle = 180;
                                            break;
                                        case 6:
                                            rotationAngle = 90;
                                            break;
                                        case 8:
                                            rotationAngle = 270;
                                            break;
                                    }
                                    // Rotating about the centre and building a new bitmap bakes
                                    // the orientation into the pixels before recompression.
                                    rotationMatrix.postRotate(rotationAngle, imageWidth / 2.0f, imageHeight / 2.0f);
                                    compressedBitmap = Bitmap.createBitmap(compressedBitmap, 0, 0, imageWidth, imageHeight, rotationMatrix, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            BitmapCompressUtils.compressToSize(10000, compressedBitmap, cachedPath);
                            long newFileSize = new File(cachedPath).length();
                            String newSizeFormatted = Formatter.formatFileSize(fragmentActivity, newFileSize);
                            String[] newSizeParts = newSizeFormatted.split(" ");
                            String newSizeValue = newSizeParts[0];
                            String newSizeUnit = newSizeParts[1];
                            // The recompressed file must be under 10 MB (one shown in kB is).
                            // Otherwise the whole request is refused; on success the entry points
                            // to the smaller copy.
                            if (CommonUtils.toBigDecimal(newSizeValue).compareTo(new BigDecimal(10)) >= 0 && newSizeUnit.equalsIgnoreCase("MB")) {
                                sizeOk = false;
                                break;
                            } else {
                                checkEntity.imgPath = cachedPath;
                            }
                        }
                    }
                } catch (Exception e) {
                    // a failed size check does not block the task
                }
                // Set only when a recompressed copy was still too large; the whole task is
                // dropped.
                if (!sizeOk) {
                    Toast.makeText(fragmentActivity, "图片体积超过10MB，请更换图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The ratio comes from the file's stored bounds, oriented like the decoded preview
                // bitmap. A preview without a drawable is treated as a damaged picture.
                ImageView imageView = viewBinding.imagePreview;
                String filePath = videoParam.imgPathList.get(0).imgPath;
                int[] aspectRatio = null;
                BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
                if (bitmapDrawable == null) {
                    Toast.makeText(fragmentActivity, "图片已损坏，请更换", Toast.LENGTH_SHORT).show();
                } else {
                    Bitmap previewBitmap = bitmapDrawable.getBitmap();
                    int previewWidth = previewBitmap.getWidth();
                    int previewHeight = previewBitmap.getHeight();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds reads only width and height, without loading the pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    int originalWidth = options.outWidth;
                    int originalHeight = options.outHeight;
                    int aspectWidth;
                    int aspectHeight;
                    // Preview landscape but file bounds portrait: width and height are swapped so
                    // the file follows the preview.
                    if (previewWidth > previewHeight && originalWidth < originalHeight) {
                        aspectHeight = originalWidth;
                        aspectWidth = originalHeight;
                    } else {
                        aspectWidth = originalWidth;
                        aspectHeight = originalHeight;
                    }
                    // The result is [width, height] in the preview's orientation. A portrait
                    // preview with 4000×3000 bounds gives [3000, 4000], ratio 0.75; a landscape
                    // preview gives [4000, 3000].
                    if (previewWidth >= previewHeight || aspectWidth <= aspectHeight) {
                        originalHeight = aspectWidth;
                        originalWidth = aspectHeight;
                    }
                    aspectRatio = new int[]{originalHeight, originalWidth};
                }
                if (aspectRatio == null) {
                    Toast.makeText(fragmentActivity, "请更换图片后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                int aspectWidth = aspectRatio[0] + 0;
                int aspectHeight = aspectRatio[1] + 0;
                // Width over height, to two decimals, must lie strictly between 0.4 and 2.5.
                // 3000×1000 gives 3.00 and is refused, 1000×2000 gives 0.50 and passes, and 2×5
                // gives exactly 0.40 and is refused.
                if (aspectHeight > 0) {
                    BigDecimal ratio = CommonUtils.toBigDecimal(aspectWidth).divide(CommonUtils.toBigDecimal(Integer.valueOf(aspectHeight)), 2, RoundingMode.HALF_UP);
                    Objects.toString(ratio);
                    if (ratio.compareTo(CommonUtils.toBigDecimal(Double.valueOf(2.5d))) >= 0 || ratio.compareTo(CommonUtils.toBigDecimal(Double.valueOf(0.4d))) <= 0) {
                        Toast.makeText(fragmentActivity, "当前图拼尺寸不正确，请更换图片后再次生成", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            imgVideoViewModel.submitVideoTask(videoParam);
        }
    }

    public final void compressImage(ImgCheckEntity checkEntity, ImgSizeCheckListener imgSizeCheckListener) {
        // When the longer side is over 1024 px, the picture is scaled so that side is 1024:
        // 3000×2000 becomes 1024×682. Equal sides take the height branch. A decodable picture is
        // always re-saved as a timestamped .jpg in "ai_img_video", and the save callback marks the
        // entry checked and calls the listener back.
        long timestamp = System.currentTimeMillis();
        String cacheDir = FileUtils.getDirPath(fragmentActivity, "ai_img_video");
        String filePath = checkEntity.imgPath;
        boolean compressNeeded = false;
        Bitmap compressedBitmap = BitmapFactory.decodeFile(filePath);
        if (compressedBitmap != null) {
            int bitmapWidth = compressedBitmap.getWidth();
            int bitmapHeight = compressedBitmap.getHeight();
            int maxDimension = 1024;
            if (bitmapWidth > bitmapHeight) {
                if (bitmapWidth > maxDimension) {
                    float ratio = (float) maxDimension / bitmapWidth;
                    compressedBitmap = Bitmap.createScaledBitmap(compressedBitmap, maxDimension, (int) (bitmapHeight * ratio), true);
                    compressNeeded = true;
                }
            } else {
                if (bitmapHeight > maxDimension) {
                    float ratio = (float) maxDimension / bitmapHeight;
                    compressedBitmap = Bitmap.createScaledBitmap(compressedBitmap, (int) (bitmapWidth * ratio), maxDimension, true);
                    compressNeeded = true;
                }
            }
        }
        if (compressNeeded) {
            String outputPath = new File(cacheDir, LogHelpers.concatLong(timestamp, ".", "jpg")).getPath();
            FileUtils.saveBitmap(compressedBitmap, new UploadCompressListener(checkEntity, imgSizeCheckListener), outputPath);
        } else{
            if(compressedBitmap != null){
                String outputPath = new File(cacheDir, LogHelpers.concatLong(timestamp, ".", "jpg")).getPath();
                FileUtils.saveBitmap(compressedBitmap, new FallbackCompressListener(checkEntity, imgSizeCheckListener), outputPath);
            }else{
                // Undecodable file: nothing to save, so the entry is marked checked at once and
                // the loop moves on.
                checkEntity.isCheckImgSlideSize = true;
                imgSizeCheckListener.onImageSizeChecked();
            }

        }
    }

    @Override
    public final void onPictureResult(LocalPictureVideoResult uri, String ratio) {
        // Picker result. ratio carries the ImgVideoSelectPicParam JSON built in onClick, and only
        // the single-picture layout is taken.
        if (uri == null) {
            return;
        }
        if (uri.uri == null) {
            return;
        }
        // Any new picture clears a getIsTkPhotoId history item, even one that turns out to have no
        // usable path.
        if (hasHistoryItem()) {
            historyItem = null;
        }
        ImgVideoSelectPicParam param = JsonParser.fromJson(ImgVideoSelectPicParam.class, ratio);
        if (TextUtils.isEmpty(uri.filePath)) {
            Toast.makeText(fragmentActivity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.toInt(Integer.valueOf(param.aiImgVideoTypeId)) == PicLayout.Single.id) {
            // The MD5 is the key later used to find an already uploaded copy in MellaZoCacheUtils.
            picAttribute.originalLeftPicMD5 = FileUtils.getFileMD5(uri.filePath);
            localImagePath = uri.filePath;
            // The preview switches before the bitmap loads. A picture over 1024 px on its longer
            // side is saved scaled down, and the callback gets the original path; smaller ones
            // load straight into the preview.
            setPreviewMode(PREVIEW_MODE_LOCAL);
            String imagePath = localImagePath;
            long timestamp = System.currentTimeMillis();
            String cacheDir = FileUtils.getDirPath(fragmentActivity, "ai_img_video");
            int maxDimension = 1024;
            boolean compressNeeded = false;
            Bitmap compressedBitmap = BitmapFactory.decodeFile(imagePath);
            if (compressedBitmap != null) {
                int bitmapWidth = compressedBitmap.getWidth();
                int bitmapHeight = compressedBitmap.getHeight();
                if (bitmapWidth > bitmapHeight) {
                    if (bitmapWidth > maxDimension) {
                        float ratioValue = (float) maxDimension / bitmapWidth;
                        compressedBitmap = Bitmap.createScaledBitmap(compressedBitmap, maxDimension, (int) (bitmapHeight * ratioValue), true);
                        compressNeeded = true;
                    }
                } else {
                    if (bitmapHeight > maxDimension) {
                        float ratioValue = (float) maxDimension / bitmapHeight;
                        compressedBitmap = Bitmap.createScaledBitmap(compressedBitmap, (int) (bitmapWidth * ratioValue), maxDimension, true);
                        compressNeeded = true;
                    }
                }
            }
            if (compressNeeded) {
                String outputPath = new File(cacheDir, LogHelpers.concatLong(timestamp, ".", "jpg")).getPath();
                FileUtils.saveBitmap(compressedBitmap, new SingleFragmentImageUploadCallback(this, imagePath), outputPath);
            } else {
                ImageLoader.loadImage(fragmentActivity, viewBinding.imagePreview, imagePath, ViewSizeUtils.dpToPx(168), getPreviewWidth());
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Views are told apart by identity. Every branch returns except the cancel button, which
        // falls through to the reset at the end.
        if (view == viewBinding.imgUploadView) {
            if (ViewFinder.isFastClick(view)) {
                return;
            }
            // Each click past the fast-click guard is reported and counted in the "img_upload_num"
            // preference, even when permission turns out to be missing.
            statsReporter.report(2, AppSetup.STAT_UPLOAD);
            AppPrefs.setImgUploadNum(AppPrefs.getPreferences().getInt("img_upload_num", 0) + 1);
            boolean missingPermission = true;
            // API 33 and up needs READ_MEDIA_IMAGES, older versions the storage permissions. A
            // denial already recorded by AppPrefs opens the settings dialog instead of asking
            // again.
            if (Build.VERSION.SDK_INT >= 33) {
                if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_DENIED) {
                    if(!AppPrefs.isStorePermissionDenied()){
                        UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), this.imagePickerLauncher, getString(com.prilabex.baselib.R.string.string_request_album_read_permission), false, "android.permission.READ_MEDIA_IMAGES");
                    }else{
                        PermissionConstants.showPermissionSettingDialog(fragmentActivity, "请开启手机存储权限，为您提供上传图片功能", REQUEST_IMAGE, null);
                    }
                } else {
                    missingPermission = false;
                }
            } else if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
                if(!AppPrefs.isStorePermissionDenied()){
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), this.imagePickerLauncher, getString(com.prilabex.baselib.R.string.string_request_album_read_permission), false, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                }else{
                    PermissionConstants.showPermissionSettingDialog(fragmentActivity, "请开启手机存储权限，为您提供上传图片功能", REQUEST_IMAGE, null);
                }
            } else {
                missingPermission = false;
            }
            if (missingPermission) {
                return;
            }
            // Asks the picker for a single, uncropped picture; the result comes back through
            // onPictureResult.
            ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
            param.aiImgVideoTypeId = PicLayout.Single.id;
            param.isCrop = false;
            SelectPictureActivity.startPicker(fragmentActivity, JsonParser.toJson(param), HomeTab.AI_IMG_VIDEO.id, this);
            return;
        }
        if (view != viewBinding.imgSingleCancelChoose) {
            if (view == viewBinding.imagePreview) {
                String imagePath = localImagePath;
                // A new popup each time, showing whatever localImagePath holds at the moment of
                // the click.
                this.bigPhotoPopup = new PopBigPhoto(fragmentActivity);
                this.bigPhotoPopup.setPhotoPath(imagePath);
                this.bigPhotoPopup.showPopupWindow();
                return;
            } else {
                if (view == viewBinding.clearEdit) {
                    viewBinding.boxPrinter.setText("");
                    return;
                }
                if (view == viewBinding.sameIdeaView) {
                    ImgToVideoConfigResultEntity config = this.videoConfig;
                    // The activity reaches this fragment through a static field and gets the
                    // config as JSON under "KEY_BUNDLE_DATA".
                    AiImgVideoSameIdeaActivity.sharedHelper = this;
                    Activity activity = AppBootstrap.getCurrentActivity();
                    Intent intent = new Intent(activity, AiImgVideoSameIdeaActivity.class);
                    intent.putExtra("KEY_BUNDLE_DATA", JsonParser.toJson(config));
                    activity.startActivity(intent);
                    return;
                }
                if (view == viewBinding.imgSetDsDoor) {
                    // The mode popup opens with its switch matching the current value; changes
                    // return through onGuruChanged.
                    PopDSMode popDSMode = new PopDSMode(fragmentActivity, this);
                    popDSMode.guruSwitch.setChecked(this.guruEnabled);
                    popDSMode.showPopupWindow();
                    return;
                }
                if (view == viewBinding.lingganView) {
                    // Streams a random inspiration into the prompt box. It needs a picture and
                    // runs only when AiFuncGuard.consumeOrRoute returns false. Then a login page
                    // opens when shouldShowVipEntry says so; otherwise the stream starts.
                    if (TextUtils.isEmpty(this.localImagePath)) {
                        Toast.makeText(fragmentActivity, "请上传图片生成随机灵感", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Context activityFromContext = (Context) DrmUtils.getActivity(fragmentActivity);
                    if (!AiFuncGuard.consumeOrRoute(UserManage.funcIdSpecialE)) {

                            if(UserManage.shouldShowVipEntry()){
                                Intent intent = new Intent();
                                ActionRecorder.FeatureGateHandler gateHandler = ActionRecorder.getInstance().handler;
                                Context context = requireContext();
                                ((IApplication) gateHandler).openLogin(context, intent);

                            } else {
                                // Ignored while a stream runs. Printing is stopped and the box
                                // emptied so new chunks print into a blank box.
                                if(requesting){
                                    return;
                                }
                                viewBinding.boxPrinter.stopPrint();
                                viewBinding.boxPrinter.setText("");
                                requesting = true;

                                // Use is recorded before the picture is sent. The picture goes as
                                // its remote URL, as the cached upload, or after an upload through
                                // SingleFragmentUploadCallback.
                                UserManage.recordFuncUse(UserManage.funcIdSpecialE);
                                ArrayList imageUrls = new ArrayList();
                                if (isRemoteUrl(localImagePath)) {
                                    imageUrls.add(localImagePath);
                                    showLoading();
                                    AiImgVideoBViewModel.streamRandomInspiration(1, imageUrls, this);
                                } else {
                                    String cachedUrl = MellaZoCacheUtils.getCachedPicUrl(picAttribute.originalLeftPicMD5);
                                    if (!TextUtils.isEmpty(cachedUrl)) {
                                        imageUrls.add(cachedUrl);
                                        showLoading();
                                        AiImgVideoBViewModel.streamRandomInspiration(1, imageUrls, this);
                                    } else {
                                        TosUploadUtils.uploadImage(localImagePath, new SingleFragmentUploadCallback(this));
                                    }
                                }
                            }

                    }
                    return;
                }
                return;
            }
        }
        // Cancel: the picture is forgotten, the preview cleared and the upload area shown again
        // with the button off.
        this.localImagePath = "";
        viewBinding.imagePreview.setImageResource(0);
        setPreviewMode(PREVIEW_MODE_UPLOAD);
    }

    public final void scrollToTopAndRefresh() {
        boolean hasImagePath = true;
        // Scrolls to the top and republishes the make-button state from whether a picture is set.
        viewBinding.scrollView.smoothScrollTo(0, 0);
        if (TextUtils.isEmpty(localImagePath)) {
            hasImagePath = false;
        }
        refreshMakeButton(hasImagePath);
    }

    @Override
    public final void recordPageView() {
        ActionRecorder.getInstance().record(HomeTab.AI_IMG_VIDEO.id);
    }

    @Override
    public final void openMaterialPopup(InspirationListDTO inspirationListDTO) {
        // Without a network nothing opens. The popup is made once and reused; only its button text
        // changes, "使用咒语" for tabType 1 and "使用特效" otherwise.
        if (!CommonUtils.isNetworkAvailable(fragmentActivity)) {
            Toast.makeText(fragmentActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.materialPopup == null) {
            this.materialPopup = new PopMaterialVideoV2(fragmentActivity);
        }
        if (inspirationListDTO.tabType == 1) {
            this.materialPopup.setUseText("使用咒语");
        } else {
            this.materialPopup.setUseText("使用特效");
        }
        this.materialPopup.setInspiration(inspirationListDTO);
        PopMaterialVideoV2 materialVideoV2 = this.materialPopup;
        // The listener is set again before every show.
        materialVideoV2.listener = this;
        materialVideoV2.showPopupWindow();
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity data, String dm, int from, int trace) {
        // Any user-info result reruns onResume to refresh the inspirations and the button.
        onResume();
    }

    @Override
    public final void onChatChunk(final AiDoubaoChatStreamResult chunk) {
        // Called for each streamed chunk. A null chunk only clears requesting; a chunk flagged
        // isEnd clears it too and is still printed.
        hideLoading();
        if(chunk == null){
            requesting = false;
            return;
        }
        if(chunk.isEnd){
            requesting = false;
        }
        fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The print callback is made once and kept. When printing ends, it scrolls the
                // box, moves the cursor to the end and turns editing off.
                if (printCallback == null) {
                    printCallback = new AiBoxPrinterEditText.PrintCallback() {
                        @Override
                        public final void onPrintStart() {
                        }
                        @Override
                        public final void onPrintFinished() {
                            AiBoxPrinterEditText boxPrinter = viewBinding.boxPrinter;
                            boxPrinter.post(new PrinterTextAutoScroll(boxPrinter));
                            AiBoxPrinterEditText printer = viewBinding.boxPrinter;
                            int length = printer.getText().toString().length();
                            printer.setSelection(length);
                            viewBinding.boxPrinter.setEnabled(false);
                        }
                    };
                    viewBinding.boxPrinter.setOnPrintCallback(printCallback);
                }
                // Chunks are appended in arrival order, and startPrint is called after each one.
                viewBinding.boxPrinter.appendChunk(chunk);
                viewBinding.boxPrinter.startPrint();
                AiImgVideoSingleFragment.this.hideKeyboardDelayed();
            }
        });
    }

    public final void hideKeyboardDelayed() {
        AiBoxPrinterEditText boxPrinter = viewBinding.boxPrinter;
        // If the keyboard is up it is hidden now. Otherwise the single delayed message is replaced
        // and this runs again after 1 s, so it keeps retrying each second until it finds the
        // keyboard shown or onDestroy clears the handler.
        if (boxPrinter.keyboardVisible) {
            boxPrinter.clearFocus();
            AiBoxPrinterEditText printer = viewBinding.boxPrinter;
            if (printer.printFinished) {
                printer.hideKeyboard();
            } else {
                printer.hideKeyboard();
            }
        } else {
            delayHandler.removeMessages(12311119);
            delayHandler.sendEmptyMessageDelayed(12311119, 1000L);
        }
    }

    /** PopVideoMakingRemind: "查看生成进度" opens the image-to-video history. */
    @Override
    public final void onConfirm() {
        ActionRecorder.getInstance().record(HomeTab.AI_IMG_VIDEO.id);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onDeleteResult(int i, String str) {
    }

    @Override
    public final void onRetryResult(int i, int i2, String str) {
    }

    @Override
    public final void onImgVideoHistoryResult(int code, AiImgVideoHistoryEntity data, int page, String message) {
        // Code 0 hands the work to ActionRunnable2 on the UI thread and stops here.
        if (code == 0) {
            fragmentActivity.runOnUiThread(new ActionRunnable2(29, this));
            return;
        }
        // Any other code rescans the list. The stored id is reset, then set to the first entry
        // that is inline or born.
        UserManage.setImgVideoBornInlineId(0);
        for (AiImgVideoHistoryEntity.ListDTO item : data.list) {
            if (item.getIsInline() || item.getIsBorn()) {
                UserManage.setImgVideoBornInlineId(item.id);
                break;
            }
        }
        // While such an entry exists, the making-remind popup (made once, reused) is shown instead
        // of submitting; otherwise the task is submitted.
        if (UserManage.getImgVideoBornInlineId() > 0) {
            if (this.makingRemindPopup == null) {
                this.makingRemindPopup = new PopVideoMakingRemind(fragmentActivity);
            }
            PopVideoMakingRemind remindPopup = this.makingRemindPopup;
            remindPopup.listener = this;
            remindPopup.showPopupWindow();
            return;
        }
        submitVideoTask();
    }

    public final void setPreviewMode(int mode) {
        // UPLOAD re-enables the upload area and turns the button off. LOCAL shows the picture,
        // disables the upload area and turns the button on. Any other value only hides the
        // violation text.
        viewBinding.singleViolation.setVisibility(View.GONE);
        if (mode == PREVIEW_MODE_UPLOAD) {
            viewBinding.imgUploadView.setEnabled(true);
            viewBinding.singleImgUploadView.setVisibility(View.VISIBLE);
            viewBinding.singleShowLocalView.setVisibility(View.GONE);
            refreshMakeButton(false);
            return;
        }
        if (mode == PREVIEW_MODE_LOCAL) {
            viewBinding.imgUploadView.setEnabled(false);
            viewBinding.singleImgUploadView.setVisibility(View.GONE);
            viewBinding.singleShowLocalView.setVisibility(View.VISIBLE);
            refreshMakeButton(true);
        }
    }

    public final void applyHistoryItem() {
        // Fills the page from historyItem, which must be set. An inspiration of the same video
        // type is dropped, so the history item alone describes the page.
        if (selectedInspiration != null && historyItem.videoType == selectedInspiration.videoType) {
            selectedInspiration = null;
        }
        int videoType = historyItem.videoType;
        scrollToTopAndRefresh();
        // Only a type 1 item with a first image applies. Prompt and picture are restored unless
        // videoMode is 2, while the mode is matched to isGuru in either case.
        if (historyItem.videoType == 1 && !TextUtils.isEmpty(historyItem.firstImageUrl)) {
            AiImgVideoHistoryEntity.ListDTO item = historyItem;
            if (item.videoMode != 2) {
                scrollToTopAndRefresh();
                viewBinding.boxPrinter.setText(item.prompt);
                localImagePath = item.firstImageUrl;
                setPreviewMode(PREVIEW_MODE_LOCAL);
                ImageLoader.loadImage(fragmentActivity, viewBinding.imagePreview, localImagePath, ViewSizeUtils.dpToPx(168), getPreviewWidth());
            }
            // guruEnabled is set before onGuruChanged, which sets it again and republishes the
            // button.
            if (historyItem.isGuru == 1) {
                if (!guruEnabled) {
                    guruEnabled = true;
                    onGuruChanged(true);
                }
            } else if (guruEnabled) {
                guruEnabled = false;
                onGuruChanged(false);
            }
        }
    }

    public final void refreshMakeButton(boolean hasImage) {
        boolean guruOn = this.guruEnabled;
        // Publishes whether a picture is set, the mode and the constant 1 to the activity-scoped
        // model.
        MakeVideoBtnBean bean = new MakeVideoBtnBean(hasImage, guruOn, 1);
        pageViewModel.makeVideoBtn.setValue(bean);
    }
}
