/*
 * Runs a swipeable intro carousel whose pages come from the shared static list
 * NoopReportListener.guidePageList, with a dot indicator and a next button. Tapping next moves one
 * page forward with animation. On the last page it opens SecondPhotosToLifeGuideActivity and
 * finishes this activity. The adapter reads the list on every call, so the page count follows
 * whatever the list holds when the pager asks. A back press either dispatches a DispatchRunnable
 * or, when repeated within two seconds, finishes the activity.
 */
package com.prilabex.deepstorypostai.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.widgets.CircleIndicator3;

import app.binding.ToolbarBinding;

import app.intro.DispatchRunnable;
import intro.ReminderDismissListener;

import model.NoopReportListener;

import views.ViewFinder;

public class GuidePhotosToLifeActivity extends BaseBindActivity<BasePresenter> {

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(GuidePhotosToLifeActivity.this);
    }

    public ToolbarBinding binding;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == (TextView) binding.header){
            int index = ((ViewPager2) binding.footer).getCurrentItem();
            // With an empty list size()-1 is -1, so even page 0 goes straight to the next
            // activity.
            if (index<NoopReportListener.guidePageList.size()-1){
                ((ViewPager2) binding.footer).setCurrentItem(index + 1,true);
            }else {
                startActivity(new Intent(this,SecondPhotosToLifeGuideActivity.class));
                // finish() removes this activity, so going back from the next screen does not
                // return to this carousel.
                finish();
            }
        }
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558512, null, false);
        // 记录当前查找的视图ID，缺失时用于报错
        int id = 2131363058;
        // The id variable tracks each lookup in turn, so the exception names the first view that
        // is missing.
        CircleIndicator3 indicator = (CircleIndicator3) ViewFinder.findChildViewById(2131363058, view);
        if (indicator != null) {
            id = 2131364349;
            TextView nextText = (TextView) ViewFinder.findChildViewById(2131364349, view);
            if (nextText != null) {
                id = 2131364735;
                ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(2131364735, view);
                if (pager != null) {
                    // This screen later reads the next button through header, the pager through
                    // footer and the indicator through group, which is why those uses cast them.
                    binding = new ToolbarBinding((ConstraintLayout) view, indicator, pager, nextText, 0);
                    return binding.getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        StatusBarUtils.setTransparentStatusBar(this, 0, true);
        new Handler(Looper.getMainLooper());
        ((TextView) binding.header).setOnClickListener(this);

        // The adapter is stored in the field before it is attached, because the indicator's
        // observer is registered on it at the end of this block.
        pagerAdapter = new PhotosPagerAdapter(this);
        ((ViewPager2) binding.footer).registerOnPageChangeCallback(new PageChangeListener());
        ((ViewPager2) binding.footer).setAdapter(pagerAdapter);
        ((ViewPager2) binding.footer).setOffscreenPageLimit(1);
        ((CircleIndicator3) binding.group).setViewPager((ViewPager2) binding.footer);
        // Registers the indicator's observer with the adapter, so the adapter's change
        // notifications reach the indicator as well.
        pagerAdapter.registerAdapterDataObserver(((CircleIndicator3) binding.group).getAdapterDataObserver());

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher(); // 获取 OnBackPressedDispatcher
        // 将自定义的 OnBackPressedCallback 添加到分发器中
        dispatcher.addCallback(new OnBackPressedCallback(true) { // true 表示启用返回回调
            // Starts at 0, so the first press always exceeds the 2000 ms window and never finishes
            // the activity.
            public long lastBackPressTime;

            @Override
            public final void handleOnBackPressed() {
                // 处理返回逻辑
                long currentTime = System.currentTimeMillis();
                // For example, presses at t and t+1500 ms finish the activity, while presses at t
                // and t+2500 ms both take this branch, and the second one restarts the window.
                if (currentTime - lastBackPressTime > 2000) {
                    lastBackPressTime = currentTime; // 更新最后按下时间
                    runOnUiThread(new DispatchRunnable(2, this));
                } else {
                    finish(); // 关闭当前Activity
                }
            }
        });

    }

    @Override
    public final void initView() {

    }

    @Override
    public final void releaseResources() {

    }

    public PhotosPagerAdapter pagerAdapter;
    /**
     * 引导页的FragmentAdapter
     */
    public final class PhotosPagerAdapter extends FragmentStateAdapter {
        public PhotosPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public final int getItemCount() {
            // Read live from the static list; the pager only sees a changed size after a
            // data-change notification on this adapter.
            return NoopReportListener.guidePageList.size(); // 返回Fragment页数
        }

        @Override
        public final Fragment createFragment(int position) {
            NoopReportListener itemBean = NoopReportListener.guidePageList.get(position);
            // Builds a new fragment on every call, because FragmentStateAdapter can ask again for
            // a position after that position's fragment was destroyed.
            Fragment fragment = new ReminderDismissListener();
            Bundle bundle = new Bundle();
            // The page item is passed as a Serializable under the key GUDIE_BEAN, spelled exactly
            // as shown.
            bundle.putSerializable("GUDIE_BEAN", itemBean);
            fragment.setArguments(bundle);
            return fragment;

        }
    }


}
