package com.prilabex.baselib.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.prilabex.baselib.R;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.PermissionConstants;

/**
 * One picture slot of the video function-test page (layout_ai_muscle_picture_upload): the upload
 * button (linear_upload_pic) while empty, the picture (img_uploaded_picture, inside cl_layout)
 * with a delete button (img_picture_delete) once chosen.
 *
 * <p>The page hands every slot its two launchers. A tap on the upload button records the slot's
 * {@link #viewTag} in UserManage.unusedCounter (the picker's result does not say who asked), then
 * opens the gallery through pickImageResultLauncher, or first asks for the storage permissions
 * through permissionResultLauncher; the page calls {@link #setUploadedPicture} with the result.
 * Deleting empties the slot and tells the {@link OnPictureUploadStateListener}.
 */
public class AiMusclePictureUploadWidget extends FrameLayout implements View.OnClickListener {

    public interface OnPictureUploadStateListener {
        void onPictureCleared();
    }

    public final Context context;
    public final View pictureButton;
    public final View pictureLayout;
    public final ImageView pictureView;
    public final View deleteButton;
    public ActivityResultLauncher<Intent> pickImageResultLauncher;
    public ActivityResultLauncher<String[]> permissionResultLauncher;
    public OnPictureUploadStateListener uploadStateListener;
    /** The slot's index on the page (0 for the slot in the layout). */
    public int viewTag;
    /** The chosen picture's path, "" while empty. */
    public String picturePath = "";

    public AiMusclePictureUploadWidget(Context context) {
        this(context, null);
    }

    public AiMusclePictureUploadWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiMusclePictureUploadWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.layout_ai_muscle_picture_upload, this, true);
        pictureButton = root.findViewById(R.id.linear_upload_pic);
        pictureLayout = root.findViewById(R.id.cl_layout);
        pictureView = root.findViewById(R.id.img_uploaded_picture);
        deleteButton = root.findViewById(R.id.img_picture_delete);
        pictureButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        pictureLayout.setVisibility(View.GONE);
    }

    public void setViewTag(int viewTag) {
        this.viewTag = viewTag;
    }

    public void setOnPictureUploadStateListener(OnPictureUploadStateListener listener) {
        this.uploadStateListener = listener;
    }

    /** Shows the picture the gallery returned (data.getData()). */
    public void setUploadedPicture(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        String path = FileUtils.getPathFromUri(context, data.getData());
        if (TextUtils.isEmpty(path)) {
            return;
        }
        picturePath = path;
        pictureButton.setVisibility(View.GONE);
        pictureLayout.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(context, pictureView, path, true);
    }

    public void clearPicture() {
        picturePath = "";
        pictureView.setImageDrawable(null);
        pictureLayout.setVisibility(View.GONE);
        pictureButton.setVisibility(View.VISIBLE);
        if (uploadStateListener != null) {
            uploadStateListener.onPictureCleared();
        }
    }

    private boolean hasStoragePermission() {
        for (String permission : PermissionConstants.STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == pictureButton) {
            UserManage.unusedCounter = viewTag;
            if (!hasStoragePermission()) {
                if (permissionResultLauncher != null) {
                    permissionResultLauncher.launch(PermissionConstants.STORAGE_PERMISSIONS);
                }
                return;
            }
            if (pickImageResultLauncher != null) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                pickImageResultLauncher.launch(intent);
            }
        } else if (v == deleteButton) {
            clearPicture();
        }
    }
}
