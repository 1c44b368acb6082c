/*
 * Click handler that calls AiVideoAnswerActivity.launchCustom on each click, whichever view was
 * clicked.
 */
package app.handlers;

import android.view.View;

import com.prilabex.deepstorypostai.ui.AiVideoAnswerActivity;

public final class VideoAnswerClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AiVideoAnswerActivity.launchCustom();
    }
}
