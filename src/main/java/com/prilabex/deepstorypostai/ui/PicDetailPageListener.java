/*
 * On each page selection, this takes the matching picture entry, stores its id as the current
 * picture, and shows or hides the re-edit and edit actions for it.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.prilabex.baselib.entities.MellaZoDbDataEntity;

public final class PicDetailPageListener extends ViewPager2.OnPageChangeCallback {
    public final MellaZoDetailActivity activity;

    public PicDetailPageListener(MellaZoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public  void onPageSelected(int position) {
        // The pager position indexes pictureList directly, so the pages must be in the same order
        // as that list.
        MellaZoDbDataEntity mellaZoDbDataEntity = (MellaZoDbDataEntity) activity.pictureList.get(position);
        activity.picId = mellaZoDbDataEntity._id;

        // 检查是否可以重新编辑
        activity.binding.reeditView.setVisibility(activity.canReedit() ? View.VISIBLE : View.GONE);
        activity.binding.editView.setVisibility(!activity.isEditable() ? View.GONE : View.VISIBLE);
    }
}
