/*
 * Lets the user pick one device picture for a function chosen by an int key, then passes it to a
 * static callback, opens a restore or crop screen, or returns it as an activity result. Callers
 * open it through startPicker or startPickerWithPhotos, which store the callback in a static field
 * and put a string parameter and the function key into the intent. On resume it checks media or
 * storage permission, and when access is already granted and no request was launched, loadAlbum
 * runs a background load on the shared AsyncTaskManager. That load reports back through
 * loadHandler, which fills a four-column grid. Tapping an item confirms it at once. Tapping its
 * check view only marks it and enables the confirm button, which checks the network before calling
 * confirmSelection.
 */
package com.prilabex.baselib.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseViewHolder;
import sytevo.HomeTab;
import sytevo.PicLayout;
import sytevo.VideoFunctionTab;
import app.activity.AppBootstrap;
import app.anim.base.PictureResultCallback;
import app.ui.dialog.MultiClickListener;
import app.ui.dialog.SwitchClickListener;
import app.gallery.LocalPictureAdapter;
import app.user.JsonParser;
import app.layoutbinding.ImageTextBinding;
import views.ViewFinder;

import com.prilabex.baselib.R;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.entities.ImgVideoSelectPicParam;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopFuncUsePerm;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AsyncTaskManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.PermissionConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 选择本地照片
 */
public class SelectPictureActivity extends BaseBindActivity<BasePresenter>
        implements BaseViewHolder.OnItemClickListener, BaseViewHolder.OnItemViewClickListener {
    /**
     * Shared by every instance and set by both start methods, so a later start replaces an earlier
     * caller's callback; the code here never clears it after finishing.
     */
    public static PictureResultCallback callback;

    /**
     * Built in createContentView; its divider field holds the RecyclerView, titleText the confirm
     * button and footerView the bottom background view.
     */
    public ImageTextBinding binding;
    /**
     * Refers to the manager's own pendingItems list rather than a copy, so clearing it or adding
     * otherPhotos also changes the manager's list.
     */
    public List<LocalPictureVideoResult> pictures;
    /**
     * Pictures passed in through the other_photos extra; null when the activity was opened through
     * startPicker.
     */
    public ArrayList otherPhotos;

    public TextView confirmButton;
    public LocalPictureAdapter adapter;
    /**
     * Null until an item or its check view is tapped; confirmSelection and cropSelected read its
     * path and uri.
     */
    public LocalPictureVideoResult selectedPicture;
    /**
     * Raw string from param_key; confirmSelection parses it as JSON for some function keys and
     * hands it unchanged to the callback.
     */
    public String param;
    /**
     * Defaults to 0 when the extra is absent; a value matching none of the HomeTab ids in
     * confirmSelection falls through to returning an activity result.
     */
    public int funKey;

    public ActivityResultLauncher cropLauncher;
    public ActivityResultLauncher restoreLauncher;
    public ActivityResultLauncher permissionLauncher;
    /**
     * Read from only_show_oneself_pics, which neither start method here sets, so it is false
     * unless another caller adds that extra.
     */
    public Boolean onlyShowOneself;
    /**
     * Set once a permission request is launched; after that onResume no longer starts loadAlbum
     * itself.
     */
    public boolean permissionRequested;

    @Override
    public final View createContentView() {
        // Inflated without a parent; id is updated before each lookup so the exception below can
        // name the first view that is missing.
        View view = getLayoutInflater().inflate(R.layout.activity_select_picture, null, false);
        int id = R.id.img_page_close;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(id, view);
        if (imageView != null) {
            id = R.id.recycler_view_picture;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (recyclerView != null) {
                id = R.id.tv_correct_select;
                TextView textView = (TextView) ViewFinder.findChildViewById(id, view);
                if (textView != null) {
                    id = R.id.view_bottom_bg;
                    View bottomView = ViewFinder.findChildViewById(id, view);
                    if (bottomView != null) {
                        binding = new ImageTextBinding((ConstraintLayout) view, imageView, recyclerView, textView, bottomView, 0);
                        return binding.getRoot();
                    }
                }
            }
        }
        // For example, if the RecyclerView lookup returns null, id still holds
        // recycler_view_picture and that resource name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static void startPicker(Activity activity, String key, int functionKey, final PictureResultCallback callbackFun) {
        callback = callbackFun;
        Intent intent = new Intent(activity, SelectPictureActivity.class);
        intent.putExtra("param_key", key);
        intent.putExtra("fun_key", functionKey);
        activity.startActivity(intent);
    }

    /**
     * The list is copied into an ArrayList because putParcelableArrayListExtra needs one, and its
     * elements must be Parcelable.
     */
    public static void startPickerWithPhotos(Activity activity, String key, int functionKey, List photos, final PictureResultCallback callbackFun) {
        callback = callbackFun;
        Intent intent = new Intent(activity, SelectPictureActivity.class);
        intent.putExtra("param_key", key);
        intent.putExtra("fun_key", functionKey);
        intent.putParcelableArrayListExtra("other_photos", new ArrayList<>(photos));
        activity.startActivity(intent);
    }


    @Override
    public final void initData() {
        param = getIntent().getStringExtra("param_key");
        funKey = getIntent().getIntExtra("fun_key", 0);
        otherPhotos = getIntent().getParcelableArrayListExtra("other_photos");
        onlyShowOneself = getIntent().getBooleanExtra("only_show_oneself_pics", false);
        // The activity listens for both whole-item clicks and clicks on views inside an item.
        adapter = new LocalPictureAdapter(this);
        ((RecyclerView) binding.divider).setLayoutManager(new GridLayoutManager(this, 4));
        ((RecyclerView) binding.divider).setAdapter(adapter);
        adapter.itemClickListener = this;
        adapter.itemViewClickListener = this;

        // Both views call onClick; only the close image has its own branch there, so a footer
        // click reaches just the base class handler.
        binding.imageView.setOnClickListener(this);
        confirmButton = binding.titleText;
        // Stays disabled until a check view is tapped in onItemViewClick.
        confirmButton.setEnabled(false);
        binding.footerView.setOnClickListener(this);

        // registerForActivityResult must be called before the activity reaches STARTED, so these
        // calls rely on initData running while the activity is created.
        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PicturePathResultCallback(this));
        restoreLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PictureEditResultCallback(this));
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new StoragePermissionCallback(this));
    }

    /**
     * Runs on the main looper so the background load can update the grid; any message hides the
     * loading indicator, but only what == 1 fills the list.
     */
    public final Handler loadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            switch (msg.what) {
                case 1:
                    try {
                        pictures = AsyncTaskManager.getInstance(SelectPictureActivity.this).pendingItems;
                        // The size is taken before the optional clear. For example, with 5 device
                        // pictures, onlyShowOneself true and 2 other photos, the list is cleared
                        // to 0, and because size was 5 the 2 others are added, so the grid shows
                        // 2.
                        final int size = pictures.size();
                        if (onlyShowOneself) {
                            pictures.clear();
                        }
                        // otherPhotos are appended only when the load found at least one device
                        // picture.
                        if (otherPhotos != null && size > 0) {
                            pictures.addAll(otherPhotos);
                        }
                        adapter.replaceItems(pictures);
                        ((RecyclerView) binding.divider).scrollToPosition(pictures.size() - 1);
                    } catch (Exception e) {
                        // A failure here is only logged, and the loading indicator has already
                        // been hidden.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public final void onItemClick(BaseViewHolder holder, Object data, int position) {
        LocalPictureVideoResult localPicture = (LocalPictureVideoResult) data;
        // The extension is the text after the last dot, compared without case: "clip.v2.GIF" gives
        // "GIF" and is rejected. A name with no dot is compared as a whole.
        String[] split = FileUtils.getFileName(localPicture.filePath).split("\\.");
        String videoType = split[split.length - 1];
        if (videoType.equalsIgnoreCase("gif")) {
            Toast.makeText(this, "暂不支持上传gif格式的素材", Toast.LENGTH_SHORT).show();
        } else {
            selectedPicture = localPicture;
            confirmSelection();
        }
    }

    @Override
    public final void onItemViewClick(BaseViewHolder holder, View view, Object data, int position) {
        LocalPictureVideoResult localPicture = (LocalPictureVideoResult) data;
        // Only the check view inside the cell counts; taps on other inner views are ignored.
        if (view == holder.getView(R.id.view_click_check)) {
            String[] split = FileUtils.getFileName(localPicture.filePath).split("\\.");
            String videoType = split[split.length - 1];
            if (videoType.equalsIgnoreCase("gif")) {
                Toast.makeText(this, "暂不支持上传gif格式的素材", Toast.LENGTH_SHORT).show();
            } else {
                // The check view only selects the item; confirmation waits for the button, which
                // onClick guards with a network check.
                confirmButton.setText(R.string.string_tjyc_correct_select);
                confirmButton.setEnabled(true);
                confirmButton.setOnClickListener(this);
                selectedPicture = localPicture;
                String fileSize = Formatter.formatFileSize(this, localPicture.size);
                // The old index is refreshed first so its mark is cleared, then the new position
                // is stored and refreshed so it shows as selected.
                adapter.notifyItemChangedOnMain(adapter.selectedIndex);
                adapter.selectedIndex = position;
                adapter.notifyItemChangedOnMain(position);
            }
        }
    }

    public final void confirmSelection() {
        // The first matching funKey branch decides the outcome, and each branch returns. Only a
        // key that matches no branch reaches the setResult path at the end.
        if (funKey == HomeTab.AI_INSPIRATION.id) {
            // A picture whose path starts with http goes to the callback as it is, without the
            // restore screens below.
            if (selectedPicture.filePath.startsWith("http")) {
                if (callback != null) {
                    callback.onPictureResult(selectedPicture, param);
                }
                finish();
                return;
            }
            if (VideoFunctionTab.ZaltaRel.isHistoryFun(param)) {
                Intent intent = new Intent(this, MellaZoDanceRestoreActivity.class);
                intent.putExtra("KEY_BUNDLE_DATA", selectedPicture);
                // The restore screen's result comes back through restoreLauncher, so this activity
                // stays open here.
                restoreLauncher.launch(intent);
                return;
            }
            if (VideoFunctionTab.PicSing.isHistoryFun(param)) {
                Intent intent = new Intent(this, CalnoVikRestoreActivity.class);
                intent.putExtra("KEY_BUNDLE_DATA", selectedPicture);
                restoreLauncher.launch(intent);
                return;
            }
            if (callback != null) {
                callback.onPictureResult(selectedPicture, param);
            }
            finish();
            return;
        }
        if (funKey == HomeTab.AI_PIC_SING.id) {
            Intent intent = new Intent(this, CalnoVikRestoreActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", selectedPicture);
            restoreLauncher.launch(intent);
            return;
        }
        if (funKey == HomeTab.AI_PIC_DANCE.id) {
            Intent intent = new Intent(this, MellaZoDanceRestoreActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", selectedPicture);
            restoreLauncher.launch(intent);
            return;
        }
        if (funKey == HomeTab.AI_IMG_VIDEO.id) {
            // If parsing gives null, nothing happens and the activity stays open.
            ImgVideoSelectPicParam paramBean = new JsonParser().fromJson(param, ImgVideoSelectPicParam.class);
            if (paramBean != null) {
                if (paramBean.isCrop) {
                    cropSelected(this, selectedPicture);
                } else {
                    if (callback != null) {
                        callback.onPictureResult(selectedPicture, param);
                    }
                    finish();
                }
            }
            return;
        }
        if (funKey == HomeTab.AI_PIC_MOSAIC.id || funKey == HomeTab.AI_PIC_ENHANCE.id || funKey == HomeTab.AI_BLESSING.id || funKey == HomeTab.AI_CHAT.id) {
            if (funKey == HomeTab.AI_PIC_ENHANCE.id) {
                // When showFuncUsePerm returns true, delivery waits for onPermissionGranted; when
                // it returns false, the picture is delivered at once below.
                if (AiFuncGuard.showFuncUsePerm(new PopFuncUsePerm.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        if (callback != null) {
                            callback.onPictureResult(selectedPicture, param);
                        }
                        finish();
                    }
                })) {
                    return;
                }
            }
            if (callback != null) {
                callback.onPictureResult(selectedPicture, param);
            }
            finish();
            return;
        }
        if (funKey == HomeTab.AI_VIDEO.id) {
            cropSelected(this, selectedPicture);
            return;
        }
        if (funKey == HomeTab.AI_DRAWING.id) {
            if (callback != null) {
                callback.onPictureResult(selectedPicture, param);
            }
            finish();
            return;
        }
        // Fallback for any other key: the picture goes back through setResult, and the static
        // callback is not used.
        Intent intent = new Intent();
        intent.putExtra("KEY_BUNDLE_DATA", selectedPicture);
        setResult(RESULT_OK, intent);
        finish();
    }

    // 按功能类型跳转裁剪页
    public final void cropSelected(Activity activity, LocalPictureVideoResult localPicture) {
        // The checks are separate ifs rather than else-ifs, but funKey can equal only one id per
        // call. The crop screen's result returns through cropLauncher.
        if (funKey == HomeTab.AI_VIDEO.id) {
            AiStoryBoardEntity videoParams = new JsonParser().fromJson(param, AiStoryBoardEntity.class);
            Intent intent = new Intent(activity, CropPicActivity.class);
            // The crop screen gets a path resolved from the picture's uri rather than its filePath
            // field.
            intent.putExtra("param_key", FileUtils.getPathFromUri(AppBootstrap.getCurrentActivity(), localPicture.uri));
            intent.putExtra("width_key", videoParams.width);
            intent.putExtra("height_key", videoParams.height);
            intent.putExtra("fun_key", funKey);
            cropLauncher.launch(intent);
        }
        if (funKey == HomeTab.AI_PIC_DANCE.id) {
            Intent intent = new Intent(activity, CropPicActivity.class);
            intent.putExtra("param_key", FileUtils.getPathFromUri(AppBootstrap.getCurrentActivity(), localPicture.uri));
            // This key uses fixed values, width 3 and height 5, instead of values parsed from
            // param.
            intent.putExtra("width_key", 3);
            intent.putExtra("height_key", 5);
            intent.putExtra("fun_key", funKey);
            cropLauncher.launch(intent);
        }
        if (funKey == HomeTab.AI_IMG_VIDEO.id) {
            ImgVideoSelectPicParam paramBean = new JsonParser().fromJson(param, ImgVideoSelectPicParam.class);
            // A crop is launched only when isCrop is set and the layout id equals
            // PicLayout.Single; otherwise nothing starts and the activity stays open.
            if (paramBean.isCrop && paramBean.aiImgVideoTypeId == PicLayout.Single.id) {
                Intent intent = new Intent(activity, CropPicActivity.class);
                intent.putExtra("param_key", FileUtils.getPathFromUri(AppBootstrap.getCurrentActivity(), localPicture.uri));
                intent.putExtra("fun_key", funKey);
                cropLauncher.launch(intent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base handler runs first, then repeated fast clicks are dropped before any selection
        // logic runs.
        if (ViewFinder.isFastClick(view)) {
            return;
        }
        if (view == confirmButton) {
            // Only the confirm button checks the network; confirming by tapping a whole item skips
            // this check.
            if (!CommonUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            confirmSelection();
        } else if (view == binding.imageView) {
            finish();
        }
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean isRequestingPermission;
        // From Android 13, READ_MEDIA_IMAGES is checked and requested. Older versions check
        // WRITE_EXTERNAL_STORAGE and request both read and write storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isRequestingPermission = AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED;
            if (isRequestingPermission) {
                // If an earlier denial was stored, a settings dialog is shown instead of asking
                // again.
                if (!AppPrefs.isStorePermissionDenied()) {
                    permissionRequested = true;
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher,
                            getString(R.string.string_request_album_read_permission),
                            true,
                            Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供上传图片功能", 1002, new SwitchClickListener(2, this));
                }
            }
        } else {
            isRequestingPermission = AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED;
            if (isRequestingPermission) {
                if (!AppPrefs.isStorePermissionDenied()) {
                    permissionRequested = true;
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher,
                            getString(R.string.string_request_album_read_permission),
                            true,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供上传图片功能", 1002, new MultiClickListener(3, this));
                }
            }
        }
        // While permission is missing nothing loads. With permission granted and no request
        // launched during this activity's life, each resume reloads the album.
        if (isRequestingPermission) return;
        if (!permissionRequested) {
            loadAlbum();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void releaseResources() {
        AsyncTaskManager manager = AsyncTaskManager.getInstance(this);
        // The handler is cleared only if it is still this activity's, so a handler set later by
        // another picker instance is kept.
        if (manager.handler == loadHandler) {
            manager.handler = null;
        }
    }

    public final void loadAlbum() {
        showLoading();
        AsyncTaskManager manager = AsyncTaskManager.getInstance(this);
        manager.handler = loadHandler;
        // 重建线程池，停止上一次的加载任务
        if (!manager.executor.isShutdown()) {
            manager.executor.shutdownNow();
            manager.executor = Executors.newCachedThreadPool();
        }
        // The list is cleared before the new load so the handler only sees items found by this
        // run.
        manager.pendingItems.clear();
        manager.executor.submit(new androidx.activity.m_2(28, manager));
    }
}
