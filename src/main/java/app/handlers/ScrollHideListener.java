package app.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.deepstorypostai.widgets.AiBoxMixVideoStyleWidget;

public final class ScrollHideListener extends RecyclerView.r_2 {
    public final AiBoxMixVideoStyleWidget widget;

    public ScrollHideListener(AiBoxMixVideoStyleWidget aiBoxMixVideoStyleWidget) {
        this.widget = aiBoxMixVideoStyleWidget;
    }

    @Override
    public final void a(int i, RecyclerView recyclerView) {
        if (i == 1) {
            this.widget.lottieView.setVisibility(8);
        }
    }
}
