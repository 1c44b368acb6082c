/*
 * Shows a popup where the user writes a complaint about a target, attaches up to three images and
 * submits it through the presenter. Clicking one of the three upload slots checks the image-read
 * permission for the running Android version, then opens the system image picker and remembers the
 * slot in pickIndex. handlePickResult turns the chosen URI into a file path and passes it to a
 * background task. Each upload callback copies pickIndex when it is constructed, and on success
 * records its returned string for that slot through putSlotImage. submitReport sends the collected
 * strings as JSON together with the text, type and user code; setReportTarget must run first
 * because it creates the list that putSlotImage writes to.
 */
package com.prilabex.baselib.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.PermissionRequestCallback;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.presenters.AliOssWarnCheckPresenter;
import com.prilabex.baselib.presenters.ReportResultObserver;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.FileUtils;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.camera.TaskRunner;

import app.camera.TaskRunnable2;

import app.camera.DispatchRunnable2;

import dispatch.DispatchRunnable;

import app.base.ProtocolWebViewClient;

import json.JsonParser;

import app.activity.AppBootstrap;

import app.activity.EmptyTextWatcher;

import app.callbacks.FragmentHelper;

import app.callbacks.StringHelper;


import app.anim.base.LoadCallback;

import razerdp.basepopup.BasePopupWindow;
import com.prilabex.baselib.R;

public class PopIllegalReport extends BasePopupWindow
        implements View.OnClickListener, ProtocolWebViewClient {

    public final Context context;
    public EditText inputEditText;
    public ImageView uploadFirstView, uploadSecondView, uploadThirdView;
    public TextView submitView;
    public ImageView closeView;

    public String targetId;
    /**
     * Slot number 0, 1 or 2 of the upload view last used to open the picker. Each callback's
     * constructor copies it, so a result is filed under whatever slot this held at that moment.
     */
    public int pickIndex;
    public int reportType;
    /**
     * Strings returned by successful uploads, in completion order, serialised to JSON on submit.
     * It stays null until setReportTarget creates it.
     */
    public ArrayList<String> imagePaths;
    public ArrayList<ImageView> uploadViews;
    public final AliOssWarnCheckPresenter presenter;
    public static final int defaultCode = 0;
    /**
     * Sent unchanged as the report code on submit; this class never assigns it.
     */
    public String reportCode;

    /**
     * When this is set, the picker is launched through it. When it is null, pickImage calls
     * startActivityForResult on the current activity with request code 1001, and the result
     * arrives at that activity's onActivityResult.
     */
    public ActivityResultLauncher<Intent> pickLauncher;

    /**
     * Holds the string currently recorded for each of the three slots, so that a second upload
     * into a slot can remove that slot's earlier entry from imagePaths.
     */
    private String[] slotImages = new String[3];

    public PopIllegalReport(Context context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = context;
        this.presenter = new AliOssWarnCheckPresenter(this);

        // Neither an outside tap nor the back key closes this popup.
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    /**
     * Starts a fresh report by replacing both the image list and the slot table, which drops
     * images kept from an earlier target. Call it before any upload can finish, because
     * putSlotImage adds to imagePaths without a null check.
     */
    public final void setReportTarget(int reportType, String targetId) {
        this.targetId = targetId;
        this.reportType = reportType;
        imagePaths = new ArrayList<>();
        slotImages = new String[3];
    }

    /**
     * Synchronized so that concurrent callbacks cannot interleave the remove and the add. Example:
     * slot 1 holds "a" and a new upload returns "b" for slot 1; "a" is removed from imagePaths and
     * "b" is appended, leaving one entry for that slot.
     */
    private synchronized void putSlotImage(int slot, String s) {
        if (slotImages[slot] != null) {
            imagePaths.remove(slotImages[slot]);
        }
        slotImages[slot] = s;
        imagePaths.add(s);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_video_illegal_report);
    }

    @Override
    public final void onClick(View view) {
        if (view == closeView) {
            dismiss();
        } else if (view == submitView) {
            submitReport();
        } else if (view == uploadFirstView) {
            pickImage(0);
        } else if (view == uploadSecondView) {
            pickImage(1);
        } else if (view == uploadThirdView) {
            pickImage(2);
        }
    }

    public final void pickImage(int index) {
        // Becomes true only when the checked permission is not denied. Below API 33 only
        // WRITE_EXTERNAL_STORAGE is checked, although both storage permissions are requested.
        // Without the permission, the user gets an explanation popup that requests it; if AppPrefs
        // records an earlier refusal, a settings dialog with code 1002 is shown instead. Either
        // way, no picker opens on this click.
        boolean granted;
        // Android 13 and above use the media image permission, older versions the storage permission
        if (Build.VERSION.SDK_INT >= 33) {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_DENIED) {
                granted = true;
            } else {
                if (!AppPrefs.isStorePermissionDenied()) {
                    Activity activity = AppBootstrap.getCurrentActivity();
                    String message = context.getString(R.string.string_request_album_read_permission);
                    String[] permissions = {"android.permission.READ_MEDIA_IMAGES"};
                    app.user.JsonParser parser = UserManage.jsonHelper;
                    Activity current = activity;
                    RemindDialogs.showAuthorizePopup(current, message, new PermissionRequestCallback(current, permissions));
                } else {
                    PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(),
                            "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
                granted = false;
            }
        } else if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_DENIED) {
            granted = true;
        } else {
            if (!AppPrefs.isStorePermissionDenied()) {
                Activity activity = AppBootstrap.getCurrentActivity();
                String message = context.getString(R.string.string_request_album_read_permission);
                String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                app.user.JsonParser parser = UserManage.jsonHelper;
                Activity current = activity;
                RemindDialogs.showAuthorizePopup(current, message, new PermissionRequestCallback(current, permissions));
            } else {
                PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(),
                        "请开启手机存储权限，为您提供上传图片功能", 1002, null);
            }
            granted = false;
        }
        if (granted) {
            // pickIndex changes only when the picker really opens, so a click without permission
            // leaves the previous slot in place.
            this.pickIndex = index;
            final Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (pickLauncher == null) {
                AppBootstrap.getCurrentActivity().startActivityForResult(intent, 1001);
            } else {
                pickLauncher.launch(intent);
            }
        }
    }

    /**
     * Returns without action on a null intent, a null URI, or a URI that FileUtils cannot map to a
     * non-empty path; a cancelled pick usually delivers no intent. Otherwise the path and URI go
     * to a TaskRunner on a background pool, which keeps the file work off the calling thread.
     */
    public final void handlePickResult(Intent data) {
        if (data == null) {
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }

        String path = FileUtils.getPathFromUri(context, uri);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Executors.newCachedThreadPool().execute(new TaskRunner(this, path, uri, 4));
    }


    /**
     * Starts the upload of a local file off the calling thread by passing this popup and the path
     * to a DispatchRunnable.
     */
    public final void uploadImage(String path) {
        Executors.newCachedThreadPool().execute(new DispatchRunnable(this, 20, path));
    }

    /**
     * Upload callback for an image picked by URI. On success it posts a TaskRunnable2 carrying the
     * URI to the main thread, then records the returned string under the slot it copied at
     * construction.
     */
    public static final class UploadCallback implements LoadCallback {

        public final PopIllegalReport report;
        public final Uri uri;
        public final int slot;

        public UploadCallback(PopIllegalReport report, Uri uri) {
            this.report = report;
            this.uri = uri;
            this.slot = report.pickIndex;
        }

        @Override
        public final void onStart() {
            // A toast has to be shown on the main thread, so it goes through the main executor;
            // this lets onStart be called from any thread.
            ContextCompat.getMainExecutor(report.context).execute(new Runnable() {
                @Override
                public final void run() {
                    Toast.makeText(report.context, "上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public final void onSuccess(String s) {
            ContextCompat.getMainExecutor(report.context).execute(new TaskRunnable2(this, 25, uri));
            // The returned string is appended in arrival order, so the order of images in the
            // report follows upload completion, not slot order. It replaces the slot's earlier image.
            report.putSlotImage(slot, s);
        }

    }

    /**
     * Works the same way as UploadCallback, but it is keyed by a file path; on success it posts a
     * DispatchRunnable2 with that path to the main thread before recording the returned string.
     */
    public static final class ImageUploadCallback implements LoadCallback {
        public final PopIllegalReport report;
        public final String path;
        public final int slot;

        public ImageUploadCallback(PopIllegalReport report, String path) {
            this.report = report;
            this.path = path;
            this.slot = report.pickIndex;
        }

        @Override
        public final void onStart() {
            ContextCompat.getMainExecutor(report.context).execute(new Runnable() {
                @Override
                public final void run() {
                    Toast.makeText(report.context, "上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public final void onSuccess(String s) {
            ContextCompat.getMainExecutor(report.context).execute(new DispatchRunnable2(this, 20, path));
            report.putSlotImage(slot, s);
        }
    }

    /**
     * The popup closes before the fields are read. The images go as a JSON array of the recorded
     * strings, or as an empty string when the list is null or empty. reportType is sent as its
     * decimal text, for example 2 becomes "2". The success toast appears as soon as the request is
     * subscribed, and ReportResultObserver receives the server's outcome.
     */
    private void submitReport() {
        dismiss();
        String content = inputEditText.getText().toString();
        String type = String.valueOf(reportType);
        String images = imagePaths != null && imagePaths.size() > 0 ? json.JsonParser.toJson(imagePaths) : "";
        String userCode = UserManage.getUserCode();
        presenter.subscribe(DataService.getInstance().reportIllegalResult(targetId, reportCode, content, images, type, userCode),
                new ReportResultObserver(presenter.view));
        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onViewCreated(View view) {
        inputEditText = view.findViewById(R.id.et_input_report);
        uploadFirstView = view.findViewById(R.id.img_upload_first);
        uploadSecondView = view.findViewById(R.id.img_upload_second);
        uploadThirdView = view.findViewById(R.id.img_upload_third);
        submitView = view.findViewById(R.id.tv_report_submit);
        closeView = view.findViewById(R.id.img_pop_close);

        uploadFirstView.setOnClickListener(this);
        uploadSecondView.setOnClickListener(this);
        uploadThirdView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        uploadViews = new ArrayList<>();
        uploadViews.add(uploadFirstView);
        uploadViews.add(uploadSecondView);
        uploadViews.add(uploadThirdView);

        inputEditText.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.length() > 0) {
                    submitView.setTextColor(context.getColor(R.color.color_gray_F6F6F6));
                } else {
                    submitView.setTextColor(context.getColor(R.color.color_B2B2B2));
                }
                submitView.setEnabled(text.length() > 0);
            }
        });
    }
}
