package com.prilabex.deepstorypostai.pop;

import android.app.Activity;
import android.view.View;

import com.prilabex.deepstorypostai.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * A bubble under the "查看进度" button of the result pages: leaving does not stop the video, and
 * its progress is under 我的-作品. Tapping it (or outside) closes it.
 */
public class PopWatchProgressWindow extends BasePopupWindow {

    public PopWatchProgressWindow(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        setBackgroundColor(0);
        setOutSideDismiss(true);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_watch_progress_window);
    }

    @Override
    public void onViewCreated(View contentView) {
        contentView.setOnClickListener(v -> dismiss());
    }
}
