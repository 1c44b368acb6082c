package com.prilabex.libpicdance.widgets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.prilabex.libpicdance.ui.fragment.FuncTestChatFragment;

import app.zaltarel.VideoSettingPageCallback;

/**
 * Settings panel of the animation-video test: one page per conversation of the chosen style, each
 * shown by a FuncTestChatFragment. Swiping hides the hint.
 */
public class FuncTestAnimVideoSettingWidget extends LinearLayout {
    public static final int PAGE_COUNT = 3;

    public final TextView hintView;
    public final ViewPager2 viewPager;
    public int styleId;

    public FuncTestAnimVideoSettingWidget(Context context) {
        this(context, null);
    }

    public FuncTestAnimVideoSettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        hintView = new TextView(context);
        hintView.setText("左右滑动切换对话");
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager2(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager.registerOnPageChangeCallback(new VideoSettingPageCallback(this));
    }

    /**
     * Shows the conversations of the given style. The pages read the stored conversations each
     * time they are shown.
     */
    public void setStyleId(int styleId) {
        this.styleId = styleId;
        viewPager.setAdapter(new FragmentStateAdapter((FragmentActivity) getContext()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                FuncTestChatFragment fragment = new FuncTestChatFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_PAGE_ID", position);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return PAGE_COUNT;
            }
        });
    }
}
