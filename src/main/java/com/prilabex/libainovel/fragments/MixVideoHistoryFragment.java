/*
 * Shows a book's mix-video history in a two-column grid and reacts to page events from its host.
 * initListener reads the bookEntity argument, builds the list and view models, subscribes to them
 * and requests page 1 of history; without the argument it stops early and leaves the adapter and
 * view models unset. handleAction takes PageEventCode commands for edit mode, select all, delete,
 * refresh and exit confirmation, and answers through the activity-scoped BookViewModel. saveTask
 * stores a history item as a local TaskEntity if it is not already stored, and saveAndStart does
 * that before opening the result page.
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

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.libainovel.R;
import app.novel.history.MixVideoHistoryAdapter;
import app.aitask.BookViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.callbacks.FragmentHelper;
import app.layoutbinding.GroupBinding;
import tweettask.DeleteTaskCallback;
import app.aitask.MontageTaskViewModel;
import views.ViewFinder;
import sytevo.PageEventCode;

import okhttp3.FormBody;

import java.util.List;
import java.util.Objects;

public class MixVideoHistoryFragment extends BaseBindFragment<BasePresenter> implements MixVideoHistoryAdapter.OnMixVideoActionListener {
public static final int DEFAULT_VALUE = 0;
public GroupBinding binding;
public MixVideoHistoryAdapter historyAdapter;
public MontageTaskViewModel viewModel;
/**
 * Scoped to the host activity, so every component of that activity shares this instance and its
 * events. viewModel is scoped to this fragment only.
 */
public BookViewModel eventViewModel;
public Handler handler;
/**
 * Read from the bookEntity argument. It stays null when the argument is missing, and onClick
 * checks for that.
 */
public BookEntity book;

@Override
public final View createView(LayoutInflater inflater, ViewGroup container) {
  View view = inflater.inflate(R.layout.fragment_novel_tweet_mix_video_history, null, false);
  int id;
  // 逐个查找必需的子视图，缺失时跳出并抛出异常
  bind:
  {
    id = R.id.lottie_robot_anim;
    LottieAnimationView robotAnim = (LottieAnimationView) ViewFinder.findChildViewById(id, view);
    if (robotAnim == null) {
      break bind;
    }
    id = R.id.no_history_manage;
    Group noHistoryGroup = (Group) ViewFinder.findChildViewById(id, view);
    if (noHistoryGroup == null) {
      break bind;
    }
    id = R.id.rv_data_list;
    RecyclerView dataList = (RecyclerView) ViewFinder.findChildViewById(id, view);
    if (dataList == null) {
      break bind;
    }
    id = R.id.string_no_history;
    TextView noHistoryText = (TextView) ViewFinder.findChildViewById(id, view);
    if (noHistoryText == null) {
      break bind;
    }
    id = R.id.tv_make_btn;
    TextView makeButton = (TextView) ViewFinder.findChildViewById(id, view);
    if (makeButton == null) {
      break bind;
    }
    // The returned root is the inflated view cast to ConstraintLayout.
    return (binding = new GroupBinding(2, robotAnim, noHistoryGroup, dataList, makeButton, noHistoryText, (ConstraintLayout) view)).getRoot();
  }
  // id still holds the lookup that failed, so the message names the missing view.
  String resourceName = view.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
}

@Override
public final BasePresenter createPresenter() {
  return new BasePresenter(this);
}

@Override
public final void initView() {
}

@Override
public final void initListener() {
  // Each early return leaves handler, historyAdapter and both view models null; onResume allows
  // for this through its eventViewModel check.
  Bundle arguments = getArguments();
  if (arguments == null) {
    return;
  }
  book = (BookEntity) arguments.getSerializable("bookEntity");
  if (book == null) {
    return;
  }
  handler = new Handler();
  
  ((TextView) binding.linearView).setOnClickListener(this);
  historyAdapter = new MixVideoHistoryAdapter(fragmentActivity, this);
  // The same manager is also passed to GridScrollListener.
  GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentActivity, 2);
  ((RecyclerView) binding.secondImage).setLayoutManager(gridLayoutManager);
  ((RecyclerView) binding.secondImage).setAdapter(historyAdapter);
  
  ((RecyclerView) binding.secondImage).addOnScrollListener(new GridScrollListener(this, gridLayoutManager));
  // History state is tied to this fragment, while BookViewModel is tied to the activity, so both
  // providers use their own owner.
  ViewModelProvider historyProvider = new ViewModelProvider(this, new ReflectiveViewModelFactory());
  ViewModelProvider taskEventProvider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
  
  viewModel = historyProvider.get(MontageTaskViewModel.class);
  eventViewModel = taskEventProvider.get(BookViewModel.class);
  viewModel.loading.observe(this, new LoadingStateObserver2(this));
  viewModel.result.observe(this, new HistoryLoadObserver(this));
  // Registered with the view lifecycle as owner, unlike the three registrations with this fragment.
  eventViewModel.actionEvent.observe(getViewLifecycleOwner(), new ActionStateObserver(this));
  viewModel.tweetResult.observe(this, new TweetResultObserver(this));
  
  // The first load is page 1 with an empty last argument; the Refresh event repeats this exact
  // call.
  viewModel.loadHistory(1, book.id, book.tweetType, "");
}

@Override
public final void initData() {

}

@Override
public final void onClick(View v) {
  //生成视频回答历史
  if (v == (TextView) binding.linearView) {
    if (book == null) {
      return;
    }
    // The shared ActionRecorder handler is cast to IApplication to open the video answer for this
    // book.
    ActionRecorder.FeatureGateHandler callback = ActionRecorder.getInstance().handler;
    ((IApplication) callback).openVideoAnswer(book.id, true);
  }
}

public final void handleAction(PageEventCode pageEventCode) {
  Objects.toString(pageEventCode);
  // A key-down is treated as cancelling edit mode. The recursive call runs only the CancelEdit
  // branch, and every later check fails for onKeyDown.
  if (pageEventCode == PageEventCode.onKeyDown) {
    handleAction(PageEventCode.CancelEdit);
  }
  
  // Entering edit mode first clears every check mark and the select-all flag. It redraws only if
  // selection mode was off, and does nothing once the fragment is detached.
  if (pageEventCode == PageEventCode.Edit) {
    if (!isAdded()) {
      return;
    }
    MixVideoHistoryAdapter adapter = historyAdapter;
    adapter.allChecked = false;
    for (VideoDetailEntity entity : adapter.items) {
      entity.checked = false;
    }
    if (!adapter.selectMode) {
      adapter.selectMode = true;
      adapter.refreshOnMain();
    }
  }
  
  // The reverse of Edit: it clears all checks and redraws only when selection mode was on.
  if (pageEventCode == PageEventCode.CancelEdit) {
    MixVideoHistoryAdapter adapter = historyAdapter;
    adapter.allChecked = false;
    for (VideoDetailEntity itemEntity : adapter.items) {
      itemEntity.checked = false;
    }
    if (adapter.selectMode) {
      adapter.selectMode = false;
      adapter.refreshOnMain();
    }
  }
  
  //全选
  if (pageEventCode == PageEventCode.ChooseAll) {
    historyAdapter.setAllChecked(true);
    updateDelButton();
  }
  
  if (pageEventCode == PageEventCode.CancelChooseAll) {
    historyAdapter.setAllChecked(false);
  }
  
  // Checked task IDs are joined with commas; for example, checked items with IDs 11 and 14 give
  // "11,14", and with nothing checked the string is empty. Loading is set on before the request,
  // and DeleteTaskCallback receives the view model and the same ID string.
  if (pageEventCode == PageEventCode.ClickDelBtn) {
    //确认删除按钮
    if (historyAdapter != null) {
      List items = historyAdapter.items;
      StringBuilder sb = new StringBuilder();
      for (VideoDetailEntity tweetEntity2 : (List<VideoDetailEntity>) items) {
        if (tweetEntity2.checked) {
          if (TextUtils.isEmpty(sb)) {
            sb.append(tweetEntity2.taskId);
          } else {
            sb.append(",");
            sb.append(tweetEntity2.taskId);
          }
        }
      }
      String sb2 = sb.toString();
      MontageTaskViewModel taskManager = viewModel;
      taskManager.loading.setValue(Boolean.TRUE);
      
      String str = "https://app.novel.example" + "/papp/delmontagetaskinfo";
      FormBody formBody = BookViewModel.form()
              .add("taskIds", sb2).build();
      DataService.postEnqueue(formBody, str, new DeleteTaskCallback(taskManager, sb2));
    }
  }
  
  //显示编辑按钮
  if (pageEventCode == PageEventCode.ShowEditBtn) {
    // Show and hide requests are passed on unchanged to the activity through editButtonEvent.
    eventViewModel.editButtonEvent.setValue(pageEventCode);
  }
  
  //隐藏编辑按钮
  if (pageEventCode == PageEventCode.HideEditBtn) {
    eventViewModel.editButtonEvent.setValue(pageEventCode);
  }
  
  // The reload is posted to the list view's queue, so it runs on the main thread after the current
  // event is handled.
  if (pageEventCode == PageEventCode.Refresh) {
    ((RecyclerView) binding.secondImage).post(new Runnable() {
      @Override
      public final void run() {
        viewModel.loadHistory(1, book.id, book.tweetType, "");
      }
    });
  }
  
  // Exit answer priority: any item with mixTaskStatus 100 gives NovelVideoExit. Otherwise, any
  // item that is still making gives OnlyMakingVideo. Otherwise, and also for an empty list, the
  // answer is NovelVideoNoExit. Nothing is sent while historyAdapter is null.
  if (pageEventCode == PageEventCode.NovelMixVideoExitQuestion) {
    if (historyAdapter != null) {
      //退出二次确认
      if (historyAdapter.items.size() > 0) {
        boolean hasSuccess = false;
        for (VideoDetailEntity item : historyAdapter.items) {
          if (item.mixTaskStatus == 100) {
            hasSuccess = true;
            break;
          }
        }
        
        if (hasSuccess) {
          eventViewModel.exitEvent.setValue(PageEventCode.NovelVideoExit);
          return;
        }
        
        boolean anyValue = false;
        for (VideoDetailEntity item : historyAdapter.items) {
          if (item.isMixMaking()) {
            anyValue = true;
            break;
          }
        }
        
        if (anyValue) {
          eventViewModel.exitEvent.setValue(PageEventCode.OnlyMakingVideo);
        } else {
          eventViewModel.exitEvent.setValue(PageEventCode.NovelVideoNoExit);
        }
      } else {
        eventViewModel.exitEvent.setValue(PageEventCode.NovelVideoNoExit);
      }
    }
  }
}

/**
 * Stores the task locally first, then asks the ActionRecorder handler to open the result page for
 * its taskId, passing false.
 */
public final void saveAndStart(VideoDetailEntity detailEntity) {
  saveTask(detailEntity);
  ActionRecorder.FeatureGateHandler callback = ActionRecorder.getInstance().handler;
  String taskId = detailEntity.taskId;
  callback.openMakeResult(taskId, false);
}

public final void saveTask(VideoDetailEntity detailEntity) {
  // A local task with the same ID is left as it is, so repeated calls for one item insert it only
  // once.
  if (UserManage.findTaskById(detailEntity.taskId) != null) {
    return;
  }
  TaskEntity taskEntity = new TaskEntity();
  taskEntity.mixTaskStatus = detailEntity.mixTaskStatus;
  taskEntity.scriptTheme = detailEntity.title;
  taskEntity.videoUrl = detailEntity.videoUrl;
  taskEntity.scheduleImgUrl = detailEntity.videoCover;
  taskEntity.queueWaitTime = detailEntity.waitTime;
  taskEntity.taskID = detailEntity.taskId;
  taskEntity.isMixVideoStyle = detailEntity.isMixVideoStyle;
  // An ownScript of 1 maps to true and any other value to false; the duration text is converted
  // with CommonUtils.toInt.
  taskEntity.setIsAiScript(detailEntity.ownScript == 1);
  taskEntity.videoDuration = CommonUtils.toInt(detailEntity.duration);
  // 数据库未初始化时先创建
  if (DbMigrationHelper.daoSession == null) {
    DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
  }
  DbMigrationHelper.daoSession.taskEntityDao.insert(taskEntity);
}

/**
 * Sends DelBtnEnable as soon as one checked item is found. Otherwise it sends DelBtnNotEnable,
 * which is also the result for an empty list.
 */
public final void updateDelButton() {
  if (historyAdapter == null) {
    return;
  }
  for (VideoDetailEntity item : historyAdapter.items) {
    if (item.checked) {
      eventViewModel.sendEvent(PageEventCode.DelBtnEnable);
      return;
    }
  }
  eventViewModel.sendEvent(PageEventCode.DelBtnNotEnable);
}

@Override
public final void onResume() {
  super.onResume();
  // eventViewModel stays null when initListener returned early for a missing argument or book.
  if (eventViewModel == null) {
    return;
  }
  // The edit button is shown only while the list has at least one item.
  if (historyAdapter != null && historyAdapter.items.size() > 0) {
    eventViewModel.sendEvent(PageEventCode.ShowEditBtn);
  } else {
    eventViewModel.sendEvent(PageEventCode.HideEditBtn);
  }
}

}
