/*
 * Shows one AI music track full screen with playback controls, a ViewPager2 of tabs from
 * MusicTabsAdapter and a tool popup, and hands a closeType result back to the caller when it
 * closes. initData reads the track id, track type and id list from the launching intent and wires
 * up the views. initView then sets up the view models and observers and calls loadMusicDetail.
 * That method serves the track from the local database when the stored copy is complete, and
 * otherwise has AiMusicPlayViewModel fetch it; fetched details are stored, their audio and cover
 * are downloaded through the two download callbacks, and the id is pushed to
 * currentMusicIdLiveData. Start-task results arrive through either the presenter callbacks or
 * AiMusicTaskViewModel, and on success the screen closes with closeType "0".
 */
package com.prilabex.libaimusic.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.db.greendao.AiMusicListEntityDao;
import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicDetailEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicRecStyleEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicScriptReportEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.widgets.AiBoxBlurImageView;
import com.prilabex.deepstorypostai.ui.UiDispatchTask;
import com.prilabex.libaimusic.R;
import com.prilabex.libaimusic.mgr.MusicProgressManage;
import com.prilabex.libaimusic.pop.PopMusicPlayToolMore;
import com.prilabex.libaimusic.presenters.AiMusicPresenter;
import com.prilabex.libaimusic.ui.fragment.AiMusicHistoryFragment;
import com.prilabex.libaimusic.viewmodel.AiMusicTaskViewModel;
import com.prilabex.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import com.prilabex.libaimusic.widgets.AiMusicControlWidget;

import music.ui.MusicTabsAdapter;

import app.activity.AppBootstrap;

import databinding.AiMusicPlayBinding;


import app.user.JsonParser;

import pagers.PageChangeListener;

import views.ViewFinder;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;

/**
 * Acts as both the control widget's listener and the presenter's view, so widget actions and
 * network results both land on this instance.
 */
public class AiMusicPlayActivity extends BaseBindActivity
        implements AiMusicControlWidget.OnMusicControlListener, Contact.AiMusicStyleDataView {

    /**
     * Static, so it is shared across instances; releaseResources sets it to null, and each
     * tool-menu click passes it to the popup.
     */
    public static AiMusicHistoryFragment historyFragment;
    public AiMusicPlayBinding binding;
    public ImageView imgPageClose, imgToolMore;
    public AiMusicControlWidget controlWidget;
    public ViewPager2 viewPager;
    public PageChangeListener pageChangeListener;
    /**
     * musicId is set only in initData from the intent; the track playing now is
     * controlWidget.currentMusicId, which can differ from it.
     */
    public int musicId, musicType;
    /**
     * Ordered ids from the intent; initView treats the first and last as the ends of the list for
     * the previous and next buttons.
     */
    public ArrayList<Integer> musicIds;
    public AiMusicPlayViewModel viewModel;
    /**
     * Created on the first tool-menu click and reused afterwards.
     */
    public PopMusicPlayToolMore popToolMore;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is forwarded only when the pick succeeded, the request code is 0x3E9 and the
        // popup already exists, because the report popup that handles it lives inside the tool
        // popup.
        if (resultCode == RESULT_OK && requestCode == 0x3E9 && popToolMore != null) {
            popToolMore.getReportPopup().handlePickResult(data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == imgPageClose) {
            // Goes through the back dispatcher, so the close button and system back both reach the
            // callback registered in initData, which calls closeWithAnimation.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == imgToolMore) {
            // The popup is built once; the lines after this refresh its fields on every click so
            // that it targets the track playing now.
            if (popToolMore == null) popToolMore = new PopMusicPlayToolMore(this);
            popToolMore.historyFragment = historyFragment;
            popToolMore.musicId = controlWidget.currentMusicId;
            AiMusicListEntity o = MusicProgressManage.findMusicById(controlWidget.currentMusicId);
            popToolMore.musicEntity = o;
            // When no entity is found, musicName keeps whatever value it held from an earlier
            // click.
            if (o != null) {
                popToolMore.musicName = o.musicName;
            }
            popToolMore.playViewModel = viewModel;
            popToolMore.showAt(imgToolMore);
        }
    }

    @Override
    public final void onMusicStyleByContentOnResult(int code, AiMusicRecStyleEntity response, String msg) {

    }

    @Override
    public final void onMusicReportOnResult(int code, AiMusicScriptReportEntity response, String msg, boolean havePlayTimes, int scriptId) {
        // Code 0 ends the flow here. Any other code starts a task with the first task id in the
        // response, and the loading indicator stays up until onMusicStartTaskResult hides it.
        if (code == 0) {
            hideLoading();
            return;
        }
        try {
            ((AiMusicPresenter) getPresenter()).startTask(this, "0", "", "0", "", "", "", response.getTaskList().get(0).getTaskId(), "", "", "");
        } catch (Exception e) {
            hideLoading();
            e.printStackTrace();
        }
    }

    @Override
    public final void onMusicStartTaskResult(int code, AiMusicScriptReportEntity response, String msg) {
        hideLoading();
        // On success the screen closes with closeType "0", but only if musicId still has a local
        // entity; otherwise it stays open.
        if (code == 1) {
            AiMusicListEntity o = MusicProgressManage.findMusicById(musicId);
            if (o == null) return;
            TextUtils.isEmpty(o.musicInspiration);
            runOnUiThread(() -> {
                Intent data = new Intent();
                data.putExtra("closeType", "0");
                setResult(RESULT_OK, data);
                closeWithAnimation();
            });
        } else {
            // Only this exact server message is logged, with the message URL-encoded, and shown as
            // a reminder dialog. Other failures show nothing here, unlike the task observer in
            // initView, which toasts them.
            if (!TextUtils.isEmpty(msg) && msg.equals("当前存在进行中的任务")) {
                UserManage.logEvent(AppBootstrap.app, "music_start_task", "&error=" + CommonUtils.urlEncode(msg) + "&code=" + code + "&haveMaking=1");
                RemindDialogs.showAudioBornRemind();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the widget's progress updates while the screen is hidden; onResume restarts them
        // under a condition.
        controlWidget.pauseProgress();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AudioRecordUtils audioRecordUtils = AudioRecordUtils.getInstance(this);
        audioRecordUtils.resumeAudioPlay();
        // Progress resumes only when a media player exists and reports that it is playing, so a
        // paused track does not start advancing its progress.
        if (audioRecordUtils.getMediaPlayer() != null && audioRecordUtils.getMediaPlayer().isPlaying()) {
            controlWidget.resumeProgress();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new AiMusicPresenter(this);
    }

    // Binds the layout's views, failing with the id of the first one that is missing.
    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_music_play, null, false);
        int id = R.id.ai_music_control;
        AiMusicControlWidget aiMusicControl = (AiMusicControlWidget) ViewFinder.find(id, view);
        if (aiMusicControl != null) {
            id = R.id.img_blur_bg;
            AiBoxBlurImageView imgBlurBg = (AiBoxBlurImageView) ViewFinder.find(id, view);
            if (imgBlurBg != null) {
                id = R.id.img_page_close;
                ImageView imgClose = (ImageView) ViewFinder.find(id, view);
                if (imgClose != null) {
                    id = R.id.img_tool_more;
                    ImageView imgMore = (ImageView) ViewFinder.find(id, view);
                    if (imgMore != null) {
                        id = R.id.linear_indicator;
                        LinearLayout linearIndicator = (LinearLayout) ViewFinder.find(id, view);
                        if (linearIndicator != null) {
                            id = R.id.linear_play_container;
                            // linear_play_container and view_mask are only checked for presence;
                            // neither one is passed to the binding.
                            if ((LinearLayoutCompat) ViewFinder.find(id, view) != null) {
                                id = R.id.view_mask;
                                if (ViewFinder.find(id, view) != null) {
                                    id = R.id.view_pager_disc_words;
                                    ViewPager2 pager = (ViewPager2) ViewFinder.find(id, view);
                                    if (pager != null) {
                                        id = R.id.view_top_bg;
                                        View viewTopBg = ViewFinder.find(id, view);
                                        if (viewTopBg != null) {
                                            id = R.id.view_vp_selected;
                                            View viewVpSelected = ViewFinder.find(id, view);
                                            if (viewVpSelected != null) {
                                                id = R.id.view_vp_unselected;
                                                View viewVpUnselected = ViewFinder.find(id, view);
                                                if (viewVpUnselected != null) {
                                                    // The root is cast to ConstraintLayout, which
                                                    // initData relies on when it applies a ConstraintSet
                                                    // to binding.root.
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    binding = new AiMusicPlayBinding(root, aiMusicControl, imgBlurBg, imgClose,
                                                            imgMore, linearIndicator, pager, viewTopBg, viewVpSelected,
                                                            viewVpUnselected);
                                                    return root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that lookup's resource id, so
        // getResourceName names the missing view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {
        // initView reads controlWidget, musicId and musicIds, all of which initData sets, so
        // initData must run first. Both view models come from one provider that uses the
        // reflective factory.
        ViewModelProvider provider = new ViewModelProvider(this, new ReflectiveViewModelFactory());
        viewModel = provider.get(AiMusicPlayViewModel.class);
        AiMusicTaskViewModel audioViewModel = provider.get(AiMusicTaskViewModel.class);
        controlWidget.controlViewModel = audioViewModel;
        int musicId = this.musicId;
        controlWidget.currentMusicId = musicId;
        controlWidget.musicIds = musicIds;
        // musicIds must hold at least one id, or get(0) throws. With ids [5, 8, 12], musicId 5
        // disables previous, 12 disables next, and 8 leaves both buttons untouched; with a single
        // id [5], only the first branch runs, so next stays enabled.
        int minId = musicIds.get(0);
        int maxId = musicIds.get(musicIds.size() - 1);
        if (musicId == minId) {
            controlWidget.imgPrevious.setEnabled(false);
            controlWidget.imgNext.setEnabled(true);
        } else if (musicId == maxId) {
            controlWidget.imgPrevious.setEnabled(true);
            controlWidget.imgNext.setEnabled(false);
        }
        AiMusicListEntity o = MusicProgressManage.findMusicById(musicId);
        if (o != null) {
            // A musicLikeState of 1 shows only the filled like icon, 2 shows only the filled
            // dislike icon, and any other value shows both outline icons.
            int v = o.musicLikeState;
            if (v == 1) {
                controlWidget.imgLike.setImageResource(R.mipmap.music_zan_s);
                controlWidget.imgLike.setVisibility(View.VISIBLE);
                controlWidget.imgDislike.setVisibility(View.GONE);
            } else if (v == 2) {
                controlWidget.imgDislike.setImageResource(R.mipmap.music_lan_s);
                controlWidget.imgDislike.setVisibility(View.VISIBLE);
                controlWidget.imgLike.setVisibility(View.GONE);
            } else {
                controlWidget.imgLike.setImageResource(R.mipmap.music_zan);
                controlWidget.imgDislike.setVisibility(View.VISIBLE);
                controlWidget.imgDislike.setImageResource(R.mipmap.music_lan);
                controlWidget.imgLike.setVisibility(View.VISIBLE);
            }
        }
        controlWidget.presenter = (AiMusicPresenter) getPresenter();
        // Code 1 closes the screen through CloseActivityRunnable with closeType "0". The fixed
        // in-progress message is logged and shown as a dialog, and any other message is toasted. A
        // null result only hides the loading indicator.
        audioViewModel.resultLiveData.observe(this, value -> {
            HttpResult result = value;
            hideLoading();
            if (result != null) {
                int code = result.code;
                if (code == 1) {
                    runOnUiThread(new CloseActivityRunnable(this));
                } else {
                    String msg = result.msg;
                    if (!TextUtils.isEmpty(msg) && msg.equals("当前存在进行中的任务")) {
                        UserManage.logEvent(AppBootstrap.app, "music_start_task", "&error=" + CommonUtils.urlEncode(msg) + "&code=" + code + "&haveMaking=1");
                        RemindDialogs.showAudioBornRemind();
                    } else {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The DAO session is created lazily and shared through DbMigrationHelper; dao is captured
        // once here and used by the observer and by both download callbacks.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        AiMusicListEntityDao dao = DbMigrationHelper.daoSession.musicListEntityDao;
        viewModel.detailLiveData.observe(this, value -> {
            HttpResult result = (HttpResult) value;
            // On a failed detail load, progress updates stop, a message is shown and the screen
            // closes.
            if (result.code == 0) {
                controlWidget.handler.removeCallbacks(controlWidget.progressRunnable);
                Toast.makeText(this, "获取音乐信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                hideLoading();
                closeWithAnimation();
            } else {
                AiMusicDetailEntity data = (AiMusicDetailEntity) result.result;
                int id = data.id;
                new JsonParser().toJson(data);
                // A track that is not yet stored is built from the detail and inserted with its
                // prompt as musicWords. A stored type 1 track with empty musicWords gets the
                // prompt filled in and is updated, which is the case that makes loadMusicDetail
                // fetch.
                AiMusicListEntity o1 = MusicProgressManage.findMusicById(id);
                if (o1 == null) {
                    if (DbMigrationHelper.daoSession == null) {
                        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                    }
                    AbstractDao entityDao = DbMigrationHelper.daoSession.musicListEntityDao;
                    AiMusicListEntity created = MusicProgressManage.fillMusicEntity(null, data.id, data.getTaskStatus(),
                            data.audioUrl, data.coverUrl, data.title, data.getTags(),
                            data.audioLikeOrDislike, data.promptLikeOrDislike, data.duration,
                            data.timbre, data.musicGenre, data.musicEmotions, data.inspiration,
                            data.instrument, data.rhythm, data.absoluteMusic);
                    created.musicWords = data.prompt;
                    entityDao.insert(created);
                } else {
                    if (o1.musicType == 1 && TextUtils.isEmpty(o1.musicWords)) {
                        o1.musicWords = data.prompt;
                        dao.update(o1);
                    }
                }
                String audioUrl = data.audioUrl;
                String coverUrl = data.coverUrl;
                Activity activity = AppBootstrap.getCurrentActivity();
                String aMUSICPATH = data.title;
                // Audio is saved under the ai_music directory as buildFileName(id, title) plus a
                // dot and the suffix taken from audioUrl; the cover download passes no file name.
                String reFormatName = MusicProgressManage.buildFileName(data.id, aMUSICPATH);
                String aiMusicFiles = FileUtils.getDirPath(activity, "ai_music");
                String fileNameDemo = reFormatName + "." + MusicProgressManage.getFileSuffix(audioUrl);
                // Both callbacks look the entity up by id again when they finish, so they see the
                // row that was inserted or updated just above.
                FileUtils.downloadFile(audioUrl, aiMusicFiles, fileNameDemo, new LocalAudioDownloadCallback(this, dao, id));
                FileUtils.downloadFile(coverUrl, aiMusicFiles, new CoverDownloadCallback(this, dao, id));
                // LiveData.setValue must run on the main thread, so the id is posted through
                // runOnUiThread.
                runOnUiThread(() -> viewModel.currentMusicIdLiveData.setValue(id));
            }
        });
        // Starts from the intent's id, not from controlWidget.currentMusicId.
        loadMusicDetail(this.musicId);
    }

    @Override
    public final void releaseResources() {
        // Also clears the static historyFragment and removes the pending progress runnable, so
        // nothing from this instance keeps running after release.
        AudioRecordUtils.getInstance(this).stopAudioPlay();
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        historyFragment = null;
        controlWidget.handler.removeCallbacks(controlWidget.progressRunnable);
    }

    @Override
    public final void initData() {
        // Content is drawn behind transparent status and navigation bars, so the top background
        // below is pushed down by the status bar height to stay clear of the status bar.
        StatusBarUtils.darkMode = true;
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarIconMode(false, this);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.root);
        // Only viewTopBg is re-anchored: its top goes to the parent with a margin equal to the
        // status bar height, and its start and end go to the parent. For example, a 72 px status
        // bar gives a 72 px top margin.
        set.connect(binding.viewTopBg.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, statusBarHeight);
        set.connect(binding.viewTopBg.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(binding.viewTopBg.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        binding.root.setConstraintSet(set);

        OnBackPressedDispatcher dispatcher = this.getOnBackPressedDispatcher();
        // Enabled from the start, so every back press, including the close button's, goes to
        // closeWithAnimation instead of the default finish.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                closeWithAnimation();
            }
        };
        dispatcher.addCallback(callback);
        imgPageClose = binding.imgPageClose;
        imgToolMore = binding.imgToolMore;
        viewPager = binding.viewPagerDiscWords;
        controlWidget = binding.aiMusicControl;
        imgPageClose.setOnClickListener(this);
        imgToolMore.setOnClickListener(this);
        controlWidget.setOnMusicControlListener(this);
        Intent intent = getIntent();
        // Missing extras default to musicId 0 and musicType 1; musicIds has no default, and
        // initView needs it to be non-empty.
        musicId = intent.getIntExtra("KEY_MUSIC_ID", 0);
        musicType = intent.getIntExtra("KEY_MUSIC_TYPE", 1);
        musicIds = intent.getIntegerArrayListExtra("KEY_BUNDLE_DATA");
        AiMusicControlWidget widget = controlWidget;
        int musicType = this.musicType;
        // The actions show for type 1 with the switch off or type 2 with the switch on. Type 2
        // with the switch off hides them, and any other type always hides them.
        if ((musicType == 1 && !UserManage.isTgSwitchOn()) || (musicType == 2 && UserManage.isTgSwitchOn())) {
            widget.actionContainer.setVisibility(View.VISIBLE);
        } else {
            widget.actionContainer.setVisibility(View.GONE);
        }
        MusicTabsAdapter adapter = new MusicTabsAdapter(this, musicId);
        // Keeps up to two pages on each side of the current page alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

        // Registered here and unregistered in releaseResources.
        pageChangeListener = new PageChangeListener(this);
        viewPager.registerOnPageChangeCallback(pageChangeListener);
    }

    /** Closes with closeType "1": the history page opens the words of musicId for editing. */
    @Override
    public final void editWords(int musicId) {
        Intent data = new Intent();
        data.putExtra("closeType", "1");
        data.putExtra("currentMusicId", musicId);
        setResult(RESULT_OK, data);
        closeWithAnimation();
    }

    public final void closeWithAnimation() {
        // Stops playback before finishing, then replaces the default exit with the music exit
        // animation: API 34 and above use overrideActivityTransition, and older versions use
        // overridePendingTransition.
        AudioRecordUtils.getInstance(this).stopAudioPlay();
        finish();
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, R.anim.anim_ai_music_play_exit);
        } else {
            overridePendingTransition(0, R.anim.anim_ai_music_play_exit);
        }
    }

    public final void loadMusicDetail(int musicId) {
        showLoading();
        // The stored entity is used only when it exists and, for type 1, already has musicWords;
        // otherwise the detail is fetched and handled by the detailLiveData observer in initView.
        AiMusicListEntity entity = MusicProgressManage.findMusicById(musicId);
        if (entity == null) {
            viewModel.loadMusicDetail(musicId);
        } else {
            if (entity.musicType == 1 && TextUtils.isEmpty(entity.musicWords)) {
                viewModel.loadMusicDetail(musicId);
            } else {
                controlWidget.setMusicInfo(entity);

                // Without a local cover, the cover is downloaded first, its path is saved on the
                // entity and stored, and the UI task is posted from the callback; with a local
                // cover, the stored path is posted at once.
                if (TextUtils.isEmpty(entity.localCoverUrl)) {
                    String folderAddress = FileUtils.getDirPath(this, "ai_music");
                    FileUtils.downloadFile(entity.coverUrl, folderAddress, it -> {
                        entity.localCoverUrl = it;
                        if (DbMigrationHelper.daoSession == null) {
                            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                        }
                        DbMigrationHelper.daoSession.musicListEntityDao.update(entity);
                        runOnUiThread(new UiDispatchTask(this, 7, it));
                    });
                } else {
                    runOnUiThread(new UiDispatchTask(this, 7, entity.localCoverUrl));
                }
                // Publishes the cached id, just as the fetched path does, so both routes end by
                // setting currentMusicIdLiveData.
                runOnUiThread(() -> viewModel.currentMusicIdLiveData.setValue(musicId));
            }
        }
    }
}
