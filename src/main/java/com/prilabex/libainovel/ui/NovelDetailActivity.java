package com.prilabex.libainovel.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.entities.ResponseDataEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopKLTweetSendDyRemind;
import com.prilabex.baselib.pop.PopMakeNovelVideoRemind;
import com.prilabex.baselib.pop.PopNovelSuccesVideo;
import com.prilabex.baselib.pop.PopZLSendDyRemind;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libainovel.R;

import org.json.JSONObject;

import app.activity.AppBootstrap;
import app.aitask.BookViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.novel.history.NovelDetailPagerAdapter;
import app.popup.BindPhoneDialog;
import parsing.ResponseParser;
import sytevo.PageEventCode;

/**
 * A book's page: its introduction, the story videos and the mix videos made from it. From here a
 * video is made (PopMakeNovelVideoRemind opens the video answer screen, a mix video on the mix
 * tab), the history pages are managed and deleted, and a finished video is published: a command
 * tweet (tweetType 1) with the share command, a link tweet (tweetType 2) with the QR image.
 * Publishing asks the history pages first (NovelVideoExitQuestion, then the mix page) whether a
 * finished video exists; with none, the make-video reminder shows.
 */
public class NovelDetailActivity extends BaseBindActivity<BasePresenter> implements PopMakeNovelVideoRemind.VideoCallback,
        PopZLSendDyRemind.PermissionCallback, PopKLTweetSendDyRemind.SendCallback, BindPhoneDialog.PhoneBindListener {
    public static final int TAB_VIDEO = 1;
    public static final int TAB_MIX = 2;

    public NovelDetailBinding binding;
    public BookViewModel viewModel;
    public int bookId;
    /** 1 opens on the video page, 2 on the mix page (set by the personal centre). */
    public int paramType;
    public BookEntity book;
    public PopZLSendDyRemind sendDyPopup;
    public BindPhoneDialog tweetPopup;
    /** Set when only a video still being made was found; the mix page's answer then just says wait. */
    public boolean tweetRequested;
    public boolean editMode;

    public static void launch(int bookId) {
        Activity activity = AppBootstrap.getCurrentActivity();
        Intent intent = new Intent(activity, NovelDetailActivity.class);
        intent.putExtra("bookId", bookId);
        activity.startActivity(intent);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_novel_detail, null, false);
        binding = new NovelDetailBinding((ConstraintLayout) view, view.findViewById(R.id.img_page_close),
                view.findViewById(R.id.tv_page_title), view.findViewById(R.id.img_icon), view.findViewById(R.id.tv_title),
                view.findViewById(R.id.tv_des), view.findViewById(R.id.tv_top_make_logo),
                view.findViewById(R.id.tv_top_success_logo), view.findViewById(R.id.tab_layout),
                view.findViewById(R.id.view_pager), view.findViewById(R.id.tv_history_manage),
                view.findViewById(R.id.tv_delete_btn), view.findViewById(R.id.con_bottom_btn),
                view.findViewById(R.id.tv_make_btn), view.findViewById(R.id.tv_btn_income));
        return binding.getRoot();
    }

    @Override
    public final void initData() {
        bookId = getIntent().getIntExtra("bookId", 0);
        paramType = getIntent().getIntExtra("paramType", 0);
        binding.imgPageClose.setOnClickListener(this);
        binding.tvMakeBtn.setOnClickListener(this);
        binding.tvBtnIncome.setOnClickListener(this);
        binding.tvHistoryManage.setOnClickListener(this);
        binding.tvDeleteBtn.setOnClickListener(this);
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(BookViewModel.class);
        viewModel.bookDetailJson.observe(this, this::showBook);
        viewModel.orderItem.observe(this, new NovelExitEventObserver(this));
        viewModel.exitEvent.observe(this, new NovelVideoEventObserver(this));
        viewModel.authCodeJson.observe(this, new NovelScheduleObserver(this));
        viewModel.bindResultJson.observe(this, new NovelExitQuestionObserver(this));
        viewModel.shareJson.observe(this, this::showShareCommand);
        viewModel.bookItem.observe(this, this::onPageEvent);
        viewModel.editButtonEvent.observe(this, code -> binding.tvHistoryManage.setVisibility(
                code == PageEventCode.ShowEditBtn && binding.viewPager.getCurrentItem() != 0 ? View.VISIBLE : View.GONE));
    }

    @Override
    public final void initView() {
        showLoading();
        viewModel.requestBookDetail(bookId);
    }

    /** The book arrives: fills the header and builds the three pages for it. */
    public final void showBook(String json) {
        hideLoading();
        ResponseDataEntity entity = ResponseParser.parse(json);
        if (!entity.isNormal) {
            Toast.makeText(this, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        book = new Gson().fromJson(entity.result, BookEntity.class);
        if (book == null) {
            return;
        }
        binding.tvPageTitle.setText(book.tweetType == 1 ? "口令推文" : "直链推文");
        binding.tvTitle.setText(book.name);
        binding.tvDes.setText(book.description);
        ImageLoader.loadImage(this, binding.imgIcon, book.cover, true);
        viewModel.bookEntity.setValue(book);
        NovelDetailPagerAdapter adapter = new NovelDetailPagerAdapter(this, book);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setOffscreenPageLimit(adapter.getItemCount());
        String[] titles = {"简介", "视频记录", "混剪记录"};
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> tab.setText(titles[position])).attach();
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            private int lastPosition = binding.viewPager.getCurrentItem();

            @Override
            public void onPageSelected(int position) {
                // Leaving a page leaves its edit mode; the manage button shows on history pages only.
                if (editMode) {
                    if (lastPosition == TAB_MIX) {
                        viewModel.actionEvent.setValue(PageEventCode.CancelEdit);
                    } else {
                        viewModel.shareItem.setValue(PageEventCode.CancelEdit);
                    }
                    setEditMode(false);
                }
                lastPosition = position;
                binding.tvHistoryManage.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        });
        if (paramType == TAB_VIDEO || paramType == TAB_MIX) {
            binding.viewPager.setCurrentItem(paramType, false);
        }
    }

    /** Back on the book (e.g. from the works page of a video just started): its history pages load again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (book != null) {
            viewModel.shareItem.setValue(PageEventCode.Refresh);
            viewModel.actionEvent.setValue(PageEventCode.Refresh);
        }
    }

    /** State the history pages report: making / done badges and the delete button. */
    public final void onPageEvent(PageEventCode code) {
        if (code == PageEventCode.NovelMaking || code == PageEventCode.MixNovelMaking) {
            binding.tvTopMakeLogo.setVisibility(View.VISIBLE);
            binding.tvTopSuccessLogo.setVisibility(View.GONE);
        } else if (code == PageEventCode.NovelSuccess || code == PageEventCode.MixNovelSuccess) {
            binding.tvTopMakeLogo.setVisibility(View.GONE);
            binding.tvTopSuccessLogo.setVisibility(View.VISIBLE);
            PopNovelSuccesVideo pop = new PopNovelSuccesVideo(this);
            pop.setupTabs(code == PageEventCode.NovelSuccess ? 1 : 2);
            pop.showPopupWindow();
        } else if (code == PageEventCode.NovelMakeFail || code == PageEventCode.MixNovelMakeFail) {
            binding.tvTopMakeLogo.setVisibility(View.GONE);
        } else if (code == PageEventCode.DelBtnEnable || code == PageEventCode.DelBtnNotEnable) {
            binding.tvDeleteBtn.setEnabled(code == PageEventCode.DelBtnEnable);
        } else if (code == PageEventCode.CancelEdit && editMode) {
            setEditMode(false);
        } else if (code == PageEventCode.ShowEditBtn || code == PageEventCode.HideEditBtn) {
            viewModel.editButtonEvent.setValue(code);
        }
    }

    /** Sends a page event to the page on screen only (1 videos, 2 mix videos). */
    public final void sendToCurrentPage(PageEventCode code) {
        if (binding.viewPager.getCurrentItem() == TAB_MIX) {
            viewModel.actionEvent.setValue(code);
        } else {
            viewModel.shareItem.setValue(code);
        }
    }

    public final void setEditMode(boolean edit) {
        editMode = edit;
        sendToCurrentPage(edit ? PageEventCode.Edit : PageEventCode.CancelEdit);
        binding.tvHistoryManage.setText(edit ? "取消" : "管理");
        binding.tvDeleteBtn.setVisibility(edit ? View.VISIBLE : View.GONE);
        binding.conBottomBtn.setVisibility(edit ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == binding.imgPageClose) {
            finish();
        } else if (view == binding.tvMakeBtn) {
            showMakeVideoRemind();
        } else if (view == binding.tvHistoryManage) {
            setEditMode(!editMode);
        } else if (view == binding.tvDeleteBtn) {
            sendToCurrentPage(PageEventCode.ClickDelBtn);
            setEditMode(false);
        } else if (view == binding.tvBtnIncome) {
            publish();
        }
    }

    /**
     * Publishing is a novel-tweet use: blocked users go to the pay page. A command tweet needs a
     * login with a phone number first. Then the video page is asked whether a finished video exists.
     */
    public final void publish() {
        if (book == null || AiFuncGuard.tryConsumeNovelTweet()) {
            return;
        }
        if (book.tweetType == 1) {
            if (!UserManage.isBasicUserState()) {
                Intent intent = new Intent();
                intent.putExtra("hideWx", 1);
                ActionRecorder.getInstance().handler.openLogin(this, intent);
                return;
            }
            if (AppPrefs.getUserState() == 2 || TextUtils.isEmpty(UserManage.getUserBean().phoneNum)) {
                tweetPopup = new BindPhoneDialog(this);
                tweetPopup.listener = this;
                tweetPopup.show();
                return;
            }
        }
        viewModel.postEvent(PageEventCode.NovelVideoExitQuestion);
    }

    /** The share command of the book arrives: it is copied and shown with the send-to-Douyin button. */
    public final void showShareCommand(String json) {
        hideLoading();
        ResponseDataEntity entity = ResponseParser.parse(json);
        if (!entity.isNormal) {
            Toast.makeText(this, "获取口令失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        String command;
        try {
            command = new JSONObject(entity.result).optString("shareCommand");
        } catch (Exception e) {
            command = entity.result;
        }
        UserManage.recordFuncUse(sytevo.HomeTab.AI_Novel_Tweet.id);
        PopKLTweetSendDyRemind pop = new PopKLTweetSendDyRemind(this, this);
        pop.klCode = command;
        pop.showPopupWindow();
        pop.contentEdit.setText(command);
        pop.copyButton.performClick();
    }

    public final void showMakeVideoRemind() {
        new PopMakeNovelVideoRemind(this, this).showPopupWindow();
    }

    /** Opens the result screen of a mix video of this book. */
    public final void saveVideo(VideoDetailEntity video) {
        ActionRecorder.getInstance().handler.openMakeResult(video.taskId, false);
    }

    @Override
    public final void onSendClick() {
        CommonUtils.openDouyin();
    }

    @Override
    public final void onPermissionDenied() {
        Toast.makeText(this, "请开启手机存储权限，为您提供保存图片到手机功能", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onGetCode(String phone) {
        viewModel.requestAuthCode(phone);
    }

    @Override
    public final void onLogin(String phone, String code) {
        viewModel.bindPhone(phone, code);
    }

    @Override
    public final void releaseResources() {
    }
}
