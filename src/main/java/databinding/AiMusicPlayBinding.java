package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.prilabex.baselib.widgets.AiBoxBlurImageView;
import com.prilabex.libaimusic.widgets.AiMusicControlWidget;

/**
 * View binding of activity_ai_music_play: the player controls over a blurred cover, and a pager
 * with the disc and the words pages.
 */
public final class AiMusicPlayBinding {
    public final ConstraintLayout root;
    public final AiMusicControlWidget aiMusicControl;
    public final AiBoxBlurImageView imgBlurBg;
    /** imgBlurBg under the name the cover step reads: the song's cover, blurred behind the player. */
    public final AiBoxBlurImageView musicPlayView;
    public final ImageView imgPageClose;
    public final ImageView imgToolMore;
    public final LinearLayout linearIndicator;
    public final ViewPager2 viewPagerDiscWords;
    public final View viewTopBg;
    public final View viewVpSelected;
    public final View viewVpUnselected;

    public AiMusicPlayBinding(ConstraintLayout root, AiMusicControlWidget aiMusicControl, AiBoxBlurImageView imgBlurBg,
                              ImageView imgPageClose, ImageView imgToolMore, LinearLayout linearIndicator,
                              ViewPager2 viewPagerDiscWords, View viewTopBg, View viewVpSelected, View viewVpUnselected) {
        this.root = root;
        this.aiMusicControl = aiMusicControl;
        this.imgBlurBg = imgBlurBg;
        this.musicPlayView = imgBlurBg;
        this.imgPageClose = imgPageClose;
        this.imgToolMore = imgToolMore;
        this.linearIndicator = linearIndicator;
        this.viewPagerDiscWords = viewPagerDiscWords;
        this.viewTopBg = viewTopBg;
        this.viewVpSelected = viewVpSelected;
        this.viewVpUnselected = viewVpUnselected;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
