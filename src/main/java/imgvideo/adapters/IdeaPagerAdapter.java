/*
 * Feeds a ViewPager2 with one SameIdeaFragment per idea in the given list. Each fragment receives
 * its idea as JSON under the KEY_BUNDLE_DATA argument.
 */
package imgvideo.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.prilabex.libimgvideo.ui.fragment.SameIdeaFragment;
import json.JsonParser;

import java.util.List;

public final class IdeaPagerAdapter extends FragmentStateAdapter {
    /**
     * Held by reference, and the page count follows its size, so the pager must be notified after
     * this list changes.
     */
    public final List<ImgToVideoConfigResultEntity.IdeaEntity> ideas;

    public IdeaPagerAdapter(FragmentActivity fragmentActivity, List<ImgToVideoConfigResultEntity.IdeaEntity> list) {
        super(fragmentActivity);
        this.ideas = list;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final int getItemCount() {
        return this.ideas.size();
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int i) {
        ImgToVideoConfigResultEntity.IdeaEntity entity = this.ideas.get(i);
        SameIdeaFragment sameIdeaFragment = new SameIdeaFragment();
        Bundle bundle = new Bundle();
        // Passing the idea as a string argument lets the fragment be rebuilt from its saved
        // arguments, which FragmentStateAdapter relies on when it restores pages.
        bundle.putString("KEY_BUNDLE_DATA", JsonParser.toJson(entity));
        sameIdeaFragment.setArguments(bundle);
        return sameIdeaFragment;
    }
}
