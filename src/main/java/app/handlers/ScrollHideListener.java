/*
 * Hides the mix-video widget's lottie view once the user starts dragging its list.
 */
package app.handlers;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.deepstorypostai.widgets.AiBoxMixVideoStyleWidget;

public final class ScrollHideListener extends RecyclerView.OnScrollListener {
    public final AiBoxMixVideoStyleWidget widget;

    public ScrollHideListener(AiBoxMixVideoStyleWidget aiBoxMixVideoStyleWidget) {
        this.widget = aiBoxMixVideoStyleWidget;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // State 1 is RecyclerView.SCROLL_STATE_DRAGGING. Idle and settling states leave the view
        // as it is, and nothing here shows it again.
        if (i == 1) {
            this.widget.lottieView.setVisibility(View.GONE);
        }
    }
}
