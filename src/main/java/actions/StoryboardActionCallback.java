package actions;

import android.text.TextUtils;

import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.deepstorypostai.pop.PopStoryboardDescribe;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;

/**
 * The description confirmed in the describe popup of the storyboard edit: an empty or unchanged
 * one changes nothing; a new one becomes the frame's description and the frame's picture is made
 * again from it.
 */
public final class StoryboardActionCallback implements PopStoryboardDescribe.DescribeCallback {
    public final AiChangeBoardListActivityV2 activity;
    /** Which action opened the popup (5: describe). */
    public final int type;
    public final AiStoryBoardEntity frame;

    public StoryboardActionCallback(AiChangeBoardListActivityV2 activity, int type, AiStoryBoardEntity frame) {
        this.activity = activity;
        this.type = type;
        this.frame = frame;
    }

    @Override
    public void onResult(String description) {
        if (TextUtils.isEmpty(description) || description.equals(frame.frameDescription)) {
            return;
        }
        frame.frameDescription = description;
        activity.frameDescriptions.put(frame.sort, description);
        activity.binding.descriptionText.setText(description);
        activity.regenerateWithDescription(frame, description);
    }
}
