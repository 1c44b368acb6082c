/*
 * Each test sets fields on a freshly built bean or entity, or calls a static helper on UserManage,
 * VideoManage or AttributionManager, and then asserts what it reads back. No state is shared
 * between the tests except the last one, which starts from the home screen and drives a real
 * activity.
 */
package com.prilabex.deepstorypostai.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.manage.VideoManage;
import com.prilabex.deepstorypostai.ui.AiMixVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.ScriptClickListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules the story-to-video jobs rest on: script length limits, the schedule states the poll loop
 * reads, storyboard frame states, the duration scale and the report parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryRulesTest {

    @Test
    public void scriptLengthCountsWithoutSpacesAndNewlines() {
        // The input is five characters long, and dropping the space and the newline leaves the
        // three that count.
        assertEquals(3, UserManage.getTrimmedLength("a b\nc"));
        assertEquals(5000, UserManage.maxScriptLength);
        assertTrue(UserManage.minScriptLength > 0 && UserManage.minScriptLength < UserManage.maxScriptLength);
    }

    @Test
    public void aScriptOverTheContextLimitStartsTheConversationOver() {
        StringBuilder script = new StringBuilder();
        // This builds exactly maxContextLength characters, which is still within the limit; the
        // one appended next crosses it, so both sides of the boundary are checked.
        for (int i = 0; i < UserManage.maxContextLength; i++) script.append('字');
        assertFalse(UserManage.isContextExceeded(script.toString()));
        script.append('字');
        assertTrue(UserManage.isContextExceeded(script.toString()));
        // Spaces and newlines do not count.
        assertFalse(UserManage.isContextExceeded(script.substring(1) + " \n \n"));
    }

    @Test
    public void scheduleStatesAreReadFromTaskStatus() {
        VideoScheduleBean bean = new VideoScheduleBean();
        // The three status values give three readings: 50 means born but not yet successful, 100
        // means successful and not failed, and 101 means failed.
        bean.taskStatus = 50;
        assertTrue(bean.getIsBorn());
        assertFalse(bean.getIsBornSuccess());
        bean.taskStatus = 100;
        assertTrue(bean.getIsBornSuccess());
        assertFalse(bean.getIsBornFailed());
        bean.taskStatus = 101;
        assertTrue(bean.getIsBornFailed());
    }

    @Test
    public void storyboardFrameStates() {
        AiStoryBoardEntity frame = new AiStoryBoardEntity();
        // Status 4 alone reads as success with no change, while status 2 reads as both success and
        // changed.
        frame.status = 4;
        assertTrue(frame.getIsSuccess());
        assertFalse(frame.getIsFrameChanged());
        frame.status = 2;
        assertTrue(frame.getIsSuccess() && frame.getIsFrameChanged());
        frame.status = 1;
        // With status 1, modifyType picks the reading: 2 means a dynamic frame is being made and 1
        // means a static one.
        frame.modifyType = 2;
        assertTrue(frame.getIsBornDynamicFrameStata());
        frame.modifyType = 1;
        assertTrue(frame.getIsBornStaticFrameStata());
        frame.status = 5;
        assertTrue(frame.getIsIllegal());
    }

    @Test
    public void schedulesAreScaledToProgressBarUnits() {
        // The duration string "2.5" scales to 25, and "100" scales to 100 times limit1000c.
        assertEquals(25, VideoManage.scaleByDuration("2.5"));
        assertEquals(100 * UserManage.limit1000c, VideoManage.scaleByDuration("100"));
    }

    @Test
    public void reportParametersCarryTheScript() throws Exception {
        // Only three keys are checked: the script text, isOwnScript as the number 1, and
        // videoTypeId kept as the string "0".
        JSONObject json = new JSONObject(AttributionManager.buildScriptParams("山", "从前有座山。", 1, 2, "山", "", "0", 1));
        assertEquals("从前有座山。", json.getString("script"));
        assertEquals(1, json.getInt("isOwnScript"));
        assertEquals("0", json.getString("videoTypeId"));
    }

    @Test
    public void theMixSchedulesScriptPopupShowsTheTappedItemsScript() {
        AppDriver app = StoryJobsTest.home();
        // The mix video's schedule page: no page of the program opens it today, so it is started by its intent.
        app.top().startActivity(new android.content.Intent(app.top(), AiMixVideoScheduleActivity.class));
        AiMixVideoScheduleActivity page = app.waitForActivity(AiMixVideoScheduleActivity.class, 5000);
        // Both items are built by hand, so the popup text comes only from what each listener was
        // given.
        MixVideoScheduleEntity first = new MixVideoScheduleEntity();
        first.text = "从前有座山。";
        MixVideoScheduleEntity second = new MixVideoScheduleEntity();
        second.text = "山里有座庙。";
        // The script button of one item opens the popup with its script; closed, the next item's button shows that one's.
        new ScriptClickListener(page, first).onClick(page.binding.scriptLayout);
        assertEquals(first.text, page.scriptPopup.scriptText.getText().toString());
        // The popup is closed before the second tap, so the next assertion shows it now holds the
        // second item's text and not the first one's.
        page.scriptPopup.closeButton.performClick();
        new ScriptClickListener(page, second).onClick(page.binding.scriptLayout);
        assertEquals(second.text, page.scriptPopup.scriptText.getText().toString());
    }
}
