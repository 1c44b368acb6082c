package com.prilabex.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Page dots for a ViewPager2: one dot per page, the current page's dot selected. Follows page
 * changes once {@link #setViewPager} is called; register {@link #getAdapterDataObserver()} on the
 * pager's adapter so the dots follow changes to the number of pages.
 */
public class CircleIndicator3 extends BaseCircleIndicator {
    private ViewPager2 viewPager;

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            int count = pageCount();
            if (count > 0 && position != currentPosition) {
                updateIndicators(count, position);
            }
        }
    };

    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (viewPager == null) {
                return;
            }
            int count = pageCount();
            if (count == getChildCount()) {
                return;
            }
            // The selection stays where it was, or goes to the last page if that one is gone.
            int position = currentPosition < count ? viewPager.getCurrentItem() : count - 1;
            updateIndicators(count, position);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public CircleIndicator3(Context context) {
        super(context);
    }

    public CircleIndicator3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleIndicator3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int pageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getItemCount();
    }

    public void setViewPager(ViewPager2 viewPager) {
        if (this.viewPager != null) {
            this.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        currentPosition = -1;
        int count = pageCount();
        updateIndicators(count, count > 0 ? viewPager.getCurrentItem() : -1);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    public RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        return adapterDataObserver;
    }
}
