package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;

import com.prilabex.baselib.R;
import com.prilabex.baselib.widgets.LoadingPopView;

/**
 * The loading pop shown while a novel video's share command is being made
 * (layout_novel_loading_pop_view); otherwise a {@link LoadingPopView}: not dismissed by outside
 * taps or back.
 */
public class NovelLoadingPopView extends LoadingPopView {
    public NovelLoadingPopView(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_novel_loading_pop_view);
    }
}
