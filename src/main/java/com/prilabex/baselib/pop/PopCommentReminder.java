package com.prilabex.baselib.pop;

import android.app.Application;
import android.view.View;

import com.prilabex.baselib.R;

/**
 * The app-rating reminder on devices other than OPPO (pop_comment_reminder): the same flow as
 * {@link PopOppoCommentReminder} (go to the market or later, each logged) in its own layout.
 */
public class PopCommentReminder extends PopOppoCommentReminder {
    public PopCommentReminder(Application application) {
        super(application);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_comment_reminder);
    }
}
