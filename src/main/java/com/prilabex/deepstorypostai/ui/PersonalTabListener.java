/*
 * Drives tab switching in the personal center. On selection it stores the tab index, highlights
 * the tab's custom view and takes the fragment class at that index from activity.fragmentClasses.
 * It sets the tutorial button and the two action bars for that class, then shows the fragment in
 * fragmentContainer, hiding every other fragment. On first use it creates the fragment and adds it
 * under its class-name tag. On unselection it hides the tab's gradient line and recolours its
 * label. Any exception during selection is rethrown unchecked.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.fragments.ProductTabFragment;
import com.prilabex.deepstorypostai.ui.fragments.WorksTabFragment;

import app.base.BaseBindFragment;
import imgvideo.history.AiImgVideoHistoryFragment;
import app.anim.base.TabSelectAdapter;

import java.util.List;
import java.util.Objects;

/** 个人中心 TabLayout 选择回调，切换对应的 Fragment。 */
public final class PersonalTabListener extends TabSelectAdapter {
    public final AiPersonalCenterActivity activity;

    public PersonalTabListener(AiPersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        try {
            // The index is stored before the custom-view check, so selectedTabIndex still updates
            // for a tab that has no custom view.
            this.activity.selectedTabIndex = tab.getPosition();
            View customView = tab.getCustomView();
            if (customView == null) {
                return;
            }
            TextView tabText = (TextView) customView.findViewById(R.id.tv_tab_name);
            View gradientLine = customView.findViewById(R.id.dynamic_gradient_view);
            gradientLine.setVisibility(View.VISIBLE);
            tabText.setTextColor(this.activity.getColor(2131100108));
            AiPersonalCenterActivity activity = this.activity;
            // The tab position is used directly as an index into fragmentClasses, so the tab order
            // must match that list.
            Class<? extends Fragment> fragmentClass =
                    (Class<? extends Fragment>) activity.fragmentClasses.get(activity.selectedTabIndex);
            if (fragmentClass == AiImgVideoHistoryFragment.class) {
                this.activity.tutorialButton.setVisibility(View.VISIBLE);
            } else {
                this.activity.tutorialButton.setVisibility(View.GONE);
            }
            if (fragmentClass == ProductTabFragment.class || fragmentClass == WorksTabFragment.class) {
                this.activity.binding.defaultActions.setVisibility(View.GONE);
                this.activity.binding.worksActions.setVisibility(View.VISIBLE);
            } else {
                this.activity.binding.defaultActions.setVisibility(View.VISIBLE);
                this.activity.binding.worksActions.setVisibility(View.GONE);
            }
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            int containerId = this.activity.binding.fragmentContainer.getId();
            // The class name serves as the tag, so selecting the tab again finds the instance
            // added earlier instead of creating another.
            String tag = fragmentClass.getName();
            Fragment existing = fragmentManager.findFragmentByTag(tag);
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // On first visit the fragment is built through its no-arg constructor, so each class
            // in fragmentClasses needs one and must be a BaseBindFragment.
            if (existing == null) {
                Fragment fragment = fragmentClass.getDeclaredConstructor().newInstance();
                BaseBindFragment baseFragment = (BaseBindFragment) fragment;
                // 先隐藏其余已添加的 Fragment
                androidx.fragment.app.FragmentTransaction hideTransaction = fragmentManager.beginTransaction();
                List<Fragment> fragments = fragmentManager.getFragments();
                for (Fragment fragmentItem : fragments) {
                    if (!Objects.equals(fragmentItem, baseFragment)) {
                        hideTransaction.hide(fragmentItem);
                    }
                }
                // The hide transaction is committed before the add. The new fragment is not yet in
                // the manager, so every fragment added earlier is hidden.
                hideTransaction.commit();
                transaction.add(containerId, fragment, tag);
            } else {
                // For an existing fragment, the hiding of all the others and the show happen in a
                // single transaction.
                for (Fragment fragmentItem : fragmentManager.getFragments()) {
                    if (fragmentItem != existing) {
                        transaction.hide(fragmentItem);
                    }
                }
                transaction.show(existing);
            }
            transaction.commit();
            // Edit mode is ended through the cancel button's click so that its own handling runs
            // on a tab change.
            if (this.activity.editMode) {
                this.activity.cancelButton.performClick();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView textView = customView.findViewById(R.id.tv_tab_name);
        View gradientView = customView.findViewById(R.id.dynamic_gradient_view);
        String text = textView.getText().toString();
        gradientView.setVisibility(View.INVISIBLE);
        textView.setText(text);
        textView.setTextColor(this.activity.getColor(2131099988));
    }

    /** 不声明地抛出受检异常。 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable propagates without
        // wrapping; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
