/*
 * Applies a chosen inspiration to the single-image fragment. The JSON is parsed into
 * inspirationResult, a pending list selection of the same mode is dropped, and the view is
 * scrolled up and refreshed. Only a single-image inspiration with at least one path and an empty
 * style is loaded into the form: its prompt, first image path and preview. These are the same
 * fields GenerateClickObserver compares, so a generate click right after this counts as an
 * unchanged inspiration until the user edits the prompt or image.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.libimgvideo.entities.InspirationListDTO;

import app.user.JsonParser;

public final class InspirationSelectObserver implements Observer {
    public final AiImgVideoSingleFragment fragment;

    public InspirationSelectObserver(AiImgVideoSingleFragment aiImgVideoSingleFragment) {
        this.fragment = aiImgVideoSingleFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AiImgVideoSingleFragment aiImgVideoSingleFragment = this.fragment;
        String str = (String) obj;
        int i = AiImgVideoSingleFragment.INITIAL_STATE;
        AiInspirationDetailEntity.ResultBean resultBean = new JsonParser().fromJson(str, AiInspirationDetailEntity.ResultBean.class);
        // Stored even when parsing gives null, which clears any earlier inspiration.
        aiImgVideoSingleFragment.inspirationResult = resultBean;
        if (resultBean != null) {
            int i2 = 1;
            if (resultBean.getFunctionName().equals("双图模式")) {
                i2 = 2;
            } else if (aiImgVideoSingleFragment.inspirationResult.getFunctionName().equals("三图模式")) {
                i2 = 3;
            }
            InspirationListDTO inspirationListDTO = aiImgVideoSingleFragment.selectedInspiration;
            // selectedInspiration is cleared only when its videoType equals the mode just
            // computed; a different mode keeps it.
            if (inspirationListDTO != null && i2 == inspirationListDTO.videoType) {
                aiImgVideoSingleFragment.selectedInspiration = null;
            }
            aiImgVideoSingleFragment.scrollToTopAndRefresh();
            // Inspirations with a style, or with no image path, stop after the refresh and leave
            // the prompt and image untouched.
            if (i2 == 1 && !aiImgVideoSingleFragment.inspirationResult.getThreeImgPhonePath().isEmpty() && aiImgVideoSingleFragment.inspirationResult.getStyle().isEmpty()) {
                AiInspirationDetailEntity.ResultBean resultBean2 = aiImgVideoSingleFragment.inspirationResult;
                aiImgVideoSingleFragment.scrollToTopAndRefresh();
                aiImgVideoSingleFragment.viewBinding.boxPrinter.setText(resultBean2.getPrompts());
                // Only the first path is used, even when the list holds more.
                aiImgVideoSingleFragment.localImagePath = resultBean2.getThreeImgPhonePath().get(0);
                aiImgVideoSingleFragment.setPreviewMode(1);
                // The image is loaded at a size of 168 dp converted to pixels and the preview
                // width.
                ImageLoader.loadImage(aiImgVideoSingleFragment.fragmentActivity, aiImgVideoSingleFragment.viewBinding.imagePreview, aiImgVideoSingleFragment.localImagePath, ViewSizeUtils.dpToPx(168), aiImgVideoSingleFragment.getPreviewWidth());
            }
        }
    }
}
