/*
 * Shows generated pictures from the local database in a swipeable pager and lets the user act on
 * them. It keeps only rows of data type 2 that have finished generating, and opens on the row
 * whose id came in the intent. The bottom buttons can regenerate a picture, open its file, save it
 * to the gallery, show its prompt, or send an edit request. Each new generation inserts a prompt
 * row and then a card row that share one talkId, and moves picId to the new card row. Later
 * actions read picId, so they act on that row, not on whichever page is showing. Generation
 * results come back through the Contact callbacks and are posted to the UI thread, and EventBus
 * messages show or hide the top and bottom controls.
 */
package com.prilabex.deepstorypostai.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiDrawTaskBean;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.entities.IncantationBean;
import com.prilabex.baselib.entities.MessagePictureEvent;
import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.entities.PictureTopExampleBean;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.pop.PopDetailMoreTools;
import com.prilabex.baselib.pop.PopDetailPrompt;
import com.prilabex.baselib.pop.PopPermissionTipWindow;
import com.prilabex.baselib.presenters.AiDrawPresenter;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.deepstorypostai.adapters.MellaZoPagerAdapter;
import com.prilabex.deepstorypostai.ui.fragments.ZoomImageFragment;
import com.prilabex.deepstorypostai.viewmodel.ResultViewModel;

import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import binding.ActivityAiPicDetailBinding;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.listeners.UiActionRunnable;

import sytevo.HomeTab;

import views.ViewFinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base presenter is a plain BasePresenter; drawing requests go through drawPresenter, which is
 * created in initData and reports back to this activity through both implemented Contact
 * interfaces.
 */
public class MellaZoDetailActivity extends BaseBindActivity<BasePresenter> implements Contact.PicBornSinglePicCallBack, Contact.DrawingProductionView {
    /**
     * Set only in createContentView; every other method reads views through it, so it must exist
     * before initView runs.
     */
    public ActivityAiPicDetailBinding binding;
    /**
     * Row loaded in onResume; its editable flag decides whether this activity becomes UserManage's
     * single-picture callback. It is 0 when the intent has no extra.
     */
    public long lastBornPicId;
    /**
     * Id of the database row the buttons act on. It starts from the intent and is replaced by the
     * id of each card row inserted by a regenerate or edit.
     */
    public long picId;
    public PopDetailPrompt promptPopup;
    public PopDetailMoreTools moreToolsPopup;
    /**
     * Filled by loadPictureList, and the same list object is handed to the pager adapter as its
     * entities.
     */
    public ArrayList pictureList;
    /**
     * Index of picId inside pictureList; it stays at its earlier value (0 at first) when picId is
     * not in the filtered list.
     */
    public int currentPosition;
    public ImageView backButton;
    public ImageView moreButton;
    public ConstraintLayout anchorLayout;
    public LinearLayout generateLayout;
    public LinearLayout saveButton;
    public LinearLayout reeditButton;
    public LinearLayout promptButton;
    public AiDrawPresenter drawPresenter;

    public MellaZoPagerAdapter pagerAdapter;
    public PicDetailPageListener pageChangeCallback;
    /**
     * Used as the default for missing long extras and as a zero argument in the draw requests.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * Shown while the system storage-permission dialog is open and dismissed in
     * onRequestPermissionsResult.
     */
    public PopPermissionTipWindow permissionTipPopup;


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Lets the screen rotate with the device sensor; rotation is then handled in
        // onConfigurationChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // When the activity already starts in landscape, the current configuration is applied
            // again together with the display metrics.
            getResources().updateConfiguration(configuration,
                    getResources().getDisplayMetrics());
        }
        // Inflates without a parent, so the layout root itself becomes the content view returned
        // below.
        View view = getLayoutInflater().inflate(2131558469, null, false);
        // id of the child view that is looked up last, reported if it is missing
        int missingId;
        // Each required child is looked up in turn. missingId is set before each lookup, so a
        // break leaves it holding the id of the first missing view. For example, if the second
        // lookup fails, the exception names that second id. Two of the lookups are only checked
        // for presence and are not passed to the binding.
        missingView:
        {
            missingId = 2131361916;
            AiBoxPointsView pointsView = (AiBoxPointsView) ViewFinder.findChild(missingId, view);
            if (pointsView == null) {
                break missingView;
            }
            missingId = 2131362292;
            ConstraintLayout editLayout = (ConstraintLayout) ViewFinder.findChild(missingId, view);
            if (editLayout == null) {
                break missingView;
            }
            missingId = 2131362293;
            ConstraintLayout bottomLayout = (ConstraintLayout) ViewFinder.findChild(missingId, view);
            if (bottomLayout == null) {
                break missingView;
            }
            missingId = 2131362335;
            LinearLayout sendLayout = (LinearLayout) ViewFinder.findChild(missingId, view);
            if (sendLayout == null) {
                break missingView;
            }
            missingId = 2131362494;
            EditText editText = (EditText) ViewFinder.findChild(missingId, view);
            if (editText == null) {
                break missingView;
            }
            missingId = 2131362674;
            Group topGroup = (Group) ViewFinder.findChild(missingId, view);
            if (topGroup == null) {
                break missingView;
            }
            missingId = 2131362775;
            ImageView moreImage = (ImageView) ViewFinder.findChild(missingId, view);
            if (moreImage == null) {
                break missingView;
            }
            missingId = 2131362891;
            ImageView backImage = (ImageView) ViewFinder.findChild(missingId, view);
            if (backImage == null) {
                break missingView;
            }
            missingId = 2131362952;
            if ((ImageView) ViewFinder.findChild(missingId, view) == null) {
                break missingView;
            }
            missingId = 2131363108;
            LinearLayout regenerateLayout = (LinearLayout) ViewFinder.findChild(missingId, view);
            if (regenerateLayout == null) {
                break missingView;
            }
            missingId = 2131363126;
            LinearLayout saveAlbumLayout = (LinearLayout) ViewFinder.findChild(missingId, view);
            if (saveAlbumLayout == null) {
                break missingView;
            }
            missingId = 2131363155;
            LinearLayout promptLayout = (LinearLayout) ViewFinder.findChild(missingId, view);
            if (promptLayout == null) {
                break missingView;
            }
            missingId = 2131363162;
            LinearLayout shareLayout = (LinearLayout) ViewFinder.findChild(missingId, view);
            if (shareLayout == null) {
                break missingView;
            }
            missingId = 2131364754;
            ConstraintLayout editEntryLayout = (ConstraintLayout) ViewFinder.findChild(missingId, view);
            if (editEntryLayout == null) {
                break missingView;
            }
            missingId = 2131364793;
            ViewPager2 viewPager = (ViewPager2) ViewFinder.findChild(missingId, view);
            if (viewPager == null) {
                break missingView;
            }
            missingId = 2131364818;
            if (ViewFinder.findChild(missingId, view) == null) {
                break missingView;
            }
            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ActivityAiPicDetailBinding(root, pointsView, editLayout, bottomLayout,
                    sendLayout, editText, topGroup, moreImage, backImage,
                    regenerateLayout, saveAlbumLayout, promptLayout, shareLayout,
                    editEntryLayout, viewPager);
            return root;
        }
        // Reached only through a break, so getResourceName always gets the id of the view that was
        // not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initView() {
        Intent intent = getIntent();
        // A missing extra gives 0 for either id.
        picId = intent.getLongExtra("KEY_BORN_PIC_ID", DEFAULT_INT);
        lastBornPicId = intent.getLongExtra("KEY_LAST_BORN_PIC_ID", DEFAULT_INT);

        // True only when picId is 3 or more (for example, 3 gives 2 > 1). Both checks read rows by
        // id and canReedit also reads row picId − 1. For smaller ids, both views keep the
        // visibility set in the layout.
        if (picId - 1 > 1) {
            binding.regenerateLayout.setVisibility(canReedit() ? View.VISIBLE : View.GONE);
            binding.editEntryLayout.setVisibility(!isEditable() ? View.GONE : View.VISIBLE);
        }
        // Must come after picId is read, because the starting page is chosen by matching picId.
        loadPictureList();
    }

    public final void loadPictureList() {
        // Opens the database and creates the shared DAO session only the first time; later calls
        // reuse DbMigrationHelper.daoSession.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        List<MellaZoDbDataEntity> picEntities = DbMigrationHelper.daoSession.mellaZoDbDataEntityDao.loadAll();
        pictureList = new ArrayList<MellaZoDbDataEntity>();
        for (int i = 0; i < picEntities.size(); i++) {
            MellaZoDbDataEntity entityItem = picEntities.get(i);
            // Keeps only card rows (data type 2) whose generation has finished. The prompt rows
            // this activity inserts (types 1 and 4) are therefore never paged, and the list
            // follows loadAll order.
            if (entityItem.dataType == 2) {
                if (entityItem.getIsPicBornFinished()) {
                    pictureList.add(entityItem);
                }
            }
        }
        // A linear search over the whole list. If no row matches picId, currentPosition is not
        // changed.
        for (int i = 0; i < pictureList.size(); i++) {
            MellaZoDbDataEntity entityItem = (MellaZoDbDataEntity) pictureList.get(i);
            if (picId == entityItem._id) {
                currentPosition = i;
            }
        }

        // Builds one ZoomImageFragment per entity, in list order, so fragment index i shows entity
        // i; each fragment gets only its row id as an argument.
        pagerAdapter = new MellaZoPagerAdapter(this);
        pagerAdapter.entities = pictureList;
        for (int i = 0; i < pictureList.size(); i++) {
            MellaZoDbDataEntity entityItem = (MellaZoDbDataEntity) pictureList.get(i);
            Fragment fragment = new ZoomImageFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("KEY_BORN_PIC_ID", entityItem._id);
            fragment.setArguments(bundle);
            pagerAdapter.fragments.add(fragment);
        }
        // With saving disabled, the pager does not restore a saved position; the page always comes
        // from the setCurrentItem call below.
        binding.viewPager.setSaveEnabled(false);
        binding.viewPager.setAdapter(pagerAdapter);

        pageChangeCallback = new PicDetailPageListener(this);
        // The callback is registered before the jump, so a page change caused by setCurrentItem
        // reaches it. It is removed in releaseResources.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Passing false jumps straight to the page without a smooth scroll through the pages in
        // between.
        binding.viewPager.setCurrentItem(currentPosition, false);
    }


    @Override
    public final void releaseResources() {
        // Removes the callback registered in loadPictureList so the pager no longer holds it.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public final void initData() {
        getWindow().setNavigationBarColor(getColor(2131099681));
        StatusBarUtils.setStatusBarColor(MellaZoDetailActivity.this, Color.BLACK, false);

        Handler mainHandler = new Handler(Looper.getMainLooper());

        // onResume checks isRegistered before registering again, because EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);

        drawPresenter = new AiDrawPresenter(this);

        // onClick tells buttons apart by comparing object identity with these fields. Note the
        // mapping: saveButton holds shareLayout and opens the file, while reeditButton holds
        // saveAlbumLayout and saves to the gallery.
        backButton = binding.backImage;
        moreButton = binding.moreImage;
        anchorLayout = binding.bottomLayout;
        generateLayout = binding.regenerateLayout;
        saveButton = binding.shareLayout;
        reeditButton = binding.saveAlbumLayout;
        promptButton = binding.promptLayout;
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        generateLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        reeditButton.setOnClickListener(this);
        promptButton.setOnClickListener(this);
        binding.editEntryLayout.setOnClickListener(this);
        binding.sendLayout.setOnClickListener(this);

        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ReflectiveViewModelFactory());
        // The observer is tied to this activity's lifecycle, so it stops getting results once the
        // activity is destroyed.
        viewModelProvider.get(ResultViewModel.class).resultLiveData.observe(this, new AiFunctionResultObserver(0, this));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click that follows the previous one too quickly is dropped before any branch runs.
        if (ViewFinder.isFastClick(v)) {//for debounce delay
            return;
        }
        if (v == backButton) {
            //如果正在编辑中，则取消编辑状态
            if (binding.editLayout.getVisibility() == View.VISIBLE) {
                // Closing the edit row shows the edit entry again only if the current row is still
                // editable; the same steps run for the hardware back key in onKeyDown.
                binding.editEntryLayout.setVisibility(!isEditable() ? View.GONE : View.VISIBLE);
                binding.editLayout.setVisibility(View.GONE);
                return;
            }

            finish();
        } else if (v == moreButton) {
            // Created once and reused. entityId is set on every show because picId changes after
            // each regenerate.
            if (moreToolsPopup == null) {
                moreToolsPopup = new PopDetailMoreTools(this);
            }
            moreToolsPopup.entityId = picId;
            moreToolsPopup.showPopupWindow(moreButton);
        } else if (v == generateLayout) {//再次生成同类图片

            // Only one generation may be in progress at a time; this check runs before anything is
            // written to the database.
            if (UserManage.hasLoadingPicBorn()) {
                Toast.makeText(this, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }

            Context context = new WeakReference<Context>(this).get();
            // A blocked feature returns before showLoading, so no spinner is left on screen.
            if (AiFuncGuard.checkFuncBlocked(HomeTab.AI_DRAWING.id)) {
                return;
            }

            showLoading();

            MellaZoDbDataEntity mellaZoDbDataEntity = DbMigrationHelper.getMellaZoDbDataEntity(picId);
            // For image-to-image cards (type 200), the source picture is read from row picId − 1,
            // which regenerateWithImage inserts immediately before the card row.
            if (mellaZoDbDataEntity.imgType == 200) {
                MellaZoDbDataEntity lastMellaZoDbDataEntity = DbMigrationHelper.getMellaZoDbDataEntity(picId - 1);
                if (lastMellaZoDbDataEntity != null && !TextUtils.isEmpty(lastMellaZoDbDataEntity.picBase64)) {
                    regenerateWithImage(lastMellaZoDbDataEntity.picBase64);
                } else {
                    Toast.makeText(this, "原图片已失效，请重新生成！", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The timestamp links the prompt row and the card row. canReedit and isEditable
                // later parse it as the creation time for their 14-day window.
                long talkId = System.currentTimeMillis();
                MellaZoDbDataEntity promptEntity = new MellaZoDbDataEntity();
                promptEntity.talkId = String.valueOf(talkId);
                promptEntity.dataType = 1;
                promptEntity.picPikPrompt = mellaZoDbDataEntity.picPikPrompt;
                promptEntity.picPikEnPrompt = mellaZoDbDataEntity.picPikEnPrompt;
                // insert returns the new row id; it is narrowed to int to link the card row to its
                // prompt row.
                long promptEntityId = DbMigrationHelper.getMellaZoDbDataEntityDao().insert(promptEntity);

                MellaZoDbDataEntity cardEntity = new MellaZoDbDataEntity();
                cardEntity.talkId = String.valueOf(talkId);
                cardEntity.promptId = (int) promptEntityId;
                cardEntity.dataType = 2;
                cardEntity.picPikPrompt = mellaZoDbDataEntity.picPikPrompt;
                cardEntity.picPikEnPrompt = mellaZoDbDataEntity.picPikEnPrompt;
                cardEntity.pictureModelCode = mellaZoDbDataEntity.pictureModelCode;
                cardEntity.pictureWidth = mellaZoDbDataEntity.pictureWidth;
                cardEntity.pictureHeight = mellaZoDbDataEntity.pictureHeight;
                cardEntity.sizeRatio = mellaZoDbDataEntity.sizeRatio;
                cardEntity.imgType = mellaZoDbDataEntity.imgType;
                // From here on, picId names the new card row, so the more menu, save and prompt
                // actions refer to it.
                picId = DbMigrationHelper.getMellaZoDbDataEntityDao().insert(cardEntity);
                String videoStyle = UserManage.getPictureOldModel().videoStyle.toString();

                //开始调用生成图片的接口,等待数据回调
                int ciallo = -1;
                if (cardEntity.imgType == 3) {
                    ciallo = Integer.parseInt(cardEntity.pictureModelCode);
                }
                int gocoding = 0;
                if (cardEntity.imgType == 4) {
                    gocoding = Integer.parseInt(cardEntity.pictureModelCode);
                } else {
                    gocoding = 0;
                }
                // The result arrives later through the Contact callbacks this activity implements.
                drawPresenter.startDraw(this, ciallo, picId, "", DEFAULT_INT, mellaZoDbDataEntity.picPikPrompt, mellaZoDbDataEntity.sizeRatio, videoStyle, 1, 0, "", gocoding);
            }
        } else if (v == saveButton) {

            MellaZoDbDataEntity mellaZoDbDataEntity = DbMigrationHelper.getMellaZoDbDataEntity(picId);
            if (mellaZoDbDataEntity != null) {
                // Opens the stored file with an image MIME type; nothing happens when the row is
                // missing.
                FileOpenUtils.openFile(this, mellaZoDbDataEntity.picFilePath, "image/*");
            }
        } else if (v == reeditButton) {//保存到相册
            if (UserManage.isVip()) {
                // Saving to the gallery is for VIP users; other users get the blocked-feature
                // prompt for the drawing tab.
                savePicToAlbum(picId);
            } else {
                Context context = new WeakReference<Context>(this).get();
                AiFuncGuard.showFuncBlocked(HomeTab.AI_DRAWING.id);
            }
        } else if (v == promptButton) {
            LottieFadeHelper helper = new LottieFadeHelper();
            int animDuration = 300;
            float startScaleY = 0.0F;
            helper.setContext(this);
            helper.target = anchorLayout;
            // Moves the bottom bar by its measured height over 300 ms before the prompt popup
            // opens.
            helper.translateY(animDuration, startScaleY, anchorLayout.getMeasuredHeight());
            helper.start(0);

            if (promptPopup == null) {
                promptPopup = new PopDetailPrompt(this);
                // The dismiss listener is attached once, when the popup is first created.
                promptPopup.setOnDismissListener(new PicDetailPopupDismissListener(this));
            }
            // The text is reloaded from picId's row on every show, so the popup follows the latest
            // card.
            promptPopup.promptText.setText(DbMigrationHelper.getMellaZoDbDataEntity(picId).picPikPrompt);
            promptPopup.showPopupWindow();
        } else if (v == binding.editEntryLayout) {
            // Hides the entry, shows the edit row, focuses the text field and opens the keyboard.
            // The back button and the back key reverse this.
            v.setVisibility(View.GONE);
            binding.editLayout.setVisibility(View.VISIBLE);
            binding.editText.requestFocus();
            CommonUtils.showSoftInput(binding.editText);
        } else if (v == binding.sendLayout) {
            AppPrefs.setDrawEntryType(0);

            Context context = new WeakReference<Context>(this).get();
            if (AppPrefs.getDrawEntryType() == 1) {
                if (AiFuncGuard.checkFuncBlocked(UserManage.funcIdDrawingA)) {
                    return;
                }
            } else if (AppPrefs.getDrawEntryType() == 2) {
                if (AiFuncGuard.checkFuncBlocked(UserManage.funcIdDrawingB)) {
                    return;
                }
            } else if (AppPrefs.getDrawEntryType() == 3) {
                if (AiFuncGuard.checkFuncBlocked(UserManage.funcIdDrawingC)) {
                    return;
                }
            } else {
                if (AiFuncGuard.checkFuncBlocked(HomeTab.AI_DRAWING.id)) {
                    return;
                }
            }

            // When a VIP entry should be shown, the login screen opens with this flag and the send
            // stops there.
            boolean b = UserManage.shouldShowVipEntry();
            if (b) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("isHwGetAiAnswer", true);
                startActivity(intent);
            }
            if (b) {
                return;
            }

            if (UserManage.hasLoadingPicBorn()) {
                Toast.makeText(this, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }

            // Input is trimmed first, so text made only of spaces counts as empty and stops before
            // loading starts.
            String s = binding.editText.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                Toast.makeText(this, "请描述你想要的修改", Toast.LENGTH_SHORT).show();
                return;
            }

            showLoading();

            MellaZoDbDataEntity mellaZoDbDataEntity = DbMigrationHelper.getMellaZoDbDataEntity(picId);
            // An edit uses the current row's own picture as the source image.
            regenerateWithImage(mellaZoDbDataEntity.picBase64);
        }
    }

    public final void regenerateWithImage(String bornSourcePicBase64) {
        MellaZoDbDataEntity mellaZoDbDataEntity = DbMigrationHelper.getMellaZoDbDataEntity(picId);
        // Returns without a request when there is no source image or the current row has no file
        // path.
        if (TextUtils.isEmpty(bornSourcePicBase64) || TextUtils.isEmpty(mellaZoDbDataEntity.picFilePath)) {
            return;
        }

        String editWord = binding.editText.getText().toString().trim();
        String sourcePicFilePath = mellaZoDbDataEntity.picFilePath;
        String sourcePicBase64 = mellaZoDbDataEntity.picBase64;

        // For a regenerate without edit text, the source row (picId − 1) supplies the file path
        // and base64 that are stored on the new prompt row. Each falls back to the current row's
        // value when empty. The image sent to the server is always the bornSourcePicBase64
        // argument.
        if (picId - 1 > 1 && TextUtils.isEmpty(editWord)) {
            MellaZoDbDataEntity lastMellaZoDbDataEntity = DbMigrationHelper.getMellaZoDbDataEntity(picId - 1);
            sourcePicFilePath = TextUtils.isEmpty(lastMellaZoDbDataEntity.picFilePath) ? mellaZoDbDataEntity.picFilePath : lastMellaZoDbDataEntity.picFilePath;
            sourcePicBase64 = TextUtils.isEmpty(lastMellaZoDbDataEntity.picBase64) ? mellaZoDbDataEntity.picBase64 : lastMellaZoDbDataEntity.picBase64;
        }
        // Resets the user's reborn counter and saves the user bean before the new rows are
        // written.
        UserManage.getUserBean().mellaZoRebornCount = 0;
        UserManage.saveUserBean();

        showLoading();

        long talkId = System.currentTimeMillis();

        MellaZoDbDataEntity promptEntity = new MellaZoDbDataEntity();
        promptEntity.talkId = String.valueOf(talkId);
        promptEntity.dataType = 4;
        // Non-empty edit text replaces the old prompt. For example, "make it blue" becomes the
        // prompt of both new rows and of the request.
        promptEntity.picPikPrompt = TextUtils.isEmpty(editWord) ? mellaZoDbDataEntity.picPikPrompt : editWord;
        // The prompt row (type 4) is marked as born and holds the source image, which is why
        // canReedit and the type-200 branch look for base64 on row picId − 1.
        promptEntity.setBorn();
        promptEntity.picFilePath = sourcePicFilePath;
        promptEntity.picBase64 = sourcePicBase64;
        long promptEntityId = DbMigrationHelper.getMellaZoDbDataEntityDao().insert(promptEntity);

        MellaZoDbDataEntity cardEntity = new MellaZoDbDataEntity();
        cardEntity.talkId = String.valueOf(talkId);
        cardEntity.promptId = (int) promptEntityId;
        cardEntity.dataType = 2;
        cardEntity.picPikPrompt = TextUtils.isEmpty(editWord) ? mellaZoDbDataEntity.picPikPrompt : editWord;
        cardEntity.pictureModelCode = mellaZoDbDataEntity.pictureModelCode;
        cardEntity.pictureWidth = mellaZoDbDataEntity.pictureWidth;
        cardEntity.pictureHeight = mellaZoDbDataEntity.pictureHeight;
        cardEntity.sizeRatio = mellaZoDbDataEntity.sizeRatio;
        cardEntity.imgType = 200; //图生图
        // picId moves to the new image-to-image card row, which is type 200.
        picId = DbMigrationHelper.getMellaZoDbDataEntityDao().insert(cardEntity);
        String videoStyleStr = UserManage.getPictureOldModel().videoStyle.toString();

        // Cleared only after editWord has been read above, so the text still reaches both rows and
        // the request.
        binding.editText.setText("");

        //开始调用生成图片的接口,等待数据回调
        drawPresenter.sendDrawTask(this, -1, picId, "", DEFAULT_INT, TextUtils.isEmpty(editWord) ? mellaZoDbDataEntity.picPikPrompt : editWord, mellaZoDbDataEntity.sizeRatio, videoStyleStr, 200, 0, "", bornSourcePicBase64, 0);
    }

    public final boolean canReedit() {
        // The row before the current card is read for the image-to-image case and may be null.
        MellaZoDbDataEntity mellaZoDbDataEntity = DbMigrationHelper.getMellaZoDbDataEntity(picId - 1);
        MellaZoDbDataEntity curMellaZoDbDataEntity = DbMigrationHelper.getMellaZoDbDataEntity(picId);

        // Type 4 cards can never be regenerated, other non-200 types always can, and type 200
        // cards need the source row checked below.
        if (curMellaZoDbDataEntity.imgType == 4) {
            return false;
        }

        if (curMellaZoDbDataEntity.imgType != 200) {
            return true;
        }

        if (mellaZoDbDataEntity == null) {
            return false;
        }

        if (TextUtils.isEmpty(mellaZoDbDataEntity.picBase64)) {
            return false;
        }
        long lastClick = 0L;
        lastClick = Long.parseLong(mellaZoDbDataEntity.talkId);
        // Allowed while the source row is at most 14 days old. For example, 15 days gives
        // 1,296,000,000 ms, which is more than 1,209,600,000 ms, so the result is false; exactly
        // 14 days still gives true. A non-numeric talkId throws NumberFormatException.
        return !(System.currentTimeMillis() - lastClick > TimeUnit.DAYS.toMillis(14));

    }

    public final boolean isEditable() {
        MellaZoDbDataEntity mellaZoDbDataEntity = DbMigrationHelper.getMellaZoDbDataEntity(picId);
        // Editing needs the current row's own image data and the same 14-day window, measured from
        // the current row's talkId.
        if (TextUtils.isEmpty(mellaZoDbDataEntity.picBase64)) {
            return false;
        }
        long lastClick = 0L;
        lastClick = Long.parseLong(mellaZoDbDataEntity.talkId);
        return !(System.currentTimeMillis() - lastClick > TimeUnit.DAYS.toMillis(14));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagePictureEvent event) {
        event.getMessageCode();

        // Only this message code is handled; it toggles the top group and bottom bar together,
        // based on the bottom bar's current visibility.
        if (event.getMessageCode() == 7011448) {
            if (binding.bottomLayout.getVisibility() == View.VISIBLE) {
                binding.topGroup.setVisibility(View.GONE);
                binding.bottomLayout.setVisibility(View.GONE);

            } else {
                binding.topGroup.setVisibility(View.VISIBLE);
                binding.bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registers again here because onStop unregisters; initData's registration covers only the
        // first start.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }

        // Reads the row named by the last-born id from the intent and checks its editable flag.
        MellaZoDbDataEntity lastBornEntity = DbMigrationHelper.daoSession.mellaZoDbDataEntityDao.load(lastBornPicId);
        if (lastBornEntity.getIsEditable()) {
            // While that row is editable, this activity receives single-picture generation events
            // through the static UserManage field.
            UserManage.picBornSinglePicCallback = this;
        }

        int dj = UserManage.getUserBean().aiDrawImg2ImgPoints;
        boolean isVip = UserManage.isVip();
        // VIP users see the points count and the share button; for other users only the points
        // view is hidden, and the share button keeps its current visibility.
        if (isVip) {
            saveButton.setVisibility(View.VISIBLE);
            binding.pointsView.setPointsCount(dj);
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }


    @Override
    public final void onStop() {
        super.onStop();
        // This pairs with the register calls in initData and onResume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void picBornImgLoadFinish(long picId, String word, String fromWhere, String imgUrl) {
        // All four arguments are ignored; only the UI-thread runnable runs.
        runOnUiThread(new ActionRunnable(0, this));
    }

    @Override
    public final void picBornError(long picBornId, String errorMsg) {
        // The error message is dropped; only the loading indicator is hidden.
        runOnUiThread(() -> hideLoading());
    }

    @Override
    public final void picBornIllegal(long picBornId, String errorMsg) {
        runOnUiThread(new UiActionRunnable(5, this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the edit row is open closes that row instead of leaving. super is skipped, so
        // the base class never sees this key press.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.editLayout.getVisibility() == View.VISIBLE) {
            binding.editEntryLayout.setVisibility(!isEditable() ? View.GONE : View.VISIBLE);
            binding.editLayout.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 1001 is passed to the report popup, if one exists, to
        // handle the picked item.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (moreToolsPopup != null && moreToolsPopup.reportPop != null) {
                moreToolsPopup.reportPop.handlePickResult(data);
            }
        }
        // 1002 is also the request code given to the permission settings dialog, so returning from
        // settings with write access retries the save.
        if (requestCode == 1002) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                savePicToAlbum(picId);
            }
        }
    }

    public final void savePicToAlbum(long picId) {
        // Below Android 10 (Q), both read and write storage access are required; from Q on, the
        // check is skipped and the save is attempted directly.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // The first refusal shows a tip and asks the system. After a denial has been
                // recorded, the app settings dialog opens instead and reports back through
                // onActivityResult with 1002.
                if (!AppPrefs.isStorePermissionDenied()) {
                    permissionTipPopup = new PopPermissionTipWindow(MellaZoDetailActivity.this, "【申请手机存储权限，用于保存图片到手机】");
                    permissionTipPopup.showPopupWindow();
                    ActivityCompat.requestPermissions(MellaZoDetailActivity.this, PermissionConstants.STORAGE_PERMISSIONS, 1002);
                } else {
                    PermissionConstants.showPermissionSettingDialog(MellaZoDetailActivity.this, "请开启手机存储权限，为您提供下载图片功能", 1002, null);
                }
                return;
            }
        }

        MellaZoDbDataEntity mellaZoDbDataEntity = DbMigrationHelper.getMellaZoDbDataEntity(picId);

        // Saving uses picFilePath from picId's row; a failed copy is reported to the user as a
        // picture that is no longer valid.
        if (CommonUtils.savePicToGallery(this, mellaZoDbDataEntity.picFilePath)) {
            Toast.makeText(this, "图片已保存至相册", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, "图片已失效，请重新生成", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for configuration changes the manifest says this activity
        // handles; otherwise the activity is recreated.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            UserManage.logEvent(this, "screen_orientation", "&orientation=land");
        }
        // Open popups are dismissed on every configuration change, not only on rotation to
        // landscape.
        if (promptPopup != null) {
            promptPopup.dismiss();
        }
        if (moreToolsPopup != null && moreToolsPopup.reportPop != null) {
            moreToolsPopup.reportPop.dismiss();
        }
    }


    @Override
    public final void onSendDrawTaskResult(int i, String s, AiDrawTaskBean aiDrawTaskBean) {
        // Moves the task result (code, message and bean) onto the UI thread.
        runOnUiThread(new DrawTaskResultRunnable(this, i, aiDrawTaskBean, s));
    }

    /**
     * The four empty methods are required by DrawingProductionView; this screen does not use
     * prompt examples or incantations.
     */
    @Override
    public final void onPreWordsResult(int code, int type, String message, List<PictureExampleResultBean> examplePrompt) {

    }

    @Override
    public final void onProductionResult(int code, int type, String message, List<PictureExampleResultBean> examplePrompt) {

    }

    @Override
    public final void onTopExampleType(int code, String message, List<PictureTopExampleBean> examplePrompt) {

    }

    @Override
    public final void onRandomInsResult(int code, String message, List<IncantationBean> examplePrompt) {

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tip popup is dismissed whatever the outcome of the request.
        if (permissionTipPopup != null) {
            permissionTipPopup.dismiss();
        }
        switch (requestCode) {
            case 1002:
                // Either permission being granted starts the save. If both are refused, the denial
                // is recorded, so the next attempt opens the settings dialog instead of asking
                // again.
                if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    savePicToAlbum(picId);
                } else {
                    AppPrefs.setStorePermissionDenied();
                }
                break;
        }
    }

    /** A reply of the page's request ({code, msg}): loading ends; a refusal shows its message. */
    public final void showResult(String response) {
        // Loading always ends here, whether the reply reports success or failure.
        hideLoading();
        com.alibaba.fastjson.JSONObject reply = com.alibaba.fastjson.JSON.parseObject(response);
        // Code 1 counts as success. Any other code, including a missing one (getIntValue returns
        // 0), shows the message when it is non-empty. For example, {"code":0,"msg":"x"} shows "x".
        if (reply.getIntValue("code") != 1 && !TextUtils.isEmpty(reply.getString("msg"))) {
            Toast.makeText(this, reply.getString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
