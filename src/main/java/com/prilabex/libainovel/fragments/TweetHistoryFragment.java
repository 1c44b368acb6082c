/*
 * Shows one novel's video history as a two-column grid with a select-and-delete mode and an empty
 * state. initListener reads the book from the arguments, wires the adapter, HistoryScrollListener
 * and the observers, and then requests the first page. TweetResultObserver2 fills the adapter and
 * sets hasMore and loadingMore, which the scroll listener reads. Page events from the
 * activity-scoped BookViewModel reach handleEvent through TweetEventObserver, and handleEvent
 * answers on that view model's editButtonEvent and orderItem. When the arguments or the book are
 * missing, nothing is wired.
 */
package com.prilabex.libainovel.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.novel.history.VideoHistoryAdapter;
import sytevo.PageEventCode;
import app.aitask.BookViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.layoutbinding.MultiStateBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.libainovel.manage.NovelManage;
import views.ViewFinder;
import app.aitask.HistoryListViewModel;
import viewmodel.StopVideoCallback;

import java.util.Iterator;
import java.util.Objects;

import okhttp3.FormBody;
import com.prilabex.libainovel.R;

/**
 * 视频记录
 */
public class TweetHistoryFragment extends BaseBindFragment<BasePresenter> implements VideoHistoryAdapter.OnVideoActionListener {

    public MultiStateBinding binding;
    public VideoHistoryAdapter adapter;
    public HistoryListViewModel viewModel;
    public BookViewModel sharedViewModel;
    public BookEntity novel;
    /**
     * HistoryScrollListener sets this when it requests a page, and TweetResultObserver2 clears it
     * on every result, so scrolling starts no further page request in between.
     */
    public boolean loadingMore = false;
    /**
     * Copied from isNext of the latest result. It is false until the first result arrives, which
     * keeps the scroll listener idle.
     */
    public boolean hasMore;
    public Handler handler;

    public static final int DEFAULT_TYPE = 0;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Each lookup stores its id in viewId first, so when a view is missing the exception names
        // that resource.
        View view = inflater.inflate(R.layout.fragment_novel_tweet_history, null, false);
        int viewId = R.id.lottie_robot_anim;
        LottieAnimationView robotAnim = (LottieAnimationView) ViewFinder.findView(viewId, view);
        if (robotAnim != null) {
            viewId = R.id.no_history_manage;
            Group noHistoryGroup = (Group) ViewFinder.findView(viewId, view);
            if (noHistoryGroup != null) {
                viewId = R.id.rv_data_list;
                RecyclerView dataList = (RecyclerView) ViewFinder.findView(viewId, view);
                if (dataList != null) {
                    viewId = R.id.string_no_history;
                    TextView noHistoryText = (TextView) ViewFinder.findView(viewId, view);
                    if (noHistoryText != null) {
                        viewId = R.id.tv_make_btn;
                        TextView makeButton = (TextView) ViewFinder.findView(viewId, view);
                        if (makeButton != null) {
                            return (binding = new MultiStateBinding((ConstraintLayout) view, robotAnim, noHistoryGroup,
                                    dataList, noHistoryText, makeButton)).getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void initListener() {
        Bundle bundle = getArguments();
        // Returning here leaves adapter and sharedViewModel null, so onResume then sends nothing.
        if (null == bundle) {
            return;
        }
        novel = (BookEntity) bundle.getSerializable("bookEntity");
        if (novel == null) {
            return;
        }

        handler = new Handler();
        ((TextView) binding.contentView).setOnClickListener(this);
        adapter = new VideoHistoryAdapter(fragmentActivity, this);
        GridLayoutManager layoutManager = new GridLayoutManager(fragmentActivity, 2);
        ((RecyclerView) binding.webView).setLayoutManager(layoutManager);
        ((RecyclerView) binding.webView).setAdapter(adapter);

        ((RecyclerView) binding.webView).addOnScrollListener(new HistoryScrollListener(this, layoutManager));
        // The history view model is scoped to this fragment. BookViewModel is scoped to the
        // activity, so every fragment of the same activity that asks for it gets the same instance
        // and its events.
        ViewModelProvider provider = new ViewModelProvider(this, new ReflectiveViewModelFactory());
        ViewModelProvider sharedProvider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        viewModel = provider.get(HistoryListViewModel.class);
        sharedViewModel = sharedProvider.get(BookViewModel.class);

        viewModel.loading.observe(this, new LoadingObserver(this));
        viewModel.result.observe(this, new TweetResultObserver2(this));

        // Registered with this fragment's view as owner, so it stops receiving events when the
        // view is destroyed.
        sharedViewModel.shareItem.observe(getViewLifecycleOwner(), new TweetEventObserver(this));
        viewModel.tweetResult.observe(this, new DeleteVideoObserver(this));
        // This is the first page, with cursor 0 and 1 as the second argument. The Refresh event
        // repeats the same call.
        viewModel.loadHistory(0, 1, novel.id, novel.tweetType);
    }

    /**
     * Only one block matches a given event. onKeyDown is handled by re-entering this method with
     * CancelEdit.
     */
    public final void handleEvent(PageEventCode event) {
        Objects.toString(event);
        if (event == PageEventCode.onKeyDown) {
            handleEvent(PageEventCode.CancelEdit);
        }
        // Entering edit mode clears allChecked and every item's check mark. The adapter is redrawn
        // only when select mode actually changes, and nothing happens once the fragment is no
        // longer added.
        if (event == PageEventCode.Edit) {
            if (!isAdded()) return;
            adapter.allChecked = false;
            for (VideoDetailEntity item : adapter.items) {
                item.checked = false;
            }
            if (!adapter.selectMode) {
                adapter.selectMode = true;
                adapter.refreshOnMain();
            }
        }
        // Leaving edit mode clears the marks the same way but has no isAdded check, and it redraws
        // only if select mode was on.
        if (event == PageEventCode.CancelEdit) {
            adapter.allChecked = false;
            for (VideoDetailEntity item : adapter.items) {
                item.checked = false;
            }
            if (adapter.selectMode) {
                adapter.selectMode = false;
                adapter.refreshOnMain();
            }
        }
        // Selecting all also pushes the new delete-button state through the shared view model.
        if (event == PageEventCode.ChooseAll) {
            adapter.setAllChecked(true);
            updateDelButton();
        }
        if (event == PageEventCode.CancelChooseAll) {
            adapter.setAllChecked(false);
        }
        // The checked items' taskId values are joined with commas; for example, two checked items
        // with task ids A and B give "A,B". The loading indicator is then turned on, and the list
        // is posted as the taskId form field, with StopVideoCallback getting the view model and
        // the same id list. If nothing is checked, an empty string is posted.
        if (event == PageEventCode.ClickDelBtn) {
            if (adapter != null) {
                StringBuilder ids = new StringBuilder();
                for (VideoDetailEntity item : adapter.items) {
                    if (item.checked) {
                        // An empty builder means no id has been written yet, so the first id gets
                        // no leading comma.
                        if (TextUtils.isEmpty(ids)) {
                            ids.append(item.taskId);
                        } else {
                            ids.append(",").append(item.taskId);
                        }
                    }
                }
                String checkedVideoIds = ids.toString();
                HistoryListViewModel publisher = viewModel;
                publisher.loading.setValue(Boolean.TRUE);
                DataService.postEnqueue(new FormBody.Builder().add("taskId", checkedVideoIds).build(),
                        "https://service.example".concat("/papp/ai_video/stop"),
                        new StopVideoCallback(publisher, checkedVideoIds));
            }
        }
        // ShowEditBtn and HideEditBtn are forwarded unchanged to editButtonEvent for observers of
        // the shared view model.
        if (event == PageEventCode.ShowEditBtn) {
            int eventId = event.id;
            sharedViewModel.editButtonEvent.setValue(event);
        }
        if (event == PageEventCode.HideEditBtn) {
            int eventId = event.id;
            sharedViewModel.editButtonEvent.setValue(event);
        }
        // The reload is posted to the RecyclerView, so it runs on a later pass of the main message
        // queue instead of inside the current event dispatch.
        if (event == PageEventCode.Refresh) {
            ((RecyclerView) binding.webView).post(new Runnable() {
                @Override
                public final void run() {
                    viewModel.loadHistory(0, 1, novel.id, novel.tweetType);
                }
            });
        }
        // This answers the exit question on orderItem. An empty list gives NovelVideoNoExit.
        // Otherwise the loop stops at the first item whose taskStatus is 100 and sends
        // NovelVideoExit; failing that, OnlyMakingVideo is sent if the adapter reports a video
        // being made, else NovelVideoNoExit. With a null adapter nothing is sent.
        if (event == PageEventCode.NovelVideoExitQuestion) {
            if (adapter != null) {
                if (adapter.items.size() > 0) {
                    boolean allSuccess = false;
                    for (VideoDetailEntity videoDetailEntity : adapter.items) {
                        if (videoDetailEntity.taskStatus == 100) {
                            allSuccess = true;
                            break;
                        }
                    }
                    if (allSuccess) {
                        sharedViewModel.orderItem.setValue(PageEventCode.NovelVideoExit);
                    } else if (adapter.hasMakingVideo()) {
                        sharedViewModel.orderItem.setValue(PageEventCode.OnlyMakingVideo);
                    } else {
                        sharedViewModel.orderItem.setValue(PageEventCode.NovelVideoNoExit);
                    }
                } else {
                    sharedViewModel.orderItem.setValue(PageEventCode.NovelVideoNoExit);
                }
            }
        }
    }


    /**
     * A local task record is saved only when none exists for this taskId. The application object
     * held by ActionRecorder then opens the schedule for this novel and task.
     */
    public final void startVideoTask(VideoDetailEntity detailVideo) {
        TaskEntity taskEntity = UserManage.findTaskById(detailVideo.taskId);
        if (null == taskEntity) {
            NovelManage.saveVideoTask(detailVideo);
        }
        ActionRecorder.FeatureGateHandler callback = ActionRecorder.getInstance().handler;
        ((IApplication) callback).openVideoSchedule(novel.id, detailVideo.taskId, false);
    }

    /**
     * The delete button is enabled through the shared view model as soon as one checked item is
     * found, and disabled otherwise. Nothing is sent without an adapter.
     */
    public final void updateDelButton() {
        if (null == adapter) return;
        boolean delButtonEnable = false;
        Iterator<VideoDetailEntity> it = adapter.items.iterator();
        while (it.hasNext()) {
            VideoDetailEntity male = it.next();
            if (male.checked) {
                delButtonEnable = true;
                break;
            }
        }
        if (delButtonEnable) {
            sharedViewModel.sendEvent(PageEventCode.DelBtnEnable);
        } else {
            sharedViewModel.sendEvent(PageEventCode.DelBtnNotEnable);
        }
    }


    /**
     * Only contentView is handled. It opens the video answer flow for the current novel through
     * the application handler and does nothing without a book.
     */
    @Override
    public final void onClick(View v) {
        if (v == binding.contentView) {
            if (novel == null) {
                return;
            }
            ActionRecorder.FeatureGateHandler callback = ActionRecorder.getInstance().handler;
            ((IApplication) callback).openVideoAnswer(novel.id, false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The edit button is shown only when the list has items. Nothing is sent while the shared
        // view model does not exist yet.
        if (null != adapter && adapter.items.size() > 0) {
            sharedViewModel.sendEvent(PageEventCode.ShowEditBtn);
        } else if (null != sharedViewModel) {
            sharedViewModel.sendEvent(PageEventCode.HideEditBtn);
        }
    }
}
