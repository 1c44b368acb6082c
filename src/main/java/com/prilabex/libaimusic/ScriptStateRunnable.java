/*
 * Performs one of two UI updates on AiMusicScriptAnswerActivity, selected by action. The non-zero
 * branch undoes the panel state by hiding viewBottomVague and resetting the status bar colour to
 * color_121212. It then returns the scroll position to savedScrollY, which the activity must have
 * stored beforehand.
 */
package com.prilabex.libaimusic;

import android.view.View;
import android.widget.Toast;

/**
 * 0：提示歌词不合规；其他：收起面板并恢复滚动位置
 */
public final class ScriptStateRunnable implements Runnable {
    public final int action;
    public final AiMusicScriptAnswerActivity activity;

    public ScriptStateRunnable(AiMusicScriptAnswerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                AiMusicScriptAnswerActivity act = this.activity;
                Toast.makeText(act, "要生成的歌词内容不合规,请进行修改", Toast.LENGTH_SHORT).show();
                // Hiding the style-loading panel stops the loading UI once the lyrics are
                // rejected.
                act.binding.rlLoadMusicStyle.setVisibility(View.GONE);
                break;
            }
            default: {
                AiMusicScriptAnswerActivity act = this.activity;
                act.binding.viewBottomVague.setVisibility(View.GONE);
                // The button comes back only if the user had scrolled up, as recorded in
                // isAdvancedShown by ScriptScrollListener.
                if (act.isAdvancedShown) {
                    act.binding.imgScrollToBottom.setVisibility(View.VISIBLE);
                }
                act.getWindow().setStatusBarColor(act.getColor(R.color.color_121212));
                // Scrolls to x 0 and the stored y, animated rather than jumping.
                act.binding.scrollView.smoothScrollTo(0, act.savedScrollY);
                break;
            }
        }
    }
}
