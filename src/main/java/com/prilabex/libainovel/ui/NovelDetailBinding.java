/*
 * Holds the fifteen views of the novel detail page as public final fields, each set once by the
 * constructor from the references its caller passes in; nothing is looked up or checked here, and
 * getRoot returns the root layout.
 */
package com.prilabex.libainovel.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding of activity_novel_detail: the book's cover, name and description, the status
 * badges, the page tabs (introduction, videos, mix videos) over their pager, the manage and
 * delete buttons, and the make-video and publish buttons at the bottom.
 */
public final class NovelDetailBinding {
    public final ConstraintLayout root;
    public final ImageView imgPageClose;
    public final TextView tvPageTitle;
    public final ImageView imgIcon;
    public final TextView tvTitle;
    public final TextView tvDes;
    public final TextView tvTopMakeLogo;
    public final TextView tvTopSuccessLogo;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final TextView tvHistoryManage;
    public final TextView tvDeleteBtn;
    /**
     * Unlike the other fields, this one is typed as a plain View, so only View methods are
     * reachable on it without a cast.
     */
    public final View conBottomBtn;
    public final TextView tvMakeBtn;
    public final TextView tvBtnIncome;

    /**
     * Arguments map to fields by position only, so a caller that swaps two views of the same type
     * is not caught; a null argument is stored as is and fails only when that field is first used.
     */
    public NovelDetailBinding(ConstraintLayout root, ImageView imgPageClose, TextView tvPageTitle, ImageView imgIcon,
                              TextView tvTitle, TextView tvDes, TextView tvTopMakeLogo, TextView tvTopSuccessLogo,
                              TabLayout tabLayout, ViewPager2 viewPager, TextView tvHistoryManage, TextView tvDeleteBtn,
                              View conBottomBtn, TextView tvMakeBtn, TextView tvBtnIncome) {
        this.root = root;
        this.imgPageClose = imgPageClose;
        this.tvPageTitle = tvPageTitle;
        this.imgIcon = imgIcon;
        this.tvTitle = tvTitle;
        this.tvDes = tvDes;
        this.tvTopMakeLogo = tvTopMakeLogo;
        this.tvTopSuccessLogo = tvTopSuccessLogo;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.tvHistoryManage = tvHistoryManage;
        this.tvDeleteBtn = tvDeleteBtn;
        this.conBottomBtn = conBottomBtn;
        this.tvMakeBtn = tvMakeBtn;
        this.tvBtnIncome = tvBtnIncome;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
