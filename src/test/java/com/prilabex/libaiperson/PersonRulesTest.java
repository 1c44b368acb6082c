/*
 * Runs three Robolectric checks on the digital-human make page, each reached from home through
 * PersonFlow after the device setup. The first types a five-character script and checks the
 * disabled make button, the counter and the toast from the disabled overlay, then types a valid
 * script. The second submits a valid script with an added word and expects a toast with no change
 * of page. The third adds a figure in STATUS_BORN to the user's figure list and clicks the list's
 * first entry.
 */
package com.prilabex.libaiperson;

import static com.prilabex.libaiperson.PersonFlow.SCRIPT;
import static com.prilabex.libaiperson.PersonFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilabex.deepstorypostai.AppDriver;

import app.base.BaseViewHolder;
import com.prilabex.libaiperson.entities.DallaVoCharacterEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Rules the digital-human jobs rest on: the script's length window, the text audit, and one
 * figure being made at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonRulesTest {

    @Before
    public void phone() {
        // The permissions, cameras and media player must be set before the app starts.
        PersonFlow.device();
    }

    @Test
    public void scriptsOfTwentyCharactersOrFewerCannotBeMade() {
        AppDriver app = PersonFlow.home();
        DallaVoMakeActivity maker = PersonFlow.openMaker(app);
        PersonFlow.presetWithScript(app, maker, "太短的文案");
        // The five-character script is below the 20-character minimum, so the make button stays
        // disabled.
        assertFalse(maker.tvClickBorn.isEnabled());
        assertEquals("5/500", maker.tvInputLimit.getText().toString());

        // The overlay is tapped, because a tap on a disabled button does nothing.
        app.click("view_disable_click");
        assertEquals("为了保证生成效果，请输入至少20字", ShadowToast.getTextOfLatestToast());

        // SCRIPT is long enough, so the button turns on again.
        PersonFlow.type(app, maker.etInput, SCRIPT);
        assertTrue(maker.tvClickBorn.isEnabled());
    }

    @Test
    public void scriptsWithRiskWordsAreNotSubmitted() {
        AppDriver app = PersonFlow.home();
        DallaVoMakeActivity maker = PersonFlow.openMaker(app);
        // Paid use comes first, so the quota check lets the submit through to the text audit.
        PersonFlow.setPaid();
        PersonFlow.presetWithScript(app, maker, SCRIPT + "违禁词");

        app.click("tv_click_born");

        waitUntil(app, 5000, () -> "您输入的内容违规，请修改后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.top() instanceof DallaVoMakeActivity);
    }

    @Test
    public void noRecordingWhileAFigureIsBeingMade() {
        AppDriver app = PersonFlow.home();
        DallaVoMakeActivity maker = PersonFlow.openMaker(app);
        DallaVoCharacterEntity making = new DallaVoCharacterEntity();
        making.taskId = "making";
        making.taskStatus = DallaVoCharacterEntity.STATUS_BORN;
        maker.rvAdapter.items.add(making);

        // The added figure sits at the end of the list, which is position 0 only when the list was
        // empty.
        maker.onAdapterItemClick(new BaseViewHolder(maker.viewBinding.recyclerViewMine), maker.rvAdapter.items.get(0), 0);

        assertEquals("有正在排队或生成中的形象，请稍后录制", ShadowToast.getTextOfLatestToast());
        // settle() returns the driver, so the top activity is read after the pending work has run.
        assertTrue(app.settle().top() instanceof DallaVoMakeActivity);
    }
}
