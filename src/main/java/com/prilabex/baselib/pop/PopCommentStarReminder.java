package com.prilabex.baselib.pop;

import android.app.Application;
import android.view.View;

import com.prilabex.baselib.R;

/**
 * The five-star rating reminder on devices other than OPPO (pop_comment_star_reminder): the flow
 * of {@link PopOppoCommentReminder} with its actions logged under the "_star" source.
 */
public class PopCommentStarReminder extends PopOppoCommentReminder {
    public PopCommentStarReminder(Application application) {
        super(application);
        source = "_star";
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_comment_star_reminder);
    }
}
