/*
 * Runs the free text chat page. initListener builds the record store, the free-chat scene entity,
 * both lists, the launchers and the activity-scoped view models, and it wires the observers that
 * feed context ids, loading state and history back into the page. A question goes from the send
 * button through sendChat, which may send the user to login, stop at the usage guard, or wait for
 * a new context id before the entity joins chatList and the adapter. chatList,
 * freeCatalogue.contextId and autoScrollDisabled are shared by all of these steps. initData reads
 * chatDao, freeCatalogue and chatViewModel, which only initListener sets.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopHistoryContextTool;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.widgets.DeepAiHelperInputView;
import com.prilabex.deepstorypostai.adapters.ChatQuestionAdapter;
import com.prilabex.deepstorypostai.adapters.FuncAdapter;
import com.prilabex.deepstorypostai.ui.LoginActivity;
import com.prilabex.deepstorypostai.viewmodel.ChatHistoryViewModel;
import com.prilabex.deepstorypostai.viewmodel.ContextViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.binding.ChatPageBinding;
import app.chatdb.ChatRecordDao;
import app.chatdb.DatabaseHolder;
import chat.FuncCommand;
import sytevo.HomeTab;

/**
 * The text chat (mode 0 of ChatFragment): the questions and streamed answers of the free chat
 * context, suggestions for a new chat, and the input with voice. Records live in aichatrecord under
 * the context id the server hands out.
 */
public class ChatFragment2 extends BaseBindFragment<BasePresenter> implements FuncAdapter.OnFuncClickListener {
    public static final int ZERO_INDEX = 0;
    /** Touch-down position, where the long-press tool opens. */
    public static int pageIndex;
    public int pageSize;

    public ChatPageBinding binding;
    public DeepAiHelperInputView inputView;
    public ChatQuestionAdapter chatAdapter;
    public FuncAdapter funcAdapter;
    public ChatRecordDao chatDao;
    /**
     * The shown records. sendChat appends to it and reloadChatList replaces it. refreshChatPage
     * hands the adapter a copy, so later changes to this list reach the screen only at the next
     * refresh.
     */
    public List<ChatDialogueEntity> chatList = new ArrayList<>();
    /** The free chat's scene; its contextId is the chat the page shows. */
    public ChatDialogueEntity freeCatalogue;
    public ContextViewModel chatViewModel;
    public ChatHistoryViewModel contextViewModel;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public PopIllegalReport reportPop;
    public PopHistoryContextTool historyPop;
    /**
     * The question held back while the login page is open. sendChat stores it just before
     * launching login.
     */
    public ChatDialogueEntity pendingEntity;
    /**
     * When true, streamed answers stop pulling the list down and updateScrollButton shows the
     * scroll button. A new question or a tap on that button sets it back to false.
     */
    public boolean autoScrollDisabled;
    public Context hostContext;
    public ActivityResultLauncher<Intent> loginLauncher;
    /** Opens the app settings after the microphone was refused; voice starts if granted there. */
    public ActivityResultLauncher<Intent> photoFragment;
    public final SelectionController selectionController = new SelectionController();

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        binding = ChatPageBinding.inflate(inflater, container);
        return binding.rootView;
    }

    @Override
    public final void initListener() {
        hostContext = fragmentActivity;
        inputView = binding.inputView;
        // The DAO wraps the shared database. initData also queries it directly through its
        // database field.
        chatDao = new ChatRecordDao(DatabaseHolder.getInstance(fragmentActivity).getDatabaseSafely());
        freeCatalogue = new ChatDialogueEntity();
        freeCatalogue.chatScenekey = "free";
        // An empty contextId is what initData and sendChat read as no chat context yet.
        freeCatalogue.contextId = "";
        // The deep-think choice is read once here, as 1 or 0.
        freeCatalogue.isThink = UserManage.getUserBean().deepThink ? 1 : 0;
        chatAdapter = new ChatQuestionAdapter(fragmentActivity, new ChatActionListenerImpl(this));
        binding.chatList.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        binding.chatList.setAdapter(chatAdapter);
        funcAdapter = new FuncAdapter(fragmentActivity, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        binding.recyclerView.setAdapter(funcAdapter);
        // The function list gets every FuncCommand constant in declaration order. It is wrapped in
        // an ArrayList because Arrays.asList alone is fixed-size.
        funcAdapter.replaceItems(new ArrayList<>(Arrays.asList(FuncCommand.values())));
        // Pull-to-refresh is switched off for this page.
        binding.refreshLayout.setEnabled(false);
        binding.sendButton.setOnClickListener(this);
        binding.searchButton.setOnClickListener(this);
        binding.scrollButton.setOnClickListener(this);
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LoginResultCallback(this));
        photoFragment = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AudioPermissionResultCallback(this));
        // The input view asks for its voice permissions through this launcher, and the result goes
        // to AudioPermissionCallback.
        inputView.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new AudioPermissionCallback(this));
        // The provider is scoped to the host activity, so other fragments of the same activity get
        // these same view model instances.
        ViewModelProvider provider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        chatViewModel = provider.get(ContextViewModel.class);
        contextViewModel = provider.get(ChatHistoryViewModel.class);
        // The observers are tied to the view lifecycle, so they stop delivering once the view, and
        // with it binding, is destroyed.
        chatViewModel.flagData.observe(getViewLifecycleOwner(), new NewChatObserver(this));
        chatViewModel.dialogueData.observe(getViewLifecycleOwner(), new ContextResultObserver(this));
        chatViewModel.dialogueCreateData.observe(getViewLifecycleOwner(), new ChatDialogueCreateObserver(this));
        chatViewModel.contextData.observe(getViewLifecycleOwner(), new ContextIdObserver2(this));
        chatViewModel.loadingData.observe(getViewLifecycleOwner(), new LoadingStateObserver3(this));
        chatViewModel.motionEventData.observe(getViewLifecycleOwner(), new TouchPositionObserver(this));
        // The load is posted to the chat list, so it runs on the main thread after work already
        // queued for that view.
        chatViewModel.selectedContextId.observe(getViewLifecycleOwner(), contextId -> binding.chatList.post(new LoadLocalListRunnable(this, contextId)));
        contextViewModel.historyText.observe(getViewLifecycleOwner(), new ChatHistoryObserver(this));
    }

    @Override
    public final void initView() {
        highlightSearchButton();
    }

    @Override
    public final void initData() {
        // A new chat shows until a question is asked or a history chat is picked. Free chat records
        // saved before any context existed move to a new one.
        if (TextUtils.isEmpty(freeCatalogue.contextId)) {
            // The query holds the DAO's lock, so it does not interleave with other code that
            // synchronizes on the same object.
            synchronized (chatDao) {
                // Only existence matters, so one row is enough: a free-scene record that has no
                // context id.
                Cursor cursor = chatDao.database.rawQuery("select id from aichatrecord where chatscenekey=? and contextId is null limit 1", new String[]{"free"});
                if (cursor.moveToFirst()) {
                    // Found such a record: a context is requested, and the view model's observers
                    // take it from there.
                    chatViewModel.createContext();
                }
                cursor.close();
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == binding.sendButton) {
            // An empty input is ignored. Otherwise the field is cleared before the question goes
            // out.
            String question = inputView.getInputContent();
            if (!TextUtils.isEmpty(question)) {
                inputView.setInputContent("");
                sendChat(new ChatDialogueEntity(question, freeCatalogue, System.currentTimeMillis()));
            }
        } else if (v == binding.searchButton) {
            // Tapping toggles the saved online-search setting, and the button then mirrors the new
            // value.
            UserManage.getUserBean().deepOnlineSearch = !UserManage.getUserBean().deepOnlineSearch;
            UserManage.saveUserBean();
            highlightSearchButton();
        } else if (v == binding.scrollButton) {
            autoScrollDisabled = false;
            binding.scrollButton.setVisibility(View.GONE);
            // Runs at once instead of being posted, because the button was tapped on the main
            // thread.
            new ScrollToBottomRunnable(this).run();
        }
    }

    /**
     * Asks one question. A user who must log in first is sent to login and the question is asked
     * on return; the daily chat allowance is checked before anything is shown.
     */
    public final void sendChat(ChatDialogueEntity entity) {
        // This runs first, so a question from a user who must log in is parked in pendingEntity
        // and nothing else happens.
        if (UserManage.shouldShowVipEntry()) {
            pendingEntity = entity;
            loginLauncher.launch(new Intent(fragmentActivity, LoginActivity.class));
            return;
        }
        // A true result means the guard has taken over, for example by routing elsewhere, so the
        // question is dropped here.
        if (AiFuncGuard.consumeOrRoute(HomeTab.AI_CHAT.id)) {
            return;
        }
        // The first question of a chat waits for its context; the observer sends it again.
        if (TextUtils.isEmpty(freeCatalogue.contextId) && !entity.isCreateId) {
            chatViewModel.createForDialogue(entity);
            return;
        }
        // Use is recorded only once every check above has passed.
        UserManage.recordFuncUse(HomeTab.AI_CHAT.id);
        entity.contextId = freeCatalogue.contextId;
        entity.requestAnswer = true;
        chatList.add(entity);
        // A new question turns following back on and hides the four new-chat views.
        autoScrollDisabled = false;
        binding.emptyView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.newChatTitleView.setVisibility(View.GONE);
        binding.newChatTipView.setVisibility(View.GONE);
        // The question is added to the adapter directly instead of through a full replace.
        chatAdapter.addItem(entity, false);
        binding.chatList.post(new ScrollToBottomRunnable(this));
    }

    /** Shows chatList; scrollToEnd moves to the newest answer. */
    public static void refreshChatPage(ChatFragment2 fragment, boolean scrollToEnd) {
        // Example: an empty chatList gives an empty adapter and makes emptyView, the suggestion
        // list and both new-chat texts visible. With one record, all four are hidden.
        fragment.chatAdapter.replaceItems(new ArrayList<>(fragment.chatList));
        boolean empty = fragment.chatList.isEmpty();
        fragment.binding.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.binding.recyclerView.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.binding.newChatTitleView.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.binding.newChatTipView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (scrollToEnd) {
            fragment.binding.chatList.post(new ScrollToBottomRunnable(fragment));
        }
    }

    /** The page follows the context of the records it shows. */
    public final void updateCurrentChatId() {
        // The page takes the first record's context. An empty list, or a first record with no
        // context, leaves contextId as it was.
        if (chatList != null && !chatList.isEmpty() && !TextUtils.isEmpty(chatList.get(0).contextId)) {
            freeCatalogue.contextId = chatList.get(0).contextId;
        }
    }

    /** Reads the shown chat again after records were deleted. */
    public final void reloadChatList() {
        chatList = chatDao.queryByContextId(freeCatalogue.contextId);
        refreshChatPage(this, false);
    }

    public final void onCreateNewChatClicked() {
        // Clearing flagData is what NewChatObserver, registered in initListener, reacts to.
        chatViewModel.flagData.setValue(Boolean.FALSE);
    }

    /**
     * flag 1: an answer streams, and the page follows it unless the user scrolled; the button
     * that returns to the bottom shows meanwhile. flag 2: the answer ended.
     */
    public final void updateScrollButton(int flag, Boolean follow) {
        // Streaming callbacks can arrive after the view is gone, and then binding is null.
        if (binding == null) {
            return;
        }
        // Example: flag 1, follow true and not disabled makes the list scroll and hides the
        // button. Flag 1 while disabled skips the scroll and shows the button. Flag 2 always hides
        // it.
        if (flag == 1 && Boolean.TRUE.equals(follow) && !autoScrollDisabled) {
            new ScrollToBottomRunnable(this).run();
        }
        binding.scrollButton.setVisibility(flag == 1 && autoScrollDisabled ? View.VISIBLE : View.GONE);
    }

    public final void highlightSearchButton() {
        binding.searchButton.setSelected(UserManage.getUserBean().deepOnlineSearch);
        // Online search on shows at full opacity, off shows at half.
        binding.searchButton.setAlpha(UserManage.getUserBean().deepOnlineSearch ? 1f : 0.5f);
    }


    /** Multi-delete: entered with the manage button; checked records are deleted together. */
    public final class SelectionController {
        /**
         * True while multi-delete is on.
         */
        public boolean active;

        /**
         * Leaves multi-delete and unchecks every adapter item. The cast assumes each item is a
         * ChatDialogueEntity.
         */
        public final void exit() {
            active = false;
            for (Object entity : chatAdapter.items) {
                ((ChatDialogueEntity) entity).checked = false;
            }
        }
    }
}
