/*
 * Reacts to the abbreviation pop-up's toggle by syncing the screen's simple-script mode, checkbox
 * and points, then repositioning the pop-up horizontally.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.pop.PopAbbreviatedContextTool;
import com.prilabex.deepstorypostai.R;

/**
 * 缩略语弹出框Listener
 */
public final class ContextToolListener implements PopAbbreviatedContextTool.OnToolChangeListener {
    public final AiVideoAnswerActivity activity;

    public ContextToolListener(AiVideoAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(int changeValue, boolean isChecked) {
        // Stored first, because the offset choice below reads simpleScript.
        activity.simpleScript = isChecked;//当前是否为简单模式
        activity.binding.cbAbbreviated.setChecked(isChecked);
        // changeValue is passed straight through as the new points amount to display.
        activity.updatePointsDisplay(changeValue);
        // The offset is 0 when abbreviationChecked and simpleScript agree. When they differ it
        // shifts by dp_25: left (negative) if checked but not simple, right if simple but not
        // checked.
        if (activity.abbreviationChecked) {
            if (activity.simpleScript) {
                activity.abbreviationPop.setOffsetX(0);
            } else {
                activity.abbreviationPop.setOffsetX(-activity.getResources().getDimensionPixelOffset(R.dimen.dp_25));
            }
        } else {
            if (activity.simpleScript) {
                activity.abbreviationPop.setOffsetX(activity.getResources().getDimensionPixelOffset(R.dimen.dp_25));
            } else {
                activity.abbreviationPop.setOffsetX(0);
            }
        }
    }
}
