/*
 * Tests list adapters directly, without the app's screens. Before each test, a bare
 * FragmentActivity is built fresh to serve as the adapters' context. Each test fills an adapter
 * with replaceItems, calls one of its methods or fires a click listener, and then checks the state
 * left on the adapter and on the items. Videos come from a helper that sets only their task id, so
 * each test sets just the status fields it depends on. Clicks go through ItemClickListener and
 * GenericClickListener with a plain View, so the listener wiring is exercised without any laid-out
 * screen.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.prilabex.baselib.entities.AiExploreFunctionEntity;
import com.prilabex.baselib.entities.ExtractPersonEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.adapters.CharacterAdapter;
import com.prilabex.deepstorypostai.adapters.ExploreFunctionAdapter;
import com.prilabex.deepstorypostai.adapters.GenericClickListener;
import com.prilabex.deepstorypostai.adapters.ItemClickListener;
import com.prilabex.deepstorypostai.adapters.VideoDetailAdapter;
import com.prilabex.deepstorypostai.adapters.VideoDetailAdapter2;

import app.base.BaseViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the hosted pages' jobs rest on: the video list's select mode and select-all, its
 * download state, the explore tabs' selection, and a person's character choice.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentsRulesTest {
    /**
     * Context for every adapter; it is replaced before each test, so no adapter or view state
     * carries from one test to the next.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can act as a live
        // context for inflating rows.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Only taskId is set; every other field keeps the entity's default, and each test adds the
     * status values it checks.
     */
    private static VideoDetailEntity video(String taskId) {
        VideoDetailEntity v = new VideoDetailEntity();
        v.taskId = taskId;
        return v;
    }

    @Test
    public void selectAllChecksEveryVideoAndLeavingSelectModeClearsThem() {
        // The empty lambda is a callback that does nothing; only the adapter's own fields and the
        // items' flags are checked.
        VideoDetailAdapter2 adapter = new VideoDetailAdapter2(activity, () -> { });
        adapter.replaceItems(new ArrayList<>(Arrays.asList(video("1"), video("2"), video("3"))));

        adapter.setSelectMode(true);
        adapter.setAllChecked(true);
        for (VideoDetailEntity v : adapter.items) {
            assertTrue(v.checked);
        }

        // Turning select mode off must also clear selectAll and every item's checked flag, as the
        // assertions below require, so the next select mode starts with nothing chosen.
        adapter.setSelectMode(false);
        assertFalse(adapter.selectMode);
        assertFalse(adapter.selectAll);
        for (VideoDetailEntity v : adapter.items) {
            assertFalse(v.checked);
        }
    }

    @Test
    public void onlyAVideoStillBeingMixedIsTheMakingOne() {
        VideoDetailAdapter2 adapter = new VideoDetailAdapter2(activity, () -> { });
        VideoDetailEntity done = video("1");
        // Here 100 is the finished mix status and 50 is one still mixing: with only the 100 video
        // listed, findMixingEntity gives null; after the 50 video is added, it gives that same
        // object.
        done.mixTaskStatus = 100;
        VideoDetailEntity making = video("2");
        making.mixTaskStatus = 50;
        adapter.replaceItems(new ArrayList<>(Arrays.asList(done)));
        assertNull(adapter.findMixingEntity());
        adapter.replaceItems(new ArrayList<>(Arrays.asList(done, making)));
        assertSame(making, adapter.findMixingEntity());
    }

    @Test
    public void downloadProgressThenResultIsKeptOnTheVideo() {
        VideoDetailAdapter2 adapter = new VideoDetailAdapter2(activity, () -> { });
        VideoDetailEntity v = video("7");
        adapter.replaceItems(new ArrayList<>(Arrays.asList(v)));

        // Progress 42 both stores the number and puts the video in the downloading state; the
        // false result that follows moves it to the failed state.
        adapter.updateDownloadProgress(v, 42);
        assertTrue(v.isDownLoading());
        assertEquals(42, v.downloadProgress);

        adapter.setDownloadResult(v, false);
        assertTrue(v.isDownLoadFail());
    }

    @Test
    public void aRowReboundToAVideoStillBeingMadeDropsTheFinishedOnesButtons() {
        VideoDetailAdapter adapter = new VideoDetailAdapter(activity, () -> { });
        VideoDetailEntity done = video("1");
        done.taskStatus = 100;
        VideoDetailEntity making = video("2");
        making.taskStatus = 50;
        // Both videos get a title and an add time, so binding either row finds the fields it
        // reads.
        for (VideoDetailEntity v : Arrays.asList(done, making)) {
            v.title = "海边";
            v.addTime = CommonUtils.currentDateTime();
        }
        adapter.replaceItems(new ArrayList<>(Arrays.asList(done, making)));
        // A single holder is bound to position 0 and then rebound to 1, so the second bind must
        // hide buttons that the first one showed.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // The row of buttons of a made video (全屏, 调整, 分享, 保存).
        int buttons = 2131363170;

        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.getView(buttons).getVisibility());
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.getView(buttons).getVisibility());
    }

    @Test
    public void tappingAnExploreTabSelectsItAndTellsThePage() {
        ExploreFunctionAdapter adapter = new ExploreFunctionAdapter(activity);
        AiExploreFunctionEntity.ResultBean hot = new AiExploreFunctionEntity.ResultBean("热门", null);
        AiExploreFunctionEntity.ResultBean video = new AiExploreFunctionEntity.ResultBean("AI视频", new ArrayList<>());
        adapter.replaceItems(new ArrayList<>(Arrays.asList(hot, video)));
        List<Object> told = new ArrayList<>();
        adapter.listener = (tab, position) -> {
            told.add(tab);
            told.add(position);
        };

        // The click is at position 1 with the video tab, so selectedPosition must become 1 and the
        // listener must receive that tab and 1.
        new ItemClickListener(adapter, 1, video, 0).onClick(new View(activity));

        assertEquals(1, adapter.selectedPosition);
        assertSame(video, told.get(0));
        assertEquals(1, told.get(1));
    }

    @Test
    public void choosingACharacterWritesItBackToThePerson() {
        ExtractPersonEntity.ResultBean.PeopleListBean person = new ExtractPersonEntity.ResultBean.PeopleListBean();
        CharacterAdapter adapter = new CharacterAdapter(activity,
                new com.prilabex.deepstorypostai.adapters.PersonSelectListener(null, person));
        ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean character =
                new ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean();
        character.setId(5);
        character.setIcon("https://media.example/files/c5.png");
        adapter.replaceItems(new ArrayList<>(Arrays.asList(character)));

        // The click must store id 5 on the adapter and, through PersonSelectListener, write the
        // character's id and icon back into the person.
        new GenericClickListener(adapter, character, 0).onClick(new View(activity));

        assertEquals(5, adapter.selectedId);
        assertEquals(5, person.getRelationId());
        assertEquals("https://media.example/files/c5.png", person.getIcon());
    }
}
