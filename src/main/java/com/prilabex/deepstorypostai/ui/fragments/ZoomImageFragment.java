/*
 * Inflates a layout holding one ZoomImageView and binds it. initListener then looks up the record
 * by the id argument, chooses the local file or the remote address, and loads that image. The same
 * chosen path goes to the tap listener. initView and initData do nothing, so all of the work
 * happens in initListener, which relies on the binding that createView built.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseBindFragment;
import app.binding.GuideCheckBinding;
import app.callbacks.StartupHelper;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.ZoomImageView;

import views.ViewFinder;

/**
 * One page of the drawing result pager (MellaZoDetailActivity): the picture of the record whose
 * id is the KEY_BORN_PIC_ID argument, zoomable. The saved file is shown when it exists, else the
 * picture's address. A tap posts the same picture event as the example preview.
 */
public class ZoomImageFragment extends BaseBindFragment<BasePresenter> {
    public static final String KEY_BORN_PIC_ID = "KEY_BORN_PIC_ID";

    public GuideCheckBinding binding;
    public ZoomImageView zoomImage;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View inflate = inflater.inflate(R.layout.fragment_picture_preview_layout, viewGroup, false);
        int id = R.id.zoom_image;
        ZoomImageView zoomImageView = (ZoomImageView) ViewFinder.findChildViewById(id, inflate);
        // A layout without zoom_image fails here, naming the missing resource, instead of failing
        // later on a null view.
        if (zoomImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        }
        binding = new GuideCheckBinding((ConstraintLayout) inflate, zoomImageView);
        return inflate;
    }

    @Override
    public final void initListener() {
        zoomImage = binding.zoomImageView;
        // requireArguments throws when no bundle was set. A missing id reads as -1, skips the
        // database lookup and leaves the path as "".
        long picId = requireArguments().getLong(KEY_BORN_PIC_ID, -1L);
        MellaZoDbDataEntity entity = picId < 0 ? null : DbMigrationHelper.getMellaZoDbDataEntity(picId);
        String path = "";
        if (entity != null) {
            // The saved file is used only when its path is non-empty and the file exists.
            // Otherwise picUrl is used as it is.
            path = !TextUtils.isEmpty(entity.picFilePath) && StartupHelper.fileExists(entity.picFilePath)
                    ? entity.picFilePath : entity.picUrl;
        }
        ImageLoader.loadImage(fragmentActivity, zoomImage, path);
        // The listener gets the same resolved path that was loaded, so a tap refers to the source
        // actually shown.
        zoomImage.setOnTapListener(new PicturePreviewTapListener(path));
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void initData() {
    }
}
