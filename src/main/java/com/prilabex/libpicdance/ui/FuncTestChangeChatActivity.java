/*
 * Lets the user edit one numbered chat script of the anim function test and save it to the user
 * profile. initView reads the chat index from the intent, titles the page with its 1-based number,
 * and fills a ChatAdapter with that chat's list from FuncTestConfig. The confirm tap writes the
 * adapter's list back under the same index and closes the page. FuncTestConfig.isSpecial picks
 * which of two user-bean maps is read and written, so loading and saving must see the same flag
 * value.
 */
package com.prilabex.libpicdance.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.functest.FuncTestAnimChatEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.widgets.AiBoxTopBarView;
import com.prilabex.libpicdance.R;

import app.layoutbinding.ProgressBinding;

import adapters.ChatAdapter;

import app.callbacks.FragmentHelper;

import functest.FuncTestConfig;

import sytevo.HomeTab;

import views.ViewFinder;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FuncTestChangeChatActivity extends BaseBindActivity<BasePresenter> {
    public static final int defaultCode = 0;
    public ProgressBinding binding;
    public AiBoxTopBarView topBar;
    public RecyclerView chatList;
    public TextView confirmButton;
    public ChatAdapter chatAdapter;
    /**
     * Zero-based index of the chat, from KEY_BUNDLE_DATA with a default of 0. It is the map key on
     * save and, plus one, the number in the title.
     */
    public int chatIndex;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == confirmButton) {
            // Stores whatever list the adapter holds at tap time. put replaces any earlier list
            // saved under chatIndex.
            List<FuncTestAnimChatEntity> chats = chatAdapter.chats;
            if (FuncTestConfig.isSpecial) {
                HashMap<Integer, List<FuncTestAnimChatEntity>> animVideoFuncTestSpecialChatMap = UserManage.getUserBean().animVideoFuncTestSpecialChatMap;
                animVideoFuncTestSpecialChatMap.put(chatIndex, chats);
                // The map is assigned back to the bean before saveUserBean, so the save works from
                // the bean field that holds the updated map.
                UserManage.getUserBean().animVideoFuncTestSpecialChatMap = animVideoFuncTestSpecialChatMap;
                UserManage.saveUserBean();
            } else {
                HashMap<Integer, List<FuncTestAnimChatEntity>> animVideoFuncTestChatMap = UserManage.getUserBean().animVideoFuncTestChatMap;
                animVideoFuncTestChatMap.put(chatIndex, chats);
                UserManage.getUserBean().animVideoFuncTestChatMap = animVideoFuncTestChatMap;
                UserManage.saveUserBean();
            }
            Toast.makeText(this, "对话内容修改成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_func_test_change_chat, null, false);
        // Same lookup chain as the other pages: missingId is set before each lookup, so the throw
        // reports the first view that was not found.
        int missingId = R.id.ai_top_bar;
        AiBoxTopBarView topBarView = (AiBoxTopBarView) ViewFinder.findView(missingId, contentView);
        if (topBarView != null) {
            missingId = R.id.recycler_view_chat;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(missingId, contentView);
            if (recyclerView != null) {
                missingId = R.id.tv_correct;
                TextView correctText = (TextView) ViewFinder.findView(missingId, contentView);
                if (correctText != null) {
                    missingId = R.id.view_bottom_bg;
                    if (ViewFinder.findView(missingId, contentView) != null) {
                        return (binding = new ProgressBinding((ConstraintLayout) contentView, topBarView, recyclerView,
                                correctText)).getRoot();
                    }
                }
            }
        }
        String resourceName = contentView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        topBar = (AiBoxTopBarView) binding.imageView;
        confirmButton = binding.titleText;
        // initView needs initData to have run first, because it uses topBar and chatList, which
        // are assigned here.
        topBar.funcId = HomeTab.FUNC_TEST_ANIM.id;
        chatList = (RecyclerView) binding.progressView;
        FragmentHelper.setLinearLayoutManager(1, chatList);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public final void initView() {
        chatIndex = getIntent().getIntExtra("KEY_BUNDLE_DATA", 0);
        // Locale.CHINA only fixes how the number is formatted. For example, chatIndex 2 puts 3 in
        // the title.
        topBar.titleView.setText(String.format(Locale.CHINA, "对话%s", chatIndex + 1));
        // Reads with the same isSpecial flag that onClick uses to choose the map it writes, so the
        // edited list goes back where it came from.
        List<FuncTestAnimChatEntity> chatList = FuncTestConfig.getChatList(chatIndex, FuncTestConfig.isSpecial);
        chatAdapter = new ChatAdapter(this);
        chatAdapter.setChats(chatList);
        this.chatList.setAdapter(chatAdapter);
    }

    @Override
    public final void releaseResources() {

    }
}
