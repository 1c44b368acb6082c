/*
 * Hides the hint view of a FuncTestAnimVideoSettingWidget when its ViewPager2 pages scroll, and
 * leaves page selection with no effect.
 */
package app.zaltarel;

import android.view.View;
import androidx.viewpager2.widget.ViewPager2;

import com.prilabex.libpicdance.widgets.FuncTestAnimVideoSettingWidget;

public final class VideoSettingPageCallback extends ViewPager2.OnPageChangeCallback {
    public final FuncTestAnimVideoSettingWidget widget;

    public VideoSettingPageCallback(FuncTestAnimVideoSettingWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A zero pixel offset means the page sits exactly in place, so the hint is hidden only
        // once a page is partly scrolled; this callback never makes it visible again.
        if (positionOffsetPixels == 0) {
            return;
        }
        widget.hintView.setVisibility(View.GONE);
    }

    @Override
    public final void onPageSelected(int position) {
    }
}
