/*
 * Shows one picture in a ZoomImageView, taking the image path from the "pic_path" argument. A
 * single tap posts an event through PicturePreviewTapListener. createView inflates the layout and
 * builds a GuideCheckBinding around the zoom view. initListener reads that binding, so it relies
 * on createView having run first.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseBindFragment;
import app.binding.GuideCheckBinding;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.ZoomImageView;
import views.ViewFinder;

public class PicturePreviewFragment extends BaseBindFragment<BasePresenter> {
    public ZoomImageView zoomImage;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View inflate = inflater.inflate(R.layout.fragment_picture_preview_layout, viewGroup, false);
        int i = R.id.zoom_image;
        // The zoom view is required: if the layout lacks it, a NullPointerException naming the
        // missing resource is thrown.
        ZoomImageView zoomImageView = (ZoomImageView) ViewFinder.findChildViewById(i, inflate);
        if (zoomImageView != null) {
            binding = new GuideCheckBinding((ConstraintLayout) inflate, zoomImageView);
            return (ConstraintLayout) inflate;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * initView and initData do nothing; all setup happens in initListener.
     */
    @Override
    public final void initView() {
    }
    @Override
    public final void initData() {
    }

    public GuideCheckBinding binding;
    @Override
    public final void initListener() {
        // requireArguments throws IllegalStateException when the fragment has no arguments bundle;
        // a missing "pic_path" key gives an empty path.
        String string = requireArguments().getString("pic_path", "");
        zoomImage = binding.zoomImageView;
        ImageLoader.loadImage(fragmentActivity, zoomImage, string);
        zoomImage.setOnTapListener(new PicturePreviewTapListener(string));
    }
}
