/*
 * Hosts the AI chat screen. It checks that the layout holds every required view, then sets up a
 * locked drawer with the conversation history list, two activity-scoped view models and the first
 * ChatFragment. initData creates a chat record DAO. loadChatSessions uses that DAO to read one row
 * per free-chat conversation, sorts the rows into today, last-30-days and per-month groups, and
 * hands the groups to the history adapter. Clicks on the top-bar view and results for request 1001
 * become view-model values. initData must therefore run before any click or result is handled,
 * because both paths use the fields it sets.
 */
package com.prilabex.deepstorypostai.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.chatdb.ChatRecordDao;
import app.chatdb.DatabaseHolder;
import app.layoutbinding.VideoPlayerBinding;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.entities.ChatSessionListEntity;
import com.prilabex.baselib.entities.ChatSessionTimeListEntity;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.adapters.ChatHistoryAdapter;
import com.prilabex.deepstorypostai.adapters.ChatSessionAdapter;
import com.prilabex.deepstorypostai.pop.PopChatSessionListTool;
import com.prilabex.deepstorypostai.ui.fragments.ChatFragment;
import com.prilabex.deepstorypostai.viewmodel.ChatHistoryViewModel;
import com.prilabex.deepstorypostai.viewmodel.TouchViewModel;
import com.prilabex.libaichat.R;

import views.ViewFinder;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatActivity extends BaseBindActivity<BasePresenter> implements ChatSessionAdapter.ChatSessionListener {
    /**
     * Set by createContentView and used by every later method here, so nothing may touch it before
     * the content view has been created.
     */
    public VideoPlayerBinding binding;
    public ChatHistoryAdapter historyAdapter;
    public ChatHistoryViewModel sessionViewModel;
    public TouchViewModel uploadViewModel;
    /**
     * Created in initData. queryChatSessions also locks on it, so queries that share this DAO run
     * one at a time.
     */
    public ChatRecordDao chatRecordDao;
    /**
     * onActivityResult null-checks this before forwarding a picked image to its report popup, so
     * while it is null that result is dropped.
     */
    public PopChatSessionListTool sessionListTool;


    @Override
    public final View createContentView() {
        // Inflated without a parent. The root is cast to ConstraintLayout when the binding is
        // built.
        View view = getLayoutInflater().inflate(R.layout.activity_chat, null, false);
        // 依次查找布局中的必需控件，缺失时抛出异常
        int id = R.id.c_create_new_dialog;
        ConstraintLayout createNewDialogLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (createNewDialogLayout != null) {
            id = R.id.drawer_layout;
            DrawerLayout drawerLayout = (DrawerLayout) ViewFinder.findChildViewById(id, view);
            if (drawerLayout != null) {
                id = R.id.frame_page_container;
                FrameLayout pageContainer = (FrameLayout) ViewFinder.findChildViewById(id, view);
                if (pageContainer != null) {
                    id = R.id.rv_histoy;
                    RecyclerView historyList = (RecyclerView) ViewFinder.findChildViewById(id, view);
                    if (historyList != null) {
                        id = R.id.tv_empty_hint;
                        TextView emptyHint = (TextView) ViewFinder.findChildViewById(id, view);
                        if (emptyHint != null) {
                            id = R.id.tv_new_dialog_hint;
                            // tv_new_dialog_hint is only checked for presence and is not passed to
                            // the binding.
                            if ((TextView) ViewFinder.findChildViewById(id, view) != null) {
                                id = R.id.v_new_dialog_bg;
                                View newDialogBackground = ViewFinder.findChildViewById(id, view);
                                if (newDialogBackground != null) {
                                    // This is the only successful exit: it stores the binding in
                                    // the field and returns its root as the content view.
                                    return (binding = new VideoPlayerBinding((ConstraintLayout) view, createNewDialogLayout,
                                            drawerLayout, pageContainer, historyList, emptyHint, newDialogBackground)).getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last id tried into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void initData() {
        // 初始化聊天记录DAO
        WeakReference<ChatActivity> activityRef = new WeakReference<>(this);
        ChatActivity activity = activityRef.get();
        // The DAO wraps this database, and queryChatSessions later queries it directly through
        // chatRecordDao.database.
        SQLiteDatabase db = DatabaseHolder.getInstance(activity).getDatabaseSafely();
        // Besides creating the DAO, the block below makes the top-bar view clickable, sets the
        // scrim colour and locks the drawer closed, so it cannot be swiped open by the user; it
        // also registers a ChatDrawerListener.
        chatRecordDao = new ChatRecordDao(db);
        ((ConstraintLayout) binding.topBar).setOnClickListener(this);
        ((DrawerLayout) binding.coverView).setScrimColor(getColor(R.color.color_80_222222));
        ((DrawerLayout) binding.coverView).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ((DrawerLayout) binding.coverView).addDrawerListener(new ChatDrawerListener(this));
        // 初始化RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) binding.settingWidget).setLayoutManager(linearLayoutManager);
        // Receives this activity as both constructor arguments. loadChatSessions fills it later by
        // replacing its items field.
        historyAdapter = new ChatHistoryAdapter(this, this);
        ((RecyclerView) binding.settingWidget).setAdapter(historyAdapter);

        // Both view models live in this activity's ViewModelStore, so other holders scoped to this
        // activity get the same instances.
        ViewModelProvider chatViewModelProvider = new ViewModelProvider(this,
                new ReflectiveViewModelFactory());
        // Carries image paths from onActivityResult through its touchText value.
        uploadViewModel = chatViewModelProvider.get(TouchViewModel.class);
        // Its pageParam is observed just below, and onClick writes to its pageNumber.
        sessionViewModel = chatViewModelProvider.get(ChatHistoryViewModel.class);
        // 注册 Activity 级别观察者
        sessionViewModel.pageParam.observe(this, new ChatHistoryObserver(this));
        // 初始化默认的AI聊天页面
        showFragment(getSupportFragmentManager(), ChatFragment.class, binding.frame.getId());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == (ConstraintLayout) binding.topBar) {
            // Writes -1 on every top-bar click; the drawer is then closed.
            sessionViewModel.pageNumber.setValue(-1);
            ((DrawerLayout) binding.coverView).closeDrawers();
        }
    }


    // 刷新会话录入
    public static void loadChatSessions(ChatActivity activity) {
        // Groups are appended in the order their first member appears. Sessions arrive newest
        // first, so the result runs today, then 30 days, then months from newest to oldest.
        ArrayList<ChatSessionTimeListEntity> chatSessionTimeListEntities = new ArrayList<>();
        // 查询所有会话
        ArrayList<ChatDialogueEntity> sessions = activity.queryChatSessions();
        ((ConstraintLayout) activity.binding.topBar).setVisibility(View.VISIBLE);
        // Compared with each session's date, which is rendered as yyyyMMdd and passed through
        // CommonUtils.toInt.
        int todayInt = CommonUtils.todayDateInt();
        // 按时间分组
        for (ChatDialogueEntity dialogue : sessions) {
            Date date;
            // "Today" means the same calendar day in the default time zone, so a session from
            // 23:59 yesterday goes to the 30-day group even though it is only minutes old.
            if (todayInt == CommonUtils.toInt(new SimpleDateFormat("yyyyMMdd").format((date = new Date(dialogue.getTimestamp()))))) {
                // 今天的会话
                ChatSessionListEntity entity = new ChatSessionListEntity();
                entity.id = dialogue.id;
                entity.contextId = dialogue.contextId;
                // firstAnswer holds the title from getSessionTitle, which is the question when one
                // exists.
                entity.firstAnswer = getSessionTitle(dialogue);
                entity.chattag = dialogue.getChatTag();
                entity.chatcategory = dialogue.getChatcategory();
                entity.chatId = dialogue.getChatId();
                addToTimeGroup("今天", entity, chatSessionTimeListEntities);
            } else if (System.currentTimeMillis() - dialogue.getTimestamp() <= 30 * 24 * 60 * 60 * 1000L) { // 30天内
                ChatSessionListEntity entity = new ChatSessionListEntity();
                entity.id = dialogue.id;
                entity.contextId = dialogue.contextId;
                entity.firstAnswer = getSessionTitle(dialogue);
                entity.chattag = dialogue.getChatTag();
                entity.chatcategory = dialogue.getChatcategory();
                entity.chatId = dialogue.getChatId();
                addToTimeGroup("30天内", entity, chatSessionTimeListEntities);
            } else {
                // 之后分组（按月）
                String monthStr = new SimpleDateFormat("yyyy年MM月").format((date = new Date(dialogue.getTimestamp())));
                // The label comes from the yyyy年MM月 pattern, so all sessions older than 30 days
                // from one month share one group.
                ChatSessionListEntity e = new ChatSessionListEntity();
                e.id = dialogue.id;
                e.contextId = dialogue.contextId;
                e.firstAnswer = getSessionTitle(dialogue);
                e.chattag = dialogue.getChatTag();
                e.chatcategory = dialogue.getChatcategory();
                e.chatId = dialogue.getChatId();
                addToTimeGroup(monthStr, e, chatSessionTimeListEntities);

            }

        }
        // The empty hint also shows when the query failed, because a failed query returns an empty
        // list.
        if (chatSessionTimeListEntities.size() == 0) {
            activity.binding.titleText.setVisibility(View.VISIBLE);
        } else {
            activity.binding.titleText.setVisibility(View.GONE);
        }
        // The list is replaced, not merged, so each call rebuilds the whole history before asking
        // the adapter to refresh.
        activity.historyAdapter.items = chatSessionTimeListEntities;
        // 刷新适配器
        activity.historyAdapter.refreshOnMain();
    }

    // 查询所有会话
    private ArrayList<ChatDialogueEntity> queryChatSessions() {
        ArrayList<ChatDialogueEntity> allRecords;
        // The lock is held through both queries and released before the list is returned.
        synchronized (chatRecordDao) {
            allRecords = new ArrayList<>();
            // The first query returns one row per contextId among rows with chatscenekey 'free',
            // ordered newest first. For example, a conversation with id 5 at t=100 and id 9 at
            // t=300 yields id 5 with timestamp 300, so the entity shows the first record's content
            // with the latest activity time.
            try {
                // 先获取按contextId分组的最早一条记录id
                Cursor cursor = chatRecordDao.database.rawQuery(
                        "select contextId, min(id) as id, max(timestamp) as timestamp from aichatrecord where chatscenekey='free' group by contextId order by timestamp DESC ",
                        new String[]{});
                while (cursor.moveToNext()) {
                    // This grouped timestamp from the outer row replaces the record's own
                    // timestamp in the entity built below.
                    long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    // Each conversation's smallest id is loaded in full, so n conversations cost
                    // n+1 queries.
                    Cursor tempCursor = chatRecordDao.database.rawQuery(
                            "select * from aichatrecord where id=?", new String[]{cursor.getString(cursor.getColumnIndex("id"))});
                    while (tempCursor.moveToNext()) {
                        ChatDialogueEntity record = new ChatDialogueEntity(
                                tempCursor.getInt(tempCursor.getColumnIndex("id")),
                                tempCursor.getInt(tempCursor.getColumnIndex("chatcategory")),
                                tempCursor.getLong(tempCursor.getColumnIndex("chatid")),
                                tempCursor.getString(tempCursor.getColumnIndex("chattag")),
                                tempCursor.getString(tempCursor.getColumnIndex("chatscenekey")),
                                tempCursor.getString(tempCursor.getColumnIndex("chaticon")),
                                tempCursor.getString(tempCursor.getColumnIndex("prekey")),
                                tempCursor.getString(tempCursor.getColumnIndex("question")),
                                tempCursor.getString(tempCursor.getColumnIndex("answer")),
                                timestamp,
                                tempCursor.getString(tempCursor.getColumnIndex("contextId")),
                                tempCursor.getInt(tempCursor.getColumnIndex("isThink"))
                        );
                        allRecords.add(record);
                    }
                    tempCursor.close();
                }
                cursor.close();
            } catch (Exception e) {
                // Any failure is only logged, and the records gathered so far are returned, so
                // callers get a partial or empty list rather than an exception.
                e.printStackTrace();
            }
        }

        return allRecords;
    }

    // 获取会话标题
    public static String getSessionTitle(ChatDialogueEntity dialogue) {
        // A non-empty question is returned whole. Otherwise the answer is cut to its first 10
        // UTF-16 units, and if both are empty the fixed title 会话 is used. For example, an empty
        // question with a 25-unit answer gives that answer's first 10 units.
        String question = null;
        if (TextUtils.isEmpty(dialogue.getQuestion())) {
            question = dialogue.getAnswer();
            if (TextUtils.isEmpty(question)) return "会话";
            return question.length() > 10 ? question.substring(0, 10) : question;
        }
        return dialogue.getQuestion();
    }

    // 添加到时间分组
    public static void addToTimeGroup(String timeGroup, ChatSessionListEntity entity, ArrayList<ChatSessionTimeListEntity> listEntities) {
        // Linear search by label: a group with an equal label gets the entity appended, otherwise
        // a new group goes at the end. So each label appears once, and entities keep their arrival
        // order within a group.
        for (ChatSessionTimeListEntity group : listEntities) {
            if (group.time.equals(timeGroup)) {
                group.chatSessionList.add(entity);
                return;
            }
        }
        ChatSessionTimeListEntity newGroup = new ChatSessionTimeListEntity(timeGroup);
        newGroup.chatSessionList.add(entity);
        listEntities.add(newGroup);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 1001 with RESULT_OK while ChatFragment is the current page.
        if (resultCode == RESULT_OK && requestCode == 1001 && getCurrentFragment() instanceof ChatFragment) {
            // With the history drawer open, the pick goes to the report popup; otherwise it is
            // treated as a chat image to upload.
            boolean drawerOpen = ((DrawerLayout) binding.coverView).isDrawerOpen(GravityCompat.START);
            if (drawerOpen) {
                // 举报图片
                if (sessionListTool != null) {
                    sessionListTool.reportPopup.handlePickResult(data);
                }
            } else {
                // 聊天图片上传
                Log.d("wdc", "ChatFragment_pictureUploaded");
                Uri uri = data.getData();
                // A result with no URI, or a URI that FileUtils cannot map to a path, ends
                // handling without any feedback.
                if (uri == null) return;
                String path = FileUtils.getPathFromUri(this, uri);
                if (TextUtils.isEmpty(path)) return;
                // The resolved file path is published on touchText of the shared upload view
                // model.
                uploadViewModel.touchText.setValue(path);
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }


    /**
     * Empty: the views are built in createContentView and wired in initData.
     */
    @Override
    public final void initView() {
    }

    // 生命周期
    @Override
    public final void releaseResources() {

    }
}
