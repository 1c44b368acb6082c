package com.prilabex.deepstorypostai.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prilabex.baselib.entities.ChatFileEntity;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.ui.AiVideoScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Rules the story and chat jobs rest on in the managers: the schedule page is opened with the keys
 * it reads, the shown progress steps toward the server's schedule, and an attached document is
 * audited (polled while pending) before the chat may use it.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageRulesTest {

    @Test
    public void theSchedulePageGetsItsTaskBookAndMixFlag() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ((IApplication) home.getApplication()).openVideoSchedule(7, "task-1", true);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AiVideoScheduleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("task-1", next.getStringExtra("KEY_TASK_ID"));
        assertEquals(7, next.getIntExtra("bookId", 0));
        assertTrue(next.getBooleanExtra("isMix", false));
        assertFalse("the send-to-Douyin flag is not set by the mix flag", next.getBooleanExtra("toSendDy", false));
    }

    @Test
    public void theShownProgressStepsTowardTheSchedule() {
        Robolectric.buildActivity(Activity.class).setup();
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        TaskEntity task = new TaskEntity();
        task.taskID = "tick-1";
        task.schedule = "20";
        task.taskStatus = 50;
        DbMigrationHelper.daoSession.taskEntityDao.insert(task);
        List<Integer> shown = new ArrayList<>();
        VideoManage.statusListener = shown::add;
        VideoManage.queryCount = 0;

        // The first tick jumps to the schedule (20% in bar units).
        new ProgressTicker("tick-1").run();
        assertEquals(List.of(20 * UserManage.limit1000c), shown);

        // Later ticks step by 100 every 100 ms up to the new schedule and stop there.
        task.schedule = "50";
        DbMigrationHelper.daoSession.taskEntityDao.update(task);
        shown.clear();
        new ProgressTicker("tick-1").run();
        tickFor(2000);
        assertEquals(List.of(300, 400, 500), shown);

        // A made video runs up to the full bar; the counter is then reset and the task saved at 100.
        task.taskStatus = 100;
        DbMigrationHelper.daoSession.taskEntityDao.update(task);
        shown.clear();
        new ProgressTicker("tick-1").run();
        tickFor(2000);
        assertEquals(100 * UserManage.limit1000c, (int) shown.get(shown.size() - 1));
        assertEquals(0, VideoManage.queryCount);
        assertEquals("100", UserManage.findTaskById("tick-1").schedule);
    }

    @Test
    public void aFirstProgressReportSetsATargetPastItsSchedule() {
        Robolectric.buildActivity(Activity.class).setup();
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        TaskEntity task = new TaskEntity();
        task.taskID = "first-1";
        DbMigrationHelper.daoSession.taskEntityDao.insert(task);
        VideoScheduleBean report = new VideoScheduleBean();
        report.schedule = "20";
        report.moveDistance = "10";
        report.waitTime = "10";
        report.intervalTime = "5";
        VideoManage.setScheduleImpl(report, "first-1");
        // 1 a second over this report's 5 s: the shown progress may run on to 25 until the next report.
        assertEquals(0, new BigDecimal("25").compareTo(new BigDecimal(UserManage.findTaskById("first-1").targetSchedule)));
    }

    /**
     * Lets the main looper run for ms milliseconds in 100 ms steps (a single long idle runs only
     * what is due at its end while the started page waits for its first frame).
     */
    static void tickFor(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Puts a document in the object store the app uploads to and returns its address. */
    static String upload(String name, String text) throws Exception {
        OkHttpClient client = new OkHttpClient();
        Request put = new Request.Builder().url("https://tos-cn-shanghai.volces.com/appclient/doc/" + name)
                .put(RequestBody.create(text, MediaType.parse("text/plain"))).build();
        client.newCall(put).execute().close();
        return "https://media.example/doc/" + name;
    }

    static int audit(String docUrl) throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        DocAuditManager manager = new DocAuditManager();
        manager.chatFile = new ChatFileEntity();
        DataService.postEnqueue("https://app.service.example/papp/doc_audit_commit",
                new FormBody.Builder().add("appCode", "deepstory").add("docUrl", docUrl).build(),
                new DocAuditCommitCallback(manager));
        long end = System.currentTimeMillis() + 15_000;
        while (!manager.chatFile.isCheck && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue("the audit ended", manager.chatFile.isCheck);
        return manager.chatFile.against;
    }

    @Test
    public void anAttachedWordDocumentShowsTheDocIcon() {
        ChatFileEntity doc = new ChatFileEntity();
        doc.filePath = "/sdcard/Download/plan.doc";
        assertEquals(com.prilabex.baselib.R.mipmap.doc, doc.getFileIcon());
    }

    @Test
    public void anAttachedDocumentIsAuditedBeforeUse() throws Exception {
        assertEquals("passed", 0, audit(upload("plan.txt", "一份读书计划")));
        assertEquals("refused", 1, audit(upload("bad.txt", "这里有违规内容")));
    }
}
