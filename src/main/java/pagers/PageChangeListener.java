package pagers;

import androidx.viewpager2.widget.ViewPager2;

import com.prilabex.libaimusic.ui.AiMusicPlayActivity;

/**
 * Moves the player's page indicator: the selected mark sits at the index of the page shown.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final AiMusicPlayActivity activity;

    public PageChangeListener(AiMusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.binding.linearIndicator.removeView(activity.binding.viewVpSelected);
        activity.binding.linearIndicator.addView(activity.binding.viewVpSelected, Math.min(position,
                activity.binding.linearIndicator.getChildCount()));
    }
}
