/*
 * Parses an inspiration detail JSON into AiImgVideoThreeFragment.detailResult and scrolls to the
 * top. For three-image details it fills the form: the prompt text and crop records for the left
 * and middle slots, plus the right slot when a third path exists.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.libimgvideo.entities.InspirationListDTO;

import sytevo.PicLayout;

import java.util.List;

/**
 * 灵感详情数据观察者（变体）
 */
public final class InspirationDetailObserver2 implements Observer {

    public final AiImgVideoThreeFragment fragment;

    public InspirationDetailObserver2(AiImgVideoThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String str = (String) o;
        AiImgVideoThreeFragment frag = this.fragment;
        int i = AiImgVideoThreeFragment.IDLE_STATE;

        com.google.gson.Gson parser = new com.google.gson.Gson();
        frag.detailResult = parser.fromJson(str, AiInspirationDetailEntity.ResultBean.class);
        if (frag.detailResult != null) {
            int funcMode = 1;
            if (frag.detailResult.getFunctionName().equals("双图模式")) {
                funcMode = 2;
            } else if (frag.detailResult.getFunctionName().equals("三图模式")) {
                funcMode = 3;
            }

            InspirationListDTO inspirationDto = frag.inspirationDto;
            // A pending inspirationDto is dropped once the detail's mode equals its videoType; for
            // example, a 三图模式 detail (mode 3) clears a DTO whose videoType is 3.
            if (inspirationDto != null && funcMode == inspirationDto.videoType) {
                frag.inspirationDto = null;
            }

            frag.scrollToTop();

            // Only mode 3 with at least two stored paths changes the form.
            if (funcMode == 3) {
                List<String> phonePaths = frag.detailResult.getThreeImgPhonePath();
                if (phonePaths.size() >= 2) {
                    frag.binding.thirdAiBoxPrinter.setText(frag.detailResult.getPrompts());
                    frag.createCropRecord(PicLayout.ThirdLeft.id);
                    frag.createCropRecord(PicLayout.ThirdMiddle.id);
                    // Any count other than three clears a leftover right image, so it cannot carry
                    // over from an earlier selection.
                    if (frag.detailResult.getThreeImgPhonePath().size() == 3) {
                        frag.createCropRecord(PicLayout.ThirdRight.id);
                    } else {
                        frag.clearRightImage();
                    }
                }
            }
        }
    }
}
