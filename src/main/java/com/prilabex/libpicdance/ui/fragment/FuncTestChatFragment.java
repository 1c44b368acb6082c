/*
 * Shows a chat list and a button that opens the chat-change screen. createView inflates the
 * layout, checks that the RecyclerView and the TextView exist, and wraps them in a binding.
 * initListener takes both views from that binding. Each onResume reads the page id from the
 * fragment arguments, loads that page's chats from FuncTestConfig and hands them to the adapter. A
 * tap on the button forwards the last page id read there to FuncTestChangeChatActivity.
 */
package com.prilabex.libpicdance.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.libpicdance.ui.FuncTestChangeChatActivity;

import adapters.ChatAdapter;
import app.base.BaseBindFragment;
import app.activity.AppBootstrap;
import chatbinding.FuncTestChatBinding;
import functest.FuncTestConfig;
import app.callbacks.FragmentHelper;
import views.ViewFinder;

import java.util.List;
import com.prilabex.libpicdance.R;

public class FuncTestChatFragment extends BaseBindFragment<BasePresenter> {
    public FuncTestChatBinding binding;

    /**
     * Page whose chats are shown. It is read from the "KEY_PAGE_ID" argument in onResume and sent
     * on under "KEY_BUNDLE_DATA". It stays 0 until arguments have been read.
     */
    public int pageId;
    public RecyclerView chatList;
    public ChatAdapter chatAdapter;
    public TextView changeChatButton;

    @Override
    public final View createView(LayoutInflater li, ViewGroup group) {
        // Inflated with attachToRoot false, so the returned root is attached by the fragment
        // machinery rather than here.
        View rootView = li.inflate(R.layout.fragment_func_test_chat, group,false);
        // id always holds the view being looked up, so the exception names the one that is
        // missing. For example, if the list is found but tv_change_chat is not, the message names
        // tv_change_chat.
        int id = R.id.recycler_view_chat;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(id, rootView);
        if (recyclerView != null) {
            id = R.id.tv_change_chat;
            TextView changeChatText = (TextView) ViewFinder.findView(id, rootView);
            if (changeChatText != null) {
                // The root is cast to ConstraintLayout, so the layout's root element has to be
                // one.
                this.binding = new FuncTestChatBinding((ConstraintLayout) rootView, recyclerView, changeChatText);
                return binding.getRootLayout();
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        // The adapter is created empty here and only receives data and gets attached to the list
        // in onResume.
        this.chatAdapter = new ChatAdapter(fragmentActivity);
        FragmentHelper.setLinearLayoutManager(1, chatList);
  
    }

    @Override
    public final void initData() {
     }
 
    @Override
    public final void initListener() {
        chatList = this.binding.recyclerGroup;
        changeChatButton = this.binding.headerGroup;

        // The fragment itself is the listener, and onClick tells the views apart by identity.
        changeChatButton.setOnClickListener(this);

    }

    @Override
    public final void onClick(View v) {
         if (v == changeChatButton) {
            int pageId = this.pageId;
            // The intent is started from the app's current foreground activity, not through the
            // fragment's host.
            Activity currentActivity = AppBootstrap.getCurrentActivity();
            Intent intent = new Intent(currentActivity, FuncTestChangeChatActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", pageId);
            currentActivity.startActivity(intent);
        }
    }

 
    @Override
    public final void onResume() {
        super.onResume();
        BaseBundle bundle = getArguments();
        // Without arguments nothing is loaded, and pageId keeps its previous value.
        if (bundle == null) {
            return;
        }
        this.pageId = bundle.getInt("KEY_PAGE_ID");
        boolean useLocalCache = FuncTestConfig.isSpecial;
        // The second argument is FuncTestConfig.isSpecial as it is at this moment, so changing
        // that flag only takes effect on the next resume.
        List messages = FuncTestConfig.getChatList(pageId, useLocalCache);
        this.chatAdapter.setChats(messages);
        // The adapter is set again on every resume, which rebinds the list to the freshly loaded
        // chats.
        this.chatList.setAdapter(chatAdapter);
     }
 
 
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }
}
