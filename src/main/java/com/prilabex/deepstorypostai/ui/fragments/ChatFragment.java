/*
 * Hosts the chat screen's top bar and a child container, and picks the chat child to show from the
 * user's stored model type. createView builds the binding. initListener then opens the chat
 * database, wires the bar clicks, gets activity-scoped view models, registers observers, checks
 * whether a timed model choice has run out and shows the matching child. Mode 0 maps to
 * ChatFragment2 and other values to ChatRecordFragment, which is given an empty context each time
 * it is shown here. The new-chat button and onResume reuse that mapping, and onResume also applies
 * a targetModelType that differs from currentModelType.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.activity.AppBootstrap;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.binding.ButtonBarBinding;
import session.ChatSessionHolder;
import app.chatdb.ChatRecordDao;
import app.chatdb.DatabaseHolder;
import toast.CharStrategyFactory;
import views.ViewFinder;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.ModeSwitchRunnable;
import com.prilabex.baselib.mgr.RemainingTimeRunnable;
import com.prilabex.baselib.mgr.TimeLimitRunnable;
import com.prilabex.baselib.mgr.UserBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.viewmodel.ChatHistoryViewModel;
import com.prilabex.deepstorypostai.viewmodel.ContextViewModel;
import com.prilabex.deepstorypostai.viewmodel.ContextViewModel2;
import com.prilabex.deepstorypostai.viewmodel.TouchViewModel;
import com.prilabex.libaichat.R;

import java.util.List;

//最上层容器
public class ChatFragment extends BaseBindFragment<BasePresenter> {
    /**
     * This is set in createView and read by initListener and onClick, so createView must run
     * before either of them.
     */
    public ButtonBarBinding binding;  //new/close/标题布局
    public ContextViewModel chatViewModel;
    public TouchViewModel historyViewModel;
    public ChatHistoryViewModel modelViewModel;
    public ContextViewModel2 picViewModel;
    public ChatRecordDao dbHelper;
    public static final int DEFAULT_MODEL_TYPE = 0;
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }



    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // The container argument is not used; the layout is inflated with no parent. Its root is
        // later cast to ConstraintLayout, so the layout's root must be one.
        View view = getLayoutInflater().inflate(R.layout.fragment_a_i_chat_manage, null, false);
        int id = R.id.frame_container;
        // Each required child is found in turn, and id is reassigned before every lookup, so on
        // failure id still names the view that was missing.
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findViewById(view, id);
        if (frameContainer != null) {
            id = R.id.img_close;
            ImageView imgClose = (ImageView) ViewFinder.findViewById(view, id);
            if (imgClose != null) {
                id = R.id.img_history_door;
                ImageView imgHistoryDoor = (ImageView) ViewFinder.findViewById(view, id);
                if (imgHistoryDoor != null) {
                    id = R.id.tv_ai_helper;
                    TextView tvAiHelper = (TextView) ViewFinder.findViewById(view, id);
                    if (tvAiHelper != null) {
                        id = R.id.view_top_bg;
                        View viewTopBg = ViewFinder.findViewById(view, id);
                        if (viewTopBg != null) {
                            // The binding is built only when all five children were found.
                            binding = new ButtonBarBinding((ConstraintLayout) view, frameContainer, imgClose,
                                    imgHistoryDoor, tvAiHelper, viewTopBg, 2);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        // 缺少必需的子视图
        String resourceName = view.getResources().getResourceName(id);
        // For example, if tv_ai_helper is absent, id still holds that resource and the exception
        // message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
        // 获取数据库实例
        DatabaseHolder dbHolder = DatabaseHolder.getInstance(fragmentActivity);
        SQLiteDatabase db = dbHolder.getDatabaseSafely();
        // dbHelper is assigned here, after createView, and not when the fragment is constructed.
        dbHelper = new ChatRecordDao(db);
        // The three bar views share this fragment as their click listener; onClick tells them
        // apart by reference.
        binding.label.setOnClickListener(this);
        ((ImageView) binding.actionB).setOnClickListener(this);
        ((ImageView) binding.groupA).setOnClickListener(this);
        //获取ViewModel
        ViewModelProvider viewModelProvider=new ViewModelProvider(fragmentActivity,new ReflectiveViewModelFactory());
        // The provider is scoped to the activity, so these view models are shared with other
        // fragments of the same activity. The observers use the activity as lifecycle owner, so
        // they stay registered until the activity is destroyed, not until this fragment's view
        // goes.
        chatViewModel = viewModelProvider.get(ContextViewModel.class);
        historyViewModel=viewModelProvider.get(TouchViewModel.class);
        picViewModel=viewModelProvider.get(ContextViewModel2.class);
        modelViewModel=viewModelProvider.get(ChatHistoryViewModel.class);
        historyViewModel.touchText.observe(fragmentActivity, new ChatIllegalReportObserver(this));
        historyViewModel.touchEvent.observe(fragmentActivity, new ChatMotionEventObserver(this));
        chatViewModel.stringData.observe(fragmentActivity, new ToPicChatObserver(this));
        modelViewModel.pageNumber.observe(fragmentActivity, new ChatSwitchObserver(this));
       //校验模式
        UserBean userBean=UserManage.getUserBean();
        // flag becomes true only in the branch below where the chosen period has expired.
        boolean flag=false;
        // A changeModelTime of 0 skips the whole check. Otherwise isChangeModel true only posts
        // ModeSwitchRunnable, and false tests useModelDays against the clock.
        if(userBean.changeModelTime != 0) {
            if (userBean.isChangeModel) {
                // Every dialog runnable here is gated by UserManage.enabledFlag and is posted to
                // the app's current activity, not to this fragment's activity.
                if (UserManage.enabledFlag){
                    AppBootstrap.getCurrentActivity().runOnUiThread(new ModeSwitchRunnable());
                }
            } else {
                // compareTo is used instead of equals, so "0" and "0.00" both count as zero days.
                // Zero marks the choice as changeable and saves it without touching the mode.
                if (CommonUtils.toBigDecimal(userBean.useModelDays).compareTo(CommonUtils.toBigDecimal("0")) == 0) {
                    //天数为0，没有时间限制
                    userBean.isChangeModel = true;
                    UserManage.saveUserBean();
                }else{
                    long nowTimes = System.currentTimeMillis();
                    // The deadline is changeModelTime plus days times 86,400,000 ms. For example,
                    // "3" days adds 259,200,000 ms and "1.5" adds 129,600,000 ms; longValue drops
                    // any fraction.
                    if (nowTimes >= userBean.changeModelTime + (CommonUtils.toBigDecimal(userBean.useModelDays).multiply(CommonUtils.toBigDecimal(24 * 60 * 60 * 1000))).longValue()) {
                        //选择的时间周期到了
                        if (UserManage.enabledFlag){
                            AppBootstrap.getCurrentActivity().runOnUiThread(new TimeLimitRunnable());
                        }
                        // On expiry both current and target are set to mode 1 and saved, so
                        // onResume later sees no pending switch.
                        userBean.isChangeModel = true;
                        userBean.currentModelType=1;
                        userBean.targetModelType=1;
                        UserManage.saveUserBean();
                        flag=true;
                    } else {
                        // Still inside the period: the bean is handed to RemainingTimeRunnable and
                        // nothing is changed.
                        if (UserManage.enabledFlag){
                            Activity mActivity=AppBootstrap.getCurrentActivity();
                            mActivity.runOnUiThread( new RemainingTimeRunnable(userBean));
                        }
                    }
                }
            }
        }
        // The child is chosen from currentModelType, read again after the updates above. An expiry
        // that set mode 1 therefore leads to ChatRecordFragment with an empty context, and mode 0
        // leads to ChatFragment2.
        if(flag) {
            if(UserManage.getUserBean().currentModelType==0) {
                showFragment(getChildFragmentManager(), ChatFragment2.class, binding.actionA.getId());
            }else{
                showFragment(getChildFragmentManager(), ChatRecordFragment.class, binding.actionA.getId());
                picViewModel.createContext("");
            }
        }else{
            if(UserManage.getUserBean().currentModelType==0) {
                showFragment(getChildFragmentManager(), ChatFragment2.class, binding.actionA.getId());
            }else{
                showFragment(getChildFragmentManager(), ChatRecordFragment.class, binding.actionA.getId());
                picViewModel.createContext("");
            }
        }
    }


    /**
     * 获取当前顶部 Fragment
     */
    public final Fragment findTopFragment() {
        // Returns the first non-null visible child in the manager's list order. An empty list or
        // all-hidden children give null, which fails both instanceof checks in the callers.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f != null && f.isVisible()) {
                return f; // 返回第一个非空且可见的 Fragment
            }
        }
        return null; // 无有效 Fragment
    }

    @Override
    public final void onClick(View v) {
        // actionB finishes the host activity, groupA posts an empty string to historyText for its
        // observers, and label starts a new chat.
        if (v == binding.actionB) {
           fragmentActivity.finish();
        } else if (v == binding.groupA) {
            //历史记录
            modelViewModel.historyText.setValue("");
        } else if (v == binding.label) {
            onCreateNewChatClicked();
        }
    }

    public final void onCreateNewChatClicked() {
        Log.d("wdc", "getCreateNewChatLiveData");
        Fragment fragment = findTopFragment();
        // While the shared session reports an answer in progress, only a toast is shown and no
        // state is reset.
        if (ChatSessionHolder.getInstance().answering) {
            Activity activity=AppBootstrap.getCurrentActivity();
            CharStrategyFactory.showCustomToast(activity, R.layout.ai_chat_toast_custom,"答案生成中，请完成后再创建新对话");
        } else {
            //当前模式
            if(UserManage.getUserBean().currentModelType==0) {
                // In mode 0, if ChatFragment2 is already on top only flagData is set. Otherwise
                // ChatFragment2 is shown first, then flagData is set and the pic context is reset
                // with an empty id.
                if (fragment instanceof ChatFragment2) {
                    Log.d("wdc", "ChatFragment");
                    chatViewModel.flagData.setValue(Boolean.TRUE);
                } else {  //PicChatFragment
                    Log.d("wdc", "PicChatFragment");
                    showFragment(getChildFragmentManager(), ChatFragment2.class, binding.actionA.getId());
                    chatViewModel.flagData.setValue(Boolean.TRUE);
                    picViewModel.createContext("");
                }
            }else{
                // In other modes, a visible ChatRecordFragment gets createContext with its own
                // contextId. Otherwise ChatRecordFragment is shown and started with an empty id.
                if(fragment instanceof ChatRecordFragment){  //PicChatFragment
                    Log.d("wdc", "PicChatFragment");
                    picViewModel.createContext(((ChatRecordFragment) fragment).contextInfo.contextId);
                }else{
                    Log.d("wdc", "PicChatFragment");
                    showFragment(getChildFragmentManager(), ChatRecordFragment.class, binding.actionA.getId());
                    picViewModel.createContext("");
                }
            }
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        UserBean userBean=UserManage.getUserBean();
        // A target that differs from the current mode, for example current 0 and target 1, is
        // copied into currentModelType and saved before the child is swapped, so the switch is
        // applied once.
        if(userBean.currentModelType!=userBean.targetModelType){
            UserBean userBeanNew=UserManage.getUserBean();
            UserManage.getUserBean().currentModelType=userBeanNew.targetModelType;
            UserManage.saveUserBean();
            //界面一起切换
            Fragment fragment = findTopFragment();
            //当前模式
            if(userBeanNew.targetModelType==0) {
                if (fragment instanceof ChatFragment2) {
                    Log.d("wdc", "ChatFragment");
                    // flagData gets !isHidden(), so a hidden fragment sends false instead of TRUE.
                    chatViewModel.flagData.setValue(!isHidden());
                } else {  //PicChatFragment
                    Log.d("wdc", "PicChatFragment");
                    showFragment(getChildFragmentManager(), ChatFragment2.class, binding.actionA.getId());
                    chatViewModel.flagData.setValue(!isHidden());
                    picViewModel.createContext("");
                }
            }
            // The checks for 0 and 1 are separate. Any other target is saved as current but leaves
            // the child unchanged. Here an existing ChatRecordFragment is started with an empty
            // id, not with its own contextId.
            if(userBeanNew.targetModelType==1) {
                if (fragment instanceof ChatRecordFragment) {
                    Log.d("wdc", "PicChatFragment");
                    picViewModel.createContext("");
                } else {  //PicChatFragment
                    Log.d("wdc", "PicChatFragment");
                    showFragment(getChildFragmentManager(), ChatRecordFragment.class, binding.actionA.getId());
                    picViewModel.createContext("");
                }
            }
        }
    }
}
