/*
 * Shows one picture, from a local path or a URL, in a popup. The constructor sets the content
 * view, onViewCreated wires the views, and setPhotoPath loads the picture into photoView. Any tap
 * on the picture or its background closes the popup.
 */
package com.prilabex.libimgvideo.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libimgvideo.R;

import razerdp.basepopup.BasePopupWindow;

/** Shows one picked or remote picture full screen; a tap anywhere closes it. */
public class PopBigPhoto extends BasePopupWindow implements View.OnClickListener {
    public ImageView photoView;
    public String photoPath;

    public PopBigPhoto(Context context) {
        super(context);
        // The content view is set in the constructor, so photoView already exists by the time
        // setPhotoPath is called.
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_big_photo);
    }

    @Override
    public void onViewCreated(View contentView) {
        photoView = contentView.findViewById(R.id.img_big_photo);
        contentView.setOnClickListener(this);
        photoView.setOnClickListener(this);
    }

    public final void setPhotoPath(String path) {
        this.photoPath = path;
        // Loading goes through ImageLoader, which is given both local file paths and remote URLs.
        ImageLoader.loadImage(getContext(), photoView, path);
    }

    @Override
    public void onClick(View v) {
        // Every registered click, on the picture or the background, dismisses the popup.
        dismiss();
    }
}
