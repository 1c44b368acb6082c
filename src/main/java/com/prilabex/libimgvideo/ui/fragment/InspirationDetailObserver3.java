/*
 * Parses a JSON detail string into a detail bean stored on AiImgVideoBFragment2. It maps the
 * bean's function name to a video type and clears a pending inspiration whose type matches. For
 * the two-image mode with exactly two paths, it fills the prompt and loads both images as the left
 * and right choices.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import app.user.JsonParser;
import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.libimgvideo.entities.InspirationListDTO;

public final class InspirationDetailObserver3 implements Observer {
    public final AiImgVideoBFragment2 fragment;

    public InspirationDetailObserver3(AiImgVideoBFragment2 aiImgVideoBFragment2) {
        this.fragment = aiImgVideoBFragment2;
    }

    @Override
    public final void onChanged(Object obj) {
        // The observed value is a JSON string; the bean is stored on the fragment even when
        // parsing yields null.
        String json = (String) obj;
        AiImgVideoBFragment2 fragment = this.fragment;
        AiInspirationDetailEntity.ResultBean bean = new JsonParser()
                .fromJson(json, AiInspirationDetailEntity.ResultBean.class);
        fragment.detailBean = bean;
        if (bean != null) {
            int videoType;
            // The function name "双图模式" maps to 2, "三图模式" maps to 3, and any other name maps to 1.
            if (bean.getFunctionName().equals("双图模式")) {
                videoType = 2;
            } else if (fragment.detailBean.getFunctionName().equals("三图模式")) {
                videoType = 3;
            } else {
                videoType = 1;
            }
            InspirationListDTO dto = fragment.inspirationDto;
            // A pending inspiration of the same type is dropped, so the detail's content takes its
            // place.
            if (dto != null && videoType == dto.videoType) {
                fragment.inspirationDto = null;
            }
            fragment.resetScrollPosition();
            // Only the two-image case with exactly two paths fills the views; other types change
            // only the stored bean, the inspiration and the scroll position.
            if (videoType == 2 && fragment.detailBean.getThreeImgPhonePath().size() == 2) {
                fragment.binding.doubleAiBoxPrinter.setText(fragment.detailBean.getPrompts());
                // String.valueOf turns each path element into a string before it is stored and
                // loaded.
                fragment.leftImagePath = String.valueOf(fragment.detailBean.getThreeImgPhonePath().get(0));
                fragment.setLeftState(1);
                ImageLoader.loadImage(fragment.fragmentActivity, fragment.binding.doubleLeftImgChooseLocal, fragment.leftImagePath,
                        ViewSizeUtils.dpToPx(168), fragment.getThumbWidth());
                fragment.rightImagePath = String.valueOf(fragment.detailBean.getThreeImgPhonePath().get(1));
                fragment.setRightState(1);
                ImageLoader.loadImage(fragment.fragmentActivity, fragment.binding.doubleRightImgChooseLocal, fragment.rightImagePath,
                        ViewSizeUtils.dpToPx(168), fragment.getThumbWidth());
            }
        }
    }
}
