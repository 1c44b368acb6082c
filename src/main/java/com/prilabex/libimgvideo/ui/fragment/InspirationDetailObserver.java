/*
 * Parses an inspiration JSON string, works out its mode from the function name, and selects the
 * outer header tab for that mode before passing the raw JSON to that tab's LiveData. Each mode
 * needs a different number of image paths. Mode 1 needs at least one path, mode 2 exactly two, and
 * mode 3 at least two. For example, a mode-3 inspiration with one path selects no tab and sends
 * nothing.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.entities.AiInspirationDetailEntity;

import app.user.JsonParser;

public final class InspirationDetailObserver implements Observer {
    public final AiImgVideoOuterFragment fragment;

    public InspirationDetailObserver(AiImgVideoOuterFragment aiImgVideoOuterFragment) {
        this.fragment = aiImgVideoOuterFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AiImgVideoOuterFragment aiImgVideoOuterFragment = this.fragment;
        int initialTab = AiImgVideoOuterFragment.TAB_SINGLE_IMAGE;
        AiInspirationDetailEntity.ResultBean resultBean = new JsonParser().fromJson((String) obj, AiInspirationDetailEntity.ResultBean.class);
        if (resultBean != null) {
            int i = 1;
            // The two fixed function names give modes 2 and 3; any other name keeps mode 1.
            if (resultBean.getFunctionName().equals("双图模式")) {
                i = 2;
            } else if (resultBean.getFunctionName().equals("三图模式")) {
                i = 3;
            }
            if (i == 1 && !resultBean.getThreeImgPhonePath().isEmpty()) {
                TabLayout.Tab i2 = ((TabLayout) aiImgVideoOuterFragment.binding.headerGroup).getTabAt(0);
                if (i2 != null) {
                    i2.select();
                    aiImgVideoOuterFragment.viewModel.sizeText.setValue((String) obj);
                }
            }
            // A mode-2 inspiration with three paths fails the exact-size check and is dropped.
            if (i == 2 && resultBean.getThreeImgPhonePath().size() == 2) {
                TabLayout.Tab i3 = ((TabLayout) aiImgVideoOuterFragment.binding.headerGroup).getTabAt(1);
                if (i3 != null) {
                    i3.select();
                    aiImgVideoOuterFragment.viewModel.ratioText.setValue((String) obj);
                }
            }
            // Unlike mode 2, mode 3 accepts two or more paths here.
            if (i == 3 && resultBean.getThreeImgPhonePath().size() >= 2) {
                TabLayout.Tab i4 = ((TabLayout) aiImgVideoOuterFragment.binding.headerGroup).getTabAt(2);
                if (i4 != null) {
                    i4.select();
                    aiImgVideoOuterFragment.viewModel.resultText.setValue((String) obj);
                }
            }
        }
    }
}
