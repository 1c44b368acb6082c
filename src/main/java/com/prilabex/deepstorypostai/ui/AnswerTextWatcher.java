/*
 * Keeps the answer page in step with the script text box, reading and writing only the activity's
 * state. Each change first updates the word count. After each change the watcher toggles the clear
 * and prompt buttons and may reset the source type. When the text fits the cache limit, it opens
 * the options panel, sets the generating flag and refreshes the character list. It then restarts a
 * one-second delayed task, handles the over-800 limit tip and the abbreviation option, and reports
 * page state once.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;

import types.TextSourceType;

public final class AnswerTextWatcher implements TextWatcher {
    public final AiVideoAnswerActivity activity;
    /**
     * Set on the first afterTextChanged call, so the page-state report runs once per watcher
     * instance.
     */
    public boolean textChangedOnce;

    public AnswerTextWatcher(AiVideoAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public  void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public  void onTextChanged(CharSequence s, int start, int before, int count) {
        String changedText = s.toString();
        // TextWatcher calls this before afterTextChanged, so the word count is already refreshed
        // when the rest of the UI reacts.
        activity.updateWordCount(changedText);
    }

    @Override
    public  void afterTextChanged(Editable s) {
        String text = s.toString();
        int wordCount;
        AiVideoAnswerActivity thiz;
        activity.binding.hintView.setVisibility(View.GONE);

        // A count of 0 turns generating off and hides the clear button, and any higher count shows
        // the clear button again.
        wordCount = activity.countChars(text);
        if (wordCount == 0) {
            activity.setGenerating(false);
            activity.binding.clearButton.setVisibility(View.GONE);
        } else {
            activity.binding.clearButton.setVisibility(View.VISIBLE);
        }

        // This uses the raw string length, not the char count. Emptying the box resets the source
        // to Custom unless it came from a Tweet, and the prompt button shows only while the box is
        // fully empty.
        if (text.length() == 0) {
            if (activity.fromType != TextSourceType.Tweet.id) {
                activity.fromType = TextSourceType.Custom.id;
            }
            activity.promptButton.setVisibility(View.VISIBLE);
        } else {
            activity.promptButton.setVisibility(View.GONE);
        }

        // Only Custom, History and Tweet sources update the panel and the delayed task. Other
        // source types go straight to the over-800 check.
        if (activity.fromType == TextSourceType.Custom.id ||
            activity.fromType == TextSourceType.History.id ||
            activity.fromType == TextSourceType.Tweet.id) {
            // Text up to UserManage.maxCacheCount chars hides the tip and shows the options.
            // Longer text leaves both as they were and skips the character refresh.
            if (wordCount <= UserManage.maxCacheCount) {
                if (activity.fromType == TextSourceType.Custom.id ||
                   activity.fromType == TextSourceType.Tweet.id) {
                    // Background music and voice are refreshed for Custom and Tweet sources but
                    // not for History.
                    activity.refreshBgmVoice();
                }
                activity.binding.tipLayout.setVisibility(View.GONE);
                activity.binding.optionsPanel.setVisibility(View.VISIBLE);
                // With text present, a History source always turns generating on. Custom and Tweet
                // sources do so only when the AI script is not used.
                if (wordCount > 0) {
                    thiz = activity;
                    if (thiz.fromType == TextSourceType.Custom.id ||
                        thiz.fromType == TextSourceType.Tweet.id) {
                        if (!activity.shouldUseAiScript()) {
                            activity.setGenerating(true);
                        }
                    } else {
                        activity.setGenerating(true);
                    }
                }

                // 刷新角色列表
                thiz = activity;
                // With no style chosen, the first entry of VideoStyleEnum's list supplies both the
                // character support and the style id, and the id is passed as a string.
                thiz.binding.personSelectWidget.updateParams(
                        thiz.selectedVideoStyle == null ?
                                VideoStyleEnum.getVideoStyleList().get(0).getSupportSelectCharacter() :
                                thiz.selectedVideoStyle.getSupportSelectCharacter(),
                        activity.getScriptText(),
                        (activity.selectedVideoStyle == null ?
                          VideoStyleEnum.getVideoStyleList().get(0).getVideoStyleId() :
                          activity.selectedVideoStyle.videoStyle) + "");
            }

            // Each edit removes the pending runnable and posts it again, so it runs 1000 ms after
            // the last edit, and only while the generate button is enabled.
            if (activity.binding.generateButton.isEnabled()) {
                activity.uiHandler.removeCallbacks(activity.pendingRunnable);
                activity.uiHandler.postDelayed(activity.pendingRunnable, 1000);
            }
        }

        // Above 800 chars the limit tip shows only when the short script is off and mix mode is 0.
        // At 800 or fewer the short-script flag and its checkbox are reset, so crossing 800 again
        // shows the tip.
        if (wordCount > 800) {
            if (activity.simpleScript) {
                activity.binding.limitTip.setVisibility(View.GONE);
            } else {
                if (activity.mixVideoMode == 0) {
                    activity.binding.limitTip.setVisibility(View.VISIBLE);
                }
            }
        } else {
            activity.simpleScript = false;
            activity.binding.abbreviationCheckBox.setChecked(false);
            activity.binding.limitTip.setVisibility(View.GONE);
        }

        activity.updateAbbreviationVisibility();
        if (!textChangedOnce) {
            activity.pageStateManager.report(2, AppSetup.DEFAULT_STATE);
            textChangedOnce = true;
        }
    }
}
