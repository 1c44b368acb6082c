/*
 * Lets the user pick one device video and return it either through a static callback or as an
 * activity result. The flow matches the picture picker: a permission check on resume, a background
 * load on the shared AsyncTaskManager reported back through loadHandler, and a four-column grid
 * where a whole-item tap confirms at once and a check-view tap only selects. The confirm button
 * checks the network first. Unlike the picture picker there is no per-function routing:
 * confirmSelection either calls the callback or sets the result.
 */
package com.prilabex.baselib.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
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
import app.activity.AppBootstrap;
import app.anim.base.PictureResultCallback;
import app.ui.dialog.ActionClickListener;
import app.gallery.LocalPictureAdapter;
import app.layoutbinding.PointsBinding;
import views.ViewFinder;

import com.prilabex.baselib.R;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AsyncTaskManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.PermissionConstants;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * Reads param_key and fun_key from its intent; no start helper is shown here, so callers must
 * build that intent and set the static callback themselves.
 */
public class SelectVideoActivity extends BaseBindActivity<BasePresenter> implements BaseViewHolder.OnItemClickListener, BaseViewHolder.OnItemViewClickListener {
    /**
     * Static and never cleared in this code, so a callback set for one launch stays in place for
     * later launches that do not replace it.
     */
    public static PictureResultCallback callback;
    /**
     * Its webView field holds the RecyclerView, titleText the confirm button and layoutView the
     * bottom background view.
     */
    public PointsBinding binding;
    /**
     * Refers to the manager's pendingItems list itself, not a copy.
     */
    public List<LocalPictureVideoResult> videos;
    public TextView confirmButton;
    public LocalPictureAdapter adapter;
    public LocalPictureVideoResult selectedVideo;
    public String param;
    public int funKey;
    public ActivityResultLauncher permissionLauncher;
    /**
     * Once true, onResume stops starting loadAlbum on its own.
     */
    public boolean permissionRequested;

    @Override
    public final View createContentView() {
        // id tracks the lookup in progress so the exception names the first view that is missing.
        View view = getLayoutInflater().inflate(R.layout.activity_select_video, null, false);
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
                        ConstraintLayout root = (ConstraintLayout) view;
                        binding = new PointsBinding(root, imageView, recyclerView, textView, bottomView);
                        return root;
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);

    }

    @Override
    public final void initData() {
        param = getIntent().getStringExtra("param_key");
        funKey = getIntent().getIntExtra("fun_key", 0);
        // Uses the same adapter type as the picture picker, with both item and inner-view click
        // listeners pointed at this activity.
        adapter = new LocalPictureAdapter(this);
        ((RecyclerView) binding.webView).setLayoutManager(new GridLayoutManager(this, 4));
        ((RecyclerView) binding.webView).setAdapter(adapter);
        adapter.itemClickListener = this;
        adapter.itemViewClickListener = this;

        ((ImageView) binding.imageView).setOnClickListener(this);
        confirmButton = binding.titleText;
        // Enabled only after a check view is tapped.
        confirmButton.setEnabled(false);
        // This view's clicks reach onClick, where only the base handler acts on them.
        binding.layoutView.setOnClickListener(this);
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new VideoResultCallback(this));
        // Must be registered before the activity reaches STARTED, which initData relies on by
        // running during creation.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new VideoPermissionCallback(this));
    }

    /**
     * Posts to the main thread; every message hides loading, and only what == 1 refreshes the
     * grid.
     */
    public final Handler loadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            hideLoading();
            switch (msg.what) {
                case 1:
                    try {
                        videos = AsyncTaskManager.getInstance(SelectVideoActivity.this).pendingItems;
                        final int size = videos.size();
                        adapter.replaceItems(videos);
                        ((RecyclerView) binding.webView).scrollToPosition(videos.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public final void onItemClick(BaseViewHolder holder, Object data, int position) {
        LocalPictureVideoResult localVideo = (LocalPictureVideoResult) data;
        // A whole-item tap confirms at once, with no network check and no file type check.
        selectedVideo = localVideo;
        confirmSelection();
    }

    @Override
    public final void onItemViewClick(BaseViewHolder holder, View view, Object data, int position) {
        LocalPictureVideoResult localVideo = (LocalPictureVideoResult) data;
        // Only the check view inside the cell selects; other inner views do nothing.
        if (view == holder.getView(R.id.view_click_check)) {
            confirmButton.setText(R.string.string_tjyc_correct_select);
            confirmButton.setEnabled(true);
            confirmButton.setOnClickListener(this);
            selectedVideo = localVideo;
            Toast.makeText(this, "文件名：" + localVideo.fileName, Toast.LENGTH_SHORT).show();
            String fileSize = Formatter.formatFileSize(this, localVideo.size);
            // Refreshes the old selection first, then stores and refreshes the new one, so exactly
            // the tapped cell shows as marked.
            adapter.notifyItemChangedOnMain(adapter.selectedIndex);
            adapter.selectedIndex = position;
            adapter.notifyItemChangedOnMain(position);
        }
    }

    public final void confirmSelection() {
        // When a callback is set, the video goes only to it and no activity result is set.
        if (callback != null) {
            callback.onPictureResult(selectedVideo, param);
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("KEY_BUNDLE_DATA", selectedVideo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base handler runs before repeated fast clicks are filtered out.
        if (ViewFinder.isFastClick(view)) {
            return;
        }
        if (view == confirmButton) {
            // Only the confirm button path checks for a network connection.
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
        // Android 13 and later use READ_MEDIA_VIDEO; older versions check write storage and
        // request both read and write storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isRequestingPermission = AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_DENIED;
            if (isRequestingPermission) {
                // A stored earlier denial leads to the settings dialog instead of a new request.
                if (!AppPrefs.isStorePermissionDenied()) {
                    permissionRequested = true;
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher,
                            getString(R.string.string_request_album_video_read_permission),
                            true,
                            Manifest.permission.READ_MEDIA_VIDEO);
                } else {
                    PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供上传视频功能", 1002, new ActionClickListener(3, this));
                }
            }
        } else {
            isRequestingPermission = AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED;
            if (isRequestingPermission) {
                if (!AppPrefs.isStorePermissionDenied()) {
                    permissionRequested = true;
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher,
                            getString(R.string.string_request_album_video_read_permission),
                            true,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供上传视频功能", 1002, new ActionClickListener(3, this));
                }
            }
        }
        // Missing permission stops loading. Otherwise the album reloads on each resume, unless a
        // request was launched earlier in this activity's life.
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
        // Pending messages are dropped so a late load result does not run after release; the
        // shared handler is then cleared only if it still points here.
        loadHandler.removeCallbacksAndMessages(null);
        AsyncTaskManager manager = AsyncTaskManager.getInstance(this);
        if (manager.handler == loadHandler) {
            manager.handler = null;
        }
    }

    public final void loadAlbum() {
        showLoading();
        AsyncTaskManager manager = AsyncTaskManager.getInstance(this);
        manager.handler = loadHandler;
        // Old items are cleared before the pool is replaced and the new load is submitted.
        manager.pendingItems.clear();
        // 重建线程池，停止上一次的加载任务
        if (!manager.executor.isShutdown()) {
            // shutdownNow interrupts any earlier load before a new pool takes its place.
            manager.executor.shutdownNow();
            manager.executor = Executors.newCachedThreadPool();
        }
        manager.executor.submit(new androidx.activity.d_2(17, manager));
    }
}
