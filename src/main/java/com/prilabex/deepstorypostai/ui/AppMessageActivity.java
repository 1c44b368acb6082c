/*
 * Lists app messages fetched for this client. initData copies the back icon and the list out of
 * the binding and wires the back tap. initView has AppMessagePresenter subscribe to the
 * getAppMessage request for "deepstory" and the attribution client id. The outcome is handled in
 * onAppMessageResult, which either shows the empty group or fills the RecyclerView through
 * AppMessageAdapter, and in the second case also sends a matching mark-as-read request.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiBoxAppMessageEntity;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.presenters.AppMessageObserver;
import com.prilabex.baselib.presenters.AppMessagePresenter;
import com.prilabex.baselib.presenters.AppMsgReadObserver;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.deepstorypostai.adapters.AppMessageAdapter;

import app.activity.AppBootstrap;
import bindings.AppMessageBinding;
import app.callbacks.FragmentHelper;
import views.ViewFinder;

import java.util.List;

public class AppMessageActivity extends BaseBindActivity implements Contact.AppMessageDataView {
    /**
     * Copied from the binding in initData. onClick finishes only when the tapped view is this
     * exact instance.
     */
    public ImageView backButton;
    public RecyclerView messageList;
    /**
     * A new adapter replaces it on each non-empty result.
     */
    public AppMessageAdapter adapter;

    public AppMessageBinding binding;

    /**
     * Status 0, a null list and an empty list all show the empty group and hide the list. Any
     * other status with messages hides the empty group and sends setAppMsgRead for the same app
     * name and client id through the presenter, with the answer going to AppMsgReadObserver. It
     * then attaches a fresh adapter holding the messages.
     */
    @Override
    public final void onAppMessageResult(int status, List<AiBoxAppMessageEntity> messages, String message) {
        if (status == 0) {
            binding.emptyGroup.setVisibility(View.VISIBLE);
            binding.listView.setVisibility(View.GONE);
        } else {
            if (messages == null || messages.isEmpty()) {
                binding.emptyGroup.setVisibility(View.VISIBLE);
                binding.listView.setVisibility(View.GONE);
            } else {
                binding.emptyGroup.setVisibility(View.GONE);
                binding.listView.setVisibility(View.VISIBLE);
                BasePresenter presenter = (AppMessagePresenter) getPresenter();
                AppBootstrap.getCurrentActivity();
                String clientId = AttributionManager.getClientId();
                presenter.subscribe(DataService.getInstanceDebug().setAppMsgRead("deepstory", clientId),
                        new AppMsgReadObserver());
                adapter = new AppMessageAdapter(this);
                adapter.setData(messages);
                FragmentHelper.setupList(1, messageList);
                messageList.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) finish();
    }

    /**
     * Same lookup pattern as the other screens: id tracks the child being looked up, so the
     * exception names the first missing one. The root must be a ConstraintLayout.
     */
    @Override
    public final View createContentView() {
        // 创建并获取本Activity视图对象
        View view = getLayoutInflater().inflate(2131558499, null, false);
        int id;
        missingId:
        {
            id = 2131362891;
            ImageView backIcon = (ImageView) ViewFinder.findChildView(id, view);
            if (backIcon == null) {
                break missingId;
            }
            id = 2131363084;
            ImageView emptyIcon = (ImageView) ViewFinder.findChildView(id, view);
            if (emptyIcon == null) {
                break missingId;
            }
            id = 2131363348;
            Group emptyGroup = (Group) ViewFinder.findChildView(id, view);
            if (emptyGroup == null) {
                break missingId;
            }
            id = 2131363504;
            RecyclerView listView = (RecyclerView) ViewFinder.findChildView(id, view);
            if (listView == null) {
                break missingId;
            }
            id = 2131363791;
            TextView emptyText = (TextView) ViewFinder.findChildView(id, view);
            if (emptyText == null) {
                break missingId;
            }
            id = 2131364818;
            View lineView = ViewFinder.findChildView(id, view);
            if (lineView == null) {
                break missingId;
            }
            binding = new AppMessageBinding((ConstraintLayout) view, backIcon, emptyIcon, emptyGroup,
                    listView, emptyText, lineView, 0);
            return binding.getRoot();
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new AppMessagePresenter(this);
    }

    /**
     * Needs the binding from createContentView. onAppMessageResult and onClick use the fields it
     * fills.
     */
    @Override
    public final void initData() {
        backButton = binding.backIcon;
        messageList = binding.listView;

        backButton.setOnClickListener(this);
    }

    /**
     * Starts the fetch and passes AppMessageObserver, built with the presenter and its view, as
     * the subscriber that handles the answer.
     */
    @Override
    public final void initView() {
        AppMessagePresenter presenter = (AppMessagePresenter) getPresenter();
        AppBootstrap.getCurrentActivity();
        String clientId = AttributionManager.getClientId();
        presenter.subscribe(DataService.getInstanceDebug().getAppMessage("deepstory", clientId),
                new AppMessageObserver(presenter, presenter.view));
    }

    @Override
    public final void releaseResources() {
    }
}
